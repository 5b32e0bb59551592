/*
 * Builds one ad slot's banner, native feed, splash and interstitial ads: it fetches ad data over
 * HTTP, inflates or creates the views, and wires up click, exposure and tracking reports. The
 * constructor derives slotId and placementKey from the primary data bean, and every request and
 * callback uses them. Each get* method first asks EvvitraMultUtils whether the slot is ready;
 * failed or empty responses go to the base class's getRequestFailedToNextAD or
 * getSplashRequestFailedToNextAD. Data flagged is_gdt first passes through an ldp request that
 * puts a click id into the conversion URLs and replaces the landing link, and only then renders.
 * Native clicks run from onEvvitraClick through handleDeeplinkClick to handleInteractClick, using
 * the listeners and exposure flag stored by getNative, so getNative must run before any native
 * view is clicked or exposed.
 */
package evvitra.cn.ad;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Random;

import evvitra.cn.ad.download.ApkDownloader;
import evvitra.cn.ad.download.DownloadParams;
import evvitra.cn.ad.download.DownloadStatusListener;
import evvitra.cn.ad.view.webview.EvviTraWebViewActivity;
import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.DensityUtil;
import evvitra.cn.base.utils.NetworkUtil;
import evvitra.cn.base.utils.EvvitraMultUtils;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.content.EvvitraContentViewListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.LdpBean;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.javabean.MulAdData;
import evvitra.cn.inter.javabean.NativeAdStateData;
import evvitra.cn.inter.javabean.NativeFeeds;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.vlionnative.NativeAdStatusChangeListener;
import evvitra.cn.inter.vlionnative.NativeAppWall;
import evvitra.cn.inter.vlionnative.NativeCarousel;
import evvitra.cn.inter.vlionnative.NativeExposuredCallback;
import evvitra.cn.inter.vlionnative.NativeNews;
import evvitra.cn.inter.vlionnative.NativeWaterfall;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;

/**
 * Keeps per-slot state between a request and its asynchronous callbacks: the current splash and
 * banner views, the native listeners, and the exposure flag.
 */
public class EvvitraViewUtils extends EvvitraBaseViewManager {
    /**
     * Created only in a successful getSplash response; renderSplashView reads it later, and
     * onDestroy, onPause and onResume forward to it while it is non-null.
     */
    private SplashView splashView;
    public Activity activity;
    /**
     * Reset to false by every getNative call and set to true after the first successful impression
     * report, so each native request reports its impression at most once.
     */
    public boolean exposured = false;
    public EvvitraNativeViewListener nativeViewListener;
    /**
     * Passed to each new SplashView; it must be set by the caller before getSplash, otherwise the
     * view receives null.
     */
    public Class<?> targetClass;
    /**
     * Built as "V_" plus slotId; with no primary bean, slotId stays null and Java string
     * concatenation gives "V_null".
     */
    private String placementKey;//广告位id
    private int adScalingType;
    private String slotId;
    //banner
    private BannerView bannerView;
    /**
     * Stored by getNative; receives NativeAdStateData from the deeplink, web, URI and download
     * branches of click handling. Calls made while it is null are skipped.
     */
    private NativeAdStatusChangeListener statusChangeListener;
    /**
     * Stored by getNative before the readiness check, so click, exposure and failure callbacks can
     * reach it even after getNative has returned.
     */
    private EvvitraNativeViewListener nativeListener;
    private final String logTag = EvvitraViewUtils.class.getName();
    private boolean isSandbox;
    private MonitorEvent monitorEvent = new MonitorEvent();
    /**
     * Kept so that renderSplashView, which runs after the ldp response, can pass the same skip
     * button to showAd.
     */
    private TextView skipView;
    private MulAdData.DataBean primaryDataBean; // 广告一
    private MulAdData.DataBean secondaryDataBean;//广告二

    /**
     * The slot id is read only from the primary bean; placementKey is computed after that, so it
     * always reflects the same slotId that requests use.
     */
    public EvvitraViewUtils(Activity activity, boolean isSandbox, MulAdData.DataBean primaryDataBean, MulAdData.DataBean secondaryDataBean, int adScalingType) {
        this.activity = activity;
        this.isSandbox = isSandbox;
        this.primaryDataBean = primaryDataBean;
        this.secondaryDataBean = secondaryDataBean;
        this.adScalingType = adScalingType;
        if (null != primaryDataBean) {
            this.slotId = primaryDataBean.getSlotid();
        }
        placementKey = "V_" + slotId;
    }

    /**
     * Asks the package manager for activities that resolve a VIEW intent on the URI; returns true
     * when at least one matches, so handleDeeplinkClick only launches deeplinks that some
     * installed app can open.
     */
    public boolean CanOpenDeeplink(Context context, String deeplinkUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplinkUrl));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    /**
     * banner 广告请求
     *
     * @param adViewSpaceId        广告容器
     * @param adWidth              广告宽
     * @param adHeight             广告高
     * @param evvitraBannerViewListener 广告回调
     */
    @Override
    public void getBannerView(ViewGroup adViewSpaceId, int adWidth, int adHeight, EvvitraBannerViewListener evvitraBannerViewListener) {

        // When the readiness check reports the slot as not ready, nothing is built or requested.
        if (EvvitraMultUtils.isBannerNotReady(primaryDataBean, activity, placementKey, adViewSpaceId, evvitraBannerViewListener)) {
            return;
        }
        // Clears the previous banner's children and drops the reference before a new BannerView is
        // made for this call.
        if (null != bannerView) {
            bannerView.removeAllViews();
            bannerView = null;
        }
        bannerView = new BannerView(activity);
        bannerView.setViewManager(this);
        // Without a listener the banner is created but never requested and never added to the
        // container.
        if (null != evvitraBannerViewListener) {
            bannerView.setBannerViewListener(evvitraBannerViewListener);
            bannerView.setAdScalingType(adScalingType);
            // The banner runs its own request with this slot's sandbox flag and id, and is
            // attached to the container right after the request is started.
            bannerView.requestAd(false, isSandbox, slotId);
            adViewSpaceId.addView(bannerView);
        }
    }

    /**
     * 信息流
     *
     * @param adWidth              广告宽
     * @param adHeight             广告高
     * @param evvitraNativeViewListener 信息流广告回调
     * @param adStatusChangeListener 信息流点击类型回调
     */
    @Override
    public void getNative(int adWidth, int adHeight, EvvitraNativeViewListener evvitraNativeViewListener, NativeAdStatusChangeListener adStatusChangeListener) {
        // Listeners are stored and the exposure flag is reset before the readiness check, so a new
        // request can report its own impression.
        nativeListener = evvitraNativeViewListener;
        exposured = false;
        statusChangeListener = adStatusChangeListener;
        if (EvvitraMultUtils.isNativeNotReady(primaryDataBean, activity, placementKey, evvitraNativeViewListener)) {
            return;
        }
        // Asynchronous native data request; the results come back through onSuccess or onFail
        // below.
        EvvitraHttpUtil.getAdNativeData(activity, isSandbox, slotId, 3, NativeFeedsData.class, new EvvitraNetCallBack<NativeFeedsData>() {
            @Override
            public void onSuccess(NativeFeedsData data) {
                if (null != data) {
                    // Statuses 0 and 101 both count as success; is_gdt data needs its landing link
                    // resolved first, while other data renders at once.
                    if (data.getStatus() == 0 || data.getStatus() == 101) {
                        if (data.isIs_gdt()) {
                            //优量汇请求ldp
                            resolveNativeLdp(data);
                        } else {
                            renderNativeAd(data);
                        }
                    } else if (data.getStatus() == 102) {
                        // Here data is non-null, so the code is the status and the message is its
                        // decimal text, e.g. status 102 gives code 102 and message "102".
                        int adErrorCode = data == null ? 102 : data.getStatus();
                        String adErrorMsg = data == null ? "暂无广告" : data.getStatus() + "";
                        getRequestFailedToNextAD(placementKey, adErrorCode, adErrorMsg);
                    } else {
                        // Any status other than 0, 101 or 102 takes the same path, e.g. status 5
                        // reaches the fallback as code 5 with message "5".
                        int adErrorCode = data == null ? 102 : data.getStatus();
                        String adErrorMsg = data == null ? "暂无广告" : data.getStatus() + "";
                        getRequestFailedToNextAD(placementKey, adErrorCode, adErrorMsg);
                    }
                } else {
                    // A null body reaches the fallback with code 2 and a fixed message.
                    int adErrorCode = data == null ? 2 : data.getStatus();
                    String adErrorMsg = data == null ? "资源未加载" : data.getStatus() + "";
                    getRequestFailedToNextAD(placementKey, adErrorCode, adErrorMsg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A transport failure does not fall back to the next ad; it only notifies the
                // listener, with the server's code when the network check passes and code 0 with a
                // fixed message when it fails.
                if (null != nativeListener) {
                    if (NetworkUtil.checkNetwork(activity)) {
                        nativeListener.onNativeRequestFailed(placementKey, code, msg);
                    } else {
                        //无网络
                        nativeListener.onNativeRequestFailed(placementKey, 0, "网络异常");
                    }
                }
            }
        });
    }

    /**
     * 开屏广告
     *
     * @param adViewSpaceId 广告容器
     * @param skipView      跳过按钮
     * @param adWidth       广告宽
     * @param adHeight      广告高
     * @param cdownTitle    展示失败时是否自动跳转目标页面
     * @param listener      开屏广告回调
     */
    @Override
    public void getSplash(ViewGroup adViewSpaceId, TextView skipView, int adWidth, int adHeight, boolean cdownTitle, EvvitraSplashViewListener listener) {
        // The skip button is stored and the old splash view is dropped, so a deferred
        // renderSplashView shows only a view made for this request.
        this.skipView = skipView;
        splashView = null;
        if (EvvitraMultUtils.isSplashNotReady(primaryDataBean, activity, placementKey, adViewSpaceId, listener)) {
            return;
        }
        // Local copies of the fields are taken for the callback; placementKey, adScalingType and
        // targetClass are still read from the fields when the callback runs.
        final Activity activity = this.activity;
        boolean isSandbox = this.isSandbox;
        String slotId = this.slotId;

        EvvitraHttpUtil.getAdData(activity, isSandbox, slotId, 2, BaseData.class, new EvvitraNetCallBack<BaseData>() {

            @Override
            public void onSuccess(BaseData data) {
                if (null != data) {
                    if (data.getStatus() == 0 || data.getStatus() == 101) {
                        // The splash view is only built when a listener is present; with a null
                        // listener a successful response is dropped with no callback.
                        if (null != listener) {
                            // The listener receives the ad's width and height before the view is
                            // created or shown.
                            listener.onSplashRequestSuccess(placementKey, data.getW(), data.getH());
                            splashView = new SplashView(activity);
                            splashView.setSplashListener(listener);
                            splashView.setTargetClass(targetClass);
                            splashView.setLayoutContainer(adViewSpaceId);
                            splashView.setAutoJumpToTargetWhenShowFailed(cdownTitle);
                            splashView.setAdScalingType(adScalingType);
                            // For is_gdt data, renderSplashView shows the view and adds it after
                            // the ldp response, not here.
                            if (data.isIs_gdt()) {
                                //优量汇广告需请求LDP
                                renderSplashView(data, adViewSpaceId);
                            } else {
                                // showAd is called before addView, so the view already holds the
                                // ad data when it is attached.
                                splashView.showAd(data, skipView);
                                adViewSpaceId.addView(splashView);
                            }
                        }
                    } else {
                        int adErrorCode = data == null ? 102 : data.getStatus();
                        String adErrorMsg = data == null ? "暂无广告" : data.getStatus() + "";
                        // Statuses other than 0 and 101 go to the splash-specific fallback with
                        // the status as code and its text as message.
                        getSplashRequestFailedToNextAD(activity, placementKey, adErrorCode, "" + adErrorMsg);
                    }
                } else {
                    int adErrorCode = data == null ? 2 : data.getStatus();
                    String adErrorMsg = data == null ? "资源未加载" : data.getStatus() + "";
                    getSplashRequestFailedToNextAD(activity, placementKey, adErrorCode, "" + adErrorMsg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // A transport failure for a splash ad goes straight to the splash fallback with
                // the server's code and message.
                getSplashRequestFailedToNextAD(activity, placementKey, code, msg);
            }
        });

    }

    /**
     * 插屏广告
     *
     * @param adWidth              广告宽
     * @param adHeight             广告高
     * @param evvitraSpotViewListener 插屏广告回调
     */
    @Override
    public void getSpot(int adWidth, int adHeight, EvvitraSpotViewListener evvitraSpotViewListener) {
        if (EvvitraMultUtils.isSpotNotReady(primaryDataBean, activity, placementKey, evvitraSpotViewListener)) {
            return;
        }
        EvvitraHttpUtil.getAdData(activity, isSandbox, slotId, 1, BaseData.class, new EvvitraNetCallBack<BaseData>() {

            @Override
            public void onSuccess(BaseData data) {
                if (null != data) {
                    if (data.getStatus() == 0 || data.getStatus() == 101) {
                        if (null != evvitraSpotViewListener) {
                            // The fourth argument is 30dp converted to pixels for the current
                            // display density.
                            evvitraSpotViewListener.onSpotRequestSuccess(placementKey, data.getW(), data.getH(), DensityUtil.dip2px(activity, 30f));
                        }
                        //展示广告
                        SpotDialog spotDialog = new SpotDialog(activity, R.style.Evvitra_Dialog_Style);
                        // A new dialog is made for each successful response; initLayout must run
                        // before showAd fills it.
                        spotDialog.initLayout();
                        spotDialog.showAd(data, adScalingType, evvitraSpotViewListener);
                    } else if (data.getStatus() == 102) {
                        int adErrorCode = data == null ? 102 : data.getStatus();
                        String adErrorMsg = data == null ? "暂无广告" : data.getStatus() + "";
                        // Status 102 and every other status go through the same fallback with the
                        // status as code.
                        getRequestFailedToNextAD(placementKey, adErrorCode, adErrorMsg);
                    } else {
                        int adErrorCode = data == null ? 102 : data.getStatus();
                        String adErrorMsg = data == null ? "暂无广告" : data.getStatus() + "";
                        getRequestFailedToNextAD(placementKey, adErrorCode, adErrorMsg);
                    }
                } else {
                    int adErrorCode = data == null ? 2 : data.getStatus();
                    String adErrorMsg = data == null ? "资源未加载" : data.getStatus() + "";
                    // A null body falls back with code 2 and a fixed message.
                    getRequestFailedToNextAD(placementKey, adErrorCode, adErrorMsg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Unlike getNative, a transport failure here goes to the fallback rather than
                // straight to the listener.
                getRequestFailedToNextAD(placementKey, code, msg);
            }
        });
    }

    @Override
    public void getDraw(int adWidth, int adHeight, int adCount, EvvitraDrawViewListener listener) {

    }

    @Override
    public void getNativeSelfRender(int width, int height, EvvitraNativeViewListener listener, NativeAdStatusChangeListener statusChangeListener) {

    }

    @Override
    public void onDestroy() {
        // The base class is destroyed first; the banner and splash views are then destroyed and
        // nulled, so later pause and resume calls skip them.
        super.onDestroy();
        //销毁banner
        if (null != bannerView) {
            bannerView.onDestroy();
            bannerView = null;
        }
        if (null != splashView) {
            splashView.onDestroy();
            splashView = null;
        }

    }

    @Override
    public void onPause() {
        // Only the splash view is forwarded pause; the banner gets no pause call here.
        if (splashView != null) splashView.onPause();
         if (splashView != null) splashView.onPause();
    }

    @Override
    public void onResume() {
         // Only the splash view is forwarded resume, mirroring onPause.
         if (splashView != null) splashView.onResume();
        if (splashView != null) splashView.onResume();
    }

    @Override
    public void showBannerView(ViewGroup adViewSpaceId, EvvitraSplashViewListener listener) {

    }

    @Override
    public void loadBannerView(int width, int height, EvvitraSplashViewListener listener) {

    }

    @Override
    public void showSpot(EvvitraSpotViewListener listener) {

    }

    @Override
    public void loadSpot(int width, int height, EvvitraSpotViewListener listener) {

    }

    @Override
    public void showSplash(ViewGroup container) {

    }

    @Override
    public void loadSplash(int width, int height, TextView s, Class<?> activityclss, boolean cdownTitle, EvvitraSplashViewListener listener) {

    }

    @Override
    public void loadContent(EvvitraContentViewListener listener) {

    }


    /**
     * 处理广告点击
     *
     * @param context 上下文
     */
    public boolean onEvvitraClick(Context context, final BaseData data, MonitorEvent monitorEvent) {

        // Returns false before any callback or tracking when there is no data or no native
        // payload.
        if (null == data || null == data.getNativead()) {
            return false;
        }
        if (null != nativeListener) {
            // The click callback fires before tracking and before any app or page is opened,
            // whether or not the open then succeeds.
            nativeListener.onNativeClicked(placementKey);
        }
        // Each click tracking URL goes through monitorEvent.transform, which has been fed the
        // view's touch events, before it is submitted.
        if (null != data.getClk_tracking() && data.getClk_tracking().size() > 0) {
            for (int i = 0; i < data.getClk_tracking().size(); i++) {
                String clk_tracking = (String) data.getClk_tracking().get(i);
                if (null != monitorEvent) {
                    clk_tracking = monitorEvent.transform(clk_tracking);
                }
                EvvitraHttpUtil.submitBehavior(clk_tracking);
            }
        }
        String url = "";
        String appDownloadurl = "";
        // The landing and download URLs come from whichever of the five native types matches; any
        // other payload type leaves both empty, so the method returns false.
        if (data.getNativead() instanceof NativeFeeds) {
            url = ((NativeFeeds) data.getNativead()).getLdp();
            appDownloadurl = ((NativeFeeds) data.getNativead()).getAppDownloadurl();
        } else if (data.getNativead() instanceof NativeCarousel) {
            url = ((NativeCarousel) data.getNativead()).getLdp();
            appDownloadurl = ((NativeCarousel) data.getNativead()).getAppDownloadurl();
        } else if (data.getNativead() instanceof NativeAppWall) {
            url = ((NativeAppWall) data.getNativead()).getLdp();
            appDownloadurl = ((NativeAppWall) data.getNativead()).getAppDownloadurl();
        } else if (data.getNativead() instanceof NativeNews) {
            url = ((NativeNews) data.getNativead()).getLdp();
            appDownloadurl = ((NativeNews) data.getNativead()).getAppDownloadurl();
        } else if (data.getNativead() instanceof NativeWaterfall) {
            url = ((NativeWaterfall) data.getNativead()).getLdp();
            appDownloadurl = ((NativeWaterfall) data.getNativead()).getAppDownloadurl();
        }
        // The landing link is preferred; e.g. an empty ldp and a download URL of "x" make url "x".
        if (TextUtils.isEmpty(url)) {
            url = appDownloadurl;
        }
        if (!TextUtils.isEmpty(url)) {
            if (null != monitorEvent) {
                url = monitorEvent.transform(url);
            }
            // The final URL is transformed by the same touch data, and its open result becomes the
            // method's return value.
            return handleDeeplinkClick(context, url, data);
        }
        return false;

    }

    /**
     * 渲染信息流广告
     *
     * @param: data
     */
    private void renderNativeAd(final NativeFeedsData data) {
        // The primary bean's response tracking is submitted each time a native view is rendered,
        // before the view exists.
        if (primaryDataBean != null) {
            EvvitraMultUtils.submitMulADBehavior(null, primaryDataBean.getResp_tracking());
        }

        // One MonitorEvent per rendered ad is shared by both touch listeners and both click
        // handlers, so click tracking uses the touches on this view.
        MonitorEvent monitorEvent = new MonitorEvent();

        View nativeView = View.inflate(activity, R.layout.evvitra_native_view, null);
        ImageView iconView = nativeView.findViewById(R.id.icon);

        TextView title = nativeView.findViewById(R.id.title);
        TextView desc = nativeView.findViewById(R.id.desc);
        TextView rating = nativeView.findViewById(R.id.rating);
        LinearLayout rlImage = nativeView.findViewById(R.id.rl_image);
        LinearLayout imgContainerLay = nativeView.findViewById(R.id.ll_group_image);
        ImageView image1 = nativeView.findViewById(R.id.imageOne);
        ImageView image2 = nativeView.findViewById(R.id.imageTwo);
        ImageView image3 = nativeView.findViewById(R.id.imageThree);
        RelativeLayout llBigImage = nativeView.findViewById(R.id.ll_big_image);
        ImageView imageBig = nativeView.findViewById(R.id.imageBig);
        ImageView platLogo = nativeView.findViewById(R.id.iv_plat_logo);
        ImageView AdLogo = nativeView.findViewById(R.id.iv_adlogo);
        Button btDetail = nativeView.findViewById(R.id.click);
        LinearLayout nativeLayout = nativeView.findViewById(R.id.nativeLayout);

        NativeFeeds nativeFeeds = data.getNativead();
        String iconurl = "";
        List<NativeFeeds.IconBean> icons = nativeFeeds.getIcon();
        // Only the first icon entry is used; an empty URL hides the icon view.
        if (null != icons && icons.size() > 0) {
            iconurl = icons.get(0).getUrl();
        }
        //        icon
        if (!TextUtils.isEmpty(iconurl)) {
            iconView.setVisibility(View.VISIBLE);
            Glide.with(activity).load(iconurl).into(iconView);
        } else {
            iconView.setVisibility(View.GONE);
        }

        //        图片
        List<NativeFeeds.ImgBean> images = nativeFeeds.getImg();
        // One image shows the big-image layout and three fill the grid; any other count, e.g. 2,
        // leaves rlImage visible but changes neither sub-layout from its inflated state.
        if (null != images && images.size() > 0) {
            Log.e(logTag, " images.size():" + images.size());
            rlImage.setVisibility(View.VISIBLE);
            if (images.size() == 1) {
                // For a single image the grid is hidden, but the big-image layout is only made
                // visible when the URL is non-empty.
                imgContainerLay.setVisibility(View.GONE);
                String imgurl = images.get(0).getUrl();
                if (!TextUtils.isEmpty(imgurl)) {
                    llBigImage.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(imgurl).into(imageBig);
                }
            } else if (images.size() == 3) {
                // For three images each slot loads independently, so an empty URL leaves that
                // image view blank.
                llBigImage.setVisibility(View.GONE);
                imgContainerLay.setVisibility(View.VISIBLE);
                String imgurl1 = images.get(0).getUrl();
                String imgurl2 = images.get(1).getUrl();
                String imgurl3 = images.get(2).getUrl();
                if (!TextUtils.isEmpty(imgurl1)) {
                    Glide.with(activity).load(imgurl1).into(image1);
                }
                if (!TextUtils.isEmpty(imgurl2)) {
                    Glide.with(activity).load(imgurl2).into(image2);
                }
                if (!TextUtils.isEmpty(imgurl3)) {
                    Glide.with(activity).load(imgurl3).into(image3);
                }
            }
        } else {
            rlImage.setVisibility(View.GONE);
        }

        //平台LOGO
        Log.e(logTag, "AdPlatformLogoUrl:" + nativeFeeds.getAdPlatformLogoUrl());
        Log.e(logTag, "AdLogoUrl:" + nativeFeeds.getAdLogoUrl());
        // The platform logo and the ad logo are each shown only when their URL is non-empty and
        // hidden otherwise.
        if (!TextUtils.isEmpty(nativeFeeds.getAdPlatformLogoUrl())) {
            platLogo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(nativeFeeds.getAdPlatformLogoUrl()).into(platLogo);
        } else {
            platLogo.setVisibility(View.GONE);
        }
        //平台AD
        if (!TextUtils.isEmpty(nativeFeeds.getAdLogoUrl())) {
            AdLogo.setVisibility(View.VISIBLE);
            Glide.with(activity).load(nativeFeeds.getAdLogoUrl()).into(AdLogo);
        } else {
            AdLogo.setVisibility(View.GONE);
        }

        title.setText(nativeFeeds.getTitle());
        desc.setText(nativeFeeds.getDesc());
        // An empty rating gives empty text; otherwise the rating is followed by a fixed suffix.
        rating.setText(TextUtils.isEmpty(nativeFeeds.getRating()) ? "" : nativeFeeds.getRating() + "评分");
        // Only a null button label is replaced with the default text; an empty string is shown as
        // it is.
        btDetail.setText(nativeFeeds.getButton() == null ? "查看详情" : nativeFeeds.getButton());

        if (null != nativeLayout) {
            // The touch listener returns false, so the event is not consumed and the click
            // listener below still fires.
            nativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    monitorEvent.onTouch(event);
                    return false;
                }
            });
            nativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the layout and tapping the button run the same click path with the
                    // same data and touch record.
                    onEvvitraClick(activity, data, monitorEvent);
                }
            });
        }

        // The button records its own touches into the shared MonitorEvent, so a button tap also
        // transforms tracking URLs with real coordinates.
        btDetail.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                monitorEvent.onTouch(event);
                return false;
            }
        });
        btDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEvvitraClick(activity, data, monitorEvent);
            }
        });

        // A fresh NativeFeedsData carries the view and exposure callback to the host, separate
        // from the response object.
        NativeFeedsData nativeFeedsData = new NativeFeedsData();
        nativeFeedsData.setNativeExposuredCallback(new NativeExposuredCallback() {
            @Override
            public void onNativeExposured() {
                // Invoking the callback reports exposure for the response data; repeated calls are
                // ignored by the exposured flag.
                reportNativeExposure(data);

            }
        });
        // The layout found in the inflated view, not the inflated root, is what the host receives.
        nativeFeedsData.setNativeView(nativeLayout);

        if (null != nativeListener) {
            // The success callback runs only after the view and all listeners are set up.
            nativeListener.onNativeRequestSuccess(placementKey, nativeFeedsData);
        }

    }

    /**
     * 请求LDP，替换点击id与落地页后渲染信息流
     *
     * @param: data
     */
    private void resolveNativeLdp(final NativeFeedsData data) {

        // The app download URL serves as the ldp request URL; when ldpBean is null nothing further
        // happens and no callback fires.
        EvvitraHttpUtil.ldp(data.getNativead().getAppDownloadurl(), LdpBean.class, new EvvitraNetCallBack<LdpBean>() {
            @Override
            public void onSuccess(LdpBean ldpBean) {
                if (ldpBean != null) {
                    if (ldpBean.getRet() == 0) {
                        // On ret 0, each conversion tracking URL has "__CLICK_ID__" replaced by
                        // the returned click id, and both the landing and download URLs become the
                        // returned dstlink.
                        String clickid = ldpBean.getData().getClickid();
                        if (data.getConv_tracking() != null) {
                            for (int i = 0; i < data.getConv_tracking().size(); i++) {
                                String replace = data.getConv_tracking().get(i).getUrl().replace("__CLICK_ID__", clickid);
                                data.getConv_tracking().get(i).setUrl(replace);
                            }
                        }
                        ((NativeFeeds) (data.getNativead())).setLdp(ldpBean.getData().getDstlink());
                        ((NativeFeeds) (data.getNativead())).setAppDownloadurl(ldpBean.getData().getDstlink());
                        // Rendering happens only after the data has been rewritten, so clicks and
                        // downloads use the resolved link.
                        renderNativeAd(data);
                    } else {
                        Log.i("", "ret :" + ldpBean.getRet());
                        // A non-zero ret goes to the fallback with ret as both the code and the
                        // message's value.
                        getRequestFailedToNextAD(placementKey, ldpBean.getRet(), "ret :" + ldpBean.getRet());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.i("LDPonFail: ", "errorCode:" + code + "errorMessage:" + msg);
                // A transport failure of the ldp request also goes to the next-ad fallback.
                getRequestFailedToNextAD(placementKey, code, msg);
            }
        });
    }

    /**
     * 处理deeplink点击，无法打开时按交互类型处理
     *
     * @param: url
     * @param: data
     */
    private boolean handleDeeplinkClick(Context context, String url, final BaseData<NativeFeeds> data) {
        // A null deeplink goes straight to interaction-type handling, and so does a deeplink that
        // no installed app resolves.
        if (data.getNativead().getDeeplink() != null) {
            if (CanOpenDeeplink(context, data.getNativead().getDeeplink())) {

                try {
                    // Deeplink tracking URLs are submitted before the launch, so they are sent
                    // even if startActivity then throws.
                    if (data.getDp_tracking() != null && data.getDp_tracking().size() > 0) {
                        for (int i = 0; i < data.getDp_tracking().size(); i++) {
                            EvvitraHttpUtil.submitBehavior(data.getDp_tracking().get(i));
                        }
                    }
                    // The deeplink is parsed as an intent URI; component and selector are cleared
                    // so the intent resolves by its action and data, not by a component named in
                    // the string.
                    Intent intent = Intent.parseUri(data.getNativead().getDeeplink(), Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    if (null != statusChangeListener) {
                        // The tag id is reported with state 8194 and zero progress values.
                        NativeAdStateData nativeAdStateData = new NativeAdStateData(data.getTagid(), 8194, 0, 0);
                        statusChangeListener.onAdStatusChange(nativeAdStateData);
                    }

                    return true;
                } catch (Exception e) {
                    Log.e(logTag, "adClick Exception: " + e.getLocalizedMessage());
                }
                // When launching throws, false is returned without trying the landing URL.
                return false;
            }
            return handleInteractClick(context, url, data);
        } else {
            return handleInteractClick(context, url, data);
        }
    }

    /**
     * 按交互类型处理点击：打开网页/应用或下载
     *
     * @param: url
     * @param: data
     */
    private boolean handleInteractClick(final Context context, final String url, final BaseData data) {
        // Interaction type 0 opens the URL; a URL starting with "http" (which includes "https") or
        // "ftp" opens in the in-app web view under the "ldp" extra and reports 8193.
        if (data.getInteract_type() == 0) {
            if (url.startsWith("http") || url.startsWith("https") || url.startsWith("ftp")) {
                Intent intent = new Intent(context, EvviTraWebViewActivity.class).putExtra("ldp", url);
                context.startActivity(intent);
                if (null != statusChangeListener) {
                    NativeAdStateData nativeAdStateData = new NativeAdStateData(data.getTagid(), 8193, 0, 0);
                    statusChangeListener.onAdStatusChange(nativeAdStateData);
                }
                return true;
            } else {
                try {
                    // Any other scheme is parsed and launched as an intent URI like a deeplink,
                    // reporting 8194; a parse or launch error falls through to return false.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    context.startActivity(intent);
                    if (null != statusChangeListener) {
                        NativeAdStateData nativeAdStateData = new NativeAdStateData(data.getTagid(), 8194, 0, 0);
                        statusChangeListener.onAdStatusChange(nativeAdStateData);
                    }
                    return true;
                } catch (Exception e) {
                    Log.e(logTag, "adClick Exception: " + e.getLocalizedMessage());
                }
            }
        } else {
            if (data.getInteract_type() == 1) {
                // Interaction type 1 starts an APK download; progress callbacks forward the
                // current and total values with state 8195.
                ApkDownloader.download(context, buildDownloadParams(url, data), new DownloadStatusListener() {
                    @Override
                    public void onDownloadUpdate(int current, int total) {
                        if (statusChangeListener != null) {
                            statusChangeListener.onAdStatusChange(new NativeAdStateData(data.getTagid(), 8195, current, total));
                        }
                    }
                });
                // True is returned as soon as the download starts, before any progress arrives.
                return true;
            }
        }
        // Any other interaction type, or a failed intent launch, ends here with false.
        return false;
    }

    /**
     * 构建下载参数
     *
     * @param url
     * @param data
     * @return
     */
    private DownloadParams buildDownloadParams(String url, BaseData<Object> data) {
        // Conversion entries are mapped by track type: 6 to download start, 7 to download finish,
        // 5 to install start and 9 to install success. A later entry of the same type overwrites
        // an earlier one, and missing types stay unset.
        DownloadParams params = new DownloadParams();
        params.setUrl(url);
        // Each download gets its own request id from generateRequestId.
        params.setRequestId(generateRequestId());
        if (data.getConv_tracking() != null) {
            for (int i = 0; i < data.getConv_tracking().size(); i++) {
                if (data.getConv_tracking().get(i).getTrack_type() == 6) {
                    params.setDownloadStartUrl(data.getConv_tracking().get(i).getUrl());
                }
                if (data.getConv_tracking().get(i).getTrack_type() == 7) {
                    params.setDownloadFinishUrl(data.getConv_tracking().get(i).getUrl());
                }
                if (data.getConv_tracking().get(i).getTrack_type() == 5) {
                    params.setInstallStartUrl(data.getConv_tracking().get(i).getUrl());
                }
                if (data.getConv_tracking().get(i).getTrack_type() == 9) {
                    params.setInstallSuccessUrl(data.getConv_tracking().get(i).getUrl());
                }
            }
        }
        return params;
    }

    /**
     * 生成请求ID
     *
     * @return
     */
    private String generateRequestId() {
        // Appends a random number from 0 to 9999 without padding to the millisecond clock, e.g.
        // 1234567890123 and 42 give "123456789012342", so the length varies.
        return String.valueOf(System.currentTimeMillis()).concat(new Random().nextInt(10000) + "");
    }

    /**
     * 信息流上报
     *
     * @param data
     */
    private void reportNativeExposure(BaseData data) {
        // Only the first successful report per getNative call goes through.
        if (exposured) {
            return;
        }
        try {
            EvvitraMultUtils.submitMulADBehavior(null, data.getImp_tracking());

            if (null != nativeListener) {
                nativeListener.onNativeExposure(placementKey);
            }
            // The flag is set only after tracking and the callback finish without an exception, so
            // a thrown exception leaves it false and a later exposure call retries.
            exposured = true;
        } catch (Exception e) {
            Log.d(logTag, "onNativeExposure: " + e.getMessage());
        }
    }

    /**
     * 渲染开屏
     *
     * @param: data
     */
    private void renderSplashView(final BaseData<Object> data, final ViewGroup adViewSpaceId) {
        // The splash data's own ldp is used as the request URL; when ldpBean is null nothing is
        // shown and no callback fires.
        EvvitraHttpUtil.ldp(data.getLdp(), LdpBean.class, new EvvitraNetCallBack<LdpBean>() {
            @Override
            public void onSuccess(LdpBean ldpBean) {
                if (ldpBean != null) {
                    if (ldpBean.getRet() == 0) {
                        // On ret 0 the click id is placed into every conversion URL and the
                        // landing link becomes dstlink; a non-zero ret still shows the ad with its
                        // original link.
                        String clickid = ldpBean.getData().getClickid();
                        if (data.getConv_tracking() != null) {
                            for (int i = 0; i < data.getConv_tracking().size(); i++) {
                                String replace = data.getConv_tracking().get(i).getUrl().replace("__CLICK_ID__", clickid);
                                data.getConv_tracking().get(i).setUrl(replace);
                            }
                        }
                        data.setLdp(ldpBean.getData().getDstlink());
                    } else {
                        Log.i("", "ret :" + ldpBean.getRet());
                    }
                    // A null container stops here, after the data may already have been rewritten.
                    if (null == adViewSpaceId) {
                        return;
                    }
                    // The view is shown only if getSplash's view still exists; onDestroy or a
                    // newer getSplash call can leave it null or replaced.
                    if (splashView != null) {
                        splashView.showAd(data, skipView);
                        adViewSpaceId.addView(splashView);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Log.i("LDPonFail: ", "errorCode:" + code + "errorMessage:" + msg);
                // When the ldp request fails, the splash fallback runs instead of showing the ad.
                getSplashRequestFailedToNextAD(activity, placementKey, code, msg);
            }
        });
    }
}
