/*
 * Runs the home screen. It builds a task list and a five-column shortcut grid, and routes each tap
 * by the item's type and status to a screen, a web page or a presenter call. It also implements
 * the MainPageActions callbacks through which the HomePresenter opens reward, login and web
 * screens. Reward videos go through the RewardVideoAdA singleton: requestRewardAd preloads one,
 * selectMainPage shows one, and each close starts loading the next. Order matters: onCreate sets
 * context and starts ad loading before any view exists, while onCreateView runs initData, which
 * creates the presenter that onResume, onPause and most callbacks then use.
 */
package app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxCustomerTm;
import com.selbevia.midunovel.view.FoxNsTmListener;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.TuiAEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.BodyActivity;
import com.dorletor.vlwalk.view.activity.ChallengeActivity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.HighTaskDetailActivity;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.NewRegRedBagActivity;
import com.dorletor.vlwalk.view.activity.NinePanActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.TaskActivity;
import com.dorletor.vlwalk.view.activity.ThreeMaoActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.TurntableActivity;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;
import com.dorletor.vlwalk.view.activity.WaitVideoActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;

import app.adapter.GridAdapter;
import app.adapter.TaskAdapter;
import app.common.DateUtils;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.AccountManager;
import app.data.remote.RewardVideoAdA;
import app.data.remote.RewardVideoCallback;
import app.databinding.FragmentHomeBinding;
import app.home.GridItem;
import app.home.HomePresenter;
import app.home.TaskItem;
import app.home.nav.ItemTapHandler;
import app.home.nav.MainPageActions;
import app.home.nav.ViewSelectHandler;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.reward.manager.EvvitraAdBannerManager;
import evvitra.cn.game.reward.manager.EvvitraAdRewardVideoManager;
import evvitra.cn.game.reward.manager.EvvitraAdSplashManager;
import evvitra.cn.game.reward.manager.EvvitraAdSpotManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

/**
 * Home screen fragment: task list, shortcut grid and reward-video ads.
 */
public class HomeFragment extends Fragment implements MainPageActions {
    /**
     * Created once by initData and kept for the fragment's life, so rebuilt views reuse it instead
     * of starting a new adapter.
     */
    public TaskAdapter taskAdapter;
    /**
     * Same lifecycle as taskAdapter: built on the first initData call, then reattached to each new
     * grid RecyclerView.
     */
    public GridAdapter gridAdapter;

    // Caches
    public UserEntity user;
    /**
     * Filled only when the custom ad listener parses a JSON payload; openTuiAd returns early while
     * this is still null.
     */
    public TuiAEntity tuiAd;
    /**
     * Built in initAdManager during onCreate. showMainPage reports an exposure on it, openTuiAd
     * reports a click on it, and onDestroy destroys it.
     */
    public FoxCustomerTm customerAd;
    /**
     * Set first in onCreate to the host activity, because the ad setup runs before a view exists;
     * onCreateView then replaces it with the inflated view's context.
     */
    public Context context;
    /**
     * One field serves both alert dialogs, so onDestroy can dismiss whichever one was created
     * last.
     */
    public AlertDialog dialog;
    /**
     * Stored by setMainPageStatus and read back by refreshAward; it stays null until
     * setMainPageStatus has run with a non-zero award.
     */
    public String awardId;

    /**
     * Only the first resume that passes isActionAllowed refreshes with the second argument true;
     * after that it is false.
     */
    public boolean firstResume = true;
    /**
     * Uptime in milliseconds of the last accepted tap. It starts at 0, so the first tap passes
     * once the device has been up for more than one second.
     */
    public long lastTapTime;
    /**
     * Uptime in milliseconds of the last accepted full reload, checked by isActionAllowed with a
     * two-second window.
     */
    public long lastActionTime;
    /**
     * Holds the name passed to the game callback's startGame and is attached to every reward-video
     * tracking event; it stays empty until a game starts.
     */
    public String gameId = "";
    /**
     * Set to true when the grid's video tile starts an ad, and cleared when selectMainPage gets id
     * -1. When an ad closes, true reloads the video via loadVideo and false retries the award.
     */
    public boolean videoPending = false;

    /**
     * Set in onCreateView and handed to the presenter, so any method touching it requires the view
     * to have been created.
     */
    public FragmentHomeBinding binding;
    /**
     * Created once in initData with this fragment as its MainPageActions; later view rebuilds only
     * call attachViews on it.
     */
    public HomePresenter controller;

    /**
     * Opens the new-user red bag screen with the index as the "award" extra, then records in Prefs
     * that it was shown, so the fragment must be attached.
     */
    @Override
    public void setPageIndex(int index){
        Intent intent = new Intent(getActivity(), NewRegRedBagActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("award", index);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        Prefs.markNewRedBagShown(context);
    }
    public void onIndexIgnored(int index) { }
    /**
     * Calls the presenter's own onResume method; the fragment's lifecycle is not involved.
     */
    public void refreshHome(){
        controller.onResume();
    }
    
    /**
     * Passes the tag to the presenter's exchangeSteps unchanged.
     */
    public void refreshByTag(String tag){
        controller.exchangeSteps(tag);
    }
    
    /**
     * Reached from the grid's "turntable" type; the "roulette" type opens TurntableActivity
     * instead.
     */
    public void openNinePan(){
        Intent intent = new Intent(getActivity(), NinePanActivity.class);
        startActivity(intent);
    }
    
    /**
     * Only unbinds the presenter's step service; nothing in this method redraws a coin display.
     */
    public void refreshCoins(){
        controller.unbindStepService();
    }

    /**
     * Reports an exposure on the custom ad when one was built; with no ad it does nothing.
     */
    @Override
    public void showMainPage(){
        if (customerAd != null) {
            customerAd.adExposed();
        }
    }
    
    /**
     * Resets the presenter's steps for the given index.
     */
    public void onTaskRefresh(int index) {
        controller.resetSteps(index);
    }
    
    /**
     * Notifies the presenter that steps for the given index were updated.
     */
    public void onTaskSelected(int index) {
        controller.onStepsUpdated(index);
    }
    
    /**
     * Claims with the award id last saved by setMainPageStatus, which can be null if that method
     * never stored one.
     */
    public void refreshAward(){
        controller.claimAward(awardId);
    }
    
    /**
     * Same refresh arguments as every resume after the first.
     */
    public void refreshFeed() {
        controller.refresh(true, false);
    }

    /**
     * Casts the host to TopActivity, so this only works while the fragment sits in that activity.
     */
    @Override
    public void setMainPageInfo(String title, String description, String imageUrl){
        ((TopActivity) getActivity()).setAdInfo(title, description, imageUrl);
    }

    /**
     * Opens the coin screen in exchange mode. The amount goes in as "balance", "award" is 0 and
     * the button status is 2002. Because it starts through getActivity() with request code 505,
     * the result goes to the host activity, not to this fragment.
     */
    @Override
    public void setMainPageMode(int award){
        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", "");
        bundle.putInt("award", 0);
        bundle.putInt("balance", award);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        bundle.putBoolean("exchange", true);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 505);
    }

    /**
     * Opens the URL with any app that handles ACTION_VIEW. With flag false there is no debounce;
     * with flag true the open also has to pass isTapAllowed, which records this tap.
     */
    @Override
    public void setMainPageTitle(String url, boolean flag) {
        if(!flag||(flag&&isTapAllowed())){
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * Opens ThreeMaoActivity behind the same optional debounce as setMainPageTitle.
     */
    @Override
    public void setMainPageLoading(boolean flag){
        if(!flag||(flag&&isTapAllowed())){
            Intent intent = new Intent(context, ThreeMaoActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens WelfareActivity with no debounce or network check.
     */
    @Override
    public void reloadMainPage(){
        Intent intent = new Intent(context, WelfareActivity.class);
        startActivity(intent);
    }

    /**
     * Plays a reward video for the given id, or sends the user to the waiting screen. With no
     * network it only shows a toast. Ids come from the grid's video award count, from the
     * presenter, or are the special values 0 and -1.
     */
    @Override
    public void selectMainPage(int id) {
        if(NetworkUtil.getNetworkType(context).equals("NONE")){
            Toast.makeText(context, R.string.str_not_network, Toast.LENGTH_SHORT).show();
            return;
        }
        // The last stored video time, read with a default of 0 so a missing key counts as no wait.
        // For example, with a stored time one day ago and id 2, day is 1, so the waiting screen
        // opens.
        long value = Prefs.getLong(context, PrefKeys.VIDEO_TIME, 0);
        long value1 = System.currentTimeMillis();
        long day = DateUtils.daysBetween(value, value1);
        // A stored video time of 0 means no wait applies. Otherwise, fewer than three days by
        // DateUtils.daysBetween sends the user to the waiting screen. Ids 0 and -1 always go
        // straight to the ad.
        if(value!=0&&day<3&&id!=0&&id!=-1){
            Intent intent = new Intent(getActivity(), WaitVideoActivity.class);
            getActivity().startActivity(intent);
        }else {
            // Id -1 clears the pending flag, so when this ad closes the onClosed branch retries
            // the award instead of reloading the video.
            if(id==-1){
                videoPending = false;
            }
            // The "show" event is logged before show is called, so it records an attempt even if
            // no ad is ready.
            EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "home", null, 
                    null, null, null, "show");
            // Installs a close handler for this showing. onClosed calls refreshMainPage, which
            // installs the same kind of callback again and starts loading the next ad, then
            // continues the reward flow based on videoPending.
            RewardVideoAdA.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {
                @Override
                public void onCached() {
                    EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "home", null,
                         null, null, null, "receive");
                }

                @Override
                public void onClosed() {
                    EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "home", null, 
                            null, null, null, "close");
                    refreshMainPage();
                    if(videoPending){
                        if (controller != null) {
                            controller.loadVideo();
                        }
                    }else{
                        if (controller != null) {
                            controller.retryAward();
                        }
                    }
                }
            });
            // Shows the cached ad on the current activity under placement "1001", the same
            // placement that requestRewardAd loads.
            RewardVideoAdA.getInstance(context.getApplicationContext()).show(getActivity(), "1001");
        }
    }
    
    @Override
    public void setMainPageUser(UserEntity user) {
        // Cached for the tap handlers. While it is null, the bind_phone, fitness, target_steps and
        // sleep taps do nothing, and invited opens login.
        this.user = user;
    }

    /**
     * A zero award returns before anything opens. Otherwise it shows the coin screen with button
     * status 2001, passes flag as the "double" extra, and expects no result.
     */
    @Override
    public void updateMainPage(int award, int balance, boolean limit, String awardId, boolean flag){
        if(award==0)return;
        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", awardId);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", limit);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", flag);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Sends message 3005 to a new handler bound to the host TopActivity; any exception, such as a
     * failed cast, is swallowed.
     */
    @Override
    public void clearMainPage(){
        try {
            new TopActivity.ActivityHandler((TopActivity) getActivity()).sendEmptyMessage(3005);
        }catch (Exception e){ }
    }

    /**
     * Shows a non-cancelable alert unless the global AppConfig.loginDialogShowing flag says one is
     * already up, so repeated calls cannot stack dialogs.
     */
    @Override
    public void onMainPageDone(){
        if(!AppConfig.loginDialogShowing){
            dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert).create();
            View view2 = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog, null);
            TextView textView = view2.findViewById(R.id.id_text);
            textView.setText(R.string.dialog_alert7);
            Button cancel = view2.findViewById(R.id.btn_cancel);
            Button ensure = view2.findViewById(R.id.btn_ensure);
            // show() comes before setContentView because the dialog window has to exist first. The
            // custom layout then replaces the alert's default content.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view2);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Cancel stores an empty token and clears the account manager's user and its
                    // setWdAct value. The tap handlers treat an empty token as logged out and send
                    // most taps to login.
                    Prefs.saveToken(context, "", true, false);
                    AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                    AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                }
            });
            ensure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirm opens login with flag false, so the debounce cannot swallow this
                    // button press.
                    setMainPageVisible(false);
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            // The width is set after show(), when the window exists: 320 dp converted to pixels,
            // with the height wrapping the content.
            dialog.getWindow().setLayout(ScreenUtil.dp2px(context,320),ViewGroup.LayoutParams.WRAP_CONTENT);
            // The flag is raised only after the dialog is built. Either button clears it, and
            // onDestroy also clears it if the dialog is still showing.
            AppConfig.loginDialogShowing = true;
        }
    }

    /**
     * Every call preloads a fresh reward video and re-registers the close callback.
     */
    @Override
    public void refreshMainPage(){
        requestRewardAd();
    }

    /**
     * Opens the red bag screen with no extras and records a different Prefs marker from
     * setPageIndex.
     */
    @Override
    public void loadMainPage(){
        Intent intent = new Intent(getActivity(), NewRegRedBagActivity.class);
        getActivity().startActivity(intent);
        Prefs.markRedBagShown(context);
    }

    /**
     * Opens LoginActivity. Every caller in this fragment passes false, which skips the debounce
     * because isTapAllowed was already called earlier for that tap.
     */
    @Override
    public void setMainPageVisible(boolean flag) {
        if(!flag||(flag&&isTapAllowed())){
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Safe to call again for each new view. Adapters and the presenter are built only when null,
     * while layout managers and bindings are renewed for the current binding. It also registers
     * listeners on the game ad managers, which replace whatever listeners this or an earlier
     * instance set.
     */
    public final void initData() {
        if (taskAdapter == null) {
            // The task handler: debounce, log, check login, then branch first on whether the task
            // has an extra payload, then on claim and done state, then on type.
            taskAdapter = new TaskAdapter(new ViewSelectHandler() {
                @Override
                public void onViewSelect(View view, TaskItem item) {
                    // This call records the tap time, so every method called later in the same tap
                    // must pass false to avoid a second check inside the same second.
                    if(isTapAllowed()){
                        EventCollector.getInstance(context).track("1001", "zbz_sy_rwz", System.currentTimeMillis() + "", "main", null, null,  
                                item.getTask().getType(), item.getTask().isDone() + "");
                        // An empty or missing token means no login. In that state only "share" and
                        // "exchange_rebate_award" tasks go on; all other tasks open login.
                        String uid = Prefs.getString(context, PrefKeys.TOKEN, "");
                        if(uid==null||"".equals(uid)) {
                            if (!item.getTask().getType().equals("share") && !item.getTask().getType().equals("exchange_rebate_award")) {
                                setMainPageVisible(false);
                                return;
                            }
                        }
                        if (item.getTask().getExtra() != null) {
                            if (item.getTask().getStatus().equals("RCV")) {
                                controller.receiveTask(item.getTask().getTaskId());
                            } else if (item.getTask().getStatus().equals("TODO")) {
                                // The confirm dialog appears only when popups are on and the task
                                // is locked or expired. The 1000L makes the
                                // seconds-to-milliseconds product a long, so 3,000,000 s gives
                                // 3,000,000,000 ms instead of overflowing int's limit of
                                // 2,147,483,647. An expiry of 0 always counts as past.
                                if (item.getTask().isPopupEnabled() && (item.getTask().isLocked() || item.getTask().getExpireSeconds() * 1000L < System.currentTimeMillis())) {
                                    dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert).create();
                                    View view2 = LayoutInflater.from(context).inflate(R.layout.layout_alert_dialog, null);
                                    TextView textView = view2.findViewById(R.id.id_text);
                                    textView.setText(R.string.dialog_alert6);
                                    Button cancel = view2.findViewById(R.id.btn_cancel);
                                    Button ensure = view2.findViewById(R.id.btn_ensure);
                                    dialog.show();
                                    dialog.setCancelable(false);
                                    dialog.setContentView(view2);
                                    cancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                        }
                                    });
                                    ensure.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Confirming opens the same detail screen, with the
                                            // same extras, that the no-dialog branch below opens
                                            // directly.
                                            dialog.dismiss();
                                            Intent intent = new Intent(getActivity(), HighTaskDetailActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("task_id", item.getTask().getTaskId());
                                            bundle.putString("operate", "new");
                                            intent.putExtras(bundle);
                                            getActivity().startActivity(intent);
                                        }
                                    });
                                    dialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
                                } else {
                                    Intent intent = new Intent(getActivity(), HighTaskDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("task_id", item.getTask().getTaskId());
                                    bundle.putString("operate", "new");
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            }
                        } else if (item.getTask().getType().equals("new_user_login") && !item.getTask().isClaimed()
                                && item.getTask().isDone()) {
                            // Reached only when there is no extra payload and the new_user_login
                            // task is done but not claimed.
                            controller.claimRedPacket();
                        } else if (item.getTask().getType().equals("new") && !item.getTask().isClaimed()
                                && item.getTask().isDone()) {
                            // The "new" type follows the same done-but-unclaimed rule with a
                            // separate presenter claim.
                            controller.claimNewRedPacket();
                        } else if (!item.getTask().isClaimed() && item.getTask().isDone()) {
                            // All other done, unclaimed tasks submit an exchange with the task's
                            // award id; the last argument is true only for
                            // "exchange_rebate_award".
                            if (item.getTask().getType().equals("exchange_rebate_award")) {
                                controller.submitExchange(item.getTask().getReward().getAwardId(), item.getTask().getType(), true);
                            } else {
                                controller.submitExchange(item.getTask().getReward().getAwardId(), item.getTask().getType(), false);
                            }
                        } else if (!item.getTask().isDone()) {
                            // Unfinished tasks route by kind. External tasks open in an outside
                            // viewer, internal tasks open in WebActivity with the task's param as
                            // the page title, and the rest branch on type.
                            if (item.getTask().isExternal()) {
                                // Flag false skips the second isTapAllowed check; passing true
                                // here would be rejected, since the tap time was recorded moments
                                // earlier.
                                setMainPageTitle(item.getTask().getUrl(), false);
                            } else if (item.getTask().isInternal()) {
                                updateMainPageItem(item.getTask().getUrl(), item.getTask().getParam(), false);
                            } else if (item.getTask().getType().equals("bind_weixin")) {
                                controller.loginWeChat();
                            } else if (item.getTask().getType().equals("invite")) {
                                Intent intent = new Intent(getActivity(), InviteShareActivity.class);
                                getActivity().startActivity(intent);
                            } else if (item.getTask().getType().equals("game_v2")) {
                                // Game tasks open only when AppConfig.gameEnabled is on; otherwise
                                // a toast is shown. This is the same rule openGame uses for the
                                // grid.
                                if (!AppConfig.gameEnabled) {
                                    Toast.makeText(context, R.string.str_not_content, Toast.LENGTH_SHORT).show();
                                } else {
                                    EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);
                                    Intent intent = new Intent(getActivity(), EvvitraRewardFragmentActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            } else if (item.getTask().getType().equals("share")) {
                                Intent intent = new Intent(getActivity(), InviteShareActivity.class);
                                getActivity().startActivity(intent);
                            } else if (item.getTask().getType().equals("bind_phone")) {
                                // Guests get both bind extras set to false and other users get
                                // both set to true; with no cached user, nothing opens.
                                if (user != null) {
                                    Intent intent = new Intent(getActivity(), LoginMobileActivity.class);
                                    Bundle bundle = new Bundle();
                                    if (user.isGuest()) {
                                        bundle.putBoolean("show_bind", false);
                                        bundle.putBoolean("go_bind", false);
                                    } else {
                                        bundle.putBoolean("show_bind", true);
                                        bundle.putBoolean("go_bind", true);
                                    }
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            } else if (item.getTask().getType().equals("fitness")) {
                                if (user != null) {
                                    // Passes the cached profile as the body form's starting
                                    // values; target_steps below sends exactly the same bundle.
                                    Intent intent = new Intent(getActivity(), BodyActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sex", user.getSex());
                                    bundle.putInt("age", user.getAge());
                                    bundle.putString("star", user.getZodiac());
                                    bundle.putInt("height", user.getHeight());
                                    bundle.putInt("weight", user.getWeight());
                                    bundle.putInt("foot_target", user.getTarget());
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            } else if (item.getTask().getType().equals("invited")) {
                                // Entering an invite code needs a known non-guest user; with a
                                // guest or no cached user, login opens instead.
                                if (user != null && !user.isGuest()) {
                                    Intent intent = new Intent(getActivity(), InputInviteActivity.class);
                                    getActivity().startActivity(intent);
                                } else {
                                    setMainPageVisible(false);
                                }
                            } else if (item.getTask().getType().equals("target_steps")) {
                                if (user != null) {
                                    Intent intent = new Intent(getActivity(), BodyActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("sex", user.getSex());
                                    bundle.putInt("age", user.getAge());
                                    bundle.putString("star", user.getZodiac());
                                    bundle.putInt("height", user.getHeight());
                                    bundle.putInt("weight", user.getWeight());
                                    bundle.putInt("foot_target", user.getTarget());
                                    intent.putExtras(bundle);
                                    getActivity().startActivity(intent);
                                }
                            } else if (item.getTask().getType().equals("first_wd")) {
                                try {
                                    // Message 3001 goes to the host's handler; exceptions such as
                                    // a failed cast are swallowed.
                                    new TopActivity.ActivityHandler((TopActivity) getActivity()).sendEmptyMessage(3001);
                                }catch (Exception e){ }
                            } else if (item.getTask().getType().equals("first_ex")) {
                                try {
                                    // Guests are sent to login; everyone else, including a null
                                    // user, triggers host message 3003.
                                    if(user != null && user.isGuest()){
                                        setMainPageVisible(false);
                                    }else{
                                        new TopActivity.ActivityHandler((TopActivity) getActivity()).sendEmptyMessage(3003);
                                    }
                                }catch (Exception e){ }
                            } else if(item.getTask().getType().equals("first_pay")||item.getTask().getType().equals("exchange_rebate_award")){
                                // "exchange_rebate_award" reaches this branch only while not done;
                                // done and unclaimed rebates were already submitted above.
                                Intent intent = new Intent(context, WelfareActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            // Stable ids are switched on only for a new adapter, before setAdapter attaches it.
            // RecyclerView rejects this change once an adapter has observers.
            taskAdapter.setHasStableIds(true);
        }

        binding.taskRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        LinearLayoutManager manager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // The manager set last wins, and it never scrolls vertically, so the task list does not
        // scroll by itself.
        binding.taskRecycler.setLayoutManager(manager1);
        binding.taskRecycler.setAdapter(taskAdapter);

        if (gridAdapter == null) {
            // The grid handler uses the same debounce and login check as the task handler, but
            // allows a different set of types while logged out.
            gridAdapter = new GridAdapter(new ItemTapHandler() {
                @Override
                public void onItemTap(View view, GridItem item) {
                    if(isTapAllowed()){
                        EventCollector.getInstance(context).track("1001", "zbz_sy_jgq", System.currentTimeMillis() + "", null, null, null,
                                item.getTask().getType(), null);
                        String uid = Prefs.getString(context, PrefKeys.TOKEN, "");
                        // While logged out, only "read_earn", "tuia" and "game_v2" tiles work;
                        // every other tile opens login.
                        if(uid==null||"".equals(uid)) {
                            if (!item.getTask().getType().equals("read_earn") && !item.getTask().getType().equals("tuia") && !item.getTask().getType().equals("game_v2")) {
                                setMainPageVisible(false);
                                return;
                            }
                        }
                        if (item.getTask().isExternal()) {
                            setMainPageTitle(item.getTask().getUrl(), false);
                        } else if (item.getTask().isInternal()) {
                            updateMainPageItem(item.getTask().getUrl(), item.getTask().getParam(), false);
                        } else if (item.getTask().getType().equals("roulette")) {
                            openTurntable();
                        } else if (item.getTask().getType().equals("video")) {
                            // When the award count reaches the limit, only a toast is shown. For
                            // example, award 5 with limit 5 shows the toast, while award 2 sets
                            // the pending flag and calls selectMainPage(2). An award of 0 passes
                            // id 0, which skips the waiting check.
                            if (item.getTask().getAward() >= item.getTask().getLimit()) {
                                Toast.makeText(context, R.string.str_not_toast4, Toast.LENGTH_SHORT).show();
                            } else {
                                videoPending = true;
                                selectMainPage(item.getTask().getAward());
                            }
                        } else if (item.getTask().getType().equals("sleep")) {
                            if (user != null) {
                                // Needs the cached user for the wake and sleep settings; with no
                                // user the tap does nothing.
                                openSleepRise(item.getTask().getLogUrl(), user.getSettings().getSnGetup(), user.getSettings().getSnSleep(),
                                        user.getSettings().getSnGetupStatus(), user.getSettings().getSnSleepStatus(), item.getTask().getAward());
                            }
                        } else if (item.getTask().getType().equals("clg")) {
                            // Steps are synced with the presenter before the challenge screen
                            // opens.
                            controller.syncSteps();
                            openChallenge();
                        } else if (item.getTask().getType().equals("game_v2")) {
                            openGame();
                        } else if (item.getTask().getType().equals("read_earn")) {
                            openReadTab();
                        } else if (item.getTask().getType().equals("task_earn")) {
                            showMainPageEmpty();
                        } else if (item.getTask().getType().equals("tuia")) {
                            openTuiAd();
                        } else if (item.getTask().getType().equals("turntable")){
                            openNinePan();
                        }
                    }
                }
            });
            gridAdapter.setHasStableIds(true);
        }

        binding.gridRecycler.setLayoutManager(new GridLayoutManager(context, 5));
        GridLayoutManager manager2 = new GridLayoutManager(context, 5, GridLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Like the task list, the non-scrolling five-column manager replaces the one set just
        // before it.
        binding.gridRecycler.setLayoutManager(manager2);
        binding.gridRecycler.setAdapter(gridAdapter);

        // The presenter keeps references to the binding and both adapters, so a new view must be
        // reattached, or the presenter would keep updating the old views.
        if (controller == null) {
            controller = new HomePresenter(this, context, binding, taskAdapter, gridAdapter);
        } else {
            controller.attachViews(binding, taskAdapter, gridAdapter);
        }
        // Exposes the presenter to the layout's data-binding expressions.
        binding.setPresenter(controller);

        // The banner, spot and splash listeners are all empty, so those ad events are received and
        // dropped.
        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {
            @Override
            public void onBannerRequestSuccess(String adId, int width, int height) { }

            @Override
            public void onBannerRequestFailed(String adId, int errorCode, String msg) { }

            @Override
            public void onBannerShowSuccess(String adId) { }

            @Override
            public void onBannerShowFailed(String adId, int errorCode, String msg) { }

            @Override
            public void onBannerClose(String adId) { }

            @Override
            public void onBannerClicked(String adId) { }
        });

        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {
            @Override
            public void onSpotRequestSuccess(String adId, int ecpm, int width, int height) { }

            @Override
            public void onSpotRequestFailed(String adId, int errorCode, String msg) { }

            @Override
            public void onSpotShowSuccess(String adId) { }

            @Override
            public void onSpotShowFailed(String adId, int errorCode, String msg) { }

            @Override
            public void onSpotClosed(String adId) { }

            @Override
            public void onSpotClicked(String adId) { }
        });

        // Reward-video events from the game ad SDK are logged under "1008" with the current
        // gameId. Cache success logs both "load" and "receive", while request and play failures
        // log "load" only.
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String adId, int errorCode, String msg) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null,
                    "video", gameId, adId, "load");
            }

            @Override
            public void onRewardVideoCached(String adId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null,
                    "video", gameId, adId, "load");
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null,
                    "video", gameId, adId, "receive");
            }

            @Override
            public void onRewardVideoPlayStart(String adId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null,
                    "video", gameId, adId, "show");
            }

            @Override
            public void onRewardVideoPlayFailed(String adId, int errorCode, String msg) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null,
                    "video", gameId, adId, "load");
            }

            @Override
            public void onRewardVideoFinish(String adId) { }

            @Override
            public void onRewardVideoClosed(String adId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null,
                    "video", gameId, adId, "close");
            }

            @Override
            public void onRewardVideoClicked(String adId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null,
                    "video", gameId, adId, "click");
            }

            // Only the verify event reaches the presenter, through reportStatus.
            @Override
            public void onRewardVideoVerify(String adId) {
                controller.reportStatus();
            }
        });

        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {
            @Override
            public void onSplashRequestSuccess(String adId, int width, int height) { }

            @Override
            public void onSplashRequestSuccess(String adId, View view) { }

            @Override
            public void onSplashRequestFailed(String adId, int errorCode, String msg) { }

            @Override
            public void onSplashShowSuccess(String adId) { }

            @Override
            public void onSplashShowFailed(String adId, int errorCode, String msg) { }

            @Override
            public void onSplashClosed(String adId) { }

            @Override
            public void onSplashClicked(String adId) { }

            @Override
            public void onSplashToActivity(String adId) { }
        });

        // Only startGame has an effect: it records the game name that later video events carry.
        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String gameName) {
                gameId = gameName;
            }

            @Override
            public void finishGame(String info, long time) {
            }
        });
    }

    /**
     * title must not be null, since equals is called on it. Opening the rules page is logged
     * first. With no network a toast is shown and nothing opens; otherwise WebActivity opens with
     * from 3001, and request code 9001 goes to the host activity.
     */
    @Override
    public void updateMainPageItem(String url, String title, boolean flag) {
        if(!flag||(flag&&isTapAllowed())){
            if(title.equals(context.getResources().getString(R.string.str_rule))){
                EventCollector.getInstance(context).track("1001", "bbw_zzz_rhzq", System.currentTimeMillis() + "", null, null, null,
                        null, null);
            }
            if(NetworkUtil.getNetworkType(context).equals("NONE")){
                Toast.makeText(context, R.string.str_not_network, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            bundle.putInt("from", 3001);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 9001);
        }
    }

    // Ignores taps that come within one second of the last accepted one.
    public boolean isTapAllowed(){
        // Rejected taps do not move the window. For example, with the last tap at 10,000, a tap at
        // 10,800 fails because 10,000 ≥ 9,800, and a tap at 11,001 passes because 10,000 < 10,001.
        if(lastTapTime >= (SystemClock.uptimeMillis() - 1000)){
            return false;
        }
        lastTapTime = SystemClock.uptimeMillis();
        return true;
    }

    /**
     * A zero award opens nothing. Otherwise the award id is saved for refreshAward, and the coin
     * screen opens with a str_tip14 button, the times string and request code 501 on the host
     * activity.
     */
    @Override
    public void setMainPageStatus(int award, int balance, String awardId, String times){
        if(award==0)return;
        this.awardId = awardId;
        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", awardId);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", getResources().getString(R.string.str_tip14));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        bundle.putString("times", times);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 501);
    }

    // Allows a full reload at most once every two seconds.
    public boolean isActionAllowed() {
        try {
            // Same check as isTapAllowed with a 2000 ms window. For example, resumes at 5,000 and
            // 6,500 give 5,000 ≥ 4,500, so the second resume only loads cached data.
            if(lastActionTime >= (SystemClock.uptimeMillis() - 2000)){
                return false;
            }
            lastActionTime = SystemClock.uptimeMillis();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * context must be set before initAdManager and refreshMainPage, because both dereference it
     * before onCreateView runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        initAdManager();
        refreshMainPage();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // binding has to be assigned before initData, which reads both recycler views from it.
        binding = FragmentHomeBinding.bind(view);
        context = view.getContext();

        ViewGroup.LayoutParams params = binding.headerView.getLayoutParams();
        // Header height and minimum content height come from global AppConfig values that are set
        // outside this fragment.
        params.height = AppConfig.headerHeight;
        binding.headerView.setLayoutParams(params);
        binding.contentView.setMinimumHeight(AppConfig.headerMinHeight);
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        // Dismissing a dialog that is still showing also clears the global flag, so a later
        // fragment can show the alert again.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        if(customerAd!=null){
            customerAd.destroy();
        }
        super.onDestroy();
        // Any exception from pauseService is swallowed, including the null controller left when
        // onCreateView never ran.
        try {
            controller.pauseService();
        }catch (Exception e){ }
        // Stops the shared reward-video instance through the application context, which outlives
        // this fragment.
        RewardVideoAdA.getInstance(context.getApplicationContext()).stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The step timer stops and steps sync before the video pauses; onResume restarts the
        // timer.
        controller.cancelStepTimer();
        controller.syncSteps();
        RewardVideoAdA.getInstance(context.getApplicationContext()).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The timer and banners restart on every resume. The full refresh is limited to once per
        // two seconds, and in between only the cached wd act data is loaded.
        controller.startStepTimer();
        controller.refreshBanners();
        if (isActionAllowed()) {
            // Reloads the reward ad only if none is ready to show.
            hideMainPage();
            if (firstResume) {
                controller.refresh(true, true);
                firstResume = false;
            } else {
                controller.refresh(true, false);
            }
        }else{
            controller.loadCachedWdAct();
        }
        // Calls release on the shared reward-video instance after the refresh has been started.
        RewardVideoAdA.getInstance(context.getApplicationContext()).release();
    }
    
    /**
     * Builds a new custom ad, parses each received payload with Gson into tuiAd, and starts
     * loading with the configured ad id. Failures and activity closes are ignored.
     */
    public final void initAdManager(){
        customerAd = null;
        customerAd = new FoxCustomerTm(context);
        customerAd.setAdListener(new FoxNsTmListener() {
            @Override
            public void onReceiveAd(String data) {
                Gson gson = new Gson();
                tuiAd = gson.fromJson(data, TuiAEntity.class);
            }

            @Override
            public void onFailedToReceiveAd() { }

            @Override
            public void onAdActivityClose(String data) { }
        });

        if (customerAd != null) {
            customerAd.loadAd(AppConfig.foxAdId);
        }
    }
    
    public void openChallenge(){
        Intent intent = new Intent(getActivity(), ChallengeActivity.class);
        getActivity().startActivity(intent);
    }
    
    public void openReadTab(){
        Intent intent = new Intent(context, TopActivity.class);
        // With CLEAR_TOP, activities above an existing TopActivity are finished, and the extras
        // ask it for the "recreation_tab" tab in read mode.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("go_tab", "recreation_tab");
        intent.putExtra("read", true);
        startActivity(intent);
    }
    
    public void openTurntable(){
        Intent intent = new Intent(getActivity(), TurntableActivity.class);
        getActivity().startActivity(intent);
    }
    
    @Override
    public void showMainPageEmpty(){
        // Reached from the grid's "task_earn" tile and opens TaskActivity.
        Intent intent = new Intent(context, TaskActivity.class);
        getActivity().startActivity(intent);
    }
    
    /**
     * Shared game entry: when games are off only a toast appears; otherwise the media scene id is
     * set before the reward game screen opens.
     */
    public void openGame(){
        if (!AppConfig.gameEnabled) {
            Toast.makeText(context, R.string.str_not_content, Toast.LENGTH_SHORT).show();
        } else {
            EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);
            Intent intent = new Intent(getActivity(), EvvitraRewardFragmentActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void hideMainPage(){
        // Preloads a new reward video only when the current one cannot be shown, so a ready ad is
        // not replaced.
        if(!RewardVideoAdA.getInstance(context.getApplicationContext()).canShow()){
            refreshMainPage();
        }
    }

    /**
     * Forwards the sleep settings as string extras, with the award under key "c", and starts with
     * request code 502 on the host activity.
     */
    public void openSleepRise(String logUrl, String riseTime, String sleepTime, String riseTimeStatus,
                              String sleepTimeStatus, int award) {
        Intent intent = new Intent(getActivity(), SleepRiseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("log_url", logUrl);
        bundle.putString("rise_time", riseTime);
        bundle.putString("sleep_time", sleepTime);
        bundle.putString("rise_time_status", riseTimeStatus);
        bundle.putString("sleep_time_status", sleepTimeStatus);
        bundle.putInt("c", award);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 502);
    }

    /**
     * A zero award opens nothing. Otherwise the coin screen opens with a str_tip27 button, button
     * status 2002 and flag as the "double" extra, and no result is expected.
     */
    @Override
    public void updateMainPageFlags(int award, int balance, boolean limit, boolean b, String awardId, boolean flag){
        if(award==0)return;
        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", awardId);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", getResources().getString(R.string.str_tip27));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", flag);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }
    
    /**
     * Does nothing unless the ad exists, a payload was parsed and its activity URL is non-empty;
     * otherwise it reports the click, then opens that URL.
     */
    public void openTuiAd(){
        if (customerAd == null || tuiAd == null || FoxBaseCommonUtils.isEmpty(tuiAd.getActivityUrl())) {
            return;
        }
        customerAd.adClicked();
        customerAd.openFoxActivity(tuiAd.getActivityUrl());
    }

    /**
     * The callback is installed before load, so cache and close events from this load are tracked.
     * Because onClosed calls refreshMainPage, every close starts loading the next ad under
     * placement "1001".
     */
    public final void requestRewardAd() {
        RewardVideoAdA.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "home", null,
                        null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "home", null,
                        null, null, null, "close");
                refreshMainPage();
                if(videoPending){
                    if (controller != null) {
                        controller.loadVideo();
                    }
                }else{
                    if (controller != null) {
                        controller.retryAward();
                    }
                }
            }
        });
        RewardVideoAdA.getInstance(context.getApplicationContext()).load(getActivity(), "1001");
    }
}
