/*
 * Hosts a WebView page whose bridge object, WxLoginPage, calls back into the CardActions methods
 * here. Those methods open other screens, show reward videos, pop a logout dialog or share to
 * WeChat, and some report results to the page by loading javascript: URLs. onCreate reads url and
 * title from the intent extras and builds the binding before creating the bridge, because the
 * bridge is constructed from all three. It then requests a Fox ad and installs listeners on the
 * Evvitra ad and game managers; the reward-video listener tags its events with the gameId most
 * recently started. Screens launched for a result report back through onActivityResult by request
 * code, and awardId carries the pending award from openAwardCoin to the 601 result.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxCustomerTm;
import com.selbevia.midunovel.view.FoxNsTmListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;
import com.dorletor.vlwalk.model.entity.TuiAEntity;
import com.dorletor.vlwalk.view.activity.green.GreenAwardActivity;

import app.databinding.ActivityWebBinding;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.data.remote.RewardVideoAdC;
import app.data.remote.RewardVideoCallback;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.home.WxLoginPage;
import app.home.nav.CardActions;
import app.config.AppConfig;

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

public class WebActivity extends BaseActivity implements CardActions {

    /**
     * Filled by DataBindingUtil in onCreate; its webView is the hosted page, and the static
     * getBinding accessor reaches it from anonymous classes.
     */
    public ActivityWebBinding binding;
    /**
     * Built in initJsBridge from this activity, title, url and binding; onDestroy calls
     * unregisterWxRefresh on it unconditionally, so it must exist by then.
     */
    public WxLoginPage jsBridge;
    public Context context;
    public String url;
    public String title;
    /**
     * Read only in onResume, where it gates the tuiAdPending reload and is cleared after one
     * check; it is public so other code can set it.
     */
    public boolean resumeCheck;
    public FoxCustomerTm tuiAd;
    /**
     * Parsed from the ad JSON in onReceiveAd, so it stays null until an ad arrives, and the "tuia"
     * branch of openCardActivity does nothing while it is null.
     */
    public TuiAEntity tuiAdEntity;
    /**
     * The logout dialog from onCardDone; onDestroy dismisses it if it is still showing and clears
     * the global loginDialogShowing flag.
     */
    public AlertDialog dialog;
    /**
     * Created in onCreate, so posted work runs on the main thread; most bridge callbacks go
     * through it before starting activities.
     */
    public Handler handler;
    /**
     * Set by openAwardCoin and read in onActivityResult for request 601, where the award with this
     * id is claimed.
     */
    public String awardId;
    /**
     * Recreated on every share; the refresh receiver re-registers the app through whichever
     * instance was stored last.
     */
    public IWXAPI wxApi;
    /**
     * Registered at most once, on the first share that finds WeChat installed, and unregistered in
     * onDestroy only if it was created.
     */
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Empty until the game manager reports startGame; each reward-video event logs the current
     * value.
     */
    public String gameId = "";
    /**
     * Starts false and is cleared when the tuia ad page is opened; onResume reloads ads and
     * notifies the page only while this and resumeCheck are both true.
     */
    public boolean tuiAdPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_web);
        // Inflates the layout, sets it as content and returns the binding, which must exist before
        // initJsBridge below passes it to the bridge.
        binding = DataBindingUtil.setContentView(WebActivity.this, R.layout.activity_web);
        Bundle bundle = getIntent().getExtras();
        // Without extras, url and title stay null and are handed to the bridge as null.
        if (bundle != null) {
            url = bundle.getString("url");
            title = bundle.getString("title");
            bundle.getInt("from");
        }
        // A Handler built with no Looper argument binds to the calling thread's looper, here the
        // main thread.
        handler = new Handler();
        // Must follow the extras read and the binding, since the bridge copies title, url and
        // binding at construction.
        initJsBridge();

        // The ad loads asynchronously, so tuiAdEntity is still null when onCreate returns.
        initTuiAd();

        //vlion广告
        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {
            @Override
            public void onBannerRequestSuccess(String adId, int width, int height) {
            }

            @Override
            public void onBannerRequestFailed(String adId, int code, String msg) {
            }

            @Override
            public void onBannerShowSuccess(String adId) {
            }

            @Override
            public void onBannerShowFailed(String adId, int code, String msg) {
            }

            @Override
            public void onBannerClicked(String adId) {
            }

            @Override
            public void onBannerClose(String adId) {
            }
        });
        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {
            @Override
            public void onSpotRequestSuccess(String adId, int width, int height, int eCpm) {
            }

            @Override
            public void onSpotRequestFailed(String adId, int errCode, String msg) {
            }

            @Override
            public void onSpotShowSuccess(String adId) {
            }

            @Override
            public void onSpotShowFailed(String adId, int errCode, String msg) {
            }

            @Override
            public void onSpotClicked(String adId) {
            }

            @Override
            public void onSpotClosed(String adId) {
            }
        });
        // Each reward-video stage logs one event with gameId and adId; request and play failures
        // both log the stage "load", and a cached video logs "receive" then "load".
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String adId, int errCode, String msg) {
                EventCollector.getInstance(getContext(WebActivity.this)).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameId, adId, "load");
            }

            @Override
            public void onRewardVideoClicked(String adId) {
                EventCollector.getInstance(getContext(WebActivity.this)).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameId, adId, "click");
            }

            @Override
            public void onRewardVideoFinish(String adId) {
            }

            @Override
            public void onRewardVideoPlayStart(String adId) {
                EventCollector.getInstance(getContext(WebActivity.this)).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameId, adId, "show");
            }

            @Override
            public void onRewardVideoPlayFailed(String adId, int errCode, String msg) {
                EventCollector.getInstance(getContext(WebActivity.this)).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameId, adId, "load");
            }

            @Override
            public void onRewardVideoVerify(String adId) {
                // A verified view logs nothing; it asks the bridge to reload login status instead.
                jsBridge.loadLoginStatus();
            }

            @Override
            public void onRewardVideoClosed(String adId) {
                EventCollector.getInstance(getContext(WebActivity.this)).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameId, adId, "close");
            }

            @Override
            public void onRewardVideoCached(String adId) {
                EventCollector.getInstance(getContext(WebActivity.this)).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameId, adId, "receive");
                EventCollector.getInstance(getContext(WebActivity.this)).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameId, adId, "load");
            }
        });
        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {
            @Override
            public void onSplashRequestSuccess(String adId, int width, int height) {

            }

            @Override
            public void onSplashRequestFailed(String adId, int code, String msg) {

            }

            @Override
            public void onSplashShowSuccess(String adId) {

            }

            @Override
            public void onSplashShowFailed(String adId, int code, String msg) {

            }

            @Override
            public void onSplashClicked(String adId) {

            }

            @Override
            public void onSplashClosed(String adId) {

            }

            @Override
            public void onSplashToActivity(String adId) {

            }

            @Override
            public void onSplashRequestSuccess(String adId, View view) {

            }
        });
        // The game manager holds this callback, so the latest WebActivity to be created receives
        // startGame.
        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String gameId) {
                // The qualified name is needed because the parameter shadows the field.
                WebActivity.this.gameId = gameId;
            }

            @Override
            public void finishGame(String gameId, long time) {
            }
        });
    }


    /**
     * Creates the Fox ad view, installs a listener that turns the received ad JSON into a
     * TuiAEntity, then requests the ad for AppConfig.foxAdId; failures and activity-close events
     * are ignored.
     */
    public final void initTuiAd() {
        tuiAd = new FoxCustomerTm(this);
        tuiAd.setAdListener(new FoxNsTmListener() {
            @Override
            public void onReceiveAd(String ad) {
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw JsonSyntaxException here, leaving tuiAdEntity
                // unchanged.
                tuiAdEntity = gson.fromJson(ad, TuiAEntity.class);
            }

            @Override
            public void onFailedToReceiveAd() {

            }

            @Override
            public void onAdActivityClose(String ad) {
            }
        });
        if (tuiAd != null) {
            tuiAd.loadAd(AppConfig.foxAdId);
        }
    }

    /**
     * Requires binding, title and url to be set; setJsBridge exposes the bridge to the layout's
     * binding expressions.
     */
    public final void initJsBridge() {
        jsBridge = new WxLoginPage(this, this, title, url, binding);
        binding.setJsBridge(jsBridge);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void back() {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so back works whether
        // it comes from onBackPressed or from the bridge.
        this.runOnUiThread(new Runnable() {
            public void run() {
                // Browser history is unwound first; the activity finishes only when the WebView
                // has no page to go back to.
                if (getBinding(WebActivity.this).webView.canGoBack()) {
                    getBinding(WebActivity.this).webView.goBack();
                } else {
                    WebActivity.this.finish();
                    // Detaching the WebView from its parent before destroy; any exception is
                    // swallowed so finishing is not interrupted.
                    try {
                        ViewParent parent = getBinding(WebActivity.this).webView.getParent();
                        if (parent != null && parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(getBinding(WebActivity.this).webView);
                        }
                        getBinding(WebActivity.this).webView.destroy();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Clearing the global flag as well lets a later WebActivity show its own logout dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        // Same detach-then-destroy sequence as back, with exceptions ignored so the remaining
        // cleanup still runs.
        try {
            ViewParent parent = binding.webView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(binding.webView);
            }
            binding.webView.destroy();
        } catch (Exception e) {

        }
        if (tuiAd != null) {
            tuiAd.destroy();
        }
        // Guarded because the receiver exists only after a successful share.
        if (wxRefreshReceiver != null) {
            unregisterReceiver(wxRefreshReceiver);
        }
        jsBridge.unregisterWxRefresh();
        super.onDestroy();
        RewardVideoAdC.getInstance(this).stop();
    }

    @Override
    public void onPause() {
        // Pauses the page's timers and media before the activity pauses; the shared reward-video
        // controller is paused too.
        binding.webView.onPause();
        super.onPause();
        RewardVideoAdC.getInstance(this).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webView.onResume();
        // A pending URL stored in AppConfig is handed to the bridge once and cleared, so only the
        // first WebActivity to resume consumes it.
        if (AppConfig.pendingUrl != null && AppConfig.pendingUrl.length() > 0) {
            jsBridge.onWxCode(AppConfig.pendingUrl);
            AppConfig.pendingUrl = null;
        }
        // resumeCheck is cleared whether or not the reload ran, so a pending Fox ad is checked
        // only on the next resume after the flag is set.
        if (resumeCheck) {
            if (tuiAdPending) {
                refreshCards();
                binding.webView.loadUrl("javascript:callback_BURewardedVideo()");
            }
            resumeCheck = false;
        }
        // release is called on every resume, after any refreshCards load above.
        RewardVideoAdC.getInstance(this).release();
    }

    @Override
    public void showCard() {
        // Request code 101; a RESULT_OK reply sends the user to TopActivity's recreation tab and
        // finishes this page.
        Intent intent = new Intent(this, GetCashActivity.class);
        startActivityForResult(intent, 101);
    }

    @Override
    public void clearCards() {
        Intent intent = new Intent(this, GreenAwardActivity.class);
        startActivity(intent);
    }

    @Override
    public void setCardState(int max_award, int my_coin_max, String coin_key) {
        // Arguments are remapped: num is max_award, times is coin_key, coin is my_coin_max;
        // setCardState(50, 1200, "k") opens GetCoinActivity with award 50, balance 1200 and
        // award_id "k", while 0 opens nothing.
        handler.post(() -> {
            openFudaiCoin(max_award, coin_key, my_coin_max);
        });
    }

    @Override
    public void openCardList() {
        Intent intent = new Intent(this, InviteShareActivity.class);
        startActivity(intent);
    }

    @Override
    public void playCardAnim() {
        // Request code 802; on RESULT_OK the page is told through callback_bindPhoneSuccess.
        Intent intent = new Intent(this, LoginMobileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_bind", true);
        bundle.putBoolean("go_bind", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, 802);
    }

    /**
     * Starts a new WebActivity on top of this one, with "from" set to 3001.
     */
    public void openWebPage(String url, String title) {
        Intent intent = new Intent(WebActivity.this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("from", 3001);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW; Uri.parse does not validate the string.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(it);
    }

    @Override
    public void showCardTip() {
        Intent intent = new Intent(this, ThreeMaoActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCardEmpty() {
        Intent intent = new Intent(this, WelfareActivity.class);
        startActivity(intent);
    }

    /**
     * Two separate chains run: the first picks browser, H5 or a native screen by name, then the
     * second checks "tuia", "turntable", "clg" and "sleep" regardless, so a browser or H5 act with
     * one of those names triggers both. Names matched by neither chain do nothing.
     */
    @Override
    public void openCardActivity(final ThreeMaoEntity.ActEntity act) {
        if (act.isBrowser()) {
            openUrl(act.getActUrl());
        } else if (act.isH5()) {
            openWebPage(act.getActUrl(), act.getName());
        } else {
            if (act.getName().equals("task_earn")) {
                Intent intent = new Intent(this, TaskActivity.class);
                startActivity(intent);
            } else if (act.getName().equals("read_earn")) {
                Intent intent = new Intent(this, TopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("go_tab", "recreation_tab");
                intent.putExtra("read", true);
                startActivity(intent);
            } else if (act.getName().equals("game_v2")) {
                // The scene id is set on the game manager before the game activity starts; with
                // games disabled only a toast is shown.
                if (AppConfig.gameEnabled) {
                    EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);
                    Intent intent = new Intent(this, EvvitraRewardFragmentActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, R.string.stay_tuned, Toast.LENGTH_SHORT).show();
                }

            } else if (act.getName().equals("roulette")) {
                Intent intent = new Intent(this, TurntableActivity.class);
                startActivity(intent);
            } else if (act.getName().equals("invite")) {
                openWebPage(ApiManager.inviteFriendsUrl, getResources().getString(R.string.title_invite_friends));
            } else if (act.getName().equals("wd_act_1")) {
                Intent intent = new Intent(this, ThreeMaoActivity.class);
                startActivity(intent);
            } else if (act.getName().equals("exchange_rebate")) {
                Intent intent = new Intent(this, WelfareActivity.class);
                startActivity(intent);
            }
        }

        // Opens the Fox ad page only when the ad view, its parsed entity and a non-empty activity
        // URL all exist; exposure and click are reported before opening.
        if (act.getName().equals("tuia")) {
            if (tuiAd != null && tuiAdEntity != null) {
                if (!FoxBaseCommonUtils.isEmpty(tuiAdEntity.getActivityUrl())) {
                    tuiAdPending = false;
                    tuiAd.adExposed();
                    tuiAd.adClicked();
                    tuiAd.openFoxActivity(tuiAdEntity.getActivityUrl());
                }
            }
        } else if (act.getName().equals("turntable")) {
            Intent intent = new Intent(this, NinePanActivity.class);
            startActivity(intent);
        } else if (act.getName().equals("clg")) { //挑战自己
            Intent intent = new Intent(this, ChallengeActivity.class);
            startActivity(intent);
        } else if (act.getName().equals("sleep")) { //早睡起床
            // Passes the act's log URL through to the sleep screen.
            Intent intent = new Intent(this, SleepRiseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("log_url", act.getLogUrl());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Creates the WeChat API, checks that WeChat is installed, registers the app, then sends
     * ticket as a webpage link with title, description and a thumbnail to a chat session; without
     * WeChat only a toast is shown.
     */
    @Override
    public void shareCardImage(String ticket, String title, String desc, Bitmap bitmap) {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        if (ScreenUtil.isWeChatInstalled(this, wxApi)) {
            wxApi.registerApp("YOUR_WX_APP_ID");
            if (wxRefreshReceiver == null) {
                wxRefreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // getWxApi reads the field at broadcast time, so the API from the most
                        // recent share is used.
                        getWxApi(WebActivity.this).registerApp("YOUR_WX_APP_ID");
                    }
                };
                registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = ticket;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = desc;
            // A null bitmap falls back to the bundled card icon, so a thumbnail is always sent.
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_double_card);
            }
            Bitmap thumb = bitmap;
            byte[] bytes = ScreenUtil.bmpToByteArray(thumb, true);
            msg.thumbData = bytes;
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The transaction id tags the request, for example "webpage12345" when the clock reads
            // 12345 ms.
            req.transaction = createTransactionId("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        } else {
            Toast.makeText(WebActivity.this, R.string.h5_wx_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Joins the type and the current time in milliseconds; a null type yields the digits alone.
     */
    public final String createTransactionId(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void hideCardTip() {
        // Reports success to the caller that started this page for a result, then closes it.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void hideCards() {
        // CLEAR_TOP returns to the existing TopActivity on its home tab and drops the screens
        // above it, including this one.
        Intent intent = new Intent(this, TopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("go_tab", "home_tab");
        startActivity(intent);
        finish();
    }

    @Override
    public void showCardSuccess() {
        // With ads disabled nothing happens and the page gets no callback.
        if (!AppConfig.adEnabled) {
            return;
        }
        handler.post(() -> {
            showRewardVideo();
        });
    }

    @Override
    public void showCardDetail(int max_award, int my_coin_max, String coin_key, String sign, String content) {
        // Arguments are remapped as in setCardState: coin_key becomes the award id, and sign and
        // content pass through.
        handler.post(() -> {
            openAwardCoin(max_award, coin_key, my_coin_max, sign, content);
        });
    }

    @Override
    public void resetCards() {
        // Request code 602; on RESULT_OK the page is told through callback_getInviteAward.
        Intent intent = new Intent(this, CongratulationPrizeActivity.class);
        startActivityForResult(intent, 602);
    }

    @Override
    public void showCardError(String msg) {
        // The message is passed on as openDoubleCard's coin_key and lands in the "times" extra.
        handler.post(() -> {
            openDoubleCard(msg);
        });
    }

    @Override
    public void onCardDone() {
        // The flag lives in AppConfig, so at most one logout dialog shows across all WebActivity
        // instances.
        if (AppConfig.loginDialogShowing) {
            return;
        }
        dialog = new AlertDialog.Builder(WebActivity.this, R.style.coinDialog).create();
        View dv = LayoutInflater.from(WebActivity.this).inflate(R.layout.coin_exchange_dialog, null);
        TextView mDesc = (TextView) dv.findViewById(R.id.dialog_desc);
        mDesc.setText(R.string.host_logout_dialog_close_webpage);
        Button btnOk = (Button) dv.findViewById(R.id.dialog_ok);
        Button btnLogin = (Button) dv.findViewById(R.id.dialog_login);
        // Content and window size are set after show; the dialog is not cancelable, so only its
        // two buttons close it.
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(dv);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // OK dismisses the dialog, clears the flag, saves an empty token through Prefs and
                // clears the account's wdAct.
                getDialog(WebActivity.this).dismiss();
                AppConfig.loginDialogShowing = false;
                Prefs.saveToken(WebActivity.this, "", true, false);
                AccountManager.getInstance(WebActivity.this).setWdAct(null);
                AccountManager.getInstance(WebActivity.this).setWdAct(null);
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Login opens LoginActivity, then dismisses the dialog and clears the flag without
                // touching the token.
                Intent intent = new Intent(WebActivity.this, LoginActivity.class);
                startActivity(intent);
                getDialog(WebActivity.this).dismiss();
                AppConfig.loginDialogShowing = false;
            }
        });
        // Fixes the dialog width at 320 dp converted to pixels, with height following content.
        dialog.getWindow().setLayout(ScreenUtil.dp2px(WebActivity.this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        AppConfig.loginDialogShowing = true;
    }

    @Override
    public void updateCard(int num, int coin, String times, boolean isDouble) {
        handler.post(() -> {
            // Forwards its arguments in openGetCoin's order: num, times, coin, then isDouble.
            openGetCoin(num, times, coin, isDouble);
        });
    }

    /**
     * Static accessors like this let the anonymous listeners reach instance fields through an
     * explicit activity reference.
     */
    public static IWXAPI getWxApi(WebActivity activity) {
        return activity.wxApi;
    }

    public static AlertDialog getDialog(WebActivity activity) {
        return activity.dialog;
    }

    /**
     * Despite its name, coin_key holds the message from showCardError and is sent as the "times"
     * extra.
     */
    private void openDoubleCard(String coin_key) {
        Intent intent = new Intent(this, DoubleCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("times", coin_key);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void callBindPhoneSuccess() {
        // Runs the page's JavaScript function with no arguments; posted from onActivityResult
        // through the handler.
        this.binding.webView.loadUrl("javascript:callback_bindPhoneSuccess()");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case acts only on RESULT_OK; other results and unknown request codes are ignored.
        switch (requestCode) {
            case 601:
                if (resultCode == RESULT_OK) {
                    // Uses awardId saved by openAwardCoin; showCardDetail(30, 500, "a1", s, c)
                    // followed by RESULT_OK claims "a1".
                    jsBridge.claimAward(awardId);
                }
                break;
            case 602:
                if (resultCode == RESULT_OK) {
                    this.binding.webView.loadUrl("javascript:callback_getInviteAward()");
                }
                break;
            case 802:
                if (resultCode == RESULT_OK) {
                    handler.post(() -> {
                        callBindPhoneSuccess();
                    });
                }
                break;
            case 101:
                if (resultCode == RESULT_OK) {
                    Intent intent = new Intent(this, TopActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("go_tab", "recreation_tab");
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void refreshCards() {
        // Each call replaces the controller's callback and preloads the next video.
        // onClosed calls back into this method, so every finished video queues another load
        // before the page is told.
        RewardVideoAdC.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                // The label passed to load below also heads this event.
                EventCollector.getInstance(VlwalkApplication.getAppContext()).trackEvent(
                        "1003/1005/1006", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                refreshCards();
                getBinding(WebActivity.this).webView.loadUrl("javascript:callback_BURewardedVideo()");
            }
        });
        // Starts a preload under the label "1003/1005/1006"; the callback set above receives its
        // result.
        RewardVideoAdC.getInstance(this).load(this, "1003/1005/1006");
    }

    public static ActivityWebBinding getBinding(WebActivity activity) {
        return activity.binding;
    }

    public static String getGameId(WebActivity activity) {
        return activity.gameId;
    }

    /**
     * Returns the value it stores, like setTuiAdEntity below.
     */
    public static String setGameId(WebActivity activity, String gameId) {
        activity.gameId = gameId;
        return gameId;
    }

    public static Context getContext(WebActivity activity) {
        return activity.context;
    }

    public static WxLoginPage getJsBridge(WebActivity activity) {
        return activity.jsBridge;
    }

    public static TuiAEntity setTuiAdEntity(WebActivity activity, TuiAEntity tuiAdEntity) {
        activity.tuiAdEntity = tuiAdEntity;
        return tuiAdEntity;
    }

    private void showRewardVideo() {
        // With no network a toast is shown and no video plays, so the page gets no callback.
        String network = NetworkUtil.getNetworkType(WebActivity.this);
        if (network.equals("NONE")) {
            Toast.makeText(WebActivity.this, R.string.invite_gain_native_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        // Same callback as refreshCards, installed before show so that a finished video both
        // preloads the next one and notifies the page.
        RewardVideoAdC.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(VlwalkApplication.getAppContext()).trackEvent(
                        "1003/1005/1006", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                refreshCards();
                getBinding(WebActivity.this).webView.loadUrl("javascript:callback_BURewardedVideo()");
            }
        });
        // show uses the same label as the preload in refreshCards.
        RewardVideoAdC.getInstance(this).show(this, "1003/1005/1006");
    }

    /**
     * A zero num opens nothing; otherwise GetCoinActivity opens with an empty button label and
     * status 2001 and is not started for a result.
     */
    private void openGetCoin(final int num, final String times, final int coin, final boolean isDouble) {
        if (num == 0) {
            return;
        }
        Intent intent = new Intent(this, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", times);
        bundle.putInt("award", num);
        bundle.putInt("balance", coin);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", isDouble);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Same extras as openGetCoin, but double is always false and an extra "fudai" flag is set.
     */
    private void openFudaiCoin(final int num, final String times, final int coin) {
        if (num == 0) {
            return;
        }
        Intent intent = new Intent(this, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", times);
        bundle.putInt("award", num);
        bundle.putInt("balance", coin);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        bundle.putBoolean("fudai", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Differs from the other coin screens: it stores awardId, labels the button with the
     * extract-award text, uses status 2002 and starts for result 601 so a RESULT_OK reply claims
     * the award.
     */
    private void openAwardCoin(int num, String times, int coin, String sign, String content) {
        if (num == 0) {
            return;
        }
        this.awardId = times;
        Intent intent = new Intent(this, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", times);
        bundle.putInt("award", num);
        bundle.putInt("balance", coin);
        bundle.putString("btn_show", getResources().getString(R.string.go_extract_award));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putString("from_string", sign);
        bundle.putBoolean("double", false);
        bundle.putString("times", content);
        intent.putExtras(bundle);
        startActivityForResult(intent, 601);
    }

}
