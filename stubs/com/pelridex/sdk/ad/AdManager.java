/* Stand-in for the WN ad SDK's AdManager (not served by any registry): members the project calls only. The ad
 * network is not rebuilt: nothing here loads ads; it keeps the ads handed to it and starts their download. */
package com.pelridex.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.pelridex.sdk.R;
import com.pelridex.sdk.ad.component.DownloadService;
import com.pelridex.sdk.ad.model.AdHolder;
import com.pelridex.sdk.ad.model.AdInfo;
import com.pelridex.sdk.ad.tracker.AdTracker;
import com.pelridex.sdk.ad.tracker.ReportHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager {
    private static final Map<String, AdHolder> CACHE = new ConcurrentHashMap<>();
    private static final int[] SCORES = {R.drawable.ad_score_0, R.drawable.ad_score_1, R.drawable.ad_score_2,
            R.drawable.ad_score_3, R.drawable.ad_score_4, R.drawable.ad_score_5};

    /** Keeps the holder under its ad's uuid, the index RewardVideoActivity is started with. */
    public static void cacheAd(AdHolder holder) {
        if (holder != null && holder.ad != null && holder.ad.uuid != null) {
            CACHE.put(holder.ad.uuid, holder);
        }
    }

    public static AdHolder getCachedAd(String index) {
        return index == null ? null : CACHE.get(index);
    }

    /** An ad RewardVideoActivity can show: app info and a first item with a video. */
    public static boolean isValid(AdInfo ad) {
        return ad != null && ad.content != null && ad.content.app != null
                && ad.content.items != null && !ad.content.items.isEmpty() && ad.content.items.get(0) != null
                && !TextUtils.isEmpty(ad.content.items.get(0).videoUrl);
    }

    /** An ad DownloadService can work on: material and at least one image. */
    public static boolean check(AdInfo ad) {
        return ad != null && ad.creative != null && ad.creative.material != null
                && ad.creative.images != null && !ad.creative.images.isEmpty();
    }

    /** The score image for 0 to 5 (clamped). */
    public static int getScoreResource(int score) {
        return SCORES[Math.max(0, Math.min(5, score))];
    }

    /**
     * Reports the click (position 0 bottom bar, 1 cover); for an app ad (type 5) starts DownloadService,
     * which launches, installs or downloads the app and reports to the listener.
     */
    public static void handleClick(View view, AdInfo ad, int position, DownloadService.DownloadListener listener) {
        Map<String, String> info = AdTracker.buildEventInfo(ad);
        info.put("position", String.valueOf(position));
        ReportHandler.onEvent("ad_click", info);
        if (view == null || ad == null || ad.adType != 5 || !check(ad)) {
            return;
        }
        Context context = view.getContext();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("ad", ad);
        intent.putExtra("receiver", new DownloadService.DownloadResultReceiver(new Handler(Looper.getMainLooper()), listener));
        context.startService(intent);
    }
}
