package com.selbevia.midunovel.view.holder;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 信息流
 */
public interface FoxInfoAd {

    /**
     * 获取信息流view
     *
     * @return view
     */
    @NonNull
    View getView();

}
