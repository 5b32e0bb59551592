/*
 * Drives a web screen that loads an H5 page and carries out WeChat login and binding for it. The
 * constructor builds the page URL from a review flag, the app version, the stored device id and
 * token, the app key and the channel. It then configures the WebView and exposes a JavaScript
 * bridge named vlwalkAndroid whose callbacks drive CardActions. A login or bind request from the
 * page sets isClickLogin and starts WeChat authorization, and onWxCode routes the resulting code
 * to loginWithCode or bindWechatPhone. Each network call is signed by RequestSigner, runs on the
 * io scheduler, is observed on the main thread and is added to one lazily created
 * CompositeDisposable.
 */
package app.home;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;

import app.common.DeviceInfo;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityWebBinding;
import app.home.nav.CardActions;
import app.home.nav.JsBridge;
import app.home.observer.ResultObserver;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WxLoginPage {

    /**
     * Created in initWebView, set from the constructor argument and later by the page through
     * setPageTitle.
     */
    public ObservableField<String> title;
    /**
     * Created in initWebView together with title. It is VISIBLE while the page loads or a login
     * runs, INVISIBLE once loading reaches 100, and GONE after a request finishes.
     */
    public ObservableField<Integer> progressVisibility;

    // ✅ 全局存储 token 和 deviceId（静态变量）
    public static String tokenGlobal;
    public static String deviceIdGlobal;

    /**
     * Replaced on each authorization attempt. The refresh receiver uses whatever instance is
     * current.
     */
    public IWXAPI api;
    private BroadcastReceiver wxRefreshReceiver;
    /**
     * Replaced by each dialog that LoginCallback builds. The dialog listeners close it through
     * this field.
     */
    public AlertDialog alertDialog;
    /**
     * onWxCode reads this flag to choose between login and binding for the returned code.
     */
    public boolean isClickLogin; // 标记是否是登录/绑定逻辑
    /**
     * LoginCallback sets it to false on every outcome.
     */
    public boolean loginBusy; // 登录回调结束时置为 false

    public String url; // url

    public ActivityWebBinding webViewHolder;
    public CardActions cardActions;
    /**
     * Shared by all requests. Each request method creates it on first use.
     */
    public io.reactivex.disposables.CompositeDisposable disposable;
    public Context context;
    /**
     * Created with new Handler() at the end of the constructor, so it is bound to the constructing
     * thread's Looper. postWxAuth and the success callbacks queue work on it.
     */
    public Handler uiHandler;
    /**
     * Last image downloaded for sharing. The loader thread writes it, and onShareWeb reads it
     * after joining that thread.
     */
    public Bitmap shareBitmap;
    /**
     * volatile so that onShareWeb sees the most recently started loader thread when it joins.
     */
    private volatile Thread shareLoader;

    /**
     * Order matters here. url is fully built before initWebView loads it, and title only exists
     * after initWebView, so title.set must come after that call.
     */
    public WxLoginPage(CardActions iActionsCard, Context context, String title, String url, ActivityWebBinding webViewHolder) {
        this.context = context;
        cardActions = iActionsCard;
        this.webViewHolder = webViewHolder;
        this.url = url;

        // The query string always starts with isOnCheack, so every later parameter is appended
        // with &. For example, an input of /index becomes
        // /index?isOnCheack=0&v=<version>&AppKey=...&Channel=... when no id or token is stored.
        if (AppConfig.isOnCheck) {
            this.url = this.url + "?isOnCheack=1";
        } else {
            this.url = this.url + "?isOnCheack=0";
        }
        this.url = this.url + "&v=" + DeviceInfo.getVersion(context);

        // 获取公共参数
        String deviceId = getDeviceIdGlobal();
        if (deviceId != null && !deviceId.equals("")) {
            this.url = this.url + "&id=" + deviceId;
        }

        String token = getTokenGlobal();
        if (token != null && !token.equals("")) {
            this.url = this.url + "&token=" + token;
        }

        // 添加此两个公共参数公共参数
        this.url = this.url + "&AppKey=" + ApiManager.appKey;
        this.url = this.url + "&Channel=" + AppConfig.channel;

        {
            // Compatibility mode lets an HTTPS page load some HTTP resources. The setting exists
            // only from API 21.
            if (Build.VERSION.SDK_INT >= 21) {
                //5.0以上开启混合模式加载
                webViewHolder.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // setAcceptThirdPartyCookies exists only from API 21, so older versions only enable
            // cookies globally.
            if (Build.VERSION.SDK_INT >= 21) {
                // 允许第三方 Cookie
                CookieManager.getInstance().setAcceptThirdPartyCookies(webViewHolder.webView, true);
            } else {
                CookieManager.getInstance().setAcceptCookie(true); // 低版本用这个代码
            }

            webViewHolder.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webViewHolder.webView.getSettings().setJavaScriptEnabled(true);
            webViewHolder.webView.getSettings().setUseWideViewPort(true);
            // JsBridge methods become callable from page JavaScript under vlwalkAndroid. Each
            // PageListener callback below forwards to CardActions or starts WeChat authorization.
            webViewHolder.webView.addJavascriptInterface(new JsBridge(new JsBridge.PageListener() {
                @Override
                public void onDoubleCardOpen(String errorMsg) {
                    iActionsCard.showCardError(errorMsg);
                }

                @Override
                public void showCoinDialog(int type, String award, final boolean oneMore, int receive, String tips, String btnTxt, int amount) {
                    // The coin value is updated only when user data is loaded.
                    if (AccountManager.getInstance(context.getApplicationContext()).getUser()!=null){
                        AccountManager.getInstance(context.getApplicationContext()).getUser().setCoin(receive);
                    }

                    // Today's income is updated only when withdrawal-activity data exists and the
                    // amount is positive. This lookup goes through the application-wide context.
                    if (AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct()!=null) {
                        if (amount>0){
                            AccountManager.getInstance(VlwalkApplication.getAppContext().getApplicationContext()).getWdAct().setTodayIncome(amount);
                        }
                    }
                    // Branch order decides the card action: review mode first, then tips equal to
                    // invite, then oneMore. For example, with isOnCheck false, tips "invite" and
                    // oneMore true, setCardState is called and showCardDetail is not.
                    if (AppConfig.isOnCheck) { // 是否在检查中
                        iActionsCard.clearCards();
                    } else if ("invite".equals(tips)) {
                        cardActions.setCardState(type, receive, award);
                    } else if (oneMore) {
                        cardActions.showCardDetail(type, receive, award, tips, btnTxt);
                    } else {
                        iActionsCard.updateCard(type, receive, award, false);
                    }
                }

                @Override
                public void setPageTitle(String title) { // 标题
                    WxLoginPage.this.title.set(title);
                }

                @Override
                public void showRewardVideo() {
                    cardActions.showCardSuccess();
                }

                @Override
                public void playRewardVideo() {
                    cardActions.refreshCards();
                }

                @Override
                public void openWithdrawalEvent() {
                    cardActions.showCardTip();
                }

                @Override
                public void loadMoreRewards() {
                    iActionsCard.hideCards();
                }

                @Override
                public void openActivity(ThreeMaoEntity.ActEntity activity) {
                    cardActions.openCardActivity(activity);
                }

                @Override
                public void openWelfare() {
                    cardActions.showCardEmpty();
                }

                @Override
                public void openRecreation() {
                    cardActions.hideCardTip();
                }

                @Override
                public void openInviteFriends() {
                    cardActions.openCardList();
                }

                @Override
                public void onBindPhone() {
                    cardActions.playCardAnim();
                }

                @Override
                public void onShareImage(String url) {
                    // Each call replaces shareLoader with a new thread. Glide's blocking get()
                    // must not run on the main thread, so the download runs on this thread.
                    shareLoader = new Thread() {
                        @Override
                        public void run() {
                            try {
                                // Requests the image at a 100 by 100 target size and blocks until
                                // it is decoded or fails.
                                Bitmap bm = Glide.with(context)
                                        .asBitmap()
                                        .load(url)
                                        .submit(100, 100)
                                        .get();
                                // Stores a bitmap covering the whole loaded image. On any failure
                                // shareBitmap keeps its previous value, which may be null.
                                shareBitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    shareLoader.start();
                }

                @Override
                public void onShareWeb(String url, String title, String content) {
                    // With a loaded user, a url such as /s becomes /s?invite_code=<code>. Without
                    // a user the url is left unchanged.
                    if (AccountManager.getInstance(context.getApplicationContext()).getUser()!=null){//如果用户信息不为空 则附带邀请码
                        url=url+"?invite_code="+AccountManager.getInstance(context.getApplicationContext()).getUser().getInviteCode();
                    }
                    // A local copy of the volatile field, so the null check and the join use the
                    // same thread. Joining waits for a pending image download so the share can use
                    // its result.
                    Thread loader = shareLoader;
                    if (loader != null) {
                        try {
                            loader.join();
                        } catch (InterruptedException e) {
                            // Restores the interrupt flag, and the share then goes ahead with
                            // whatever bitmap is present.
                            Thread.currentThread().interrupt();
                        }
                    }
                    // Passes a mutable ARGB_8888 copy, or null when no image was loaded, so the
                    // receiver never gets shareBitmap itself.
                    Bitmap bm = shareBitmap == null ? null : shareBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    cardActions.shareCardImage(url, title, content, bm);
                }

                @Override
                public void onBindWx() {
                    // The flag must be set before authorization starts, because onWxCode reads it
                    // later to choose binding.
                    isClickLogin = false;
                    postWxAuth();
                }

                @Override
                public void onLoginWx() {
                    // true routes the returned code to loginWithCode with no confirmation flags.
                    isClickLogin = true;
                    postWxAuth();
                }

                @Override
                public void onWithdrawalOpen() {
                    cardActions.showCard();
                }

                @Override
                public void onWinningOpen() {
                    cardActions.resetCards();
                }
            }), "vlwalkAndroid");
        }
        initWebView();
        this.title.set(title);
        uiHandler = new Handler();
    }

    // ✅ 读取并存储到静态变量
    public static String getDeviceIdGlobal() {
        // Reads the GUID through the application context on each call and caches it in the static
        // field.
        deviceIdGlobal = Prefs.getGuid(VlwalkApplication.getAppContext());
        return deviceIdGlobal;
    }

    public static String getTokenGlobal() {
        // Returns an empty string when no token is stored, and the constructor treats that the
        // same as null.
        tokenGlobal = Prefs.getString(VlwalkApplication.getAppContext(), PrefKeys.TOKEN, "");
        return tokenGlobal;
    }

    public final void postWxAuth() {
        // Queues the WeChat calls and any Toast on uiHandler instead of running them on the
        // caller's thread.
        uiHandler.post(() -> doWxAuth());
    }

    private void doWxAuth() {
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // When WeChat is not installed, no request is sent and only a Toast is shown.
        if (ScreenUtil.isWeChatInstalled(context, api)) {
            api.registerApp("YOUR_WECHAT_APP_ID");
            // The refresh receiver is registered once and stays until unregisterWxRefresh runs. It
            // registers the app with WeChat again whenever the refresh broadcast arrives.
            if (wxRefreshReceiver == null) {
                wxRefreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        api.registerApp("YOUR_WECHAT_APP_ID");
                    }
                };
                context.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }
            // Asks for the snsapi_userinfo scope with a fixed state value. The resulting code
            // comes back through onWxCode.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            api.sendReq(req);
        } else {
            // 未安装微信提示
            Toast.makeText(context, R.string.h5_wx_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    public void loadLoginStatus() {
        // The signature covers an empty map because this status request sends nothing besides
        // sign.
        TreeMap<String, String> params = new TreeMap<>();
        String sign = RequestSigner.sign(params);
        io.reactivex.Observable observable = ApiManager.getStatusApi().getStatus(sign);
        // Created lazily. Every request method repeats this check before adding its subscription.
        if (disposable == null) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        disposable.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        StatusEntity statusEntity = (StatusEntity) data.getData();

                    }

                    @Override
                    public void onError(String msg, int code) {

                    }

                    @Override
                    public void onDoubleLogin() {

                    }

                    @Override
                    public void onErrorToken() {

                    }

                    @Override
                    public void onOldUser() {

                    }

                    @Override
                    public void onDelUser() {

                    }
                }));
    }

    public final void removeUser(String id) {
        // Sends the push registration id as a multipart body to the settings API's bindPushId,
        // signing a map with the same value under key id. All result handlers are empty.
        RequestBody requestCode = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        String sign = RequestSigner.sign(params);
        io.reactivex.Observable observable = ApiManager.getSettingApi().bindPushId(requestCode, sign);
        if (disposable == null) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        disposable.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity data) {

                    }

                    @Override
                    public void onError(String msg, int code) {

                    }

                    @Override
                    public void onDoubleLogin() {

                    }

                    @Override
                    public void onErrorToken() {

                    }

                    @Override
                    public void onOldUser() {

                    }

                    @Override
                    public void onDelUser() {

                    }
                }));
    }

    /**
     * The two flags choose the confirm value. showMerge takes priority and sends REG_GUEST,
     * otherwise needStatus sends CLOSE_REG, otherwise no confirm part is sent. For example,
     * ConfirmDelUserListener passes false and true, which gives CLOSE_REG, and onWxCode passes
     * false and false.
     */
    public final void loginWithCode(String wxCode, boolean showMerge, boolean needStatus) {
        // Shown here and hidden again by LoginCallback on every outcome.
        progressVisibility.set(View.VISIBLE);
        RequestBody tp = RequestBody.create(MediaType.parse("multipart/form-data"), "weixin");
        RequestBody code = RequestBody.create(MediaType.parse("multipart/form-data"), wxCode);
        io.reactivex.Observable observable;
        if (showMerge) {
            RequestBody confirm = RequestBody.create(MediaType.parse("multipart/form-data"), "REG_GUEST");
            // The signed map mirrors the multipart fields, so tp, code and confirm must match in
            // both. The TreeMap hands the signer its entries in key order.
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", "weixin");
            params.put("code", wxCode);
            params.put("confirm", "REG_GUEST");
            String sign = RequestSigner.sign(params);
            observable = ApiManager.getUserApi().login(tp, code, confirm, sign);
        } else if (needStatus) {
            RequestBody confirm = RequestBody.create(MediaType.parse("multipart/form-data"), "CLOSE_REG");
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", "weixin");
            params.put("code", wxCode);
            params.put("confirm", "CLOSE_REG");
            String sign = RequestSigner.sign(params);
            observable = ApiManager.getUserApi().login(tp, code, confirm, sign);
        } else {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", "weixin");
            params.put("code", wxCode);
            String sign = RequestSigner.sign(params);
            // null leaves out the confirm part, so the signature covers only tp and code.
            observable = ApiManager.getUserApi().login(tp, code, null, sign);
        }
        if (disposable == null) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        disposable.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new LoginCallback(this, wxCode)));
    }

    public void claimAward(String id) {
        // The id becomes a string by concatenation with an empty string, for both the body and the
        // signed map.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), "" + id);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", "" + id);
        String sign = RequestSigner.sign(params);
        io.reactivex.Observable observable = ApiManager.getAwardApi().claimAward(requestBody, sign);
        if (disposable == null) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        disposable.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        GetAwardEntity banner = (GetAwardEntity) data.getData();
                        // Passes the award number, balance and award id to updateCard with true.
                        // The bridge's coin dialog calls the same method with false.
                        cardActions.updateCard(banner.getAward().getAwardNum(), banner.getAward().getBalance(), banner.getAward().getAwardId(), true);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onDoubleLogin() {

                    }

                    @Override
                    public void onErrorToken() {

                    }

                    @Override
                    public void onOldUser() {

                    }

                    @Override
                    public void onDelUser() {

                    }
                }));
    }

    public void onBackClick(View view) {
        cardActions.back();
    }

    // 加载推送id
    public final void loadPushId() {
        // The id arrives in MobPush's callback, and a null id sends nothing.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String id) {
                if (id != null) {
                    removeUser(id);
                }
            }
        });
    }

    // 绑定微信
    public void bindWechatPhone(String wxCode) {
        // The code is sent as the body and signed under the key value.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), wxCode);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("value", wxCode);
        String sign = RequestSigner.sign(params);
        io.reactivex.Observable observable = ApiManager.getBindApi().bindWeixin(requestBody, sign);
        if (disposable == null) {
            disposable = new io.reactivex.disposables.CompositeDisposable();
        }
        disposable.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity data) {
                        // The bound flag is set only on cached user data. Without that data
                        // nothing is updated locally.
                        if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null) {
                            AccountManager.getInstance(context.getApplicationContext()).getUser().setBindWeixin(true);
                        }

                        // Queued on uiHandler, the same way as the login success callback.
                        uiHandler.post(() -> notifyBindSuccess());

                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                        // 失败
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDoubleLogin() {
                        // Only the double-login result also informs CardActions, through
                        // onCardDone.
                        cardActions.onCardDone();

                        // 失败
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onErrorToken() {
                        // 失败
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onOldUser() {
                        // 失败
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDelUser() {
                        // 失败
                        progressVisibility.set(View.GONE);
                    }

                    // 加载绑定成功
                    private void notifyBindSuccess() {
                        // Calls the page's global callback_bindWxSuccess function with no
                        // arguments.
                        webViewHolder.webView.loadUrl("javascript:callback_bindWxSuccess()");
                    }
                }));
    }

    /**
     * @param bm 微信授权 code
     */
    public void onWxCode(String bm) {
        // isClickLogin reflects the bridge's last onLoginWx or onBindWx call. Login goes without
        // confirmation flags.
        if (isClickLogin) {
            loginWithCode(bm, false, false);
        } else {
            bindWechatPhone(bm);
        }
    }

    /**
     * Creates title and progressVisibility, so anything that reads them must run after this. It
     * ends by loading url.
     */
    public final void initWebView() {
        progressVisibility = new ObservableField<>();
        title = new ObservableField<>();
        progressVisibility.set(View.VISIBLE);
        WebSettings ws = webViewHolder.webView.getSettings();
        ws.setJavaScriptEnabled(true);
        // Both overloads share openOutsidePage, so navigation follows the same rule whichever one
        // the WebView calls.
        webViewHolder.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openOutsidePage(url);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return openOutsidePage(request.getUrl().toString());
            }
        });
        webViewHolder.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int progress) {
                // The spinner hides only at 100 percent. INVISIBLE keeps its layout space, unlike
                // the GONE used after requests.
                if (progress == 100) {
                    progressVisibility.set(View.INVISIBLE);
                }
            }
        });
        webViewHolder.webView.loadUrl(url);
    }

    /**
     * Returns false to keep a link inside the WebView, and true after handing it to an external
     * activity, even when no activity is found. For example, with the page on host alpha, a link
     * to host beta starts ACTION_VIEW, while a link to ALPHA stays in the WebView because hosts
     * compare ignoring case.
     */
    private boolean openOutsidePage(String target) {
        String pageHost = Uri.parse(url).getHost();
        // A null target or a page URL without a host keeps loading in place. A target without a
        // host yields null, which never equals the page host, so it is sent out.
        if (target == null || pageHost == null || pageHost.equalsIgnoreCase(Uri.parse(target).getHost())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            // NEW_TASK is required because context need not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Unregisters the WeChat refresh receiver, if one was registered; the owning screen calls this
     * at destroy.
     */
    public void unregisterWxRefresh() {
        // Setting the field to null makes a second call do nothing and lets a later doWxAuth
        // register a fresh receiver.
        if (wxRefreshReceiver != null) {
            context.unregisterReceiver(wxRefreshReceiver);
            wxRefreshReceiver = null;
        }
    }
}
