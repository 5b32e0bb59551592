/*
 * Hosts a web page inside a fragment and implements CardActions, so the page's helper can ask the
 * native side to open coin, cash, invite, login and game screens, share a link to WeChat, or play
 * a reward video. onCreate starts the fox ad loader, and onCreateView binds the layout, points the
 * page at the withdrawal URL, builds or reuses the WxLoginHelper and installs listeners on the
 * Evvitra ad and game managers. Several CardActions methods post to a Handler that onCreateView
 * creates, so they rely on the view having been built. The lifecycle methods pass resume, pause
 * and destroy on to the WebView and the shared RewardVideoAdC instance.
 */
package app.fragment;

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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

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
import com.dorletor.vlwalk.view.activity.ChallengeActivity;
import com.dorletor.vlwalk.view.activity.CongratulationPrizeActivity;
import com.dorletor.vlwalk.view.activity.DoubleCardActivity;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.NinePanActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.TaskActivity;
import com.dorletor.vlwalk.view.activity.ThreeMaoActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.TurntableActivity;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;
import com.dorletor.vlwalk.view.activity.green.GreenAwardActivity;

import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.data.remote.RewardVideoAdC;
import app.data.remote.RewardVideoCallback;
import app.databinding.FragmentWebBinding;
import app.home.WxLoginHelper;
import app.home.nav.CardActions;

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

public class TaskWebFragment extends Fragment implements CardActions {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Set in onCreateView. Every method that touches the WebView reads the page through this
     * field.
     */
    public FragmentWebBinding binding;
    /**
     * First set to the activity in onCreate, then replaced by the inflated view's context in
     * onCreateView. The inner classes read it through the static getContext(TaskWebFragment)
     * helper.
     */
    public Context context;
    /**
     * Created in onCreateView on the thread running it, the main thread. Posting through it moves
     * the coin, double-card and reward-video work onto that thread.
     */
    public Handler handler;
    public String pageUrl;
    /**
     * Kept across view recreation. initData reuses it with the new binding instead of building a
     * second helper.
     */
    public WxLoginHelper webHelper;
    /**
     * Replaced on each shareCardImage call. The refresh receiver reads whichever instance is
     * current at broadcast time.
     */
    public IWXAPI wxApi;
    public AlertDialog loginDialog;
    public FoxCustomerTm adLoader;
    /**
     * Null until the fox loader's onReceiveAd parses an ad. While it is null, the "tuia" card does
     * nothing.
     */
    public TuiAEntity tuiaEntity;
    /**
     * Registered at most once, on the application context, so that it outlives this fragment's
     * context. onDestroy unregisters it and sets it back to null.
     */
    private BroadcastReceiver wxReceiver;

    /**
     * Read in onResume together with rewardCompleted. Only when both are true does a resume
     * refresh the reward video and call the page's callback. The pending flag is then cleared
     * either way.
     */
    public boolean rewardPending;
    public boolean rewardCompleted = false;

    /**
     * Holds the slot passed to the game callback's startGame. Each reward video event tracked
     * later carries this slot, and it is empty until a game has started.
     */
    public String rewardSlot = "";

    /**
     * Starts the DoubleCardActivity with the "times" string passed through unchanged.
     * showCardError reaches this method through the handler.
     */
    private void openDoubleCard(String times){
        Intent i = new Intent(context, DoubleCardActivity.class);
        Bundle b = new Bundle();
        b.putString("times", times);
        i.putExtras(b);
        getActivity().startActivity(i);
    }

    /**
     * Shows a reward video right away, unlike refreshCards, which only preloads one. With no
     * network it shows a toast and returns without setting a callback.
     */
    private void loadRewardVideo() {
        if (NetworkUtil.getNetworkType(context).equals("NONE")) {
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        // Replaces any earlier callback on the shared instance. This callback is identical to the
        // one refreshCards installs, so whichever ran last decides nothing different.
        RewardVideoAdC.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(VlwalkApplication.getAppContext())
                        .trackEvent("1003/1005/1006", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                // Closing a video preloads the next one through refreshCards and then calls the
                // page's JavaScript callback. Each close therefore leaves a fresh ad loading and
                // the page informed.
                refreshCards();
                binding.webView.loadUrl("javascript:callback_BURewardedVideo()");
            }
        });
        RewardVideoAdC.getInstance(context.getApplicationContext()).show(getActivity(), "1003/1005/1006");
    }

    /**
     * Opens the coin screen with no extra button (btn_status 2001). An award of 0 returns early,
     * so i = 0 opens nothing, while i = 50 opens the screen showing 50 together with the balance.
     */
    private void openGetCoin(int i, String id, int balance, boolean doubl){
        if(i == 0){
            return;
        }
        Intent intent = new Intent(context, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", id);
        bundle.putInt("award", i);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", doubl);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Same as openGetCoin, except "double" is always false and "fudai" is set to true, so the coin
     * screen can tell the two sources apart.
     */
    private void openFudaiCoin(int i, String id, int balance){
        if(i == 0){
            return;
        }
        Intent intent = new Intent(context, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", id);
        bundle.putInt("award", i);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        bundle.putBoolean("fudai", true);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Differs from the other coin openers in three ways. It shows the reward-video button text
     * with btn_status 2002, it carries the message and "times" strings, and it starts for a result
     * with request code 601, which is delivered to the host activity because getActivity() makes
     * the call.
     */
    private void openGetCoinWithTimes(int i, String id, int balance, String msgStr, String times){
        if(i == 0){
            return;
        }
        Intent intent = new Intent(context, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", id);
        bundle.putInt("award", i);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", getResources().getString(R.string.reward_video));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putString("from_string", msgStr);
        bundle.putBoolean("double", false);
        bundle.putString("times", times);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 601);
    }

    @Override
    public void showCard() {
        // Started for a result with request code 101 through the activity, so the result is
        // delivered to the activity rather than to this fragment.
        Intent intent = new Intent(context, GetCashActivity.class);
        getActivity().startActivityForResult(intent, 101);
    }

    @Override
    public void updateCard(int i, int balance, String id, boolean doubl){
        // Posted through the handler so that the activity starts on the main thread, whichever
        // thread called this method.
        handler.post(() -> openGetCoin(i, id, balance, doubl));
    }

    @Override
    public void setCardState(int i, int balance, String id) {
        handler.post(()-> openFudaiCoin(i, id, balance));
    }

    @Override
    public void clearCards() {
        Intent i = new Intent(context, GreenAwardActivity.class);
        getActivity().startActivity(i);
    }

    @Override
    public void showCardDetail(int i, int balance, String id, String msgStr, String times) {
        handler.post(()-> openGetCoinWithTimes(i, id, balance, msgStr, times));
    }

    /**
     * Does nothing beyond a toast when WeChat is missing. Otherwise it registers the app id, sets
     * up the refresh receiver once, and sends a webpage message to a chat session
     * (WXSceneSession). A null bitmap falls back to the logo_60 drawable as the thumbnail.
     */
    @Override
    public void shareCardImage(String url, String title, String text, Bitmap b) {
        wxApi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);

        if (!ScreenUtil.isWeChatInstalled(context, wxApi)){
            Toast.makeText(context, R.string.wx_not_installed, Toast.LENGTH_SHORT).show();

        } else {
            wxApi.registerApp(WX_APP_ID);
            if (wxReceiver == null) {
            wxReceiver =
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        // Re-registers through the current wxApi field and not the local one, so a
                        // later share that replaced wxApi is the one refreshed.
                        getWxApi(TaskWebFragment.this).registerApp(WX_APP_ID);
                    }
                };

            context.getApplicationContext().registerReceiver(wxReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }


            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = text;

            Bitmap bitmap = b;
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_60);
            }

            msg.thumbData = ScreenUtil.bmpToByteArray(bitmap, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Makes the transaction id distinct per request: "webpage" plus the current time in
            // milliseconds, for example "webpage12345" when the clock reads 12345.
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * Shows a login dialog unless the global loginDialogShowing flag says one is already up, which
     * stops repeated calls from stacking dialogs. The flag is set true only at the end, after the
     * dialog is shown and sized.
     */
    @Override
    public void onCardDone() {
        if (AppConfig.loginDialogShowing){
            return;
        }

        loginDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_DayNight_DialogWhenLarge).create();
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_vip, null);

        TextView tvMsg = (TextView) v.findViewById(R.id.message);
        tvMsg.setText(R.string.login_dialog_msg);

        Button btnLogout = (Button) v.findViewById(R.id.btn_logout);
        Button btnLogin = (Button) v.findViewById(R.id.btn_renew);

        loginDialog.show();
        // Not cancelable, so the dialog closes through the two buttons, which also reset
        // loginDialogShowing, or when the fragment is destroyed.
        loginDialog.setCancelable(false);
        loginDialog.setContentView(v);

        // Logging out closes the dialog, clears the flag and the saved token, and nulls the stored
        // user and the wdAct record.
        btnLogout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getLoginDialog(TaskWebFragment.this).dismiss();
                AppConfig.loginDialogShowing = false;

                Prefs.saveToken(getContext(TaskWebFragment.this), "", true, false);
                AccountManager.getInstance(getContext(TaskWebFragment.this)).setUser(null);
                AccountManager.getInstance(getContext(TaskWebFragment.this)).setWdAct(null);
            }
        });

        // 绑定账号
        btnLogin.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the login screen before dismissing, and clears the global flag so that a
                // later onCardDone can show the dialog again.
                Intent i = new Intent(getContext(TaskWebFragment.this), LoginActivity.class);
                getActivity().startActivity(i);

                getLoginDialog(TaskWebFragment.this).dismiss();
                AppConfig.loginDialogShowing = false;
            }
        });

        // Fixes the dialog width at 320 dp converted to pixels for the current screen, with the
        // height wrapping its content.
        loginDialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320), WindowManager.LayoutParams.WRAP_CONTENT);
        AppConfig.loginDialogShowing = true;
    }

    @Override
    public void refreshCards(){
        RewardVideoAdC.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(VlwalkApplication.getAppContext())
                        .trackEvent("1003/1005/1006", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                refreshCards();
                binding.webView.loadUrl("javascript:callback_BURewardedVideo()");
            }
        });
        RewardVideoAdC.getInstance(context.getApplicationContext()).load(getActivity(), "1003/1005/1006");
    }

    @Override
    public void hideCards() {
        Intent i = new Intent(context, TopActivity.class);
        // CLEAR_TOP brings an existing TopActivity forward and finishes the activities above it.
        // The "go_tab" extra selects the home tab.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("go_tab", "home_tab");
        getActivity().startActivity(i);
    }

    public final String buildTransaction(final String type) {
        // A null type yields only the millisecond count. Any other type is used as a prefix, as in
        // buildTransaction("webpage").
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Must run after binding and pageUrl are set, which onCreateView does just before calling it.
     * The helper is then handed to the layout's data binding.
     */
    public final void initData() {

        if (webHelper == null) {
            webHelper = new WxLoginHelper(this, context, pageUrl, binding);

        } else {
            webHelper.reloadWith(binding, pageUrl);
        }
        binding.setWebHelper(webHelper);
    }

    /**
     * Called from onCreate, so the ad request starts before the view exists. The only work on
     * success is parsing the JSON payload into tuiaEntity with Gson. Failures and activity close
     * are ignored.
     */
    public final void initAdLoader() {
        adLoader = new FoxCustomerTm(context);
        adLoader.setAdListener(new FoxNsTmListener() {
            @Override
            public void onReceiveAd(String tuiaInfo) {
                Gson gson = new Gson();
                tuiaEntity = gson.fromJson(tuiaInfo, TuiAEntity.class);
            }

            @Override
            public void onAdActivityClose(String s) {
            }

            @Override
            public void onFailedToReceiveAd() {
            }
        });

        if (adLoader != null) {
            adLoader.loadAd(AppConfig.foxAdId);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the ad loader a context before onCreateView replaces this field with the view's
        // context.
        context = getActivity();

        initAdLoader();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);

        binding = FragmentWebBinding.bind(view);

        context = view.getContext();

        // fit the page to the available content height
        ViewGroup.LayoutParams layoutParams = binding.container.getLayoutParams();
        // AppConfig.contentHeight is applied as a fixed pixel height on the container.
        layoutParams.height = AppConfig.contentHeight;
        binding.container.setLayoutParams(layoutParams);

        // Loads the withdrawal page each time the view is created. initData then passes this URL
        // to a new or reused helper.
        pageUrl = ApiManager.withdrawalUrl;

        handler = new Handler();

        initData();

        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {

            @Override
            public void onBannerRequestSuccess(String s, int i, int i1) {

            }

            @Override
            public void onBannerShowSuccess(String s) {

            }

            @Override
            public void onBannerShowFailed(String s, int i, String s1) {

            }

            @Override
            public void onBannerRequestFailed(String s, int i, String s1) {

            }

            @Override
            public void onBannerClicked(String s) {

            }

            @Override
            public void onBannerClose(String s) {

            }
        });

        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {

            @Override
            public void onSpotRequestSuccess(String mediaID, int spotWidth, int spotHeight, int eCPMLevel) {

            }

            @Override
            public void onSpotShowSuccess(String mediaID) {

            }

            @Override
            public void onSpotShowFailed(String mediaID, int errorCode, String errorMsg) {

            }

            @Override
            public void onSpotRequestFailed(String mediaID, int errorCode, String errorMsg) {

            }

            @Override
            public void onSpotClicked(String mediaID) {

            }

            @Override
            public void onSpotClosed(String mediaID) {

            }
        });

        // Logs each reward video stage as event "1008" with the current rewardSlot and media id. A
        // cached video is logged twice, once as "load" and once as "receive". Only
        // onRewardVideoVerify changes app state, by asking the web helper to load the status.
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoCached(String mediaID) {
                EventCollector.getInstance(getContext(TaskWebFragment.this))
                        .trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", getRewardSlot(TaskWebFragment.this), mediaID, "load");
                EventCollector.getInstance(getContext(TaskWebFragment.this))
                        .trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", getRewardSlot(TaskWebFragment.this), mediaID, "receive");
            }

            @Override
            public void onRewardVideoPlayStart(String mediaID) {
                EventCollector.getInstance(getContext(TaskWebFragment.this))
                        .trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", getRewardSlot(TaskWebFragment.this), mediaID, "show");
            }

            @Override
            public void onRewardVideoPlayFailed(String mediaID, int errorCode, String errorMsg) {
                EventCollector.getInstance(getContext(TaskWebFragment.this))
                        .trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", getRewardSlot(TaskWebFragment.this), mediaID, "load");
            }

            @Override
            public void onRewardVideoFinish(String mediaID) {

            }

            @Override
            public void onRewardVideoVerify(String mediaID) {
                webHelper.loadStatus();
            }

            @Override
            public void onRewardVideoRequestFailed(String mediaID, int errorCode, String errorMsg) {
                EventCollector.getInstance(getContext(TaskWebFragment.this))
                        .trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", getRewardSlot(TaskWebFragment.this), mediaID, "load");
            }

            @Override
            public void onRewardVideoClosed(String mediaId) {
                EventCollector.getInstance(getContext(TaskWebFragment.this))
                        .trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", getRewardSlot(TaskWebFragment.this), mediaId, "close");
            }

            @Override
            public void onRewardVideoClicked(String mediaId) {
                EventCollector.getInstance(getContext(TaskWebFragment.this))
                        .trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", getRewardSlot(TaskWebFragment.this), mediaId, "click");
            }

        });

        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {

            @Override
            public void onSplashRequestSuccess(String adId, int code, int type) {
            }

            @Override
            public void onSplashRequestSuccess(String adId, View adConvertView) {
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
            public void onSplashToActivity(String s) {

            }
        });

        // The game manager reports its slot here when a game starts. Storing it lets the reward
        // video events above carry the slot.
        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String slot) {
                setRewardSlot(TaskWebFragment.this, slot);
            }

            @Override
            public void finishGame(String slot, long length) {
            }
        });

        return view;
    }

    @Override
    public void back() {

    }


    /**
     * Passes the URL to any app that handles ACTION_VIEW, usually a browser.
     */
    public void openInBrowser(String url){
        Uri addr = Uri.parse(url);
        Intent intent = new Intent (Intent.ACTION_VIEW, addr);
        getActivity().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        binding.webView.onResume();

        // A code left in AppConfig.pendingUrl is handed to the web helper once and then cleared. A
        // null or empty value is skipped.
        if (AppConfig.pendingUrl != null && AppConfig.pendingUrl.length() > 0) {
            webHelper.handleWxCode(AppConfig.pendingUrl);

            AppConfig.pendingUrl = null;
        }

        if (rewardPending) {
            if (rewardCompleted) {
                refreshCards();
                binding.webView.loadUrl("javascript:callback_BURewardedVideo()");
            }
            rewardPending = false;
        }
        // Release runs on every resume, after any pending reward has been handled.
        RewardVideoAdC.getInstance(context.getApplicationContext()).release();
    }

    @Override
    public void onDestroy(){
        // Dismisses a dialog that is still open and clears the global flag. Otherwise the flag
        // would stay true and block every later onCardDone.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        if (webHelper != null) {
            webHelper.unregisterWxRefresh();
        }

        try {
            // The WebView is detached from its parent before destroy(). Any exception from this
            // teardown is swallowed, so the cleanup steps after it still run.
            ViewParent pa = binding.webView.getParent();
            if(pa != null && pa instanceof ViewGroup){
                ViewGroup parent  = (ViewGroup)pa;
                parent.removeView(binding.webView);
            }
            binding.webView.destroy();
        } catch (Exception e) {

        }

        if (adLoader != null) {
            adLoader.destroy();
        }

        if (wxReceiver != null) {
            context.getApplicationContext().unregisterReceiver(wxReceiver);
            wxReceiver = null;
        }

        super.onDestroy();
        // Runs after super.onDestroy. The context field is still set at that point, so the shared
        // instance can still be reached.
        RewardVideoAdC.getInstance(context.getApplicationContext()).stop();
    }

    @Override
    public void onPause() {
        // Pauses the WebView before calling the superclass, then pauses the shared reward video
        // instance.
        binding.webView.onPause();

        super.onPause();

        RewardVideoAdC.getInstance(context.getApplicationContext()).pause();
    }

    @Override
    public void openCardList() {
        Intent i = new Intent(context, InviteShareActivity.class);
        getActivity().startActivity(i);
    }


    @Override
    public void playCardAnim() {
        Intent intent = new Intent(context, LoginMobileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_bind", true);
        bundle.putBoolean("go_bind", true);
        intent.putExtras(bundle);
        // Opens the mobile login screen with both bind flags set, started for a result with
        // request code 802 through the activity.
        getActivity().startActivityForResult(intent, 802);
    }

    @Override
    public void showCardTip() {
        Intent intent = new Intent(context, ThreeMaoActivity.class);
        getActivity().startActivity(intent);
    }


    @Override
    public void resetCards() {
        Intent intent = new Intent(context, CongratulationPrizeActivity.class);
        getActivity().startActivityForResult(intent, 602);
    }

    @Override
    public void showCardEmpty() {
        Intent intent = new Intent(context, WelfareActivity.class);
        getActivity().startActivity(intent);
    }


    @Override
    public void showCardError(String times){
        handler.post(() -> openDoubleCard(times));
    }

    @Override
    public void hideCardTip(){
        Intent i = new Intent(context, TopActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("go_tab", "recreation_tab");
        i.putExtra("read", true);
        getActivity().startActivity(i);
    }

    @Override
    public void showCardSuccess(){
        // Does nothing when ads are turned off in AppConfig. Otherwise the reward video is shown
        // on the main thread through the handler.
        if (!AppConfig.adEnabled) {
            return;
        }

        handler.post(() -> loadRewardVideo());
    }

    /**
     * Two separate decision chains run one after the other. The first handles browser, H5 and most
     * named activities. The second handles "tuia", "turntable", "clg" and "sleep". A name can
     * therefore trigger only the chains where it matches, but an H5 act named "tuia" would open
     * the page and also run the tuia branch.
     */
    @Override
    public void openCardActivity(ThreeMaoEntity.ActEntity act) {

        if (act.isBrowser()) {
            openInBrowser(act.getActUrl());
        } else if (act.isH5()) {
            openWebPage(act.getActUrl(), act.getName());

        } else if (act.getName().equals("task_earn")) {
            Intent i = new Intent(context, TaskActivity.class);
            getActivity().startActivity(i);

        } else if (act.getName().equals("read_earn")) {

            Intent i = new Intent(context, TopActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("go_tab", "recreation_tab");
            i.putExtra("read", true);

            getActivity().startActivity(i);

        } else if (act.getName().equals("game_v2")) {

            // The game screen opens only when AppConfig.gameEnabled is true. The media scene id is
            // set on the game manager before it launches.
            if (!AppConfig.gameEnabled) {
                Toast.makeText(context, R.string.game_too_early, Toast.LENGTH_SHORT).show();
            } else {
                EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);
                Intent i = new Intent(context, EvvitraRewardFragmentActivity.class);
                getActivity().startActivity(i);
            }

        } else if (act.getName().equals("roulette")) {

            Intent i = new Intent(context, TurntableActivity.class);
            getActivity().startActivity(i);

        } else if (act.getName().equals("invite")) {
            openWebPage(ApiManager.inviteFriendsUrl, getResources().getString(R.string.nr_invite));

        } else if (act.getName().equals("wd_act_1")) {

            Intent i = new Intent(context, ThreeMaoActivity.class);
            getActivity().startActivity(i);

        } else if (act.getName().equals("exchange_rebate")) {

            Intent i = new Intent(context, WelfareActivity.class);
            getActivity().startActivity(i);
        }

        if (act.getName().equals("tuia")) {

            // Needs both the loader and a parsed ad with a non-empty activity URL. rewardCompleted
            // is reset before the ad's exposure and click are reported and its page is opened.
            if (adLoader != null && tuiaEntity != null) {
                if (!FoxBaseCommonUtils.isEmpty(tuiaEntity.getActivityUrl())) {
                    rewardCompleted = false;
                    adLoader.adExposed();
                    adLoader.adClicked();
                    adLoader.openFoxActivity(tuiaEntity.getActivityUrl());
                }
            }

        } else if (act.getName().equals("turntable")) {

            Intent intent = new Intent(context, NinePanActivity.class);
            getActivity().startActivity(intent);

        } else if (act.getName().equals("clg")) {

            Intent intent = new Intent(context, ChallengeActivity.class);
            getActivity().startActivity(intent);

        } else if (act.getName().equals("sleep")) {

            Intent intent = new Intent(context, SleepRiseActivity.class);
            Bundle b = new Bundle();
            // The sleep screen receives the act's log URL under "log_url".
            b.putString("log_url", act.getLogUrl());
            intent.putExtras(b);
            getActivity().startActivity(intent);
        }
    }


    /**
     * Opens the in-app WebActivity with a title, the URL and the "from" value 3001.
     */
    public void openWebPage(String url, String title) {

        Intent pageIntent = new Intent(context, WebActivity.class);

        Bundle b = new Bundle();
        b.putString("title", title);
        b.putString("url", url);
        b.putInt("from", 3001);
        pageIntent.putExtras(b);
        getActivity().startActivity(pageIntent);
    }

    /**
     * The static accessors below give the anonymous inner classes access to the fragment's fields.
     * getContext(TaskWebFragment) returns the context field and not Fragment.getContext().
     */
    public static String getRewardSlot(TaskWebFragment fragment) {
        return fragment.rewardSlot;
    }

    /**
     * Returns the slot it stored, so the caller can use the value in the same expression.
     */
    public static String setRewardSlot(TaskWebFragment fragment, String slot) {
        fragment.rewardSlot = slot;
        return slot;
    }

    public static Context getContext(TaskWebFragment fragment) {
        return fragment.context;
    }

    public static WxLoginHelper getWebHelper(TaskWebFragment fragment) {
        return fragment.webHelper;
    }

    public static FragmentWebBinding getBinding(TaskWebFragment fragment) {
        return fragment.binding;
    }

    public static TuiAEntity setTuiaEntity(TaskWebFragment fragment, TuiAEntity entity) {
        fragment.tuiaEntity = entity;
        return entity;
    }

    public static IWXAPI getWxApi(TaskWebFragment fragment) {
        return fragment.wxApi;
    }

    public static AlertDialog getLoginDialog(TaskWebFragment fragment) {
        return fragment.loginDialog;
    }
}
