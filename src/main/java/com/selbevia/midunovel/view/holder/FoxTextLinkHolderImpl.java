/*
 * Loads a text-link ad into a FoxTextLinkView and reports it through a
 * FoxTextLinkHolder.LoadInfoAdListener. The loadInfoAd overloads lead into the four-argument form,
 * which picks the context and the APK flag and then calls InfoAdRequest. That method creates a
 * fresh view for each load, advances a stored exposure count, then signs and posts the request.
 * Its callback fills the captured view from the parsed FoxResponseBean before passing it to
 * infoAdSuccess. Only the most recent view is kept in mFoxInfoView for destroy.
 */
package com.selbevia.midunovel.view.holder;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.FoxBaseSDK;
import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.okgo.request.PostRequest;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.base.util.FoxBaseSPUtils;
import com.selbevia.midunovel.view.FoxTextLinkView;
import com.selbevia.midunovel.view.interfaces.FoxTextLinkHolder;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;

public class FoxTextLinkHolderImpl implements FoxTextLinkHolder {

    /**
     * Preference keys used with FoxBaseSPUtils; the count key holds the running number of
     * text-link requests.
     */
    public final static String TEXT_LINK_EXPOSURE_DATE = "text_link_exposure_date";
    public final static String TEXT_LINK_EXPOSURE_COUNT = "text_link_exposure_count";

    private FoxTextLinkHolder.LoadInfoAdListener mLoadInfoAdListener;
    private FoxResponseBean mFoxResponseBean;
    /**
     * Replaced on every load, so destroy reaches only the latest view.
     */
    public FoxTextLinkView mFoxInfoView;

    private Context mContext;

    private boolean isSupportApk = false;

    private String mAppKey;
    private String mAppSecret;

    private FoxResponseBean.DataBean mData;

    @Override
    public void destroy() {
        // Does nothing before the first load has created a view.
        if (mFoxInfoView != null) mFoxInfoView.destroy();
    }

    @Override
    public void loadInfoAd(int adslotId, @NonNull LoadInfoAdListener loadInfoAdListener) {
        // Passes no Activity and an empty userId, so neither the isSupportApk nor the userId
        // parameter is sent.
        loadInfoAd((Activity) null, adslotId, "", loadInfoAdListener);
    }

    @Override
    public void setConfigInfo(String appKey, String appSecret) {
        mAppKey = appKey;
        mAppSecret = appSecret;
    }

    @Override
    public void loadInfoAd(int adslotId, String userId, @NonNull LoadInfoAdListener loadInfoAdListener) {
        loadInfoAd((Activity) null, adslotId, userId, loadInfoAdListener);
    }

    @Override
    public void loadInfoAd(Activity activity, int adslotId, @NonNull LoadInfoAdListener loadInfoAdListener) {
        loadInfoAd(activity, adslotId, "", loadInfoAdListener);
    }

    @Override
    public void loadInfoAd(Activity activity, int adslotId, String userId, @NonNull LoadInfoAdListener loadInfoAdListener) {
        if (activity != null && !activity.isFinishing()) {
            // APK support is requested only with a live, non-finishing Activity. A later call
            // without one falls back to the application context.
            mContext = activity;
            isSupportApk = true;
        } else {
            mContext = null;
            isSupportApk = false;
        }
        mLoadInfoAdListener = loadInfoAdListener;
        InfoAdRequest(adslotId, userId);
    }

    private void InfoAdRequest(final int adslotId, final String userId) {

        if (mContext == null) {
            mContext = FoxBaseSDK.getContext();
        }

        // A new view is made for each load, and it gets this load's listener straight away.
        mFoxInfoView = new FoxTextLinkView(mContext);
        mFoxInfoView.setAdListener(mLoadInfoAdListener);
        // Captured so that this request's callback fills and reports its own view and listener,
        // even if a later load replaces mFoxInfoView and mLoadInfoAdListener.
        final FoxTextLinkView requestView = mFoxInfoView;
        final LoadInfoAdListener requestListener = mLoadInfoAdListener;

        try {
            // Sends the stored exposure count and stores it incremented for the next request
            int exposureCount = FoxBaseSPUtils.getInstance().getInt(TEXT_LINK_EXPOSURE_COUNT, 1);
            // This runs before the slot and key check, so a rejected load still advances the
            // count; with nothing stored yet, the default 1 is used and 2 is saved.
            FoxBaseSPUtils.getInstance().setInt(TEXT_LINK_EXPOSURE_COUNT, exposureCount + 1);

            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }
            // A zero slot id, or credentials still empty after the fallback, fail before any
            // network call.
            if (adslotId == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                requestFailed(mLoadInfoAdListener, "Slot or AppKey or AppSecret not Null");
                return;
            }

            String md = FoxBaseCommonUtils.getMD();
            // Six digits from 100000 to 999999: a random value of 0.2 gives (0.2*9+1)*100000 =
            // 280000.
            int nonce = (int) ((Math.random() * 9 + 1) * 100000);
            long timeStamp = System.currentTimeMillis();

            // The secret appears only inside this hashed string and is never sent as its own
            // parameter.
            String signature = "appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + timeStamp;
            signature = FoxBaseCommonUtils.sha1(signature);

            String deviceId = FoxBaseCommonUtils.getIMEI();


            // deviceSlotExpCount carries the count read before the increment, and device_id turns
            // a null id into the text null.
            PostRequest request = OkGo.<String>post("https://engine.adserving.example/index/sdk/serving")
                    .params("adslotId", adslotId)
                    .params("appKey", mAppKey)
                    .params("md", md)
                    .params("timestamp", timeStamp)
                    .params("nonce", nonce)
                    .params("signature", signature)
                    .params("isimageUrl", "1")
                    .params("sourceType", "1")
                    .params("device_id", "" + deviceId)
                    .params("deviceSlotExpCount", exposureCount);
            if (!FoxBaseCommonUtils.isEmpty(userId)) {
                request.params("userId", userId);
            }
            if (isSupportApk) {
                request.params("isSupportApk", "1");
            }
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The error response's body goes to this request's own listener as the
                    // message.
                    requestFailed(requestListener, response.body());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        if (response != null && response.body() != null && !FoxBaseCommonUtils.isEmpty(response.body())) {
                            // mFoxResponseBean and mData are shared fields that each answered
                            // request overwrites, while the view gets the data present at its own
                            // response.
                            mFoxResponseBean = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);

                            // Data that is absent, or whose isSdkType is false, is reported with a
                            // fixed failure message.
                            if (mFoxResponseBean != null && mFoxResponseBean.getData() != null && mFoxResponseBean.getData().isSdkType()) {

                                mData = mFoxResponseBean.getData();
                                if (mData == null) {
                                    requestFailed(requestListener, "数据解析失败");
                                    return;
                                }

                                // A non-empty userId is appended to a non-APK URL, with & when a
                                // query already exists and ? otherwise.
                                if (!FoxBaseCommonUtils.isEmpty(mData.getActivityUrl())) {
                                    if (!FoxBaseCommonUtils.isEmpty(userId)) {
                                        if (!mData.getActivityUrl().endsWith(".apk")) {
                                            if (mData.getActivityUrl().contains("?")) {
                                                mData.setActivityUrl(mData.getActivityUrl() + "&userId=" + userId);
                                            } else {
                                                mData.setActivityUrl(mData.getActivityUrl() + "?userId=" + userId);
                                            }
                                        }
                                    }
                                }

                                // The view is filled, marked unclicked and laid out by dealViewUI
                                // before infoAdSuccess, so the listener receives a populated view.
                                if (requestView != null) {
                                    requestView.setData(mData);
                                    requestView.setIs_clicked(false);
                                    requestView.dealViewUI(mData);

                                    if ( requestListener != null) {
                                        requestListener.infoAdSuccess(requestView);
                                    }
                                }
                            } else {
                                requestFailed(requestListener, "数据解析失败");
                            }
                        } else {
                            // A missing or empty body is reported with an empty message.
                            requestFailed(requestListener, "");
                        }
                    } catch (Exception e) {
                        try {
                            // If reporting the exception message throws, the fallback reports
                            // 1007.
                            requestFailed(requestListener, e.getMessage());
                        } catch (Exception ex) {
                            requestFailed(requestListener, "1007");
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Failures while reading preferences, signing or building the request land here, with
            // the cause's text used when present.
            requestFailed(mLoadInfoAdListener, e.getCause() != null ? e.getCause().toString() : e.toString());
        }
    }

    /**
     * Does nothing without a listener; otherwise it calls onError with the message and then
     * onFailedToReceiveAd.
     */
    private void requestFailed(LoadInfoAdListener adListener, String message) {
        if (adListener != null) {
            adListener.onError(message);
            adListener.onFailedToReceiveAd();
        }
    }
}
