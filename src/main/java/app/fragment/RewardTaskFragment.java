/*
 * Shows a list of reward tasks and acts on each tap. A tap may send the user to login, claim a
 * reward through HomeViewModel, or open a URL or screen for the task, and reward results open
 * GetCoinActivity. HomeViewModel is created with this fragment, the binding and the TaskAdapter,
 * so the InfoActions methods here can be reached through that reference. initData must run after
 * onCreateView has set the binding and context, because the click handler, the presenter and the
 * ad callbacks all use them. Taps and resume refreshes are limited by time windows kept in
 * lastTapTime and lastRequestTime. Reward-video tracking events carry the slot id from the last
 * game start.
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
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.BodyActivity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.OrderListActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;

import app.config.AppConfig;
import app.config.PrefKeys;
import app.databinding.FragmentTaskNewBinding;
import app.data.remote.AccountManager;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.adapter.TaskAdapter;
import app.home.HomeViewModel;
import app.home.TaskItem;
import app.home.nav.InfoActions;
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
 * Keeps one binding and one context per created view, but keeps the adapter and presenter when the
 * view is re-created and rebinds them to the new view in initData.
 */
public class RewardTaskFragment extends Fragment implements InfoActions {
    /**
     * Created on the first initData call and reused after that. Every claim, refresh and WeChat
     * login goes through it, so it must exist before any tap or onResume.
     */
    private HomeViewModel presenter;
    private FragmentTaskNewBinding binding;
    /**
     * Set only through showInfoUser and null until then. While it is null, taps on bind_phone,
     * fitness and target_steps tasks do nothing.
     */
    private UserEntity user;
    /**
     * Taken from the inflated view in onCreateView, so it is null before the first view exists.
     */
    private Context context;
    /**
     * Uptime of the last accepted tap (1000 ms window) and of the last accepted resume refresh
     * (2000 ms window). uptimeMillis is monotonic, so wall-clock changes do not move either
     * window.
     */
    private long lastTapTime, lastRequestTime;
    /**
     * The latest expiry dialog, kept so the button listeners can dismiss it and onDestroy can
     * close it.
     */
    private AlertDialog dialog;

    /**
     * Makes the first refresh that passes the resume window call refresh(true). It is cleared only
     * when that refresh actually runs.
     */
    private boolean firstResume = true;

    /**
     * Built once in initData and then kept, so its click handler survives view re-creation.
     */
    private TaskAdapter adapter;

    /**
     * Slot id from the last startGame callback, empty until a game starts. It is copied into every
     * reward-video tracking event.
     */
    private String gameId = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_new, container, false);
        binding = FragmentTaskNewBinding.bind(view);
        context = view.getContext();
        // Runs only after binding and context are assigned, because initData wires both into the
        // adapter handler and the presenter.
        initData();
        return view;
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW. With isSingle false the tap window is
     * neither checked nor touched. With true, short-circuit evaluation makes isTapAllowed both
     * check and record the tap. The task handler passes false because it has already recorded the
     * tap, and a second check right after would always be refused.
     */
    public void openUrl(String url, boolean isSingle) {
        if (!isSingle || isSingle && isTapAllowed()) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    @Override
    public void showInfoUser(UserEntity userEntity) {
        this.user = userEntity;
    }

    /**
     * Opens GetCoinActivity for a nonzero award; an award of 0 opens nothing. Unlike the two
     * variants below, it sends btn_status 2001 with an empty btn_show, never marks sign, and
     * passes isReward as the double flag.
     */
    @Override
    public void updateInfo(int award, int balance, boolean isLimit, String ad_id, boolean isReward) {
        if (award == 0) {
            return;
        }
        Intent it = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", ad_id);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", isLimit);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", isReward);
        it.putExtras(bundle);
        getActivity().startActivity(it);
    }

    /**
     * The same award screen with btn_status 2002, the get_double_coin label and awardTimes, with
     * limit, sign and double all false. It starts with request code 602 on the host activity, so
     * the result reaches that activity's onActivityResult, not this fragment's.
     */
    @Override
    public void setInfoStatus(int award, int balance, String ad_id, String awardTimes) {
        if (award == 0) {
            return;
        }
        Intent it = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", ad_id);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", getResources().getString(R.string.get_double_coin));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        bundle.putString("times", awardTimes);
        it.putExtras(bundle);
        getActivity().startActivityForResult(it, 602);
    }

    /**
     * The award screen with btn_status 2002 and the see_more label, passing isLimit, isSign and
     * isReward through. It starts without waiting for a result, and a zero award returns early as
     * in the other two.
     */
    @Override
    public void updateInfoFlags(int award, int balance, boolean isLimit, boolean isSign,
                                String ad_id, boolean isReward) {
        if (award == 0) {
            return;
        }
        Intent it = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", ad_id);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", getResources().getString(R.string.see_more));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", isLimit);
        bundle.putBoolean("sign", isSign);
        bundle.putBoolean("double", isReward);
        it.putExtras(bundle);
        getActivity().startActivity(it);
    }

    @Override
    public void onInfoDone() {
        // AppConfig.loginDialogShowing is a static flag, so only one expiry dialog exists at a
        // time across all instances. It is set only after the dialog is shown and built, and is
        // cleared by the two buttons or when the fragment is destroyed.
        if (!AppConfig.loginDialogShowing) {
            dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Dialog_Alert).create();
            // 使用自定义布局
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
            TextView title = view.findViewById(R.id.tvTitle);
            Button confirm = view.findViewById(R.id.btnConfirm);
            Button cancel = view.findViewById(R.id.btnCancel);
            title.setText(R.string.tip_expire);
            // The dialog is shown before the custom view replaces its content.
            // setCancelable(false) stops back presses and outside taps from closing it, so only
            // the two buttons can.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    (dialog).dismiss();
                    (AppConfig.loginDialogShowing) = false;
                    // Confirm logs out locally: it stores an empty token through Prefs and sets
                    // the account manager's WdAct and user to null.
                    Prefs.saveToken(context, "", true, false);
                    AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                    AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel starts LoginActivity through refreshInfo before the dialog is
                    // dismissed.
                    refreshInfo();
                    (dialog).dismiss();
                    (AppConfig.loginDialogShowing) = false;
                }
            });
            // The width is fixed at 320 dp converted to pixels for this screen, for example 960 px
            // at density 3, and the height follows the content.
            dialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    /**
     * Starts LoginActivity. It is used by the task handler when no token is stored or a task needs
     * a non-guest account, and by the dialog's cancel button. getActivity() must be non-null, so
     * it only works while the fragment is attached.
     */
    @Override
    public void refreshInfo() {
        Intent it = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(it);
    }

    /**
     * Accepts a tap only if the last accepted tap was more than 1000 ms ago, and then records the
     * new time. Example: with the last tap accepted at 5000 ms, a tap at 5800 compares 5000 >=
     * 4800 and is refused without updating. A tap at 6001 compares 5000 >= 5001, is accepted and
     * stores 6001. Refused taps do not extend the window.
     */
    public boolean isTapAllowed() {
        if (lastTapTime >= (SystemClock.uptimeMillis() - 1000)) {
            return false;
        }
        lastTapTime = SystemClock.uptimeMillis();
        return true;
    }

    /**
     * Same scheme with a 2000 ms window for resume refreshes. After one accepted at 10500, a
     * resume at 12000 is refused because 10500 >= 10000. Any exception counts as refused.
     */
    public boolean isResumeAllowed() {
        try {
            if (lastRequestTime >= (SystemClock.uptimeMillis() - 2000)) {
                return false;
            }
            lastRequestTime = SystemClock.uptimeMillis();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }


    /**
     * Wires the list, presenter and ad callbacks to the current binding, and runs on each
     * onCreateView. The adapter and presenter are made only on the first call. Later calls attach
     * the same adapter to the new RecyclerView and rebind the presenter, while the four ad
     * listeners and the game callback are registered again each time.
     */
    public final void initData() {
        if (adapter == null) {
            adapter = new TaskAdapter(new ViewSelectHandler() {
                @Override
                public void onViewSelect(View view, TaskItem item) {
                    // Every tap must first pass the 1000 ms window; taps inside it are dropped
                    // before any tracking.
                    if (isTapAllowed()) {
                        EventCollector.getInstance(context).track("1001", "bbw_zzz_rwz",
                                System.currentTimeMillis() + "", "new", null, null,
                                item.getTask().getType(), item.getTask().isDone() + "");
                        // A missing or empty token sends the user to login, except for invite,
                        // share and exchange_rebate_award. Those three fall through to the checks
                        // below even when logged out.
                        String acc = Prefs.getString(context, PrefKeys.TOKEN, "");
                        if ((acc == null || "".equals(acc)) &&
                                !item.getTask().getType().equals("invite") &&
                                !item.getTask().getType().equals("share") &&
                                !item.getTask().getType().equals("exchange_rebate_award")
                        ) {
                            refreshInfo();
                        } else if (item.getTask().getType().equals("new_user_login") && !item.getTask().isClaimed() && item.getTask().isDone()) {
                            // Claim branches run before the not-done branch. A done, unclaimed
                            // task is claimed by type: new_user_login and new have their own
                            // presenter calls, and every other type goes through submitProfile. A
                            // task that is both done and claimed matches no branch, so the tap
                            // only records its tracking event.
                            presenter.claimAward();
                        } else if (item.getTask().getType().equals("new") && !item.getTask().isClaimed() && item.getTask().isDone()) {
                            presenter.claimNewRedPacket();
                        } else if (!item.getTask().isClaimed() && item.getTask().isDone()) {
                            if (item.getTask().getType().equals("exchange_rebate_award")) {
                                // Only exchange_rebate_award passes true as submitProfile's third
                                // argument; every other type passes false.
                                presenter.submitProfile(item.getTask().getReward().getAwardId(), item.getTask().getType(), true);
                            } else {
                                presenter.submitProfile(item.getTask().getReward().getAwardId(), item.getTask().getType(), false);
                            }
                        } else if (!item.getTask().isDone()) {
                            // External and internal URL flags are checked before any type. For
                            // example, an invite task marked external opens its URL, not the
                            // invite screen.
                            if (item.getTask().isExternal()) {
                                openUrl(item.getTask().getUrl(), false);
                            } else if (item.getTask().isInternal()) {
                                // The task's param becomes the page title, which openWebTask also
                                // compares with four string resources to choose a tracking event.
                                openWebTask(item.getTask().getUrl(), item.getTask().getParam(), false);
                            } else {
                                if (item.getTask().getType().equals("bind_weixin")) {
                                    presenter.loginWeChat();
                                } else if (item.getTask().getType().equals("invite")) {
                                    Intent intent = new Intent(
                                            getActivity(),
                                            InviteShareActivity.class
                                    );
                                    getActivity().startActivity(intent);
                                } else if (item.getTask().getType().equals("game_v2")) {
                                    // When AppConfig disables games, only a toast is shown.
                                    // Otherwise the media scene id is set on the game manager
                                    // before the game activity starts.
                                    if (!AppConfig.gameEnabled) {
                                        Toast.makeText(context, R.string.title_not_support, Toast.LENGTH_SHORT).show();
                                    } else {
                                        EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);//设置广告位id
                                        Intent intent = new Intent(
                                                getActivity(),
                                                EvvitraRewardFragmentActivity.class
                                        );
                                        getActivity().startActivity(intent);
                                    }
                                } else if (item.getTask().getType().equals("share")) {
                                    // share opens the same InviteShareActivity as invite.
                                    Intent intent = new Intent(
                                            getActivity(),
                                            InviteShareActivity.class
                                    );
                                    getActivity().startActivity(intent);
                                } else if (item.getTask().getType().equals("bind_phone")) {
                                    // Needs a loaded user. Guests get show_bind and go_bind false,
                                    // other users get both true, and with no user the tap does
                                    // nothing.
                                    if (user != null) {
                                        Intent intent = new Intent(
                                                getActivity(),
                                                LoginMobileActivity.class
                                        );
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
                                        // Passes the user's profile fields to BodyActivity. The
                                        // target_steps branch below builds the identical intent,
                                        // so both tasks open the same screen with the same extras.
                                        Intent intent = new Intent(
                                                getActivity(),
                                                BodyActivity.class
                                        );
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sex", user.getSex());
                                        bundle.putInt("age", user.getAge());
                                        bundle.putString("star", user.getZodiac());
                                        bundle.putInt("height", user.getHeight());
                                        bundle.putInt("weight", user.getWeight());
                                        bundle.putInt(
                                                "foot_target", user.getTarget()
                                        );
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                } else if (item.getTask().getType().equals("invited")) {
                                    // Only a loaded non-guest user may enter an invite code; a
                                    // null user or a guest is sent to login.
                                    if (user != null && !user.isGuest()) {
                                        Intent intent = new Intent(
                                                getActivity(),
                                                InputInviteActivity.class
                                        );
                                        getActivity().startActivity(intent);
                                    } else {
                                        refreshInfo();
                                    }
                                } else if (item.getTask().getType().equals("target_steps")) {
                                    if (user != null) {
                                        Intent intent = new Intent(
                                                getActivity(),
                                                BodyActivity.class
                                        );
                                        Bundle bundle = new Bundle();
                                        bundle.putString("sex", user.getSex());
                                        bundle.putInt("age", user.getAge());
                                        bundle.putString("star", user.getZodiac());
                                        bundle.putInt("height", user.getHeight());
                                        bundle.putInt("weight", user.getWeight());
                                        bundle.putInt(
                                                "foot_target", user.getTarget()
                                        );
                                        intent.putExtras(bundle);
                                        getActivity().startActivity(intent);
                                    }
                                } else if (item.getTask().getType().equals("first_wd")) {
                                    // Returns to TopActivity on the profile tab.
                                    // FLAG_ACTIVITY_CLEAR_TOP closes the activities above an
                                    // existing TopActivity in the task instead of stacking another
                                    // copy.
                                    Intent intent = new Intent(context, TopActivity.class);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.putExtra("go_tab", "profile_tab");
                                    startActivity(intent);
                                } else if (item.getTask().getType().equals("first_ex")) {
                                    try {
                                        // Guests go to login, while a null user is treated like a
                                        // logged-in one and opens the order list. Exceptions on
                                        // either path are swallowed, so a failed start leaves the
                                        // tap with no visible effect.
                                        if (user != null && user.isGuest()) {
                                            refreshInfo();
                                        } else {
                                            Intent intent = new Intent(
                                                    getActivity(),
                                                    OrderListActivity.class
                                            );
                                            getActivity().startActivity(intent);
                                        }
                                    } catch (Exception ignore) {

                                    }
                                } else if (item.getTask().getType().equals("first_pay") || item.getTask().getType().equals("exchange_rebate_award")) {
                                    // first_pay and exchange_rebate_award open WelfareActivity.
                                    // exchange_rebate_award only reaches here when it is not done
                                    // and has neither URL flag. Types that match none of these
                                    // branches do nothing.
                                    Intent intent = new Intent(context, WelfareActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    }
                }
            });
            // Set inside the null check, before setAdapter first attaches the adapter.
            // RecyclerView refuses to change this flag once the adapter has registered observers.
            adapter.setHasStableIds(true);
        }
        // Each new RecyclerView needs a new layout manager, because one layout manager cannot be
        // attached to two RecyclerViews.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        // On first creation the presenter receives this fragment, the context, the binding and the
        // adapter. Later views pass only the new binding and adapter through rebind.
        if (presenter == null) {
            presenter = new HomeViewModel(this, context, binding, adapter);
        } else {
            presenter.rebind(binding, adapter);
        }
        // Sets the layout's presenter variable so the layout's bindings can reach it.
        binding.setPresenter(presenter);

        // Banner, spot and splash listeners are registered with empty bodies, so events from those
        // ad types trigger no action here.
        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {
            @Override
            public void onBannerClicked(String s) {

            }

            @Override
            public void onBannerClose(String s) {

            }

            @Override
            public void onBannerRequestFailed(String s, int i, String s1) {

            }

            @Override
            public void onBannerRequestSuccess(String s, int i, int i1) {

            }

            @Override
            public void onBannerShowFailed(String s, int i, String s1) {

            }

            @Override
            public void onBannerShowSuccess(String s) {

            }
        });
        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {

            @Override
            public void onSpotClicked(String s) {

            }

            @Override
            public void onSpotClosed(String s) {

            }

            @Override
            public void onSpotRequestFailed(String adslotId, int code, String message) {

            }

            @Override
            public void onSpotRequestSuccess(String adslotId, int videoDuration, int w, int h) {

            }

            @Override
            public void onSpotShowFailed(String s, int i, String s1) {

            }

            @Override
            public void onSpotShowSuccess(String s) {

            }
        });
        // Reward-video events are tracked under one event code with gameId and the ad slot id, and
        // the last argument names the stage.
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoClosed(String adslotId) {
                EventCollector.getInstance(context).trackEvent("1008",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "",
                        null, null, null,
                        "video", gameId, adslotId, "close");
            }

            @Override
            public void onRewardVideoFinish(String s) {

            }

            @Override
            public void onRewardVideoPlayFailed(String adslotId, int code, String message) {
                // A failed playback is logged with stage load, not with a separate failure stage.
                EventCollector.getInstance(context).trackEvent("1008",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "",
                        null, null, null,
                        "video", gameId, adslotId, "load");
            }

            @Override
            public void onRewardVideoCached(String s) {
                // Caching logs two events: first one with the video fields and stage receive, then
                // one with the csj and award fields and stage load. A failed request below logs
                // the same shape as the second.
                EventCollector.getInstance(context).trackEvent("1008",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "",
                        null, null, null,
                        "video", gameId, s, "receive");
                EventCollector.getInstance(context).trackEvent("1008",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "",
                        "csj", "award", null,
                        null, gameId, s, "load");
            }

            @Override
            public void onRewardVideoPlayStart(String adslotId) {
                EventCollector.getInstance(context).trackEvent("1008",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "",
                        null, null, null,
                        "video", gameId, adslotId, "show");
            }

            @Override
            public void onRewardVideoRequestFailed(String adslotId, int code, String message) {
                EventCollector.getInstance(context).trackEvent("1008",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "",
                        "csj", "award", null,
                        null, gameId, adslotId, "load");
            }

            @Override
            public void onRewardVideoVerify(String adslotId) {
                // A verified reward reloads status through the presenter. This is the only
                // reward-video callback that changes app state instead of just tracking.
                presenter.loadStatus();
            }

            @Override
            public void onRewardVideoClicked(String adslotId) {
                EventCollector.getInstance(context).trackEvent("1008",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "",
                        null, null, null,
                        "video", gameId, adslotId, "click");
            }

        });

        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {

            @Override
            public void onSplashClicked(String s) {

            }

            @Override
            public void onSplashClosed(String s) {

            }

            @Override
            public void onSplashRequestFailed(String adslotId, int code, String message) {

            }

            @Override
            public void onSplashRequestSuccess(String adslotId, int videoDuration, int w) {

            }

            @Override
            public void onSplashShowSuccess(String s) {

            }

            @Override
            public void onSplashShowFailed(String s, int i, String s1) {

            }

            @Override
            public void onSplashToActivity(String adslotId) {

            }

            @Override
            public void onSplashRequestSuccess(String s, View view) {

            }
        });

        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String adslotId) {
                // Stores the slot id of the last started game for the tracking events above;
                // finishGame does nothing.
                gameId = adslotId;
            }

            @Override
            public void finishGame(String type_name, long liveDurationTime) {

            }
        });
    }

    /**
     * Logs a tracking event when the title matches one of four string resources, then opens
     * WebActivity with the title, the URL and from code 3001. title must not be null, since equals
     * is called on it. isSingle works as in openUrl.
     */
    public void openWebTask(String url, String title, boolean isSingle) {
        if (!isSingle || isSingle && isTapAllowed()) {
            if (title.equals(context.getResources().getString(R.string.title_new_user_notice))) {
                EventCollector.getInstance(context).track("1001", "bbw_zzz_rhzq",
                        System.currentTimeMillis() + "",
                        null, null, null,
                        null, null);
            } else if (title.equals(context.getResources().getString(R.string.invite_desc))) {
                EventCollector.getInstance(context).track("1001_1", "bbw_yqhy",
                        System.currentTimeMillis() + "",
                        null, null, null,
                        null, null);
            } else if (title.equals(context.getResources().getString(R.string.title_race_rule))) {
                EventCollector.getInstance(context).track("1001", "bbw_rwdr",
                        System.currentTimeMillis() + "",
                        null, null, null,
                        null, null);
            } else if (title.equals(context.getResources().getString(R.string.title_contact_rule))) {
                EventCollector.getInstance(context).track("1001", "bbw_yqdr",
                        System.currentTimeMillis() + "",
                        null, null, null,
                        null, null);
            }
            String sn = NetworkUtil.getNetworkType(context);
            // Tracking has already run at this point, so an offline tap still records its event
            // and only shows the network toast.
            if (sn.equals("NONE")) {
                Toast.makeText(context, R.string.title_net_err, Toast.LENGTH_SHORT).show();
            } else {
                Intent it = new Intent(getActivity(), WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                bundle.putInt("from", 3001);
                it.putExtras(bundle);
                startActivity(it);
            }
        }
    }

    /**
     * Refreshes the list on resume unless a resume was accepted within the last 2000 ms. The first
     * accepted refresh calls refresh(true) and later ones call refresh(false). A resume dropped by
     * the window leaves firstResume unchanged, so the refresh(true) call still happens later.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isResumeAllowed()) {
            if (firstResume) {
                presenter.refresh(true);
                firstResume = false;
            } else {
                presenter.refresh(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Closes a showing expiry dialog and clears the shared flag so another instance can show the
     * dialog again. If the dialog was already dismissed, the flag stays as the buttons left it.
     * unregisterWxRefresh is called on the presenter before the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        if (presenter != null) {
            presenter.unregisterWxRefresh();
        }
        super.onDestroy();
    }
}
