/*
 * Requests one splash ad from the ad server and hands a filled FoxNewShView to the caller's
 * listener as a FoxSplashAd. Both loadSplashAd overloads take the SDK-wide context, store the
 * listener and call splashAdRequest. splashAdRequest creates the view, resolves credentials, then
 * signs and posts the request. Its callback parses the reply into a FoxResponseBean, appends the
 * user id to the activity URL, and sets the view's image, time-view and ad-view display before
 * reporting success. Failures report through requestFailed, and destroy releases the latest view.
 */
package com.selbevia.midunovel.view.holder;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.FoxBaseSDK;
import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.okgo.request.PostRequest;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxNewShView;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;
import com.selbevia.midunovel.view.video.utils.FoxStringUtil;

public class FoxNativeSplashHolderImpl implements FoxNativeSplashHolder {

    private LoadSplashAdListener mLoadSplashAdListener;
    private FoxResponseBean mSplashResponse;
    private FoxResponseBean.DataBean mSplashData;
    private Context mContext;
    private String mAppKey, mAppSecret;
    /**
     * Replaced on every request; the callbacks read this field, not the view that existed when
     * their request started.
     */
    public FoxNewShView mFoxShView;

    public FoxNativeSplashHolderImpl() {

    }

    @Override
    public void setConfigInfo(String appKey, String appSecret) {
        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
    }

    @Override
    public void loadSplashAd(int slotId, @NonNull LoadSplashAdListener loadSplashAdListener) {
        this.loadSplashAd(slotId, "", loadSplashAdListener);
    }

    @Override
    public void loadSplashAd(int slotId, String userId, @NonNull LoadSplashAdListener loadSplashAdListener) {
        // No Activity is accepted here, so the context is always the SDK-wide one.
        this.mContext = FoxBaseSDK.getContext();
        this.mLoadSplashAdListener = loadSplashAdListener;
        splashAdRequest(slotId, userId);
    }

    private void splashAdRequest(int slotId, String userId) {
        // The view and its listener are set before validation, so even a rejected load leaves a
        // fresh view in mFoxShView.
        mFoxShView = new FoxNewShView(mContext);
        mFoxShView.setAdListener(mLoadSplashAdListener);
        try {
            // If either credential is missing, both are replaced by the SDK-wide pair.
            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }
            // With slot 0 or missing credentials the listener is told of the failure and no
            // request is sent.
            if (slotId == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                requestFailed(mLoadSplashAdListener, "Slot or AppKey or AppSecret not Null");
                return;
            }
            String md = FoxBaseCommonUtils.getMD();
            // The nonce is a six-digit number from 100000 to 999999, signed together with the
            // secret, md and timestamp.
            int nonce = (int) (((Math.random() * 9 + 1) * 100000));
            long timestamp = System.currentTimeMillis();
            // request signature over secret, device md, nonce and timestamp
            String tempA = "appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + timestamp;
            String signature = FoxBaseCommonUtils.sha1(tempA);
            String imei = FoxBaseCommonUtils.getIMEI();
            PostRequest<String> postRequest = OkGo.<String>post("https://engine.adserver.example/index/sdk/serving")
                    .params("adslotId", slotId)
                    .params("appKey", mAppKey)
                    .params("md", md)
                    .params("timestamp", timestamp)
                    .params("nonce", nonce)
                    .params("signature", signature)
                    .params("isimageUrl", "1")
                    .params("sourceType", "1")
                    .params("device_id", imei + "");

            // userId is sent only when non-empty, and the callback also uses it for the activity
            // URL.
            if (!FoxBaseCommonUtils.isEmpty(userId)) {
                postRequest.params("userId", userId);
            }

            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        // Each rejection here reports an empty message: a missing or empty body,
                        // an unparsable reply, absent data, or data that is not sdkType.
                        if (response != null && response.body() != null) {
                            if (FoxBaseCommonUtils.isEmpty(response.body())) {
                                requestFailed(mLoadSplashAdListener, "");
                                return;
                            }
                            mSplashResponse = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);
                            if (mSplashResponse == null) {
                                requestFailed(mLoadSplashAdListener, "");
                                return;
                            }
                            if (mSplashResponse.getData() != null) {
                                if (mSplashResponse.getData().isSdkType()) {
                                    mSplashData = mSplashResponse.getData();
                                } else {
                                    requestFailed(mLoadSplashAdListener, "");
                                    return;
                                }
                            } else {
                                requestFailed(mLoadSplashAdListener, "");
                                return;
                            }
                        } else {
                            requestFailed(mLoadSplashAdListener, "");
                            return;
                        }

                        if (mSplashData == null) {
                            requestFailed(mLoadSplashAdListener, "");
                            return;
                        }
                        // Any non-empty activity URL gets the user id appended. For example,
                        // page?a=1 becomes page?a=1&userId=u7, and page becomes page?userId=u7.
                        if (!FoxBaseCommonUtils.isEmpty(mSplashData.getActivityUrl()) && !FoxBaseCommonUtils.isEmpty(userId)) {
                            if (mSplashData.getActivityUrl().contains("?")) {
                                mSplashData.setActivityUrl(mSplashData.getActivityUrl() + "&userId=" + userId);
                            } else {
                                mSplashData.setActivityUrl(mSplashData.getActivityUrl() + "?userId=" + userId);
                            }
                        }

                        // A splash ad without an image URL counts as a failure; the view is filled
                        // only when the URL is present.
                        String imageUrl = mSplashData.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            //赋值
                            mFoxShView.setData(mSplashResponse);
                            // URLs ending in lower-case .gif go to the GIF setter; all others,
                            // including .GIF, go to the still-image setter.
                            if (imageUrl.endsWith(".gif")) {
                                mFoxShView.setGifUrl(FoxStringUtil.appandUrl(imageUrl));
                            } else {
                                mFoxShView.setImageUrl(FoxStringUtil.appandUrl(imageUrl));
                            }
                            // The time view follows the data's close-button flag, and the ad view
                            // follows its icon flag.
                            mFoxShView.setTimeViewIsDisplay(mSplashData.isVisibleOfCloseButton());
                            mFoxShView.setAdViewIsDisplay(mSplashData.isVisibleOfIcon());
                            if (mLoadSplashAdListener != null) {
                                // The filled view itself is passed as the FoxSplashAd.
                                mLoadSplashAdListener.splashAdSuccess(mFoxShView);
                            }
                        } else {
                            requestFailed(mLoadSplashAdListener, "");
                        }
                    } catch (Exception e) {
                        // If reporting the exception's message itself throws, a second attempt
                        // sends the fixed code 1007.
                        try {
                            requestFailed(mLoadSplashAdListener, e.getMessage());
                        } catch (Exception e1) {
                            requestFailed(mLoadSplashAdListener, "1007");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The response body of the failed request becomes the error message.
                    requestFailed(mLoadSplashAdListener, response.body());
                }
            });
        } catch (Exception e) {
            // Build or send exceptions report their cause when present, otherwise the exception,
            // via toString.
            requestFailed(mLoadSplashAdListener, (e.getCause() != null ? e.getCause() : e).toString());
        }
    }

    /**
     * 失败
     */
    private void requestFailed(LoadSplashAdListener mLoadSplashAdListener, String error) {
        // Calls onError and then onFailedToReceiveAd; with a null listener nothing happens.
        if (mLoadSplashAdListener != null) {
            mLoadSplashAdListener.onError(error);
            mLoadSplashAdListener.onFailedToReceiveAd();
        }
    }

    @Override
    public void destroy() {
        // Releases only the view from the most recent request.
        if (mFoxShView != null) {
            mFoxShView.destroy();
        }
    }

}
