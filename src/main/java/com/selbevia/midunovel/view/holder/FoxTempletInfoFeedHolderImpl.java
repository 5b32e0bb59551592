/*
 * Requests one templated info-feed ad from the ad-serving endpoint and hands it to a
 * LoadInfoAdListener. Each loadInfoAd overload leads into the four-argument form. That form picks
 * the context and the APK flag, stores the listener, then calls InfoAdRequest to sign and post the
 * request. The asynchronous callback parses the JSON into FoxResponseBean, wraps its data in a
 * FoxTempletInfoFeedAd, and reports either success or a coded failure through requestFailed. Every
 * ad it creates is also kept in foxBaseRecordAds until destroy releases them and clears
 * FoxListenerManager's observers.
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
import com.selbevia.midunovel.view.feed.FoxTempletInfoFeedAd;
import com.selbevia.midunovel.view.feed.IFoxTempletInfoFeedAd;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;
import com.selbevia.midunovel.view.video.utils.FoxListenerManager;

import java.util.ArrayList;
import java.util.List;

public class FoxTempletInfoFeedHolderImpl implements FoxTempletInfoFeedHolder {

    /**
     * Collects every ad built by any load on this holder, unlike foxBaseAds, which is replaced on
     * each load, so destroy can release all of them.
     */
    public List<IFoxTempletInfoFeedAd> foxBaseRecordAds = new ArrayList<>();
    /**
     * Each load starts a new list, which is passed to infoAdSuccess. A caller holding an earlier
     * list keeps it intact.
     */
    public List<IFoxTempletInfoFeedAd> foxBaseAds;

    /**
     * Set on each load, and read by the network callback when the response arrives rather than
     * taken from a captured copy.
     */
    private LoadInfoAdListener mLoadInfoAdListener;
    /**
     * Parsed response of the latest answered request; mData holds its data block once the sdk-type
     * check passes.
     */
    private FoxResponseBean mFoxResponseBean;
    private Context mContext;

    /**
     * When true, the request gets isSupportApk=1; the four-argument loadInfoAd decides this anew
     * on every call.
     */
    private boolean isSupportApk = false;

    /**
     * Filled by setConfigInfo, or by FoxBaseCommonUtils when either value is empty at request
     * time.
     */
    private String mAppKey;
    private String mAppSecret;

    private FoxResponseBean.DataBean mData;

    @Override
    public void destroy() {
        // Exceptions from releasing ads or clearing observers are swallowed, so destroy never
        // throws to its caller.
        try {
            mContext = null;

            if (!FoxBaseCommonUtils.isEmpty(foxBaseRecordAds)) {
                for (IFoxTempletInfoFeedAd foxInfoFeedAd : this.foxBaseRecordAds) {
                    foxInfoFeedAd.destroy();
                }
            }

            FoxListenerManager.getInstance().clearObserverHashMap();
        } catch (Exception ignored) {

        }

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
        // APK support is requested only with a live, non-finishing Activity. A call without one
        // falls back to the application context.
        if (activity != null && !activity.isFinishing()) {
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

        if (foxBaseAds == null)
            foxBaseAds = new ArrayList<>();
        else {
            // Replaced rather than cleared in place, because the listener may still hold the old
            // instance.
            foxBaseAds = new ArrayList<>();
        }

        try {

            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                // Both values are replaced together even if only one was empty; for example, a set
                // appKey paired with an empty secret is overwritten as well.
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }
            // A zero slot id, or credentials that are still empty after the fallback, ends the
            // load before any network call and is reported through requestFailed.
            if (adslotId == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                requestFailed(mLoadInfoAdListener, "Slot or AppKey or AppSecret not Null");
                return;
            }

            String md = FoxBaseCommonUtils.getMD();
            // Gives a six-digit number from 100000 to 999999: a random value of 0.5 gives
            // (0.5*9+1)*100000 = 550000.
            int nonce = (int) ((Math.random() * 9 + 1) * 100000);
            long timeStamp = System.currentTimeMillis();

            // The secret goes only into this string, which FoxBaseCommonUtils.sha1 then hashes;
            // the request carries appKey, md, nonce, timestamp and the hash, but not the secret
            // itself.
            String signature = "appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + timeStamp;
            signature = FoxBaseCommonUtils.sha1(signature);

            String deviceId = FoxBaseCommonUtils.getIMEI();

            // device_id is built by string concatenation, so a null id is sent as the text null.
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
                    .params("specTemplateFlag", "1");
            // userId and isSupportApk are optional parameters, added only when they are present.
            if (!FoxBaseCommonUtils.isEmpty(userId)) {
                request.params("userId", userId);
            }
            if (isSupportApk) {
                request.params("isSupportApk", "1");
            }
            // The result arrives asynchronously; each outcome ends in either infoAdSuccess or
            // requestFailed.
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The error response's body is passed on as the failure message.
                    requestFailed(mLoadInfoAdListener, response.body());
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {

                        // A missing or empty body is reported as 1001.
                        if (response != null && response.body() != null && !FoxBaseCommonUtils.isEmpty(response.body())) {
                            mFoxResponseBean = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);

                            // Data that is absent, or whose isSdkType is false, is reported as
                            // 1002.
                            if (mFoxResponseBean != null && mFoxResponseBean.getData() != null && mFoxResponseBean.getData().isSdkType()) {

                                mData = mFoxResponseBean.getData();
                                if (mData == null) {
                                    requestFailed(mLoadInfoAdListener, "1003");
                                    return;
                                }


                                // For a non-APK activity URL and a non-empty userId, the userId is
                                // appended as a query parameter: page?a=1 becomes
                                // page?a=1&userId=u1, and page becomes page?userId=u1.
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

                                // The ad is built with mContext, which is either the live Activity
                                // or the SDK's application context.
                                FoxTempletInfoFeedAd mpubInfoView = new FoxTempletInfoFeedAd(mContext);
                                mpubInfoView.setListener(mLoadInfoAdListener);
                                mpubInfoView.setData(mData);
                                mpubInfoView.setAdslotId(adslotId);
                                mpubInfoView.setIs_clicked(false);
                                foxBaseAds.add(mpubInfoView);
                                // The ad is added to both lists before the image check, so an ad
                                // later reported as 1004 is still released by destroy.
                                foxBaseRecordAds.add(mpubInfoView);

                                // Success needs both a non-empty image URL and a non-empty image
                                // URL list; otherwise the load fails with 1004 and the list is not
                                // delivered.
                                if ((!TextUtils.isEmpty(mData.getImageUrl()) && !FoxBaseCommonUtils.isEmpty(mData.getImageUrlList()))) {
                                    if (mLoadInfoAdListener != null) {
                                        mLoadInfoAdListener.infoAdSuccess(foxBaseAds);
                                    }
                                } else {
                                    requestFailed(mLoadInfoAdListener, "1004");
                                }


                            } else {
                                requestFailed(mLoadInfoAdListener, "1002");
                            }
                        } else {
                            requestFailed(mLoadInfoAdListener, "1001");
                        }

                    } catch (Exception e) {
                        // If reporting the exception message itself throws, a second attempt
                        // reports 1007.
                        try {
                            requestFailed(mLoadInfoAdListener, e.getMessage());
                        } catch (Exception ex) {
                            requestFailed(mLoadInfoAdListener, "1007");
                        }
                    }

                }
            });
        } catch (Exception e) {
            // Catches failures raised while building or sending the request, and uses the cause's
            // text when there is one.
            requestFailed(mLoadInfoAdListener, e.getCause() != null ? e.getCause().toString() : e.toString());
        }
    }

    /**
     * Does nothing without a listener; otherwise it reports the message first and then signals
     * that no ad was received.
     */
    private void requestFailed(LoadInfoAdListener adListener, String message) {

        if (adListener != null) {
            adListener.onError(message);
            adListener.onFailedToReceiveAd();
        }

    }

}
