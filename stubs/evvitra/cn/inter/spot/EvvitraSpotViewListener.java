/* Stand-in for the evvitra ad SDK class EvvitraSpotViewListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.spot;

public interface EvvitraSpotViewListener {
    void onSpotRequestSuccess(String adId, int width, int height, int extra);

    void onSpotRequestFailed(String adId, int code, String msg);

    void onSpotShowSuccess(String adId);

    void onSpotShowFailed(String adId, int code, String msg);

    void onSpotClosed(String adId);

    void onSpotClicked(String adId);
}
