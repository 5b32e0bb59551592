/*
 * Requests one native info-stream ad from the ad server and hands the filled FoxInfoStreamView to
 * the caller's listener. Every loadInfoAd overload leads into the four-argument one. That overload
 * picks the context and the APK flag, stores the listener, then calls InfoAdRequest. InfoAdRequest
 * creates a fresh view, resolves credentials, then signs and posts the request. Its asynchronous
 * callback parses the reply into a FoxResponseBean, checks it, appends the user id to the activity
 * URL and fills the view. Failure paths report through requestFailed, and destroy releases only
 * the view from the latest load.
 */
package com.selbevia.midunovel.view.holder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.base.FoxBaseSDK;
import com.selbevia.midunovel.base.okgo.OkGo;
import com.selbevia.midunovel.base.okgo.callback.StringCallback;
import com.selbevia.midunovel.base.okgo.model.Response;
import com.selbevia.midunovel.base.okgo.request.PostRequest;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxInfoStreamView;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;

public class FoxNativeInfoHolderImpl implements FoxNativeInfoHolder {

    /**
     * Replaced on every load and read by requestFailed calls and the response callback.
     */
    private LoadInfoAdListener mLoadInfoAdListener;
    /**
     * Created anew by each request, and the callbacks compare their captured view against it to
     * detect a newer load.
     */
    public FoxInfoStreamView mFoxInfoView;
    private FoxResponseBean mFoxResponseBean;
    private FoxResponseBean.DataBean mData;
    private String mAppKey, mAppSecret;
    /**
     * True only while the current load has a live Activity, and it adds isSupportApk=1 to the
     * request.
     */
    private boolean isSupportApk = false;
    /**
     * Holds the current load's Activity, or the SDK-wide context once InfoAdRequest runs without
     * one.
     */
    private Context mContext;

    @Override
    public void setConfigInfo(String appKey, String appSecret) {
        // These stored credentials take priority, but InfoAdRequest replaces both if either one is
        // empty.
        this.mAppKey = appKey;
        this.mAppSecret = appSecret;
    }

    @Override
    public void loadInfoAd(int slotId, @NonNull LoadInfoAdListener mLoadInfoAdListener) {
        // Delegates with no Activity and an empty user id, so the SDK-wide context is used.
        this.loadInfoAd(null, slotId, "", mLoadInfoAdListener);
    }

    @Override
    public void loadInfoAd(int slotId, String userId, @NonNull LoadInfoAdListener mLoadInfoAdListener) {
        this.loadInfoAd(null, slotId, userId, mLoadInfoAdListener);
    }

    @Override
    public void loadInfoAd(Activity activity, int slotId, @NonNull LoadInfoAdListener mLoadInfoAdListener) {
        this.loadInfoAd(activity, slotId, "", mLoadInfoAdListener);
    }

    @Override
    public void loadInfoAd(Activity activity, int slotId, String userId, @NonNull LoadInfoAdListener mLoadInfoAdListener) {
        // A live Activity becomes the context and turns on isSupportApk. A null or finishing one
        // clears the flag and the stored context, so the SDK-wide context is used instead.
        if (activity != null && !activity.isFinishing()) {
            this.mContext = activity;
            isSupportApk = true;
        } else {
            this.mContext = null;
            isSupportApk = false;
        }
        // Stored before the request because InfoAdRequest and its callbacks read the field rather
        // than a parameter.
        this.mLoadInfoAdListener = mLoadInfoAdListener;
        InfoAdRequest(slotId, userId);
    }

    private void InfoAdRequest(int slotId, String userId) {
        // Falls back to the SDK-wide context when this load has no live Activity.
        if (mContext == null) {
            mContext = FoxBaseSDK.getContext();
        }
        // Each request gets a new view, and the previous one is not destroyed here.
        mFoxInfoView = new FoxInfoStreamView(mContext);
        mFoxInfoView.setAdListener(mLoadInfoAdListener);
        // Captured so that replies to a load superseded by a later call can be dropped.
        final FoxInfoStreamView requestView = mFoxInfoView;
        try {
            // If either credential is missing, both come from the SDK-wide values, so key and
            // secret always stay a matching pair.
            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }
            // The check runs after the view and listener are set. On failure the listener gets
            // onError and onFailedToReceiveAd, and no request is sent.
            if (slotId == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                requestFailed(mLoadInfoAdListener, "Slot or AppKey or AppSecret not Null");
                return;
            }
            String md = FoxBaseCommonUtils.getMD();
            // The result is a six-digit number from 100000 to 999999; for example, random 0.5
            // gives (4.5 + 1) * 100000 = 550000.
            int nonce = (int) (((Math.random() * 9 + 1) * 100000));
            long timestamp = System.currentTimeMillis();
            // request signature over secret, device md, nonce and timestamp
            String tempA = "appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + timestamp;
            // The SHA-1 is taken over the secret, md, nonce and millisecond timestamp in that
            // fixed order. The same md, nonce and timestamp are also sent as plain parameters.
            String signature = FoxBaseCommonUtils.sha1(tempA);
            String imei = FoxBaseCommonUtils.getIMEI();
            // device_id is sent as imei + "", so a null IMEI becomes the text null.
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

            // userId is sent only when non-empty; it is also reused in the callback for the
            // activity URL.
            if (!FoxBaseCommonUtils.isEmpty(userId)) {
                postRequest.params("userId", userId);
            }
            if (isSupportApk) {
                postRequest.params("isSupportApk", "1");
            }
            postRequest.execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    // A reply for a superseded load is ignored without calling any listener
                    // method.
                    if (requestView != mFoxInfoView) {
                        return;
                    }
                    try {
                        // Each rejection in this block reports an empty message: a missing or
                        // empty body, an unparsable reply, absent data, or data whose isSdkType is
                        // false.
                        if (response != null && response.body() != null) {
                            if (FoxBaseCommonUtils.isEmpty(response.body())) {
                                requestFailed(mLoadInfoAdListener, "");
                                return;
                            }
                            mFoxResponseBean = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);
                            if (mFoxResponseBean == null) {
                                requestFailed(mLoadInfoAdListener, "");
                                return;
                            }
                            if (mFoxResponseBean.getData() != null) {
                                if (mFoxResponseBean.getData().isSdkType()) {
                                    mData = mFoxResponseBean.getData();
                                } else {
                                    requestFailed(mLoadInfoAdListener, "");
                                    return;
                                }
                            } else {
                                requestFailed(mLoadInfoAdListener, "");
                                return;
                            }
                        } else {
                            requestFailed(mLoadInfoAdListener, "");
                            return;
                        }
                        if (mData == null) {
                            requestFailed(mLoadInfoAdListener, "");
                            return;
                        }
                        // For an activity URL page?a=1 and user u7 the result is
                        // page?a=1&userId=u7, and page becomes page?userId=u7. URLs ending in .apk
                        // are left unchanged, as is every URL when userId is empty.
                        if (!FoxBaseCommonUtils.isEmpty(mData.getActivityUrl()) && !FoxBaseCommonUtils.isEmpty(userId) && !mData.getActivityUrl().endsWith(".apk")) {
                            if (mData.getActivityUrl().contains("?")) {
                                mData.setActivityUrl(mData.getActivityUrl() + "&userId=" + userId);
                            } else {
                                mData.setActivityUrl(mData.getActivityUrl() + "?userId=" + userId);
                            }
                        }
                        if (mFoxInfoView != null) {
                            // The view is filled and its clicked flag reset before the listener
                            // sees it.
                            mFoxInfoView.setData(mData);
                            mFoxInfoView.setIs_clicked(false);
                            mFoxInfoView.dealViewUI(mData);
                        }
                        // The view is already filled, but success is reported only when the ad has
                        // an image URL; otherwise the caller gets a failure.
                        if (!TextUtils.isEmpty(mData.getImageUrl())) {
                            if (mLoadInfoAdListener != null) {
                                mLoadInfoAdListener.infoAdSuccess(mFoxInfoView);
                            }
                        } else {
                            requestFailed(mLoadInfoAdListener, "");
                        }
                    } catch (Exception e) {
                        // If reporting the exception's message itself throws, a second attempt
                        // sends the fixed code 1007.
                        try {
                            requestFailed(mLoadInfoAdListener, e.getMessage());
                        } catch (Exception e1) {
                            requestFailed(mLoadInfoAdListener, "1007");
                        }
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    if (requestView != mFoxInfoView) {
                        return;
                    }
                    // The response body of the failed request is passed to the listener as the
                    // error message.
                    requestFailed(mLoadInfoAdListener, response.body());
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or sending report their cause if there is one,
            // otherwise the exception itself, via toString.
            requestFailed(mLoadInfoAdListener, e.getCause() != null ? e.getCause().toString() : e.toString());
        }
    }

    /**
     * 失败回调
     */
    private void requestFailed(LoadInfoAdListener mLoadInfoAdListener, String message) {
        // Calls onError and then onFailedToReceiveAd in that order; with a null listener it does
        // nothing.
        if (mLoadInfoAdListener != null) {
            mLoadInfoAdListener.onError(message);
            mLoadInfoAdListener.onFailedToReceiveAd();
        }
    }

    @Override
    public void destroy() {
        // Releases only the view of the latest load, since earlier views are no longer referenced.
        if (mFoxInfoView != null) {
            mFoxInfoView.destroy();
        }
    }

}
