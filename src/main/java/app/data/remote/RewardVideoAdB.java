/*
 * Wraps a VideoManager as a rewarded-video slot for the ad unit AppConfig.rewardVideoIdB, and
 * plays each loaded ad once. load() records a "bbw_ad_jlsp" event through EventCollector, sets
 * size and scaling, and requests an ad. Its cached and closed events go to the RewardVideoCallback
 * given to setCallback(). show() plays a ready ad, or else starts a new load and tells the user
 * none is ready. The shown flag marks a played ad as used until the next load.
 */
package app.data.remote;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;

import app.common.EventCollector;
import app.config.AppConfig;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.manager.video.VideoManager;

public class RewardVideoAdB {

    /**
     * One instance per process, built with double-checked locking. The context passed in is not
     * kept.
     */
    public static volatile RewardVideoAdB instance;
    public VideoManager videoManager;
    public RewardVideoCallback callback;
    /**
     * Becomes true once an ad is played. load() sets it back to false so the next ready ad can be
     * shown.
     */
    public boolean shown = false;

    public static RewardVideoAdB getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardVideoAdB.class) {
                if (instance == null) {
                    instance = new RewardVideoAdB(context);
                }
            }
        }
        return instance;
    }

    public RewardVideoAdB(Context context) {
        videoManager = new VideoManager();
    }

    public boolean canShow() {
        return !shown && videoManager.isReady();
    }

    /**
     * Returns true both when a ready ad is reused and when a new request is started. The request's
     * outcome is reported later through the listener.
     */
    public boolean load(Activity activity,String activitiesName) {
        if (canShow()) return true;

        EventCollector.getInstance(activity).trackEvent(activitiesName,"bbw_ad_jlsp",System.currentTimeMillis()+"",null,null,null,null,null,null,"load");
        videoManager.setImageAcceptedSize(1080, 1920);
        videoManager.setAdScalingModel(4098);
        videoManager.getEvviTraVideoScene(activity, AppConfig.rewardVideoIdB, new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoCached(String s) {
                // callback is called directly here and on close, so setCallback() must be called
                // before load().
                callback.onCached();
            }

            @Override
            public void onRewardVideoClicked(String s) {

            }

            @Override
            public void onRewardVideoPlayStart(String s) {

            }

            @Override
            public void onRewardVideoFinish(String s) {

            }

            @Override
            public void onRewardVideoVerify(String s) {
            }

            @Override
            public void onRewardVideoClosed(String s) {
                // The manager is destroyed as the ad closes, and only then is the caller notified.
                // A later load() requests a fresh ad on the same manager object.
                videoManager.onDestroy();
                callback.onClosed();
            }

            @Override
            public void onRewardVideoRequestFailed(String s, int i, String s1) {

            }

            @Override
            public void onRewardVideoPlayFailed(String s, int i, String s1) {

            }
        });
        shown = false;
        return true;
    }

    public void setCallback(RewardVideoCallback callback) {
        this.callback = callback;
    }

    /**
     * When nothing is ready, a load is started for next time and a toast tells the user no video
     * is ready yet.
     */
    public void show(Activity activity, String activitiesName) {
        if (canShow()) {
            videoManager.showVideo();
            shown = true;
        } else {
            load(activity, activitiesName);
            Toast.makeText(VlwalkApplication.getAppContext(), R.string.notify_no_redeem_vod_ready, Toast.LENGTH_SHORT).show();
        }
    }

    public void release() {

    }

    public void pause() {

    }

    public void stop() {

    }
}
