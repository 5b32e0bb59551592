/*
 * Contract for splash ads: optional credentials via setConfigInfo, loads by slot id with or
 * without a user id, results on LoadSplashAdListener as a FoxSplashAd or an error message, and
 * destroy to release the ad.
 */
package com.selbevia.midunovel.view.holder;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.view.FoxBaseAdListener;

/**
 * @description: 开屏
 */
public interface FoxNativeSplashHolder {

    /**
     * 配置appKey
     */
    void setConfigInfo(String appKey, String appSecret);

    /**
     * FoxNativeSplashHolderImpl delegates this overload with an empty user id.
     */
    void loadSplashAd(int slotId, @NonNull LoadSplashAdListener loadSplashAdListener);

    void loadSplashAd(int slotId, String userId, @NonNull LoadSplashAdListener loadSplashAdListener);

    /**
     * @description:开屏广告调用
     */
    interface LoadSplashAdListener extends FoxBaseAdListener {
        /**
         * @description:返回数据接口
         * @param splashAd: 广告view
         */
        void splashAdSuccess(FoxSplashAd splashAd);

        /**
         * @description:错误回调
         * @param message: 错误信息
         */
        void onError(String message);
    }

    /**
     * @description:销毁
     */
    void destroy();

}
