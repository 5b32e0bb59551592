/*
 * Builds a screen of two non-scrolling lists, a two-column grid of activity entries and a vertical
 * list of banner entries, both filled by ThreeMaoPresenter, and sends each tapped entry to an
 * external browser, an in-app web page, another screen or an ad flow. onCreate binds the layout,
 * builds the lists and presenter, then registers listeners on the game SDK's shared ad managers
 * and game callback. Reward-video events are logged with the placement id that the last startGame
 * callback stored in gameId, and a verified reward is handed to the presenter. A separately loaded
 * custom ad's JSON is kept in tuiAdEntity for later exposure and click reporting. onDestroy sets
 * every one of those listeners back to null and destroys the custom ad manager.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxCustomerTm;
import com.selbevia.midunovel.view.FoxNsTmListener;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;
import com.dorletor.vlwalk.model.entity.TuiAEntity;

import app.common.EventCollector;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityThreeMaoBinding;
import app.home.ActViewModel;
import app.home.BannerViewModel;
import app.walk.core.home.ThreeMaoPresenter;
import app.home.nav.ActivityActions;
import app.home.nav.ItemLongTapHandler;
import app.home.nav.ViewAction;
import app.walk.core.ui.adapter.ActAdapter;
import app.walk.core.ui.adapter.BannerAdapter;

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

public class ThreeMaoActivity extends BaseActivity implements ActivityActions {

    /**
     * Created in onCreate and shared with the presenter, which receives the same binding instance.
     */
    public ActivityThreeMaoBinding binding;
    /**
     * Created in initViews; onResume calls refresh and the reward callback calls onRewardVerified,
     * both only after onCreate has run.
     */
    public ThreeMaoPresenter presenter;
    public ActAdapter topAdapter;
    public BannerAdapter listAdapter;

    public Context context;
    public FoxCustomerTm foxAdManager;
    /**
     * Starts empty and is replaced on each startGame callback, so reward events logged before any
     * game starts carry an empty game id.
     */
    public String gameId = "";
    /**
     * Assigned only when onActivityDone builds a dialog; onDestroy checks it for null before
     * dismissing.
     */
    public AlertDialog loginDialog;

    /**
     * Null until onReceiveAd parses a payload; while it is null, openTuiAd does nothing.
     */
    public TuiAEntity tuiAdEntity;

    /**
     * Called through ActivityActions; it only closes this screen, with no throttling.
     */
    @Override
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = ThreeMaoActivity.this;
        setContentView(R.layout.activity_three_mao);
        // The binding returned here is the one every later view access and the presenter use.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_three_mao);
        // initViews must run before the reward listener below is registered, because
        // onRewardVideoVerify calls presenter, which initViews creates.
        initViews();

        // Logs entry to this screen, with the current time in milliseconds sent as a string and
        // the trailing fields left null.
        EventCollector.getInstance(ThreeMaoActivity.this)
                .track("1003", "bbw_rmhd", System.currentTimeMillis()+"",null,null,null,null,null);

        // Every banner callback is empty, so banner results change nothing on this screen.
        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {
            @Override
            public void onBannerShowSuccess(String s) {

            }

            @Override
            public void onBannerClicked(String s) {

            }

            @Override
            public void onBannerClose(String s) {

            }

            @Override
            public void onBannerRequestSuccess(String s, int i, int i1) {

            }

            @Override
            public void onBannerRequestFailed(String s, int i, String s1) {

            }

            @Override
            public void onBannerShowFailed(String s, int i, String s1) {

            }
        });

        // Every spot callback is empty as well.
        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {
            @Override
            public void onSpotShowSuccess(String s) {

            }

            @Override
            public void onSpotClicked(String s) {

            }

            @Override
            public void onSpotShowFailed(String s, int i, String s1) {

            }

            @Override
            public void onSpotRequestSuccess(String s, int i, int i1, int i2) {

            }

            @Override
            public void onSpotRequestFailed(String s, int i, String s1) {

            }

            @Override
            public void onSpotClosed(String s) {

            }
        });

        // Each reward-video callback that logs uses code "1008", type "video", the current gameId,
        // the placement id and a stage label. A failed request, a failed playback and a cached
        // video all log "load"; a cached video logs "receive" first.
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String placementId, int code, String msg) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis()+"",null,null,null,"video", gameId, placementId, "load");
            }

            @Override
            public void onRewardVideoCached(String placementId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis()+"",null,null,null,"video", gameId, placementId, "receive");
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis()+"",null,null,null,"video", gameId, placementId, "load");

            }

            @Override
            public void onRewardVideoPlayStart(String placementId) {

                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis()+"",null,null,null,"video", gameId, placementId, "show");

            }

            @Override
            public void onRewardVideoClosed(String placementId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis()+"",null,null,null,"video", gameId, placementId, "close");

            }

            @Override
            public void onRewardVideoClicked(String placementId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis()+"",null,null,null,"video", gameId, placementId, "click");
            }

            @Override
            public void onRewardVideoVerify(String placementId) {
                // This is the only reward callback that changes app state; the finish callback
                // below does nothing.
                presenter.onRewardVerified();
                //广告奖励有效
            }

            @Override
            public void onRewardVideoFinish(String placementId) {
                //视频播放结束
            }

            @Override
            public void onRewardVideoPlayFailed(String placementId, int code, String msg) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis()+"",null,null,null,"video", gameId, placementId, "load");
                //视频播放失败
            }
        });

        // The splash callbacks hold only the comments shown and take no action.
        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {
            @Override
            public void onSplashShowSuccess(String placementId) {
            }
            @Override
            public void onSplashToActivity(String placementId) {
                //跳转到开屏页面
            }

            @Override
            public void onSplashRequestSuccess(String s, int i, int i1) {
                //开屏请求成功
            }

            @Override
            public void onSplashRequestFailed(String placementId, int code, String msg) {
                //开屏请求失败
            }

            @Override
            public void onSplashShowFailed(String placementId, int code, String msg) {
                //开屏渲染失败
            }

            @Override
            public void onSplashClicked(String placementId) {
                //开屏被点击
            }

            @Override
            public void onSplashClosed(String placementId) {
                //开屏被关闭
            }

            @Override
            public void onSplashRequestSuccess(String placementId, View view) {
                //开屏请求成功返回开屏view
            }

        });

        // startGame stores the placement id so that the reward events above can be matched to the
        // game being played; finishGame ignores the duration.
        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String placementId) {
                //记录当前游戏的广告位ID，用于激励视频统计
                gameId = placementId;
            }
            @Override
            public void finishGame(String placementId, long duration) {
            }
        });

        // The custom ad manager is bound to this activity; only onReceiveAd acts, and the failure
        // and close callbacks leave tuiAdEntity as it was.
        foxAdManager = new FoxCustomerTm(this);
        foxAdManager.setAdListener(new FoxNsTmListener() {
            @Override
            public void onAdActivityClose(String s) {
            }

            @Override
            public void onFailedToReceiveAd() {

            }

            @Override
            public void onReceiveAd(String s) {
                Gson gson = new Gson();
                // Gson returns null for a null payload, which keeps openTuiAd inactive; malformed
                // JSON makes Gson throw a JsonSyntaxException.
                tuiAdEntity = gson.fromJson(s, TuiAEntity.class);
            }
        });
        if(foxAdManager != null){
            // The load is requested only after the listener is attached, so its result reaches
            // onReceiveAd.
            foxAdManager.loadAd(AppConfig.foxAdId);
        }
    }

    /**
     * Both adapters forward to openActivity, the grid through a long tap and the banner list
     * through a view action, so every entry shares one routing path.
     */
    public final void initViews(){
        topAdapter = new ActAdapter(new ItemLongTapHandler() {
            @Override
            public void onItemLongTap(View view, ActViewModel actViewModel) {
                openActivity(actViewModel.getAct());
            }
        });
        // RecyclerView rejects a change to stable ids once an adapter has registered observers, so
        // this call must come before setAdapter.
        topAdapter.setHasStableIds(true);
        binding.actRecycler.setLayoutManager(new GridLayoutManager(ThreeMaoActivity.this,2));
        // The grid has two columns and reports that it cannot scroll vertically, so the list does
        // not scroll by its own gestures.
        GridLayoutManager layoutManager = new GridLayoutManager(ThreeMaoActivity.this,2,GridLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.actRecycler.setLayoutManager(layoutManager);
        binding.actRecycler.setAdapter(topAdapter);

        listAdapter = new BannerAdapter(new ViewAction() {
            @Override
            public void onViewAction(View view, BannerViewModel bannerViewModel) {
                openActivity(bannerViewModel.getBanner());
            }
        });
        listAdapter.setHasStableIds(true);
        binding.bannerRecycler.setLayoutManager(new LinearLayoutManager(ThreeMaoActivity.this));
        // This manager uses the same approach for the banner list: vertical layout with its own
        // vertical scrolling turned off.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ThreeMaoActivity.this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.bannerRecycler.setLayoutManager(linearLayoutManager);
        binding.bannerRecycler.setAdapter(listAdapter);

        // The presenter receives this activity in its first two arguments, plus the binding and
        // both adapters it fills.
        presenter = new ThreeMaoPresenter(ThreeMaoActivity.this,this,binding,topAdapter,listAdapter);
        binding.setPresenter(presenter);
    }

    /**
     * Only an entry named "tuia" reports an exposure, and only while the custom ad manager exists;
     * all other entries are ignored here. The name must be non-null.
     */
    @Override
    public void showActivity(ThreeMaoEntity.ActEntity act) {
        if(act.getName().equals("tuia")){
            if(foxAdManager != null){
                foxAdManager.adExposed();
            }
        }
    }

    /**
     * The checks run in a fixed order: isBrowser first, then isH5, then name matching, so a
     * browser-flagged entry opens externally whatever its name. A name that matches no branch does
     * nothing. For example, "sleep" starts SleepRiseActivity with the entry's log URL under
     * "log_url".
     */
    @Override
    public void openActivity(ThreeMaoEntity.ActEntity act) {
        if(act.isBrowser()){
            openUrl(act.getActUrl());
        }else if(act.isH5()) {
            openWebPage(act.getActUrl(), act.getName());
        }else {
            if(act.getName().equals("task_earn")){
                Intent intent = new Intent(context, TaskActivity.class);
                startActivity(intent);
            }else if(act.getName().equals("read_earn")){
                Intent intent = new Intent(context, TopActivity.class);
                // With CLEAR_TOP, if TopActivity is already in the task, the activities above it
                // are closed instead of a new copy being stacked; the extras choose
                // "recreation_tab" and set "read".
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("go_tab","recreation_tab");
                intent.putExtra("read",true);
                startActivity(intent);
            }else if(act.getName().equals("game_v2")){
                // When games are turned off, only a toast is shown; otherwise the media scene id
                // is set on the game manager before the game screen starts.
                if(!AppConfig.gameEnabled){
                    Toast.makeText(context,R.string.toast_ad_failed,Toast.LENGTH_SHORT).show();
                }else{
                    EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);
                    Intent intent = new Intent(ThreeMaoActivity.this, EvvitraRewardFragmentActivity.class);
                    startActivity(intent);
                }
            }else if(act.getName().equals("roulette")){
                Intent intent = new Intent(context, TurntableActivity.class);
                startActivity(intent);
            }else if(act.getName().equals("invite")){
                openWebPage(ApiManager.inviteFriendsUrl,context.getResources().getString(R.string.callme));
            }else if(act.getName().equals("tuia")){
                openTuiAd();
            }else if(act.getName().equals("turntable")){
                openTurntable();
            }else if(act.getName().equals("wd_act_1")){
                // This entry opens a new instance of this same screen on top of the current one.
                Intent intent = new Intent(ThreeMaoActivity.this, ThreeMaoActivity.class);
                startActivity(intent);
            }else if(act.getName().equals("exchange_rebate")){
                Intent intent = new Intent(ThreeMaoActivity.this, WelfareActivity.class);
                startActivity(intent);
            }else if(act.getName().equals("clg")){
                Intent intent = new Intent(ThreeMaoActivity.this, ChallengeActivity.class);
                startActivity(intent);
            }else if(act.getName().equals("sleep")){
                Intent intent = new Intent(ThreeMaoActivity.this, SleepRiseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("log_url",act.getLogUrl());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    /**
     * The "from" value 3001 marks this screen as the origin; ToReInstateActivity sends 3003 for
     * its page.
     */
    public void openWebPage(String url,String title){
        Intent intent = new Intent(ThreeMaoActivity.this,WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title",title);
        bundle.putString("url",url);
        bundle.putInt("from",3001);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void openUrl(String url){
        // An implicit ACTION_VIEW intent; startActivity throws ActivityNotFoundException when no
        // installed app can handle the URI.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public void openTuiAd(){
        if(foxAdManager != null){
            // A click is reported and the landing page opened only after an ad has been received
            // with a non-empty activity URL; otherwise the tap is silent. The click is reported
            // before the page opens.
            if(tuiAdEntity != null && !FoxBaseCommonUtils.isEmpty(tuiAdEntity.getActivityUrl())){
                foxAdManager.adClicked();
                foxAdManager.openFoxActivity(tuiAdEntity.getActivityUrl());
            }
        }
    }

    public void openTurntable(){
        Intent intent = new Intent(ThreeMaoActivity.this, NinePanActivity.class);
        startActivity(intent);
    }

    @Override
    public void loadActivity() {
        Intent intent = new Intent(ThreeMaoActivity.this, GetCashActivity.class);
        // Request code 101 is the value onActivityResult checks for.
        startActivityForResult(intent,101);
    }

    @Override
    public void refreshActivity() {
        // Logs a separate "1003_4" event, then returns to the home tab through CLEAR_TOP and
        // finishes this screen.
        EventCollector.getInstance(context)
                .track("1003_4", "bbw_rmhd", System.currentTimeMillis()+"",null,null,null,null,null);

        Intent intent = new Intent(ThreeMaoActivity.this, TopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("go_tab","home_tab");
        startActivity(intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from request 101 leaves this screen; a cancelled result keeps
        // it open, and onResume then refreshes it.
        if (requestCode == 101){
            if (resultCode == RESULT_OK){
                Intent intent = new Intent(ThreeMaoActivity.this, TopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("go_tab","recreation_tab");
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onActivityDone() {
        // The flag lives in static AppConfig, so at most one such dialog is shown at a time across
        // screens. It is set to true after the dialog appears and cleared by either button or by
        // onDestroy.
        if(!AppConfig.loginDialogShowing){
            loginDialog = new AlertDialog.Builder(this, R.style.FullHeightDialog)
                    .create();
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.dialog_visitor, null);
            TextView titleView = (TextView)view.findViewById(R.id.header);
            titleView.setText(R.string.RedeemVisitor);
            Button confirmBtn = (Button) view.findViewById(R.id.we_chat_btn);
            Button loginBtn = (Button) view.findViewById(R.id.login_btn);
            // setContentView comes after show so that the custom view replaces the layout the
            // AlertDialog installs when it is first shown; setCancelable(false) forces a choice
            // between the two buttons.
            loginDialog.show();
            loginDialog.setCancelable(false);
            loginDialog.setContentView(view);
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing confirmBtn clears the saved token and both account fields, leaving
                    // the user signed out.
                    loginDialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    Prefs.saveToken(ThreeMaoActivity.this,"",true,false);
                    AccountManager.getInstance(ThreeMaoActivity.this).setUser(null);
                    AccountManager.getInstance(ThreeMaoActivity.this).setWdAct(null);
                }
            });
            loginBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This button opens the login screen but leaves the saved token and account
                    // untouched.
                    Intent intent = new Intent(ThreeMaoActivity.this, LoginActivity.class);
                    startActivity(intent);
                    loginDialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            // Width is fixed at 320 dp, converted to pixels for the device density, and height
            // wraps the content; getWindow is non-null because the dialog has already been
            // created.
            loginDialog.getWindow().setLayout(ScreenUtil.dp2px(this, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so the lists reload each time.
        presenter.refresh();
    }

    @Override
    public void onDestroy() {
        // Listeners are cleared before super.onDestroy, and an open login dialog also resets the
        // shared flag so that other screens can show theirs.
        if(foxAdManager != null){
            foxAdManager.destroy();
        }
        if(loginDialog != null && loginDialog.isShowing()){
            loginDialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        EvvitraAdBannerManager.init().setLoadAdCallBack(null);
        EvvitraAdSpotManager.init().setLoadAdCallBack(null);
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(null);
        EvvitraAdSplashManager.init().setLoadAdCallBack(null);
        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(null);
        super.onDestroy();
    }
}
