/* Stand-in for the WN ad SDK's AdTracker (not served by any registry): members the project calls only. The ad
 * network's tracking servers are not rebuilt: no tracking URL is fetched, each track is reported to ReportHandler. */
package com.pelridex.sdk.ad.tracker;

import com.pelridex.sdk.ad.model.AdInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdTracker {

    public static Map<String, String> buildEventInfo(AdInfo ad) {
        Map<String, String> info = new HashMap<>();
        if (ad != null) {
            info.put("slot_id", ad.slotId);
            info.put("uuid", ad.uuid);
            info.put("request_id", ad.requestId);
            info.put("ad_id", ad.adId);
            info.put("adx_info", ad.extraInfo);
        }
        return info;
    }

    public static void trackUrls(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        Map<String, String> info = new HashMap<>();
        info.put("urls", String.valueOf(urls.size()));
        ReportHandler.onEvent("track_urls", info);
    }

    public static void trackShow(AdInfo ad) {
        ReportHandler.onEvent("ad_show", buildEventInfo(ad));
    }

    public static void trackComplete(AdInfo ad) {
        ReportHandler.onEvent("ad_video_complete", buildEventInfo(ad));
    }

    public static void trackReward(AdInfo ad) {
        ReportHandler.onEvent("ad_reward", buildEventInfo(ad));
    }

    public static void trackSkip(AdInfo ad) {
        ReportHandler.onEvent("ad_skip", buildEventInfo(ad));
    }

    public static void trackClose(AdInfo ad) {
        ReportHandler.onEvent("ad_close", buildEventInfo(ad));
    }

    /** position 0 is the bottom bar, 1 the cover. */
    public static void trackBarShow(AdInfo ad, int position) {
        Map<String, String> info = buildEventInfo(ad);
        info.put("position", String.valueOf(position));
        ReportHandler.onEvent("ad_bar_show", info);
    }

    public static void trackError(AdInfo ad, int code, String message) {
        Map<String, String> info = buildEventInfo(ad);
        info.put("code", String.valueOf(code));
        info.put("message", message);
        ReportHandler.onEvent("ad_error", info);
    }

    /** state 1 on resume (time away), 0 on pause (time shown). */
    public static void trackStayTime(int page, int state, long millis) {
        Map<String, String> info = new HashMap<>();
        info.put("page", String.valueOf(page));
        info.put("state", String.valueOf(state));
        info.put("duration", String.valueOf(millis));
        ReportHandler.onEvent("ad_stay_time", info);
    }
}
