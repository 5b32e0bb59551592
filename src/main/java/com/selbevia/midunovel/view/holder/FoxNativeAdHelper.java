/*
 * Gives static access to each kind of ad holder by forwarding to FoxNativeHolderFactory, so each
 * call returns a newly built holder.
 */
package com.selbevia.midunovel.view.holder;

import com.selbevia.midunovel.view.interfaces.FoxTextLinkHolder;

/**
 * 广告辅助类
 */
public class FoxNativeAdHelper {
    private void FoxNativeAdHelper() {
    }

    /**
     * NativeInfoFeed
     *
     * @return
     */
    public static FoxNativeInfoFeedHolder getNativeInfoFeedHolder() {
        // A new holder on each call, so keep the returned object in order to destroy the ads it
        // loaded later.
        return FoxNativeHolderFactory.getNativeInfoFeedHolder();
    }

    /**
     * NativeInfo
     *
     * @return
     */
    public static FoxNativeInfoHolder getNativeInfoHolder() {
        return FoxNativeHolderFactory.getNativeInfoHolder();
    }

    /**
     * 开屏广告类
     *
     * @return
     */
    public static FoxNativeSplashHolder getNativeSplashHolder() {
        return FoxNativeHolderFactory.getSplashNativeHolder();
    }

    /**
     * 模板渲染信息流
     *
     * @return
     */
    public static FoxTempletInfoFeedHolder getFoxTempletInfoFeedHolder() {
        return FoxNativeHolderFactory.getFoxTempletInfoFeedHolder();
    }

    /**
     * 软文广告条
     *
     * @return
     */
    public static FoxTextLinkHolder getFoxTextLinkHolder() {
        return FoxNativeHolderFactory.getFoxTextLinkHolder();
    }
}
