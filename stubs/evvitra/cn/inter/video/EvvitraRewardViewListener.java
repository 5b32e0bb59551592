/* Stand-in for the evvitra ad SDK class EvvitraRewardViewListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.video;

public interface EvvitraRewardViewListener {
    void onRewardVideoRequestFailed(String adId, int code, String msg);

    void onRewardVideoCached(String adId);

    void onRewardVideoPlayStart(String adId);

    void onRewardVideoPlayFailed(String adId, int code, String msg);

    void onRewardVideoFinish(String adId);

    void onRewardVideoClosed(String adId);

    void onRewardVideoClicked(String adId);

    void onRewardVideoVerify(String adId);
}
