/*
 * Loads one feed ad for an ad slot. A loadInfoAd overload sets the context, the APK flag and the
 * listener; InfoAdRequest then checks the slot and keys, signs and posts the request, and turns
 * the reply into a FoxInfoFeedAd. Success passes a one-item list to infoAdSuccess, and each
 * failure path goes through requestFailed. The reply callback reads mLoadInfoAdListener when the
 * reply arrives, so a second load started before the first reply makes both replies report to the
 * newer listener.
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
import com.selbevia.midunovel.base.okgo.request.base.Request;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxInfoFeedAd;
import com.selbevia.midunovel.view.video.bean.FoxResponseBean;
import com.selbevia.midunovel.view.video.utils.FoxGsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息流
 */
public class FoxNativeInfoFeedHolderImpl implements FoxNativeInfoFeedHolder {

    /**
     * Set by setConfigInfo; if either key is empty when a request starts, both are replaced with
     * the SDK-wide values from FoxBaseCommonUtils.
     */
    private String mAppKey;
    private String mAppSecret;
    /**
     * Either the Activity given to loadInfoAd or, when there is none, the context from FoxBaseSDK;
     * the ad view is built with it.
     */
    private Context mContext;
    private FoxResponseBean.DataBean mData;
    /**
     * The ad built by the most recent successful reply; it is also the only element of foxBaseAds.
     */
    public FoxInfoFeedAd mFoxInfoFeedView;
    /**
     * Each request starts a new list, so a list already handed to infoAdSuccess is kept intact
     * by the next load.
     */
    public List<IFoxBaseAd> foxBaseAds;
    private FoxResponseBean mFoxResponseBean;
    /**
     * Replaced on every load, and read by the reply callback at the time the reply arrives.
     */
    private FoxNativeInfoFeedHolder.LoadInfoAdListener mLoadInfoAdListener;
    /** 是否支持APK */
    private boolean isSupportApk = false;

    /**
     * 请求信息流广告
     *
     * @param Slot   广告位
     * @param userId 用户id
     */
    private void InfoAdRequest(final int Slot, final String userId) {
        // The four-argument loadInfoAd sets this to null when no live Activity is given, so the
        // SDK-wide context is used from here on.
        if (mContext == null) {
            mContext = FoxBaseSDK.getContext();
        }
        if (foxBaseAds == null) {
            foxBaseAds = new ArrayList<>();
        }
        // A new list leaves the old ads, without calling destroy on them, to whoever received them.
        foxBaseAds = new ArrayList<>();

        try {
            if (FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                mAppKey = FoxBaseCommonUtils.getAppKey();
                mAppSecret = FoxBaseCommonUtils.getAppSecret();
            }
            // Slot 0 or missing keys fail at once, before any network call, with onError followed
            // by onFailedToReceiveAd.
            if (Slot == 0 || FoxBaseCommonUtils.isEmpty(mAppKey) || FoxBaseCommonUtils.isEmpty(mAppSecret)) {
                requestFailed(mLoadInfoAdListener, "Slot or AppKey or AppSecret not Null");
                return;
            }
            // md, the nonce and the timestamp are also sent as plain params next to the signature
            // they went into. The nonce maps Math.random() in [0,1) to 100000..999999; for example
            // 0.5 gives (1 + 4.5) * 100000 = 550000.
            String md = FoxBaseCommonUtils.getMD();
            //随机数 6 位
            int nonce = (int) ((1 + Math.random() * 9) * 100000);
            //请求时间戳
            long timestamp = System.currentTimeMillis();
            //签名：按 appSecret、md、nonce、timestamp 顺序拼接后 sha1
            String signature = FoxBaseCommonUtils.sha1("appSecret=" + mAppSecret + "&md=" + md + "&nonce=" + nonce + "&timestamp=" + timestamp);

            String imei = FoxBaseCommonUtils.getIMEI();
            // Concatenating with "" turns a null IMEI into the text "null" instead of a null
            // param.
            Request request = OkGo.<String>post("https://engine.ad-serving.example/index/sdk/serving")
                    .params("adslotId", Slot)
                    .params("appKey", mAppKey)
                    .params("md", md)
                    .params("timestamp", timestamp)
                    .params("nonce", nonce)
                    .params("signature", signature)
                    .params("isimageUrl", "1")
                    .params("sourceType", "1")
                    .params("device_id", "" + imei);
            // userId is sent only when it is non-empty; the overloads without a userId pass "".
            if (!FoxBaseCommonUtils.isEmpty(userId)) {//如果有userId
                request.params("userId", userId);
            }
            // isSupportApk is set only when a live Activity was given to loadInfoAd.
            if (isSupportApk) {//如果支持APK
                request.params("isSupportApk", "1");
            }
            request.execute(new StringCallback() {
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    // The reply body, which may be null, becomes the error message.
                    requestFailed(mLoadInfoAdListener, response.body());// 信息流请求失败
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        if (response != null && response.body() != null && !FoxBaseCommonUtils.isEmpty(response.body())) {
                            mFoxResponseBean = FoxGsonUtil.GsonToBean(response.body(), FoxResponseBean.class);
                            if (mFoxResponseBean != null && mFoxResponseBean.getData() != null) {
                                boolean isSdkType = mFoxResponseBean.getData().isSdkType();
                                // Only data marked as SDK type is used; anything else fails with
                                // an empty message.
                                if (isSdkType) {
                                    mData = mFoxResponseBean.getData();
                                    if (mData != null) {
                                        // The userId is added to a non-APK activity URL: with
                                        // userId u1, "a/b?x=1" becomes "a/b?x=1&userId=u1" and
                                        // "a/b" becomes "a/b?userId=u1". An empty userId or a URL
                                        // ending in .apk leaves the URL unchanged.
                                        if (!FoxBaseCommonUtils.isEmpty(mData.getActivityUrl()) && !FoxBaseCommonUtils.isEmpty(userId) && !mData.getActivityUrl().endsWith(".apk")) {
                                            if (mData.getActivityUrl().contains("?")) {
                                                String url = mData.getActivityUrl() + "&userId=" + userId;
                                                mData.setActivityUrl(url);

                                            } else {
                                                String url = mData.getActivityUrl() + "?userId=" + userId;
                                                mData.setActivityUrl(url);

                                            }
                                        }
                                        mFoxInfoFeedView = new FoxInfoFeedAd(mContext);
                                        mFoxInfoFeedView.setAdListener(mLoadInfoAdListener);
                                        mFoxInfoFeedView.setData(mData);
                                        mFoxInfoFeedView.setIs_clicked(false);
                                        // The ad joins the list before the image check, so destroy
                                        // still reaches it when the reply fails for a missing
                                        // image.
                                        foxBaseAds.add(mFoxInfoFeedView);
                                        // Success needs both imageUrl and a non-empty
                                        // imageUrlList; if either is missing, the reply fails with
                                        // an empty message.
                                        if (TextUtils.isEmpty(mData.getImageUrl()) || FoxBaseCommonUtils.isEmpty(mData.getImageUrlList())) {
                                            requestFailed(mLoadInfoAdListener, "");//失败信息（图片链接为空）
                                        } else {
                                            if (mLoadInfoAdListener != null) {
                                                mLoadInfoAdListener.infoAdSuccess(foxBaseAds);
                                            }
                                        }
                                    } else {
                                        requestFailed(mLoadInfoAdListener,"");//失败信息，data == null
                                    }
                                } else {
                                    requestFailed(mLoadInfoAdListener,"");//失败信息，非SDK类型数据
                                }
                            } else {
                                requestFailed(mLoadInfoAdListener,"");//失败信息，信息解析异常
                            }
                        } else {
                            requestFailed(mLoadInfoAdListener,"");//失败信息，未获取到数据
                        }

                    } catch (Exception error) {
                        // If reporting the error itself throws, for example from inside the
                        // listener, the failure is reported once more with "1007".
                        try {
                            requestFailed(mLoadInfoAdListener,error.getMessage());//失败信息，信息解析异常
                        } catch (Exception e) {
                            requestFailed(mLoadInfoAdListener,"1007");//错误码
                        }
                    }
                }
            });
        } catch (Exception e) {
            // The cause's text is used when there is one, and otherwise the exception's own text.
            requestFailed(mLoadInfoAdListener,e.getCause() != null ? e.getCause().toString() : e.toString());//失败信息
        }
    }

    /**
     * Calls onError with the message and then onFailedToReceiveAd; with a null listener the
     * failure is dropped.
     */
    private void requestFailed(LoadInfoAdListener loadInfoAdListener,String message) {
        if (loadInfoAdListener!=null){
            loadInfoAdListener.onError(message);
            loadInfoAdListener.onFailedToReceiveAd();
        }
    }

    @Override
    public void destroy() {
        try {
            // Destroys only the ads in the current list; lists from earlier loads were replaced
            // when those loads started.
            if (!FoxBaseCommonUtils.isEmpty(foxBaseAds)) {
                for (IFoxBaseAd foxBaseAd : foxBaseAds) {
                    foxBaseAd.destroy();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as the four-argument form with no Activity and an empty userId.
     */
    @Override
    public void loadInfoAd(int Slot, @NonNull LoadInfoAdListener irsholder) {
        loadInfoAd(null, Slot, "", irsholder);
    }

    @Override
    public void setConfigInfo(String appkey, String appSecret) {
        mAppKey = appkey;
        mAppSecret = appSecret;
    }

    @Override
    public void loadInfoAd(Activity activity, int Slot, String userId, @NonNull LoadInfoAdListener irsholder) {
        // A finishing Activity counts as none: APK support is off and the SDK-wide context is
        // used.
        if (activity != null && !activity.isFinishing()){
            // The Activity becomes the context for the ad view and turns on the isSupportApk
            // param.
            this.mContext = activity;
            isSupportApk = true;
        }else {
            this.mContext = null;
            isSupportApk = false;
        }
        // The listener is stored before the request starts, because slot and key failures report
        // to it synchronously.
        this.mLoadInfoAdListener = irsholder;
        InfoAdRequest(Slot, userId);
    }

    @Override
    public void loadInfoAd(int Slot, String userId, @NonNull LoadInfoAdListener irsholder) {
        loadInfoAd(null,Slot, userId, irsholder);
    }

    @Override
    public void loadInfoAd(Activity activity, int Slot, @NonNull LoadInfoAdListener irsholder) {
        loadInfoAd(activity,Slot, "", irsholder);
    }
}
