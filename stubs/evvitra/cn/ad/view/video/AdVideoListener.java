/* Stand-in for the evvitra ad SDK class AdVideoListener (not served by any registry): members the project calls only. */
package evvitra.cn.ad.view.video;

public interface AdVideoListener {
    void onVideoStart(int position);

    void onVideoClose(int position);

    void onVideoComplete(int position);

    void onVideoClick(int position);

    void onVideoProgress(int second);

    void onVideoError(int code, String msg);

    void onUnmute();

    void onMute();
}
