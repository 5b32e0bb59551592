/* Stand-in for the evvitra ad SDK class EvvitraSplashViewListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.splash;

public interface EvvitraSplashViewListener {
    void onSplashRequestSuccess(String adId, int width, int height);

    void onSplashRequestFailed(String adId, int code, String msg);

    void onSplashShowSuccess(String adId);

    void onSplashShowFailed(String adId, int code, String msg);

    void onSplashClicked(String adId);

    void onSplashClosed(String adId);
}
