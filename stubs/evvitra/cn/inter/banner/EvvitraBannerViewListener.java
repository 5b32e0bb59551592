/* Stand-in for the evvitra ad SDK class EvvitraBannerViewListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.banner;

public interface EvvitraBannerViewListener {
    void onBannerRequestSuccess(String adId, int width, int height);

    void onBannerRequestFailed(String adId, int code, String msg);

    void onBannerShowSuccess(String adId);

    void onBannerShowFailed(String adId, int code, String msg);

    void onBannerClose(String adId);

    void onBannerClicked(String adId);
}
