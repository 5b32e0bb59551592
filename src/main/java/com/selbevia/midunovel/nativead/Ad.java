/*
 * Runs a web-based activity ad. It fetches ad data from a serving endpoint, then shows the
 * activity page either in a full-screen popup or inside a FrameLayout supplied by the host, with a
 * separate reward popup and a prize-record popup. Callers construct it, call init to build URLs,
 * WebViews, popups and web clients, then call loadAd, whose success stores the data and calls show
 * unless caching is requested; destroy tears everything down. Whether mAdWrap is null picks dialog
 * mode or embedded mode throughout. data feeds exposure and click reports and the page to load,
 * and onKeyBack must receive the host's key events to drive closing and history.
 */
package com.selbevia.midunovel.nativead;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import androidx.annotation.RequiresApi;

import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.okgo.request.PostRequest;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseGsonUtil;
import com.selbevia.midunovel.base.util.FoxBaseKeyboardUtils;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseScreenUtils;
import com.selbevia.midunovel.base.util.xpopup.XPopup;
import com.selbevia.midunovel.base.util.xpopup.core.BasePopupView;
import com.selbevia.midunovel.base.util.xpopup.interfaces.XPopupCallback;
import com.selbevia.midunovel.nativead.bean.AdResponseBean;
import com.selbevia.midunovel.nativead.jsbridge.BridgeHandler;
import com.selbevia.midunovel.nativead.jsbridge.CallBackFunction;
import com.selbevia.midunovel.nativead.jsbridgeimpl.impl.DefaultCallBackFunction;
import com.selbevia.midunovel.nativead.util.AdLogUtils;
import com.selbevia.midunovel.nativead.util.TuiaUtil;

import org.json.JSONObject;

/**
 * 中央引擎广告类（支持新旧活动）
 *
 */
public class Ad {

    /**
     * Selects which pair of URL templates initUrl formats; init overwrites ad_type, whose default
     * is the new pair.
     */
    public static final int AD_URL_OLD = 1;
    public static final int AD_URL_NEW = 2;
    /**
     * Substituted into the useLoading query parameter of every engine URL template.
     */
    public static final int AD_NEW_LOADING_SHOW = 1;
    public static final int AD_NEW_LOADING_HIDE = 0;

    /**
     * 中央引擎地址
     */
    public static final String ROOT_AD_PATH_COMM = "https://activity.ads.example/native/nativeApi?sdkVersionName=%s&sdkVersionCode=%s&returnScene=0&appKey=%s&adslotId=%s&userId=%s&device_id=%s&useLoading=%s&isEmbed=%s&isNewApi=1";
    /**
     * 移动端引擎地址 （新版API服务端）
     */
    public static final String ROOT_AD_PATH_MORE = "https://activity.ads.example/native/nativeApi?sdkVersionName=%s&sdkVersionCode=%s&returnScene=2&appKey=%s&adslotId=%s&userId=%s&device_id=%s&useLoading=%s&isEmbed=%s";
    /**
     * 中央引擎地址 (老用户)
     */
    public static final String ROOT_AD_PATH_COMM_OLD = "https://engine.ads.example/index/activity?sdkVersionName=%s&sdkVersionCode=%s&returnScene=0&appKey=%s&adslotId=%s&userId=%s&device_id=%s&useLoading=%s";
    /**
     * 移动端引擎地址 (老用户)
     */
    public static final String ROOT_AD_PATH_MORE_OLD = "https://engine.ads.example/index/activity?sdkVersionName=%s&sdkVersionCode=%s&returnScene=2&appKey=%s&adslotId=%s&userId=%s&device_id=%s&useLoading=%s";
    /**
     * 中央引擎活动弹窗样式
     */
    public static final int DIALOG_AD_TYPE_ACTIVITY = 0X64;
    /**
     * 移动端引擎奖励领取结果样式
     */
    public static final int DIALOG_AD_TYPE_REWARD = 0XC8;
    private static final String TAG = "FoxNewNativeAd";
    public static final String BLANK_URL = "about:blank";
    /**
     * Set only by init; while it is null, show and hide return at once and destroy skips the
     * keyboard fix.
     */
    private Activity mActivity;
    /**
     * 广告信息包装布局
     */
    private FrameLayout mAdWrap;
    /**
     * 父橱窗webview
     */
    private AdWebView mActivityWebView;
    /**
     * 中央引擎弹框
     */
    private BasePopupView mActivityDialog;
    /**
     * Exposed both directly and through getActivityHost/setActivityHost; the shown code never
     * reads it itself.
     */
    public String mActivityHost;

    /**
     * Assigned by setWebviewClient only when mActivityWebView exists, so it stays null in embedded
     * mode.
     */
    private AdWebViewClient mActivityWebViewClient;
    /**
     * 移动端引擎弹框
     */
    private BasePopupView mRewardDialog;
    /**
     * 活动弹窗回调接口
     */
    private AdCallBack mAdCallBack;
    /**
     * 移动端名称引擎地址
     */
    private String mMoreEngineUrl;
    /**
     * 中央引擎地址
     */
    private String mCommEngineUrl;
    /**
     * Created by initWebView in both modes, and init stops early if it is still null afterwards.
     */
    private AdWebView mRewardWebView;
    private AdWebViewClient mRewardWebViewClient;
    /**
     * Latest ad data from loadAd. While null, doResponse does nothing and show falls back to
     * mCommEngineUrl.
     */
    private AdResponseBean.DataBean data;
    /**
     * Created only when init receives a non-null ad wrap; it is the page shown inline instead of
     * the activity popup.
     */
    private AdWebView mInsertWebView;
    public AdWebViewClient mInsertAdWebViewClient;
    /**
     * These flags allow one click report and one exposure report per loaded ad; loadAd sets both
     * back to false on each successful response.
     */
    private boolean is_clicked = false;
    private boolean is_exposure = false;
    private int ad_type = AD_URL_NEW;
    /**
     * Set from outside through setRewadShow; onKeyBack reads it to decide whether back closes a
     * modal inside the page.
     */
    private boolean isRewadShow; // 奖励领取结果弹窗正在展示
    /**
     * Set from outside through setLandPageShow; while true, onKeyBack does not send the
     * modal-close message.
     */
    private boolean isLandPageShow; // 活动落地页正在展示
    // 获奖记录
    private BasePopupView mMyPrizeDialog;
    private BasePopupView mDownloadDialog;
    private String mAppKey;
    private String mAppSecret;
    private String mDeviceId;
    private String mUserId;
    private String mSlotId;
    /**
     * Formatted into the URL templates by initUrl, so changing it after init has no effect until
     * initUrl runs again.
     */
    private int mUseLoading = AD_NEW_LOADING_SHOW;
    /**
     * md, timestamp, nonce, signature and imei are regenerated on every loadAd call and kept only
     * as the last request's values.
     */
    private String md;
    private long timestamp;
    private int nonce;
    private String signature;
    private String imei;


    /**
     * 中央引擎SDK构造方法
     */
    public Ad(String mAppKey, String mSlotId) {
        // The shorter constructors chain with empty user and device ids; init later replaces empty
        // ones.
        this(mAppKey, mSlotId, "");
    }

    /**
     * 中央引擎SDK构造方法
     */
    public Ad(String mAppKey, String mSlotId, String mUserId) {
        this(mAppKey, mSlotId, mUserId, "");
    }

    /**
     * 中央引擎SDK构造方法
     */
    public Ad(String mAppKey, String mSlotId, String mUserId, String mDeviceId) {
        this(mAppKey, mSlotId, mUserId, mDeviceId, AD_NEW_LOADING_SHOW);
    }

    /**
     * 中央引擎SDK构造方法
     */
    public Ad(String mAppKey, String mSlotId, String mUserId, String mDeviceId,int mUseLoading) {
        // The key and secret come from FoxBaseCommonUtils, not from the arguments, and are
        // mirrored into TuiaAdConfig; setConfigInfo and loadAd can later replace them.
        this.mAppKey = FoxBaseCommonUtils.getAppKey();
        this.mAppSecret = FoxBaseCommonUtils.getAppSecret();
        TuiaAdConfig.setAppKey(this.mAppKey);
        TuiaAdConfig.setAppSecret(this.mAppSecret);
        this.mSlotId = mSlotId;
        this.mUserId = mUserId;
        this.mDeviceId = mDeviceId;
        this.mUseLoading = mUseLoading;
    }

    /**
     * 广告点击
     */
    private void adClicked() {
        // The flag is set only after doResponse, which catches its own exceptions, so only the
        // first call after each successful load sends a click report.
        if (!is_clicked) {
            doResponse(1);
            is_clicked = true;
        }
    }

    /**
     * 广告曝光
     */
    public void adExposed() {
        // Public so the host can report visibility; repeated calls after the first are ignored
        // until the next successful loadAd.
        if (!is_exposure) {
            doResponse(0);
            is_exposure = true;
        }
    }

    /**
     * Each web view is blanked, has its history cleared, is detached and destroyed, then nulled so
     * later calls skip it; then the activity and reward popups are dismissed. Any exception is
     * printed and swallowed.
     */
    public void destroy() {
        try {
            FoxBaseLogger.jLog().d(TAG + "——>destroy");
            MaidianUtil.build("destroy", Ad.this).post();
            if (null != this.mActivityWebView) {
                // Loading an empty document first stops the current page before the view is
                // destroyed.
                this.mActivityWebView.loadDataWithBaseURL(null, "", "text/html",
                        "utf-8", null);
                this.mActivityWebView.clearHistory();
                // removeAllViews on the parent detaches the web view but also removes any sibling
                // views in that parent, such as other children of the ad wrap.
                if (this.mActivityWebView.getParent() != null) {
                    ((ViewGroup) this.mActivityWebView.getParent()).removeAllViews();
                }
                this.mActivityWebView.destroy();
                this.mActivityWebView = null;

            }
            if (null != this.mRewardWebView) {
                this.mRewardWebView.loadDataWithBaseURL(null, "", "text/html",
                        "utf-8", null);

                this.mRewardWebView.clearHistory();
                if (this.mRewardWebView.getParent() != null) {
                    ((ViewGroup) this.mRewardWebView.getParent()).removeAllViews();
                }
                this.mRewardWebView.destroy();
                this.mRewardWebView = null;

            }
            if (null != this.mInsertWebView) {
                this.mInsertWebView.loadDataWithBaseURL(null, "", "text/html",
                        "utf-8", null);

                this.mInsertWebView.clearHistory();
                if (this.mInsertWebView.getParent() != null) {
                    ((ViewGroup) this.mInsertWebView.getParent()).removeAllViews();
                }
                this.mInsertWebView.destroy();
                this.mInsertWebView = null;

            }

            if (null != this.mActivityDialog) {

                this.mActivityDialog.dismiss();
                this.mActivityDialog = null;
            }

            if (null != this.mRewardDialog) {
                this.mRewardDialog.dismiss();
                this.mRewardDialog = null;
            }

            // mActivity is non-null only after init, so a destroy before init skips this.
            if (this.mActivity != null) {
                FoxBaseKeyboardUtils.fixSoftInputLeaks(mActivity);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向服务器发送广告数据提交请求
     *
     * @param logType 请求日志列别，0 -> 曝光日志;1 -> 点击日志
     */
    private void doResponse(final int logType) {
        // A logType of 0 picks the exposure URL and 1 picks the click URL. Any other value leaves
        // url null, so the empty check below returns.
        try {
            if (data == null) {
                return;
            }
            String url = null;
            switch (logType) {
                case 0: // 曝光
                    // 曝光日志地址
                    url = data
                            .getReportExposureUrl();
                    break;
                case 1:// 点击
                    // 点击日志地址
                    url = data
                            .getReportClickUrl();
                    break;
                default:
                    break;

            }

            // An ad without a report URL for this type is skipped silently.
            if (FoxBaseCommonUtils.isEmpty(url)) {
                return;
            }
            FoxBaseLogger.jLog().d(TAG + "——>doResponse——>logType:" + logType + "——>url:" + url);
            // Fire-and-forget POST: the success body is ignored and errors go only to the base
            // callback handling.
            OkGo.post(url).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {

                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BasePopupView getActivityDialog() {
        return mActivityDialog;
    }

    public String getActivityHost() {
        return mActivityHost;
    }

    public void setActivityHost(String activityHost) {
        mActivityHost = activityHost;
    }

    public AdWebView getActivityWebView() {
        return mActivityWebView;
    }

    public AdWebViewClient getActivityWebViewClient() {
        return mActivityWebViewClient;
    }

    public BasePopupView getRewardDialog() {
        return mRewardDialog;
    }


    public AdCallBack getAdCallBack() {
        return mAdCallBack;
    }


    /**
     * 广告对应activity对象
     *
     * @return
     */
    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 中央引擎地址
     *
     * @return 得到通用地址
     */
    public String getCommEngineUrl() {
        return mCommEngineUrl;
    }

    /**
     * 移动端引擎地址
     *
     * @return
     */
    public String getMoreEngineUrl() {
        return mMoreEngineUrl;
    }


    /**
     * 初始化中央引擎
     *
     * @param dialogType 弹出框样式
     */
    private void initDialogAd(int dialogType) {
        // Any dialog type other than DIALOG_AD_TYPE_ACTIVITY uses the reward web view.
        AdWebView webView;
        if (dialogType == DIALOG_AD_TYPE_ACTIVITY) {
            webView = mActivityWebView;
        } else {
            webView = mRewardWebView;
        }
        if (dialogType == DIALOG_AD_TYPE_ACTIVITY) {
            // Back press, outside touch and drag are all disabled, so only onKeyBack, hide or
            // destroy close this popup.
            mActivityDialog = new XPopup.Builder(mActivity)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false).autoDismiss(false).enableDrag(false).hasShadowBg(true).setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            LayoutParams layoutParams = new LayoutParams(
                                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            // Re-applies full-size params each time it is shown; resetWebViewSize
                            // is empty, so that call does nothing.
                            mActivityDialog.setLayoutParams(layoutParams);
                            resetWebViewSize(DIALOG_AD_TYPE_ACTIVITY);
                            if (mAdCallBack != null) {
                                mAdCallBack.onActivityShow();
                            }
                        }

                        @Override
                        public void onDismiss() {
                            if (mAdCallBack != null) {
                                mAdCallBack.onActivityClose();
                            }
                        }
                    }).asCustom(new AdActivityDialog(mActivity, mSlotId, webView));
            // The dialog must already be assigned, because resetDialogSize reads mActivityDialog.
            resetDialogSize(DIALOG_AD_TYPE_ACTIVITY);
        } else {
            // The reward popup has no shadow and requests focus, and it neither opens the keyboard
            // nor moves up for it; registerSoftInput shifts it instead.
            mRewardDialog = new XPopup.Builder(mActivity)
                    .dismissOnBackPressed(false).dismissOnTouchOutside(false).autoDismiss(false).enableDrag(false).hasShadowBg(false).isRequestFocus(true)
                    .autoOpenSoftInput(false).moveUpToKeyboard(false).setPopupCallback(new XPopupCallback() {
                        @Override
                        public void onShow() {
                            LayoutParams layoutParams = new LayoutParams(
                                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            mRewardDialog.setLayoutParams(layoutParams);
                            resetWebViewSize(DIALOG_AD_TYPE_REWARD);

                            if (mAdCallBack != null) {
                                mAdCallBack.onRewardShow();
                            }
                        }

                        @Override
                        public void onDismiss() {

                            AdLogUtils.vTag(TAG, "mRewardDialog  onDismiss");
                            // Hides the dialog's back view, if it has one, once the reward popup
                            // closes.
                            if (mRewardDialog != null && mRewardDialog instanceof AdRewardDialog) {
                                if (((AdRewardDialog) mRewardDialog).getBack() != null) {
                                    ((AdRewardDialog) mRewardDialog).getBack().setVisibility(View.GONE);
                                }
                            }

                            /**
                             *  关闭弹窗，中央引擎页面刷新
                             * */
                            if(mActivityWebView != null){
                                // Sends an empty JSON object, "{}", to the page's moreBenefits
                                // handler so the activity page refreshes after the reward popup
                                // closes.
                                mActivityWebView.callHandler("moreBenefits", new JSONObject().toString(), new DefaultCallBackFunction());
                            }
                            if(mInsertWebView != null){
                                mInsertWebView.callHandler("moreBenefits", new JSONObject().toString(), new DefaultCallBackFunction());
                                // In embedded mode the inline page also gets closeH5Modal, with no
                                // data and no response callback.
                                mInsertWebView.callHandler("closeH5Modal", null, null);
                            }

                            /**
                             * 弹窗隐藏后中央弹窗重新获取焦点
                             * */
                            if(mActivityDialog != null){
                                // Returns focus to the activity popup so its key events work again
                                // after the reward popup is gone.
                                mActivityDialog.setFocusableInTouchMode(true);
                                mActivityDialog.requestFocus();
                            }

                            if (mAdCallBack != null) {
                                mAdCallBack.onRewardClose();
                            }

                            // Runs last, after the host's onRewardClose, to clear the reward
                            // dialog's prepare-show flag.
                            if (mRewardDialog != null) {
                                ((AdRewardDialog) mRewardDialog).setPrepareShow(false);
                            }
                        }
                    }).asCustom(new AdRewardDialog(mActivity, webView));

            resetDialogSize(DIALOG_AD_TYPE_REWARD);
        }
    }

    /**
     * Gives the insert view its own chrome and web view clients, then places it inside mAdWrap,
     * filling it and centred. It requires initWebView to have created mInsertWebView and mAdWrap
     * to be non-null.
     */
    private void initInsertAd() {
        H5CallBackImpl mCallBackImpl = new H5CallBackImpl(this);
        WebViewCallBackImpl mWebViewCallBackImpl = new WebViewCallBackImpl(this);
        mInsertWebView.setWebChromeClient(new AdWebChromeClient(this));
        mInsertAdWebViewClient = new AdWebViewClient(this, mInsertWebView, mWebViewCallBackImpl, mCallBackImpl);
        mInsertWebView.setWebViewClient(mInsertAdWebViewClient);
        // A view can have only one parent, so it is detached first; otherwise addView would throw
        // IllegalStateException.
        if (mInsertWebView.getParent() != null) {
            ((ViewGroup) mInsertWebView.getParent()).removeAllViews();
        }
        mAdWrap.addView(mInsertWebView);
        // addView without params makes the FrameLayout generate FrameLayout.LayoutParams, so this
        // cast holds.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mInsertWebView.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        layoutParams.height = LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        mInsertWebView.setLayoutParams(layoutParams);
    }

    private void initMyPrizeDialog() {
        // Like the activity popup, the prize popup only relays show and close to the callback and
        // is closed through onKeyBack or hide.
        mMyPrizeDialog = new XPopup.Builder(mActivity)
                .dismissOnBackPressed(false).dismissOnTouchOutside(false).autoDismiss(false).enableDrag(false).hasShadowBg(true).setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                        if (mAdCallBack != null) {
                            mAdCallBack.onPrizeShow();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (mAdCallBack != null) {
                            mAdCallBack.onPrizeClose();
                        }
                    }
                }).asCustom(new AdMyPrizeDialog(mActivity, this));
    }


    /**
     * Formats the engine templates with the current ids. Only the new templates take the extra
     * isEmbed argument; any ad_type other than the two constants leaves both URLs unchanged.
     */
    private void initUrl() {
        switch (ad_type) {
            case AD_URL_OLD:
                mCommEngineUrl = String.format(ROOT_AD_PATH_COMM_OLD, "2.6.4.0",
                        2640, mAppKey,
                        mSlotId, mUserId, mDeviceId, mUseLoading);
                mMoreEngineUrl = String.format(ROOT_AD_PATH_MORE_OLD, "2.6.4.0",
                        2640, mAppKey,
                        mSlotId, mUserId, mDeviceId, mUseLoading);
                break;
            case AD_URL_NEW:
                mCommEngineUrl = String.format(ROOT_AD_PATH_COMM, "2.6.4.0",
                        2640, mAppKey,
                        mSlotId, mUserId, mDeviceId, mUseLoading, getAdWrap() == null ? false : true);
                mMoreEngineUrl = String.format(ROOT_AD_PATH_MORE, "2.6.4.0",
                        2640, mAppKey,
                        mSlotId, mUserId, mDeviceId, mUseLoading, getAdWrap() == null ? false : true);
                break;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void initWebView() {
        try {
            if (mAdWrap == null) {
                // Dialog mode creates the activity view; embedded mode creates the insert view
                // instead, so exactly one of the two exists.
                mActivityWebView = new AdWebView(mActivity, this, 100);
                /**
                 * 去除滚动条
                 */
                mActivityWebView.setHorizontalScrollBarEnabled(false);
                mActivityWebView.setVerticalScrollBarEnabled(false);
                mActivityWebView.setScrollContainer(false);
            } else {
                mInsertWebView = new AdWebView(mActivity, this, 300);
                /**
                 * 去除滚动条
                 */
                mInsertWebView.setHorizontalScrollBarEnabled(false);
                mInsertWebView.setVerticalScrollBarEnabled(false);
                mInsertWebView.setScrollContainer(false);
            }
            // The reward view is built in both modes; an exception anywhere here is logged and
            // leaves the later fields null, which init checks.
            mRewardWebView = new AdWebView(mActivity, this, 200);
            /**
             * 去除滚动条
             */
            mRewardWebView.setHorizontalScrollBarEnabled(false);
            mRewardWebView.setVerticalScrollBarEnabled(false);
            mRewardWebView.setScrollContainer(false);

            /**
             * H5通知关闭奖励领取结果弹窗
             * */
            mRewardWebView.registerHandler("rewardClose", new BridgeHandler() {
                @Override
                public void handler(String data, CallBackFunction function) {
                    if(mRewardDialog != null){
                        mRewardDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            FoxBaseLogger.jLog().d(TAG + "——>initWebView——>onException:" + e);
            e.printStackTrace();
        }

    }

    public boolean isLandPageShow() {
        return isLandPageShow;
    }

    public void setLandPageShow(boolean landPageShow) {
        isLandPageShow = landPageShow;
    }

    /**
     * 初始化SDK
     */
    public void init(Activity context, FrameLayout adWrap, int adType, AdCallBack callBack) {
        this.mActivity = context;
        this.mAdWrap = adWrap;
        this.mAdCallBack = callBack;
        this.ad_type = adType;
        // An empty device id is replaced by TuiaUtil.getPhoneSign, and an empty user id then falls
        // back to that device id.
        if (TextUtils.isEmpty(mDeviceId)) {
            this.mDeviceId = TuiaUtil.getPhoneSign(context);
        }
        if (TextUtils.isEmpty(mUserId)) {
            this.mUserId = this.mDeviceId;
        }
        AdLogUtils.vTag(TAG, "deviceId====>" + mDeviceId);
        // 初始化中央引擎URL
        initUrl();
        AdLogUtils.vTag(TAG, "mCommEngineUrl====>" + mCommEngineUrl);
        // 初始化视图

        initWebView();
        // Stops before any popups, clients or init analytics are set up if the web views needed by
        // the current mode were not created.
        if (mRewardWebView == null || (mAdWrap == null ? mActivityWebView == null : mInsertWebView == null)) {
            return;
        }

        // Dialog mode builds the activity, reward and prize popups; embedded mode builds reward
        // and prize popups and puts the insert view into the wrap.
        if (mAdWrap == null) {
            // 中央引擎
            // 移动端引擎激励视频结果
            initDialogAd(DIALOG_AD_TYPE_ACTIVITY);
            initDialogAd(DIALOG_AD_TYPE_REWARD);
            initMyPrizeDialog();
        } else {
            initDialogAd(DIALOG_AD_TYPE_REWARD);
            initInsertAd();
            initMyPrizeDialog();
        }

        // Sets clients on the activity and reward views only; the insert view already got its
        // clients in initInsertAd.
        setWebviewClient();

        MaidianUtil.build("init", Ad.this).post();
        // The keyboard listener is registered on every init call.
        registerSoftInput(context);
    }


    /**
     * 获取广告父容器布局
     *
     * @return
     */
    public FrameLayout getAdWrap() {
        return mAdWrap;
    }

    /**
     * 隐藏广告
     */
    public void hide() {

        // Only popups that are showing are dismissed; the inline insert view is left as it is.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (mRewardDialog != null && mRewardDialog.isShow()) {
            mRewardDialog.dismiss();
        }

        if (mActivityDialog != null && mActivityDialog.isShow()) {
            mActivityDialog.dismiss();
        }

        if (mMyPrizeDialog != null && mMyPrizeDialog.isShow()) {
            mMyPrizeDialog.dismiss();
        }

        MaidianUtil.build("hide", Ad.this).post();
        FoxBaseLogger.jLog().d(TAG + "——>hide()");

    }

    public boolean isRewadShow() {
        return isRewadShow;
    }

    public void setRewadShow(boolean rewadShow) {
        isRewadShow = rewadShow;

    }

    /**
     * 加载广告
     */
    public void loadAd(Activity mActivity, boolean isCache) {
        try {
            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest->start");
            // Credentials are re-read from FoxBaseCommonUtils if either one is empty.
            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }

            // Without a slot id, key or secret, no request is sent, and failure is reported only
            // if a callback is set.
            if (FoxBaseCommonUtils.isEmpty(mSlotId) || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                if (mAdCallBack != null) {
                    FoxBaseLogger.jLog().d(TAG + "——>onFailedToReceiveAd:app_key app_secret or adslot_id not set");
                    mAdCallBack.onFailedToReceiveAd();
                }
                return;
            }

            TuiaAdConfig.setAppKey(mAppKey);
            TuiaAdConfig.setAppSecret(mAppSecret);

            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest");
            // 开始请求数据
            md = FoxBaseCommonUtils.getMD();
            // Math.random() lies in [0,1), so the nonce is a six-digit integer from 100000 to
            // 999999; for example 0.5 gives (4.5+1)*100000 = 550000.
            nonce = (int) ((Math.random() * 9 + 1) * 100000);
            timestamp = System.currentTimeMillis();
            // SHA-1 of the fixed string "appSecret=S&md=M&nonce=N&timestamp=T" in exactly this key
            // order; changing the order or the fields changes the signature.
            signature = FoxBaseCommonUtils.sha1("appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + timestamp);
            imei = FoxBaseCommonUtils.getIMEI();
            PostRequest postRequest = OkGo.<String>post("https://engine.ads.example/index/sdk/serving")
                    .params("adslotId", mSlotId)
                    .params("appKey", mAppKey)
                    .params("md", md)
                    .params("timestamp", timestamp)
                    .params("nonce", nonce)
                    .params("signature", signature)
                    .params("sourceType", "1")
                    .params("isimageUrl", "1")
                    .params("device_id", "" + imei);

            // userId is sent only when non-empty; after init it is normally the device id at
            // worst.
            if (!FoxBaseCommonUtils.isEmpty(mUserId)) {
                postRequest.params("userId", mUserId);
            }
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // An empty body, unparseable JSON, missing data, data whose isSdkType is
                    // false, or any exception all end in onFailedToReceiveAd.
                    try {
                        if (response == null || FoxBaseCommonUtils.isEmpty(response.body())) {
                            if (mAdCallBack != null) {
                                mAdCallBack.onFailedToReceiveAd();
                            }
                        } else {
                            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest——>onSuccess:" + response.body());
                            AdResponseBean bean = FoxBaseGsonUtil.GsonToBean(response.body(), AdResponseBean.class);
                            if (bean == null || bean.getData() == null || !bean.getData().isSdkType()) {
                                if (mAdCallBack != null) {
                                    mAdCallBack.onFailedToReceiveAd();
                                }
                            } else {
                                data = bean.getData();
                                if (data != null) {

                                    // Appends the user id with ? or & depending on an existing
                                    // query: "/page" becomes "/page?userId=u1" and "/page?b=1"
                                    // becomes "/page?b=1&userId=u1".
                                    if (!FoxBaseCommonUtils.isEmpty(data.getActivityUrl()) && !FoxBaseCommonUtils.isEmpty(mUserId)) {
                                        if (data.getActivityUrl().contains("?")) {
                                            data.setActivityUrl(data.getActivityUrl() + "&userId=" + mUserId);
                                        } else {
                                            data.setActivityUrl(data.getActivityUrl() + "?userId=" + mUserId);
                                        }
                                    }
                                    // 成功获取广告数据，重置曝光与点击状态
                                    is_exposure = false;
                                    is_clicked = false;
                                    if (mAdCallBack != null) {
                                        mAdCallBack.onReceiveAd();
                                        // A DefaultAdCallBack also receives the data through its
                                        // own overload, after the plain onReceiveAd call.
                                        if (mAdCallBack instanceof DefaultAdCallBack) {
                                            ((DefaultAdCallBack) mAdCallBack).onReceiveAd(data);
                                        }
                                    }
                                    // With isCache true the data is only stored; a later show()
                                    // loads its activity URL.
                                    if (!isCache) {
                                        show();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        if (mAdCallBack != null) {
                            mAdCallBack.onFailedToReceiveAd();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // Failures are logged with the response's exception when a response exists,
                    // then reported to the callback.
                    FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest——>onError:" + (response != null ? response.getException() : ""));
                    if (mAdCallBack != null) {
                        mAdCallBack.onFailedToReceiveAd();
                    }
                }
            });
        } catch (Exception e) {
            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest——>onException:" + (e != null ? e.getCause() : ""));
            e.printStackTrace();
        }

    }

    /**
     * 返回按钮
     *
     * @param keyCode
     * @param event
     * @return
     */
    public boolean onKeyBack(int keyCode, KeyEvent event) {

        // Checks the prize popup, then the reward popup, then the activity popup, and returns true
        // when one of them handled back. It returns false for other keys, when none is showing, or
        // after a caught exception.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {

                if (mMyPrizeDialog != null
                        && mMyPrizeDialog.isShow()) {
                    // The prize page steps back through its own history first, and only at its
                    // first page is the popup dismissed and the page blanked.
                    WebView webView = ((AdMyPrizeDialog) mMyPrizeDialog).getAdWebView();
                    if (webView != null && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        mMyPrizeDialog.dismiss();
                        if (webView != null) {
                            webView.loadUrl(BLANK_URL);
                            webView.clearHistory();
                        }
                    }
                    return true;
                }

                // 奖励领取结果返回按钮
                if (mRewardDialog != null
                        && mRewardDialog.isShow()) {
                    // The reward popup always closes on back, with no history step.
                    mRewardDialog.dismiss();
                    if (mRewardWebView != null) {
                        mRewardWebView.clearHistory();
                    }

                    return true;
                }

                // 中央引擎弹窗返回
                if (mActivityDialog != null && mActivityDialog.isShow()) {

                    // In dialog mode on the new URLs, while a reward is showing and no landing
                    // page is open, back closes the modal inside the page instead of navigating.
                    if (mAdWrap == null && isRewadShow && !isLandPageShow && getAd_type() == AD_URL_NEW) {
                        mActivityWebView.callHandler("closeH5Modal", null, null);
                        setRewadShow(false);
                        return true;
                    }

                    if (mActivityWebView != null && mActivityWebView.canGoBack()) {

                        // A page loaded from a local file is closed directly instead of going
                        // back.
                        if (((AdWebView) mActivityWebView).getUrl().startsWith("file://")) { // 本地文件直接关闭
                            if (null != mActivityWebView) {
                                mActivityWebView.loadUrl(BLANK_URL);

                                mActivityWebView.clearHistory();
                            }

                            mActivityDialog.dismiss();
                        } else {

                            // If the previous history entry is missing or is the blank page, going
                            // back would show an empty screen, so the popup is closed instead.
                            String lastUrl = lastUrl(mActivityWebView);
                            if (FoxBaseCommonUtils.isEmpty(lastUrl) || BLANK_URL.equals(lastUrl)) {
                                if (null != mActivityWebView) {
                                    mActivityWebView.loadUrl(BLANK_URL);
                                    mActivityWebView.clearHistory();
                                }

                                mActivityDialog.dismiss();
                            } else {
                                mActivityWebView.back(); // 带记录返回上一页
                            }

                        }

                        return true;
                    }

                    // With no history to go back to, the page is blanked and the popup closed.
                    if (null != mActivityWebView) {
                        mActivityWebView.loadUrl(BLANK_URL);
                        mActivityWebView.clearHistory();
                    }

                    mActivityDialog.dismiss();
                    return true;
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Reads the entry before the current one; at the first entry the index is -1. A null item or
     * any exception leaves the empty string.
     */
    private String lastUrl(WebView mWebView) {
        String lastUrl = "";
        try {
            // 取得WebBackForwardList
            WebBackForwardList webBackForwardList = mWebView.copyBackForwardList();
            if (webBackForwardList != null && webBackForwardList.getSize() != 0) {
                // 上一条历史记录位置
                int currentIndex = webBackForwardList.getCurrentIndex() - 1;
                WebHistoryItem webHistoryItem = webBackForwardList.getItemAtIndex(currentIndex);
                if (webHistoryItem != null) {
                    lastUrl = webHistoryItem.getUrl();
                }
            }

        } catch (Exception error) {

        }

        return lastUrl;
    }


    /**
     * 根据样式，重新设置弹出框大小
     *
     * @param dialogType 弹出框样式
     */
    private void resetDialogSize(int dialogType) {
        // The popup fills its parent, and its content takes the screen's short and long sides by
        // orientation. For example, on a 1080x2340 screen portrait gives 1080 wide by 2340 high
        // and landscape gives 2340 by 1080. A null dialog throws inside the try and is swallowed.
        try {
            BasePopupView mDialog;
            if (dialogType == DIALOG_AD_TYPE_ACTIVITY) {
                mDialog = mActivityDialog;
            } else {
                mDialog = mRewardDialog;
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            mDialog.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) mDialog.getPopupContentView().getLayoutParams();
            if (FoxBaseScreenUtils.isPortrait()) {
                layoutParams2.width = TuiaUtil.getScreenShortSide();
                layoutParams2.height = TuiaUtil.getScreenLongSide();
            } else {
                layoutParams2.width = TuiaUtil.getScreenLongSide();
                layoutParams2.height = TuiaUtil.getScreenShortSide();
            }
            mDialog.getPopupContentView().setLayoutParams(layoutParams2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The width argument is unused, and the call does nothing in embedded mode.
     */
    @Deprecated
    public void resetAdSize(int width) {
        if (mAdWrap != null) return;
        if (mRewardDialog != null) {
            resetDialogSize(DIALOG_AD_TYPE_REWARD);
            resetWebViewSize(DIALOG_AD_TYPE_REWARD);
        }
        if (mActivityDialog != null) {
            resetDialogSize(DIALOG_AD_TYPE_ACTIVITY);
            resetWebViewSize(DIALOG_AD_TYPE_ACTIVITY);
        }
    }

    /**
     * Has no body, so every call to it leaves the web views unchanged.
     */
    private void resetWebViewSize(int dialogType) {
    }


    /**
     * Rebuilds both engine URLs with the new slot but does not reload any page; a following show()
     * or loadAd uses it.
     */
    public void resetSlotId(String slotId) {
        this.mSlotId = slotId;
        initUrl();
    }

    /**
     * Ignores the call unless both values are non-empty, so a half-set pair never replaces the
     * current credentials.
     */
    public void setConfigInfo(String appKey, String appSecret) {

        if (FoxBaseCommonUtils.isEmpty(appKey) || FoxBaseCommonUtils.isEmpty(appSecret)) {
            return;
        }
        mAppKey = appKey;
        mAppSecret = appSecret;
        TuiaAdConfig.setAppKey(mAppKey);
        TuiaAdConfig.setAppSecret(mAppSecret);
    }

    /**
     * Each view gets fresh chrome, callback and client objects tied to this Ad; the clients are
     * kept for getters and for show's history clearing.
     */
    private void setWebviewClient() {
        if (null != mActivityWebView) {
            mActivityWebView.setWebChromeClient(new AdWebChromeClient(this));
            H5CallBackImpl mCallBackImpl = new H5CallBackImpl(this);
            WebViewCallBackImpl mWebViewCallBackImpl = new WebViewCallBackImpl(this);

            mActivityWebViewClient = new AdWebViewClient(this, mActivityWebView, mWebViewCallBackImpl, mCallBackImpl);

            mActivityWebView.setWebViewClient(mActivityWebViewClient);
        }


        if (null != mRewardWebView) {
            mRewardWebView.setWebChromeClient(new AdWebChromeClient(this));
            H5CallBackImpl mCallBackImpl = new H5CallBackImpl(this);
            WebViewCallBackImpl mWebViewCallBackImpl = new WebViewCallBackImpl(this);
            mRewardWebViewClient = new AdWebViewClient(this, mRewardWebView, mWebViewCallBackImpl, mCallBackImpl);
            mRewardWebView.setWebViewClient(mRewardWebViewClient);
        }
    }

    /**
     * Loads the ad's activity URL when present, which also counts once as a click; otherwise it
     * loads the central engine URL.
     */
    public void show() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }

        if (mAdWrap == null) {

            // Marks the client to clear history, so back navigation cannot return to the
            // previously shown ad.
            if (mActivityWebViewClient != null) {
                mActivityWebViewClient.setNeedClearHistory(true);
            }

            if (null != mActivityWebView) {
                if (data != null && !FoxBaseCommonUtils.isEmpty(data.getActivityUrl())) {
                    adClicked();
                    mActivityWebView.loadUrl(data.getActivityUrl());
                } else {
                    mActivityWebView.loadUrl(mCommEngineUrl);
                }
                // In dialog mode a non-null activity view means init built mActivityDialog, so it
                // can be shown here.
                mActivityDialog.show();
            }
        } else {

            // Embedded mode has no popup; the page just loads in the inline view.
            if (null != mInsertWebView) {
                if (data != null && !FoxBaseCommonUtils.isEmpty(data.getActivityUrl())) {
                    adClicked();
                    mInsertWebView.loadUrl(data.getActivityUrl());
                } else {
                    mInsertWebView.loadUrl(mCommEngineUrl);
                }
            }

        }

        // The show analytics event is posted even if no web view existed to load into.
        MaidianUtil.build("show", Ad.this).post();
        FoxBaseLogger.jLog().d(TAG + "——>show()");
    }

    /**
     * 全局监听软件盘弹出
     *
     * @param activity
     */
    private void registerSoftInput(Activity activity) {

        // On each keyboard height change, the relevant web view's parent slides up by half the
        // height over 200 ms; for example 800 px moves it up 400 px, and height 0 restores it.
        try {
            FoxBaseKeyboardUtils.fixAndroidBug5497(activity);
            FoxBaseKeyboardUtils.registerSoftInputChangedListener(activity, new FoxBaseKeyboardUtils.OnSoftInputChangedListener() {
                @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                @Override
                public void onSoftInputChanged(int height) {

                    try {
                        // The prize page is shifted only when there is no activity popup, which is
                        // embedded mode.
                        if (mActivityDialog == null && mMyPrizeDialog != null && mMyPrizeDialog.isShow()) {
                            WebView webView = ((AdMyPrizeDialog) mMyPrizeDialog).getAdWebView();
                            if (webView != null && webView.getParent() != null && webView.getParent() instanceof FrameLayout) {
                                ((FrameLayout) webView.getParent()).animate().translationY(-(height / 2))
                                        .setDuration(200)
                                        .setInterpolator(new OvershootInterpolator(0))
                                        .start();
                            }

                        }

                        // Shifts the reward page whenever the reward popup exists, shown or not;
                        // init ensures mRewardWebView exists when mRewardDialog does.
                        if (mRewardDialog != null && mRewardWebView.getParent() != null && mRewardWebView.getParent() instanceof FrameLayout) {
                            ((FrameLayout) mRewardWebView.getParent()).animate().translationY(-(height / 2))
                                    .setDuration(200)
                                    .setInterpolator(new OvershootInterpolator(0))
                                    .start();
                        }

                        // The activity page moves only while the reward popup is dismissed, so the
                        // two never shift together.
                        if (mRewardDialog != null && mRewardDialog.isDismiss() && mActivityWebView != null && mActivityWebView.getParent() != null && mActivityWebView.getParent() instanceof FrameLayout) {
                            ((FrameLayout) mActivityWebView.getParent()).animate().translationY(-(height / 2))
                                    .setDuration(200)
                                    .setInterpolator(new OvershootInterpolator(0))
                                    .start();
                        }
                    } catch (Exception error) {
                        error.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public int getAd_type() {
        return ad_type;
    }

    public AdWebView getRewardWebView() {
        return mRewardWebView;
    }

    public AdWebViewClient getRewardWebViewClient() {
        return mRewardWebViewClient;
    }

    public AdWebView getInsertWebView() {
        return mInsertWebView;
    }

    public AdWebViewClient getInsertAdWebViewClient() {
        return mInsertAdWebViewClient;
    }

    public AdResponseBean.DataBean getData() {
        return data;
    }

    public BasePopupView getMyPrizeDialog() {
        return mMyPrizeDialog;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getDeviceId() {
        return mDeviceId;
    }


    public String getUserId() {
        return mUserId;
    }

    public String getSlotId() {
        return mSlotId;
    }
}
