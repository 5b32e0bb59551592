/*
 * Fetches one ad from a serving endpoint, shows it in one of two layouts, and reports exposure,
 * click and download events for it. The loadAd methods store the slot and user, and loadAdRequest
 * signs and posts the request. On success the parsed DataBean is kept in mData, the user id is
 * appended to its landing URL, the listener is told, and dealViewUI picks a layout and sends the
 * exposure report. onClick opens the download or landing page and sends the click report only once
 * per loaded ad, guarded by is_clicked. doResponse, postDownload and onClick all read mData. Each
 * instance registers with FoxListenerManager under a random key in initView and must be released
 * with destroy, which unregisters it so update stops receiving calls.
 */
package com.selbevia.midunovel.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.okgo.request.PostRequest;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseLogger;
import com.selbevia.midunovel.base.util.FoxBaseMaidianUtil;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.holder.FoxInfoAd;
import com.selbevia.midunovel.view.imageloader.FoxGifView;
import com.selbevia.midunovel.view.imageloader.FoxImageLoaderCalback;
import com.selbevia.midunovel.view.imageloader.FoxWebImageView;
import com.selbevia.midunovel.view.video.FoxListenerObserver;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxCommonUtils;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;
import com.selbevia.midunovel.view.video.utils.FoxStringUtil;

import java.util.UUID;

public class FoxInfoStreamView extends RelativeLayout implements View.OnClickListener, FoxViewControll, FoxInfoAd, FoxListenerObserver {
    private static final String TAG = "FoxInfoStreamView";
    /**
     * Passed to FoxBaseMaidianUtil.build in postDownload as the event type of the download
     * tracking record.
     */
    public static final int TYPE = 157;
    private Context mContext;
    /**
     * Gate for the click report: doResponse(1) runs only while this is false. A new ad from the
     * server or from setData resets it to false.
     */
    private boolean is_clicked = false;

    private RelativeLayout mReRight;
    private TextView mTvRightTitle;
    private FoxWebImageView mImageRight;
    private FoxGifView mGifRight;
    private LinearLayout mLinBootom;
    private TextView mTvBootomTitle;
    private FoxWebImageView mImageBottom;
    private FoxGifView mGifBottom;

    private ImageView mAdClose;
    private ImageView mAdIcon;

    /**
     * Random UUID made in initView. It is the observer key, the preferences key under which a
     * click stores the slot id, and the key handed to FoxActivity.
     */
    private String mkey;
    private FoxListener mFoxListener;
    private FoxResponseBean mTmResponse;
    /**
     * Data part of mTmResponse, kept only when its isSdkType flag is true. While it is null,
     * onClick and doResponse do nothing.
     */
    private FoxResponseBean.DataBean mData;
    private String mAppKey, mAppSecret, mUserId;
    private int mAdslotId;
    private boolean userInfoData = false;

    public FoxInfoStreamView(Context context) {
        super(context);
        // Kept so that onClick can check whether the view lives in a still-running Activity before
        // starting a download.
        mContext = context;
        initView(context);
    }

    public FoxInfoStreamView(Context context, AttributeSet attrs) {
        // Passes defStyleAttr 0, so this path also reaches initView through the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    public FoxInfoStreamView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    /**
     * Sends the report for type 0 (exposure) or 1 (click). Any other type leaves url null and
     * returns. The download tracker runs first, with operateType equal to type, and then the
     * report URL is posted. Missing data or an empty URL returns silently, and any exception is
     * swallowed.
     */
    private void doResponse(final int type) {
        try {
            if (null == mData) {
                return;
            }

            String url = null;
            if (type == 0) {
                // postDownload acts only for download ads whose URL ends in .apk, so for other ads
                // this call does nothing.
                postDownload("AppId.66.101.6", 0);
                url = mData.getReportExposureUrl();
            } else if (type == 1) {
                postDownload("AppId.66.101.6", 1);
                url = mData.getReportClickUrl();
            }

            if (FoxBaseCommonUtils.isEmpty(url)) {
                return;
            }

            FoxBaseLogger.jLog().d(TAG + "——>doResponse——>logType:" + type + "——>url:" + url);

            // The report is sent and forgotten: the success body is ignored and the error path
            // only runs the default handling.
            OkGo.post(url).execute(new com.selbevia.midunovel.base.okgo.callback.StringCallback() {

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

    private void initView(Context context) {
        // A new key is made and registered in every constructor. Without a later destroy() the
        // manager keeps a reference to this view.
        mkey = UUID.randomUUID().toString();
        FoxListenerManager.getInstance().registrationObserver(mkey, this);

        // With this view as root, the layout is added into this view and this view is returned.
        // The click listener set below therefore covers the whole ad area.
        View mView = View.inflate(context, R.layout.fox_info_stream_container, this);
        mReRight = (RelativeLayout) findViewById(R.id.reRight);
        mTvRightTitle = (TextView) findViewById(R.id.tvRightTitle);

        mImageRight = (FoxWebImageView) findViewById(R.id.imageRight);
        mGifRight = (FoxGifView) findViewById(R.id.gifRight);

        mLinBootom = (LinearLayout) findViewById(R.id.linBootom);

        mTvBootomTitle = (TextView) findViewById(R.id.tvBootomTitle);

        mImageBottom = (FoxWebImageView) findViewById(R.id.imageBottom);
        mGifBottom = (FoxGifView) findViewById(R.id.gifBottom);

        mAdClose = (ImageView) findViewById(R.id.adClose);
        mAdIcon = (ImageView) findViewById(R.id.adIcon);

        mView.setOnClickListener(this);

        // Kept hidden until dealViewUI shows a supported spec type.
        this.setVisibility(GONE);
    }

    /**
     * Builds and sends the signed ad request. Every failure path reports onFailedToReceiveAd if a
     * listener is set, and success goes on to dealViewUI.
     */
    private void loadAdRequest(final int adslotId, String userId) {
        try {
            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest->start");
            // Global credentials are used only when either field is empty, so values from
            // setConfigInfo win if both are set.
            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }

            // A slot id of 0, or credentials still empty after the fallback, stops here. The log
            // line is written only when a listener is present.
            if (adslotId == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                if (null != mFoxListener) {
                    mFoxListener.onFailedToReceiveAd();
                    FoxBaseLogger.jLog().d(TAG + "——>onFailedToReceiveAd:app_key app_secret or adslot_id not set");
                }
                return;
            }

            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest");
            String mmd = FoxBaseCommonUtils.getMD();
            // Math.random() is in [0,1), so (r*9+1) is in [1,10). After multiplying by 100000 and
            // truncating, the nonce is a six-digit integer from 100000 to 999999; for example
            // r=0.5 gives 550000.
            int nonce = (int) ((Math.random() * 9 + 1) * 100000);
            long timestamp = System.currentTimeMillis();
            // SHA-1 of secret, md, nonce and timestamp joined in this fixed order. The secret is
            // not among the posted params; only appKey and this signature are.
            String signature = FoxBaseCommonUtils.sha1("appSecret=" + mAppSecret + "&md=" + mmd + "&nonce=" + nonce + "&timestamp=" + timestamp);
            //获取设备id
            String device_id = FoxBaseCommonUtils.getIMEI();

            PostRequest<String> request = OkGo.post("https://engine.example/index/sdk/serving");

            request.params("adslotId", "" + adslotId)
                    .params("appKey", "" + mAppKey)
                    .params("md", "" + mmd)
                    .params("timestamp", timestamp)
                    .params("nonce", nonce)
                    .params("signature", "" + signature)
                    .params("isimageUrl", "1")
                    .params("sourceType", "1")
                    .params("device_id", "" + device_id);

            // Only a non-empty userId is sent, so loadAd(int), which passes "", leaves the
            // parameter out.
            if (!FoxBaseCommonUtils.isEmpty(userId)) {
                request.params("userId", userId);
            }

            request.execute(new com.selbevia.midunovel.base.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // A null response or an empty body counts as a failure.
                        if (null != response && null != response.body() && !FoxBaseCommonUtils.isEmpty(response.body())) {
                            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest——>onSuccess:" + response.body());
                            mTmResponse = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);
                            // Data with isSdkType false is rejected as a failure, and mData keeps
                            // its previous value.
                            if (null != mTmResponse && null != mTmResponse.getData() && mTmResponse.getData().isSdkType()) {
                                mData = mTmResponse.getData();

                                // Uses the mUserId field from the last two-argument loadAd, not
                                // the userId argument. Skipped for .apk URLs or when no user id is
                                // set. The separator depends on an existing query: "page?a=1" with
                                // user u7 becomes "page?a=1&userId=u7", while "page" becomes
                                // "page?userId=u7".
                                if (!FoxBaseCommonUtils.isEmpty(mData.getActivityUrl()) && !FoxBaseCommonUtils.isEmpty(mUserId) && !mData.getActivityUrl().endsWith(".apk")) {
                                    if (mData.getActivityUrl().contains("?")) {
                                        mData.setActivityUrl(mData.getActivityUrl() + "&userId=" + mUserId);
                                    } else {
                                        mData.setActivityUrl(mData.getActivityUrl() + "?userId=" + mUserId);
                                    }
                                }

                                // Reset before rendering so that the first click on this new ad is
                                // reported.
                                is_clicked = false;
                                if (null != mFoxListener) {
                                    mFoxListener.onReceiveAd();
                                }
                                // onReceiveAd fires before rendering. dealViewUI then sends the
                                // exposure report, and onAdExposure follows only once the image
                                // finishes loading.
                                dealViewUI(mData);
                            } else {
                                if (null != mFoxListener) {
                                    mFoxListener.onFailedToReceiveAd();
                                }
                            }
                        } else {
                            if (null != mFoxListener) {
                                mFoxListener.onFailedToReceiveAd();
                            }
                        }
                    } catch (Exception e) {
                        if (null != mFoxListener) {
                            mFoxListener.onFailedToReceiveAd();
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest——>onError:" + (response != null ? response.getException() : ""));
                    if (null != mFoxListener) {
                        mFoxListener.onFailedToReceiveAd();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions while building or sending the request end as a failed load as well.
            FoxBaseLogger.jLog().d(TAG + "——>loadAdRequest——>onException:" + (e != null ? e.getCause() : ""));
            if (null != mFoxListener) {
                mFoxListener.onFailedToReceiveAd();
            }
        }
    }

    /**
     * Records a download event only when the ad is a download ad and its activity URL ends in
     * .apk. The SDK log payload from the data is handed to the tracker.
     */
    private void postDownload(String dpm, int operateType) {
        if (mData != null && mData.getDownloadAd() && mData.getActivityUrl().endsWith(".apk")) {
            FoxBaseMaidianUtil.build(TYPE)
                    .set("dpm", "" + dpm)
                    .set("apk_down_scenes", "1")
                    .set("promote_url", "" + mData.getActivityUrl())
                    .set("operateType", "" + operateType)
                    .postDownload(mData.getSdkDsmLogRsp());
        }
    }

    /**
     * Spec type 1 shows the right-side layout, type 2 shows the bottom layout, and any other type
     * hides the whole view. For types 1 and 2 the exposure report goes out at render time, before
     * the image loads.
     */
    public void dealViewUI(FoxResponseBean.DataBean dataBean) {
        if (null == dataBean) {
            return;
        }

        try {
            switch (dataBean.getSpecType()) {
                case 1://流样式1
                    doResponse(0);
                    if (null != mReRight) {
                        mReRight.setVisibility(VISIBLE);
                    }
                    if (null != mLinBootom) {
                        mLinBootom.setVisibility(GONE);
                    }
                    this.setVisibility(VISIBLE);

                    // In style 1 an empty extTitle leaves the old text in place, while style 2
                    // hides its title instead.
                    if (null != mTvRightTitle) {
                        if (!FoxBaseCommonUtils.isEmpty(dataBean.getExtTitle())) {
                            mTvRightTitle.setText(dataBean.getExtTitle());
                        }
                    }

                    // Only the first image URL is used. A ".gif" suffix selects the gif view and
                    // hides the static one, and any other URL does the reverse, so one image view
                    // shows at a time. An empty or null list leaves both views as they were.
                    if (null != dataBean.getImageUrlList() && dataBean.getImageUrlList().size() != 0) {
                        if (dataBean.getImageUrlList().get(0).endsWith(".gif")) {
                            if (null != mImageRight) {
                                mImageRight.setVisibility(GONE);
                            }
                            if (null != mGifRight) {
                                mGifRight.setVisibility(VISIBLE);
                                mGifRight.setGifUrl(FoxStringUtil.appandUrl(dataBean.getImageUrlList().get(0)));
                                // Image loading finishes asynchronously. Success is what triggers
                                // onAdExposure, and a failed load triggers onLoadFailed.
                                mGifRight.setLoadCallback(new FoxImageLoaderCalback() {
                                    @Override
                                    public void finish() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onAdExposure();
                                        }
                                    }

                                    @Override
                                    public void failed() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onLoadFailed();
                                        }
                                    }
                                });
                            }
                        } else {
                            if (null != mGifRight) {
                                mGifRight.setVisibility(GONE);
                            }
                            if (null != mImageRight) {
                                mImageRight.setVisibility(VISIBLE);
                                mImageRight.setBackgroundDrawable(null);
                                // The default background drawable is passed as the placeholder
                                // while the remote image loads.
                                mImageRight.setImageUrl(FoxStringUtil.appandUrl(dataBean.getImageUrlList().get(0)), R.drawable.default_image_background);
                                mImageRight.setLoadCallback(new FoxImageLoaderCalback() {
                                    @Override
                                    public void finish() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onAdExposure();
                                        }
                                    }

                                    @Override
                                    public void failed() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onLoadFailed();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                case 2://流样式2
                    doResponse(0);
                    if (null != mReRight) {
                        mReRight.setVisibility(GONE);
                    }

                    if (null != mLinBootom) {
                        mLinBootom.setVisibility(VISIBLE);
                    }
                    this.setVisibility(VISIBLE);

                    if (null != mTvBootomTitle) {
                        if (!FoxBaseCommonUtils.isEmpty(dataBean.getExtTitle())) {
                            mTvBootomTitle.setVisibility(VISIBLE);
                            mTvBootomTitle.setText(dataBean.getExtTitle());
                        } else {
                            mTvBootomTitle.setVisibility(GONE);
                        }
                    }

                    if (null != dataBean.getImageUrlList() && dataBean.getImageUrlList().size() != 0) {
                        // Same gif-or-static choice as style 1, applied to the bottom pair of
                        // views.
                        if (dataBean.getImageUrlList().get(0).endsWith(".gif")) {
                            if (null != mImageBottom) {
                                mImageBottom.setVisibility(GONE);
                            }
                            if (null != mGifBottom) {
                                mGifBottom.setBackgroundDrawable(null);
                                mGifBottom.setVisibility(VISIBLE);
                                mGifBottom.setGifUrl(FoxStringUtil.appandUrl(dataBean.getImageUrlList().get(0)));
                                mGifBottom.setLoadCallback(new FoxImageLoaderCalback() {
                                    @Override
                                    public void finish() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onAdExposure();
                                        }
                                    }

                                    @Override
                                    public void failed() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onLoadFailed();
                                        }
                                    }
                                });
                            }
                        } else {
                            if (null != mGifBottom) {
                                mGifBottom.setVisibility(GONE);
                            }
                            if (null != mImageBottom) {
                                mImageBottom.setBackgroundDrawable(null);
                                mImageBottom.setVisibility(VISIBLE);
                                mImageBottom.setImageUrl(FoxStringUtil.appandUrl(dataBean.getImageUrlList().get(0)), R.drawable.default_image_background);
                                mImageBottom.setLoadCallback(new FoxImageLoaderCalback() {
                                    @Override
                                    public void finish() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onAdExposure();
                                        }
                                    }

                                    @Override
                                    public void failed() {
                                        if (null != mFoxListener) {
                                            mFoxListener.onLoadFailed();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    break;
                default:
                    // An unknown spec type only hides the view. No report is sent and no failure
                    // callback runs, though the close button and icon are still updated below.
                    this.setVisibility(GONE);
                    break;
            }

            // Close button and icon visibility follow the flags in the data for every spec type,
            // the hidden default case included.
            if (null != mAdClose) {
                if (null != dataBean && dataBean.isVisibleOfCloseButton()) {
                    mAdClose.setVisibility(VISIBLE);
                } else {
                    mAdClose.setVisibility(GONE);
                }
            }

            if (null != mAdIcon) {
                if (null != dataBean && dataBean.isVisibleOfIcon()) {
                    mAdIcon.setVisibility(VISIBLE);
                } else {
                    mAdIcon.setVisibility(GONE);
                }
            }

            // Closing only hides the view. It neither calls destroy nor tells the listener, and
            // while hidden, clicks are ignored by onClick.
            mAdClose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    setVisibility(GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @NonNull
    public View getView() {
        return this;
    }

    @Override
    public void destroy() {
        try {
            FoxBaseLogger.jLog().d(TAG + "——>destroy");
            FoxListenerManager.getInstance().unregistrationObserver(mkey, this);
            if (null != mImageRight) {
                mImageRight.stopCurrentFuture(true);
                mImageRight = null;
            }
            if (null != mImageBottom) {
                mImageBottom.stopCurrentFuture(true);
                mImageBottom = null;
            }
            this.removeAllViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadAd(int adsloatId) {
        mAdslotId = adsloatId;
        loadAdRequest(adsloatId, "");
    }

    @Override
    public void loadAd(int adsloatId, String user_id) {
        mAdslotId = adsloatId;
        mUserId = user_id;
        loadAdRequest(adsloatId, user_id);
    }

    @Override
    public void onClick(View v) {
        try {
            if (null != mData && getVisibility() == VISIBLE) {
                if (null != mFoxListener) {
                    mFoxListener.onAdClick();
                }

                if (!FoxBaseCommonUtils.isEmpty(mkey)) {
                    FoxBaseSPUtils.getInstance().setString(mkey, mAdslotId + "");
                }

                FoxBaseLogger.jLog().d(TAG + "——>onAdClick" + mData.getActivityUrl());

                if (!FoxBaseCommonUtils.isEmpty(mData.getActivityUrl())) {
                    // A download ad in a live Activity whose URL contains ".apk" goes to the
                    // download helper. Every other case opens the URL through FoxActivity with
                    // mkey and mode 5. This check uses contains, whereas postDownload needs the
                    // URL to end in .apk.
                    if (mData.getDownloadAd()) {
                        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                            if (mData.getActivityUrl().contains(".apk")) {
                                FoxCommonUtils.dealCommonDowdload((Activity) mContext, mData.getActivityUrl(), 1, "", mData);
                            } else {
                                FoxActivity.starActivity(getContext(), mkey, FoxStringUtil.appandUrl(mData.getActivityUrl()), 5);
                            }
                        } else {
                            FoxActivity.starActivity(getContext(), mkey, FoxStringUtil.appandUrl(mData.getActivityUrl()), 5);
                        }
                    } else {
                        FoxActivity.starActivity(getContext(), mkey, FoxStringUtil.appandUrl(mData.getActivityUrl()), 5);
                    }
                }

                // The listener hears every click, but the click report is sent only for the first
                // click on each loaded ad.
                if (!is_clicked) {
                    doResponse(1);
                    is_clicked = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAdListener(FoxListener adListener) {
        mFoxListener = adListener;
    }

    /**
     * Takes effect only if called before loadAd. Otherwise the global credentials are fetched and
     * stored at the first request.
     */
    public void setConfigInfo(String appKey, String appSecret) {
        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
    }

    /**
     * A null argument is ignored. Stores the data and re-arms the click report but does not
     * render; dealViewUI must be called to show it.
     */
    public void setData(FoxResponseBean.DataBean dataBean) {
        if (null != dataBean) {
            this.mData = dataBean;
            is_clicked = false;
        }
    }

    /**
     * Passing false lets the next click send the click report again.
     */
    public void setIs_clicked(boolean is_clicked) {
        this.is_clicked = is_clicked;
    }

    @Override
    public void update(String key, Object args) {
        try {
            if (!FoxBaseCommonUtils.isEmpty(key) && key.contains("key_ad_clos")) {
                if (null != mFoxListener) {
                    FoxBaseLogger.jLog().d(TAG + "——>onAdActivityClose:" + (String) args);
                    mFoxListener.onAdActivityClose((String) args);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
