/*
 * Shows a floating image ad inside a RelativeLayout: loadAd hides the view, sends a signed POST
 * for an ad slot and, on a usable response, loads the ad image into either the GIF view or the
 * static image view. The view becomes visible only when that image loader calls finish(), which
 * then picks a layout from the response's interactive type, posts the exposure report and notifies
 * the FoxListener. A click opens FoxActivity with the ad's page and posts the click report once
 * per loaded ad. The random mkey registered with FoxListenerManager ties this instance to close
 * events that come back through update(). Call setAdListener, and setConfigInfo if wanted, before
 * loadAd; destroy unregisters the view and drops the image views.
 */
package com.selbevia.midunovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.okgo.request.PostRequest;
import com.selbevia.midunovel.base.util.FoxBaseAnimationUtil;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseDensityUtils;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.imageloader.FoxGifView;
import com.selbevia.midunovel.view.imageloader.FoxImageLoaderCalback;
import com.selbevia.midunovel.view.imageloader.FoxWebImageView;
import com.selbevia.midunovel.view.video.FoxListenerObserver;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;
import com.selbevia.midunovel.view.video.utils.FoxStringUtil;

import java.io.Serializable;

public class FoxWallView extends RelativeLayout implements View.OnClickListener, FoxViewControll, FoxListenerObserver, Serializable {

    /**
     * Preferences key for a running counter that loadAdRequest reads, increments and sends as
     * deviceSlotExpCount; the key has no slot id in it, so every instance and slot shares one
     * count.
     */
    public static final String DOBBER_EXPOSURE_COUNT = "dobber_exposure_count";
    public static final String DOBBER_EXPOSURE_DATE = "dobber_exposure_date";
    private static final String TAG = "FoxWallView";

    private Context mContext;

    private String mUserId;
    private FoxResponseBean mTmResponse;

    private FoxListener mFoxListener;

    private FoxWebImageView mImageView;
    private FoxGifView mGifView;
    private ImageView mCloseView, mAdView, mPlushView;
    private RelativeLayout mAdContainer;
    private FrameLayout mFlImage;

    private String imei;
    private String md;
    /**
     * Random six-digit value from loadAdRequest, signed together with the timestamp.
     */
    private int nonce;
    private long timestamp;
    private String signature;

    private String mAppKey;
    private String mAppSecret;
    private String mkey;
    private int mAdslotId;
    /**
     * 是否已点击
     */
    private boolean is_clicked = false;

    /**
     * Size parsed from layout_width and layout_height in dp; -2 stays when no number could be
     * parsed, and -2 equals WRAP_CONTENT, so the (int) casts in the showDynamic methods give wrap
     * content.
     */
    private float mWidth = -2f;
    private float mHeight = -2f;

    private int mShape;
    private int plushWidth, plushHeight;
    /**
     * Interactive type from the last usable response; -1 means none has arrived yet, which also
     * stops doResponse from adding actualInteractiveType.
     */
    private int mPlushType = -1;
    /**
     * Type actually applied by imageLoadFinish and reported as actualInteractiveType.
     */
    private int mActualInteractiveType = 0;
    /**
     * Ad data from the last usable response; onClick and doResponse do nothing while it is null.
     */
    private FoxResponseBean.DataBean data;

    /**
     * Code-only constructor: no XML attributes are read, so mWidth and mHeight stay -2 (wrap
     * content) and plushWidth and plushHeight stay 0, which the plush sizing treats as unset.
     */
    public FoxWallView(Context context, int shape) {
        super(context);
        this.mShape = shape;
        mContext = context.getApplicationContext();
        initView(context);
    }

    public FoxWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoxWallView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context.getApplicationContext();

        // initAttributes must run first because initView sizes the ad container from mWidth and
        // mHeight.
        initAttributes(context, attrs, defStyle);
        initView(context);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FoxWallView, defStyle, 0);
        mShape = typedArray.getInt(R.styleable.FoxWallView_wall_shape, 0);
        // Plush size in dp, -1 when not set; any value that is not above zero falls back to the
        // wall size in showDynamic01.
        plushWidth = typedArray.getInt(R.styleable.FoxWallView_plush_width, -1);
        plushHeight = typedArray.getInt(R.styleable.FoxWallView_plush_height, -1);

        String mWidthStr = "";
        String mHeightStr = "";
        // Reads the raw layout_width and layout_height strings straight from the AttributeSet,
        // before any dimension resolution.
        int pcc = attrs.getAttributeCount();
        for (int ii = 0; ii < pcc; ii++) {
            if ("layout_height".equals(attrs.getAttributeName(ii))) {
                mHeightStr = attrs.getAttributeValue(ii);
            } else if ("layout_width".equals(attrs.getAttributeName(ii))) {
                mWidthStr = attrs.getAttributeValue(ii);
            }
        }

        // strip the "dp"/"dip" unit; values without a unit are kept as they are
        int widthUnitIndex = mWidthStr.indexOf("d");
        if (widthUnitIndex >= 0) {
            mWidthStr = mWidthStr.substring(0, widthUnitIndex);
        }
        int heightUnitIndex = mHeightStr.indexOf("d");
        if (heightUnitIndex >= 0) {
            mHeightStr = mHeightStr.substring(0, heightUnitIndex);
        }
        // Example: "120dp" becomes "120" and parses to 120f; "wrap_content" and "match_parent"
        // contain no d, fail to parse and keep the -2 default; "@dimen/size" is cut to "@" and
        // fails the same way.
        if (!FoxBaseCommonUtils.isEmpty(mWidthStr)) {
            try {
                mWidth = Float.parseFloat(mWidthStr);
            } catch (Exception e) {

            }
        }

        if (!FoxBaseCommonUtils.isEmpty(mHeightStr)) {
            try {
                mHeight = Float.parseFloat(mHeightStr);
            } catch (Exception e) {
            }
        }

        typedArray.recycle();
    }

    private void initView(Context context) {
        // Fresh key for each instance; it identifies this view to FoxListenerManager and is handed
        // to FoxActivity on click, so that page's close event comes back to update().
        mkey = java.util.UUID.randomUUID().toString();
        FoxListenerManager.getInstance().registrationObserver(mkey, this);
        // Inflates the layout with this view as the parent, so the children are attached directly
        // to it.
        View inflate = View.inflate(context, R.layout.fox_wall_view, FoxWallView.this);

        mImageView = inflate.findViewById(R.id.iv_dobber);
        mGifView = inflate.findViewById(R.id.gif_dobber);
        mCloseView = inflate.findViewById(R.id.iv_close);
        mAdView = inflate.findViewById(R.id.iv_ad);
        mPlushView = inflate.findViewById(R.id.iv_plush);
        mAdContainer = inflate.findViewById(R.id.rl_ad_container);
        mFlImage = inflate.findViewById(R.id.fl_image);
        // Stays hidden until an ad image finishes loading.
        setVisibility(GONE);

        LayoutParams lp = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pins the container to the parent's bottom-right corner, sized in pixels from the dp
        // values, or wrap content when none was parsed.
        lp.width = mWidth > 0 ? dp2px(mWidth) : LayoutParams.WRAP_CONTENT;
        lp.height = mHeight > 0 ? dp2px(mHeight) : LayoutParams.WRAP_CONTENT;
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        mAdContainer.setLayoutParams(lp);

        mImageView.setOnClickListener(this);
        mGifView.setOnClickListener(this);

        // Close notifies the listener if one is set, then hides the view in either case.
        mCloseView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFoxListener != null) {
                    mFoxListener.onCloseClick();
                    FoxBaseLogger.jLog().d(TAG + "——>" + "onCloseClick");
                }
                setVisibility(GONE);
            }
        });


        mImageView.setLoadCallback(new FoxImageLoaderCalback() {
            @Override
            public void failed() {
                if (mFoxListener != null) {
                    mFoxListener.onLoadFailed();
                    FoxBaseLogger.jLog().d(TAG + "——>" + "onLoadFailed");
                }
            }

            // finish() is the only place the view becomes visible; it then applies the interactive
            // layout, posts the exposure report and notifies the listener, all inside one catch,
            // so an exception in the layout step skips the remaining steps.
            @Override
            public void finish() {
                try {
                    if (mImageView != null) {
                        setVisibility(VISIBLE);
                    }
                    imageLoadFinish();

                    doResponse(0);

                    if (mFoxListener != null) {
                        mFoxListener.onReceiveAd();
                        mFoxListener.onAdExposure();
                        FoxBaseLogger.jLog().d(TAG + "——>" + "onReceiveAd");
                        FoxBaseLogger.jLog().d(TAG + "——>" + "onAdExposure");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Same sequence as the static image callback, for GIF ads.
        mGifView.setLoadCallback(new FoxImageLoaderCalback() {
            @Override
            public void failed() {
                if (mFoxListener != null) {
                    mFoxListener.onLoadFailed();
                    FoxBaseLogger.jLog().d(TAG + "——>" + "onLoadFailed");
                }
            }

            @Override
            public void finish() {
                try {
                    if (mGifView != null) {
                        setVisibility(VISIBLE);
                    }
                    imageLoadFinish();

                    doResponse(0);

                    if (mFoxListener != null) {
                        mFoxListener.onReceiveAd();
                        mFoxListener.onAdExposure();
                        FoxBaseLogger.jLog().d(TAG + "——>" + "onReceiveAd");
                        FoxBaseLogger.jLog().d(TAG + "——>" + "onAdExposure");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the response's interactive type to a layout: -1 (no type) and 0 use the plain size, 1
     * the plush overlay and 2 the drop animation; any other value leaves the layout and
     * mActualInteractiveType as they were.
     */
    private void imageLoadFinish() {
        switch (mPlushType) {
            case -1:
            case 0:
                mActualInteractiveType = 0;
                showDynamic0();
                break;
            case 1:
                mActualInteractiveType = 1;
                showDynamic01();
                break;
            case 2:
                mActualInteractiveType = 2;
                showDynamic02();
                break;
        }
    }

    @Override
    public void setAdListener(FoxListener listener) {
        this.mFoxListener = listener;
    }

    /**
     * Optional; when either value is empty at load time, loadAdRequest falls back to the keys from
     * FoxBaseCommonUtils.
     */
    public void setConfigInfo(String appKey, String appSecret) {
        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
    }

    @Override
    public void loadAd(int adslotId) {
        mAdslotId = adslotId;
        // Clears any user id from an earlier loadAd so it is not appended to this ad's page URL.
        mUserId = "";
        loadAdRequest(adslotId, "");
    }

    @Override
    public void loadAd(int adslotId, String userId) {
        mAdslotId = adslotId;
        mUserId = userId;
        loadAdRequest(adslotId, userId);
    }


    private void loadAdRequest(int adslotId, String userId) {
        try {
            // The counter starts at 1 and is stored before validation, so even a load rejected
            // below advances it; the value sent is the one before the increment (the first load
            // sends 1 and stores 2).
            int mCount = FoxBaseSPUtils.getInstance().getInt(DOBBER_EXPOSURE_COUNT, 1);
            FoxBaseSPUtils.getInstance().setInt(DOBBER_EXPOSURE_COUNT, mCount + 1);
            // Ends the previous ad's animations and hides the plush image before the view is
            // hidden for the new request.
            stopAnimator();

            FoxBaseLogger.jLog().d(TAG + "——>" + "loadAdRequest->start");
            setVisibility(GONE);
            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }


            // A zero slot id, or keys still empty after the fallback, ends the load with
            // onFailedToReceiveAd and sends no request.
            if (adslotId == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {

                if (mFoxListener != null) {
                    FoxBaseLogger.jLog().d(TAG + "——>" + "onFailedToReceiveAd:app_key app_secret or adslot_id not set");
                    mFoxListener.onFailedToReceiveAd();
                }
                return;
            }


            FoxBaseLogger.jLog().d(TAG + "——>" + "loadAdRequest");

            md = FoxBaseCommonUtils.getMD();
            // Math.random() lies in [0,1), so the nonce falls in 100000..999999; for example, 0.5
            // gives (4.5 + 1) * 100000 = 550000.
            nonce = (int) ((Math.random() * 9 + 1) * 100000);
            timestamp = System.currentTimeMillis();
            // The secret is only part of the signed string; the request carries the app key, md,
            // nonce, timestamp and the resulting sha1, not the secret itself.
            String unSignStr = "appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + timestamp;
            signature = FoxBaseCommonUtils.sha1(unSignStr);
            imei = FoxBaseCommonUtils.getIMEI();

            PostRequest<String> request = OkGo.<String>post("https://engine.adserver.example/index/sdk/serving")
                    .params("adslotId", adslotId)
                    .params("appKey", mAppKey)
                    .params("md", md)
                    .params("timestamp", timestamp)
                    .params("nonce", nonce)
                    .params("signature", signature)
                    .params("isimageUrl", "1")
                    .params("sourceType", "1")
                    .params("device_id", imei)
                    .params("deviceSlotExpCount", mCount);
            // userId is sent only when it is non-empty.
            if (!FoxBaseCommonUtils.isEmpty(userId)) {
                request = request.params("userId", userId);
            }
            request.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        if (response != null && response.body() != null && !FoxBaseCommonUtils.isEmpty(response.body())) {
                            FoxBaseLogger.jLog().d(TAG + "——>" + "loadAdRequest——>onSuccess:" + response.body());
                            mTmResponse = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);

                            // Only responses whose data is present and flagged as SDK type are
                            // shown; anything else, an empty body or a parse exception reports
                            // onFailedToReceiveAd.
                            if (mTmResponse != null && mTmResponse.getData() != null && mTmResponse.getData().isSdkType()) {
                                data = mTmResponse.getData();
                                mPlushType = data.getTheoryInteractiveType();
                                // Appends the user id with the right separator: a URL with no
                                // query gets ?userId=u1, and one that already has ?x=1 gets
                                // &userId=u1.
                                if (!FoxBaseCommonUtils.isEmpty(data.getActivityUrl()) && !FoxBaseCommonUtils.isEmpty(mUserId)) {
                                    if (data.getActivityUrl().contains("?")) {
                                        data.setActivityUrl(data.getActivityUrl() + "&userId=" + mUserId);
                                    } else {
                                        data.setActivityUrl(data.getActivityUrl() + "?userId=" + mUserId);
                                    }
                                }

                                // Reset for each new ad so that its first click is reported again.
                                is_clicked = false;

                                String imageUrl = data.getImageUrl();

                                // The .gif suffix picks the GIF view and hides the static one,
                                // otherwise the reverse; the chosen loader's finish() callback
                                // then shows the whole view.
                                if (!TextUtils.isEmpty(imageUrl)) {
                                    if (imageUrl.endsWith(".gif")) {
                                        if (mImageView != null) {
                                            mImageView.setVisibility(View.GONE);
                                        }
                                        if (mGifView != null) {
                                            mGifView.setVisibility(VISIBLE);
                                            mGifView.setGifUrl(FoxStringUtil.appandUrl(imageUrl));
                                        }
                                    } else {
                                        if (mGifView != null) {
                                            mGifView.setVisibility(View.GONE);
                                        }
                                        if (mImageView != null) {
                                            mImageView.setVisibility(VISIBLE);
                                            mImageView.setImageUrl(FoxStringUtil.appandUrl(imageUrl), R.drawable.default_image_background);
                                        }
                                    }
                                } else {
                                    // A missing image reports failure, but the close button and ad
                                    // icon visibility below are still set from data.
                                    if (mFoxListener != null) {
                                        mFoxListener.onFailedToReceiveAd();
                                    }
                                }


                                if (mCloseView != null) {
                                    if (data != null && data.isVisibleOfCloseButton()) {
                                        mCloseView.setVisibility(VISIBLE);
                                    } else {
                                        mCloseView.setVisibility(View.GONE);
                                    }
                                }

                                if (mAdView != null) {
                                    if (data != null && data.isVisibleOfIcon()) {
                                        mAdView.setVisibility(VISIBLE);
                                    } else {
                                        mAdView.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                if (mFoxListener != null) {
                                    mFoxListener.onFailedToReceiveAd();
                                }
                            }
                        } else {
                            if (mFoxListener != null) {
                                mFoxListener.onFailedToReceiveAd();
                            }
                        }
                    } catch (Exception e) {
                        if (mFoxListener != null) {
                            mFoxListener.onFailedToReceiveAd();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    FoxBaseLogger.jLog().d(TAG + "——>" + "loadAdRequest——>onError:" + (response != null ? response.getException() : ""));
                    if (mFoxListener != null) {
                        mFoxListener.onFailedToReceiveAd();
                    }
                }

            });
        } catch (Exception e) {
            FoxBaseLogger.jLog().d(TAG + "——>" + "loadAdRequest——>onException:" + (e != null ? e.getCause() : ""));
            e.printStackTrace();
            if (mFoxListener != null) {
                mFoxListener.onFailedToReceiveAd();
            }
        }
    }

    /**
     * Type 0 sizes this view to the parsed dp size, or to -2 (wrap content) when none was parsed.
     */
    private void showDynamic0() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = mWidth > 0 ? dp2px(mWidth) : (int) mWidth;
        layoutParams.height = mHeight > 0 ? dp2px(mHeight) : (int) mHeight;
        setLayoutParams(layoutParams);
    }

    /**
     * 动画1
     */
    private void showDynamic01() {
        mPlushView.setImageResource(R.drawable.fox_dobber_plush01_icon);
        mPlushView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Plush size comes from the explicit plush_width and plush_height first, else from the
        // wall width and 0.7 of the wall height; a 60x60 dp wall with no plush size at density 2
        // gives 120 x 84 px.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.width = plushWidth > 0 ? dp2px(plushWidth) : (mWidth > 0 ? dp2px(mWidth) : (int) mWidth);
        layoutParams.height = plushHeight > 0 ? dp2px(plushHeight) : (mHeight > 0 ? (int) (dp2px(mHeight) * 0.7) : (int) mHeight);
        mPlushView.setLayoutParams(layoutParams);

        mPlushView.setVisibility(View.VISIBLE);
        // The wall itself grows to 1.4 times its size to make room, so 60 dp becomes dp2px(84) =
        // 168 px at density 2.
        ViewGroup.LayoutParams wallParams = getLayoutParams();
        if (wallParams != null) {
            wallParams.width = mWidth > 0 ? dp2px((float) (mWidth * 1.4)) : (int) mWidth;
            wallParams.height = mHeight > 0 ? dp2px((float) (mHeight * 1.4)) : (int) mHeight;
            setLayoutParams(wallParams);
        }

        // Starts the scale animation on the plush, passing 0.7 and the plush's pixel size.
        FoxBaseAnimationUtil.startScaleAnimation(mPlushView, 0.7f, layoutParams.width, layoutParams.height);
    }

    /**
     * 动画2
     */
    private void showDynamic02() {
        // Sets the static flag in FoxBaseAnimationUtil that stopAnimator clears; being static, it
        // is shared by all instances.
        FoxBaseAnimationUtil.isTranlateDownning = true;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.width = mWidth > 0 ? dp2px(mWidth) : (int) mWidth;
        layoutParams.height = mHeight > 0 ? dp2px(mHeight) : (int) mHeight;
        setLayoutParams(layoutParams);
        FoxBaseAnimationUtil.startTranlateDownAnimation(mFlImage, 0, null);
    }

    private int dp2px(float dp) {
        return FoxBaseDensityUtils.dp2px(getContext(), dp);
    }

    /**
     * logType 0 posts the exposure URL from data and 1 posts the click URL; any other value,
     * missing data or an empty URL sends nothing, and the response is ignored.
     */
    private void doResponse(int logType) {
        try {
            if (data == null) {
                return;
            }
            String reportUrl = null;
            if (logType == 0) {
                reportUrl = data.getReportExposureUrl();
            } else if (logType == 1) {
                reportUrl = data.getReportClickUrl();
            }
            if (FoxBaseCommonUtils.isEmpty(reportUrl)) {
                return;
            }
            // Once a response has set the type, the applied type is appended, for example
            // &actualInteractiveType=1; it is always joined with &.
            if (mPlushType != -1) {
                reportUrl = reportUrl + "&actualInteractiveType=" + mActualInteractiveType;
            }
            FoxBaseLogger.jLog().d(TAG + "——>" + "doResponse——>" + "logType:" + logType + "——>" + "url:" + reportUrl);
            OkGo.<String>post(reportUrl)
                    .execute(new StringCallback() {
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

    @Override
    public void onClick(View v) {

        try {
            if (data == null) {
                return;
            }
            if (mFoxListener != null) {
                mFoxListener.onAdClick();
            }
            // Stores mkey mapped to the slot id in shared preferences before opening the page,
            // under the same mkey that is passed to FoxActivity.
            if (!FoxBaseCommonUtils.isEmpty(mkey)) {
                FoxBaseSPUtils.getInstance().setString(mkey, "" + mAdslotId);
            }

            FoxBaseLogger.jLog().d(TAG + "——>" + "onAdClick:" + "url——>" + data.getActivityUrl());
            FoxActivity.starActivity(getContext(), mkey, FoxStringUtil.appandUrl(data.getActivityUrl()), 1);
            // onAdClick fires and the page opens on every click, but the click report is posted
            // only once per loaded ad.
            if (!is_clicked) {
                doResponse(1);
                is_clicked = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Resets the shared translate flag, clears both animated views and ends the shared animator
     * set; failures are ignored, and the plush is hidden either way because that line is outside
     * the try.
     */
    private void stopAnimator() {
        try {
            FoxBaseAnimationUtil.isTranlateDownning = false;
            FoxBaseAnimationUtil.clearAnimation(mFlImage);
            FoxBaseAnimationUtil.clearAnimation(mPlushView);
            FoxBaseAnimationUtil.localAnimatorSet.end();

        } catch (Exception e) {
            ;
        }
        mPlushView.setVisibility(GONE);
    }

    @Override
    public void destroy() {
        try {
            FoxBaseLogger.jLog().d(TAG + "——>" + "destroy");

            // Unregisters with the same mkey, so update() no longer receives close events.
            FoxListenerManager.getInstance().unregistrationObserver(mkey, this);

            if (mImageView != null) {
                // Cancels any pending image load before dropping the reference.
                mImageView.stopCurrentFuture(true);
                mImageView = null;
            }
            if (mGifView != null) {
                mGifView = null;
            }
            FoxBaseAnimationUtil.clearAnimation(mPlushView);
            FoxBaseAnimationUtil.clearAnimation(this);
            removeAllViews();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void update(String action, Object extrData) {

        try {
            if (!FoxBaseCommonUtils.isEmpty(action) && action.contains("key_ad_clos")) {
                if (mFoxListener != null) {

                    FoxBaseLogger.jLog().d(TAG + "——>" + "onAdActivityClose:" + (String) extrData);
                    mFoxListener.onAdActivityClose((String) extrData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
