/* Stand-in for the evvitra ad SDK class DownloadStatusListener (not served by any registry): members the project calls only. */
package evvitra.cn.ad.download;

public interface DownloadStatusListener {
    void onDownloadUpdate(int current, int total);
}
