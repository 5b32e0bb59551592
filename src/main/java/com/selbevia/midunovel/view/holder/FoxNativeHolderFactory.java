/*
 * Builds ad holders: each static method returns a new instance of the matching implementation
 * behind its interface, so callers never share holder state between calls.
 */
package com.selbevia.midunovel.view.holder;

import com.selbevia.midunovel.view.interfaces.FoxTextLinkHolder;

/**
 * 广告对象生成工厂
 */
public class FoxNativeHolderFactory {
    /**
     * The private constructor keeps this a static-only factory.
     */
    private FoxNativeHolderFactory() {
    }

    //********************************************************** nativeInfoFeed *****************************************************************

    /**
     * 获取信息流
     *
     * @return 返回信息流的发布对象
     */
    public static FoxNativeInfoFeedHolder getNativeInfoFeedHolder() {
        // Each instance keeps its own keys, context, listener and ad list, so two feeds loaded
        // through separate holders do not interfere with each other.
        return new FoxNativeInfoFeedHolderImpl();
    }

    //********************************************************** nativeInfo *********************************************************************

    /**
     * 获取NativeInfo 信息流
     *
     * @return 返回信息流的发布对象
     */
    public static FoxNativeInfoHolder getNativeInfoHolder() {
        return new FoxNativeInfoHolderImpl();
    }

    /**
     * 获取开屏广告对象
     *
     * @return 返回开屏广告对象
     */
    public static FoxNativeSplashHolder getSplashNativeHolder() {
        return new FoxNativeSplashHolderImpl();
    }

    /**
     * 模板渲染信息流
     *
     * @return
     */
    public static FoxTempletInfoFeedHolder getFoxTempletInfoFeedHolder() {
        return new FoxTempletInfoFeedHolderImpl();
    }

    /**
     * 软文广告条
     *
     * @return
     */
    public static FoxTextLinkHolder getFoxTextLinkHolder() {
        return new FoxTextLinkHolderImpl();
    }
}
