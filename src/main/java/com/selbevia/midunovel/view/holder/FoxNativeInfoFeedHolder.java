package com.selbevia.midunovel.view.holder;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.view.FoxListener;

import java.util.List;

/**
 * Usage: optionally set credentials, call one loadInfoAd overload, then call destroy to release
 * the ads from the last load.
 */
public interface FoxNativeInfoFeedHolder {

    /**
     * Success delivers the loaded ads as a list. Failure comes through onError plus the callbacks
     * inherited from FoxListener.
     */
    interface LoadInfoAdListener extends FoxListener {
        /**
         * 成功
         *
         * @param list
         */
        void infoAdSuccess(List<IFoxBaseAd> list);

        /**
         * 失败
         *
         * @param message
         */
        void onError(String message);
    }

    /**
     * 设置appKey 和 appSecret
     *
     * @param appKey
     * @param appSecret
     */
    void setConfigInfo(String appKey, String appSecret);

    /**
     * 请求信息流
     *
     * @param Slot       广告位
     * @param userId     用户唯一id (可以为空)
     * @param InfoAdListener
     */
    void loadInfoAd(Activity activity, int Slot, String userId, @NonNull LoadInfoAdListener InfoAdListener);

    /**
     * 请求信息流
     *
     * @param Slot   广告位
     * @param userId 用户唯一id (可以为空)
     * @param irsholder
     */
    void loadInfoAd(int Slot, String userId, @NonNull LoadInfoAdListener irsholder);


    /**
     * 请求信息流
     *
     * @param Slot         广告位
     * @param InfoAdListener
     */
    void loadInfoAd(Activity activity,int Slot, @NonNull LoadInfoAdListener InfoAdListener);

    /**
     * 请求信息流
     *
     * @param Slot         广告位
     * @param InfoAdListener
     */
    void loadInfoAd(int Slot, @NonNull LoadInfoAdListener InfoAdListener);


    /**
     * 销毁信息流
     */
    void destroy();
}
