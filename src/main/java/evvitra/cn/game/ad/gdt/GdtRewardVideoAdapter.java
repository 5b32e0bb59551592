/*
 * Loads one GDT reward video for a position and forwards its lifecycle events to the inherited
 * listener, tagging each with adId, which holds the position id. initEvvitraMulVideoView must be
 * called first to create and load the ad. The caller then checks isReady, or calls onShow
 * directly, which shows the ad only if it is unplayed and not close to expiry. onDestroy drops the
 * ad and listener references, after which onShow reports a show error.
 */
package evvitra.cn.game.ad.gdt;

import android.app.Activity;
import android.os.SystemClock;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import evvitra.cn.game.adapter.base.AbstractAdAdapter;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class GdtRewardVideoAdapter extends AbstractAdAdapter {

    private final String tag = GdtRewardVideoAdapter.class.getName();
    public RewardVideoAD ad;

    private String appId;

    public GdtRewardVideoAdapter(Activity context, String posId, String appId) {
        this.activity = context;
        this.placementId = posId;
        this.appId = appId;
       this.adId = posId;
    }

    /**
     * 广点通加载方法
     */
    @Override
    public void initEvvitraMulVideoView(final int orientation, final int cacheNum, final EvvitraRewardViewListener adListener) {

        ad = new RewardVideoAD(activity, appId, placementId, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // The cached event is sent only for an ad that has not yet been played.
                if (ad != null && !ad.hasShown() && listener != null) {
                    listener.onRewardVideoCached(adId); //缓存条件满足
                }
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

                if (listener != null) {
                    listener.onRewardVideoPlayStart(adId);
                }
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward() {

                if (listener != null) {
                    listener.onRewardVideoVerify(adId); //奖励条件满足
                }
            }

            @Override
            public void onADClick() {

                if (listener != null) {
                    listener.onRewardVideoClicked(adId);
                }
            }

            @Override
            public void onVideoComplete() {

                if (listener != null) {
                    listener.onRewardVideoFinish(adId); //播放完成
                }
            }

            @Override
            public void onADClose() {

                if (listener != null) {
                    listener.onRewardVideoClosed(adId); //激励视频广告被关闭
                }
            }

            @Override
            public void onError(AdError adError) {

                // Every SDK error is reported with the fixed code 16 and message, and the SDK's
                // own code is dropped.
                notifyLoadError(adId, 16,"请求未获取到数据");
            }
        });
        ad.loadAD(); // 加载广告


    }


    @Override
    public boolean isReady() {

        boolean resulf = false;
        // The ad must be unplayed and at least one second from expiry; for example, with an expire
        // timestamp of 50000 and elapsedRealtime 49500, 49500 is not below 49000, so the ad is not
        // ready.
        if (ad!=null&&!ad.hasShown() && SystemClock.elapsedRealtime() < (ad.getExpireTimestamp() - 1000)) { //开发者需要保证Ad没过期，且没有播放过
            resulf = true;
        }
        return resulf;
    }

    @Override
    public void onShow() {

        if (isReady()) {
            ad.showAD();
        }else {
            // A show request that fails the readiness check becomes a show error instead of a
            // silent no-op.
            notifyShowError(adId);
        }
    }



    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {

        if (listener!=null){
            // Clearing the listener makes any later SDK callback skip its notification through the
            // null checks.
            listener = null;
        }
        if (ad!=null){
            ad = null;
        }
    }


}
