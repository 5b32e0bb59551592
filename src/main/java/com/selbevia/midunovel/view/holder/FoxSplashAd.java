/*
 * Splash ad handle given to splashAdSuccess, exposing its view, image scale type and page-jump
 * time.
 */
package com.selbevia.midunovel.view.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public interface FoxSplashAd {

    /**
     * 返回view
     */
    @NonNull
    View getView();

    /**
     * @description: 设置图片展示的样式
     */
    void setScaleType(ImageView.ScaleType scaleType);

    /**
     * 设置页面跳转时间
     */
    void setCountTtime(int ttime);

}
