/*
 * Contract for template info-feed ads: set channel credentials, then load by slot id with an
 * optional Activity and user id. Results arrive on LoadInfoAdListener as a list of
 * IFoxTempletInfoFeedAd, and failures arrive as a message.
 */
package com.selbevia.midunovel.view.holder;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.selbevia.midunovel.view.FoxListener;
import com.selbevia.midunovel.view.feed.IFoxTempletInfoFeedAd;

import java.util.List;

/**
 * @description: 信息流模版管理类
 */
public interface FoxTempletInfoFeedHolder {

    /**
     * 配置渠道参数
     */
    void setConfigInfo(String appKey,String appSecret);

    /**
     * 开始请求
     */
    void loadInfoAd(int slotId, @NonNull LoadInfoAdListener loadInfoAdListener);

    void loadInfoAd(int slotId, String userId, @NonNull LoadInfoAdListener loadInfoAdListener);

    void loadInfoAd(Activity activity, int slotId, @NonNull LoadInfoAdListener loadInfoAdListener);

    void loadInfoAd(Activity activity, int slotId, String userId, @NonNull LoadInfoAdListener loadInfoAdListener);

    interface LoadInfoAdListener extends FoxListener {
        /**
         * Delivers all ads of one load together as a list, not a single view.
         */
        void infoAdSuccess(List<IFoxTempletInfoFeedAd> adModel);

        void onError(String message);
    }

    /**
     * Releases what the loads created.
     */
    void destroy();
}
