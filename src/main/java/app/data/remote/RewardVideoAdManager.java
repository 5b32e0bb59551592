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

/**
 * The reward video of the coin popup (GetCoinActivity), under the names that screen uses:
 * setListener/loadAd/showAd/onPause/onResume/onDestroy are RewardVideoAdA-D's
 * setCallback/load/show/pause/release/stop. One instance holds one VideoManager for the slot
 * AppConfig.rewardVideoIdB; onDestroy releases both with the screen, and the next screen gets a
 * new instance.
 */
public class RewardVideoAdManager {

    public static volatile RewardVideoAdManager instance;
    public VideoManager videoManager;
    public RewardVideoCallback callback;
    public boolean shown = false;

    public static RewardVideoAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardVideoAdManager.class) {
                if (instance == null) {
                    instance = new RewardVideoAdManager(context);
                }
            }
        }
        return instance;
    }

    public RewardVideoAdManager(Context context) {
        videoManager = new VideoManager();
    }

    /** True only for a ready video that has not been shown since the last load. */
    public boolean isAdReady() {
        return !shown && videoManager.isReady();
    }

    public void setListener(RewardVideoCallback callback) {
        this.callback = callback;
    }

    /** Requests a video unless a ready, unshown one exists. */
    public boolean loadAd(Activity activity, String activitiesName) {
        if (isAdReady()) return true;

        EventCollector.getInstance(activity).trackEvent(activitiesName, "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "load");
        videoManager.setImageAcceptedSize(1080, 1920);
        videoManager.setAdScalingModel(4098);
        videoManager.getEvviTraVideoScene(activity, AppConfig.rewardVideoIdB, new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoCached(String s) {
                if (callback != null) {
                    callback.onCached();
                }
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
                videoManager.onDestroy();
                if (callback != null) {
                    callback.onClosed();
                }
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

    /** Without a ready video this starts a load and says so; the user taps again once cached. */
    public void showAd(Activity activity, String activitiesName) {
        if (isAdReady()) {
            videoManager.showVideo();
            shown = true;
        } else {
            loadAd(activity, activitiesName);
            Toast.makeText(VlwalkApplication.getAppContext(), R.string.notify_no_redeem_vod_ready, Toast.LENGTH_SHORT).show();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        callback = null;
        videoManager.onDestroy();
        synchronized (RewardVideoAdManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
