/* Stand-in for the evvitra ad SDK class DownloadInfo (not served by any registry): members the project calls only. */
package evvitra.cn.ad.download;

/** What an app-download ad downloads, and the tracking URLs of its steps. */
public class DownloadInfo {
    private String downloadUrl;
    private String apkName;
    private String trackType5Url;
    private String trackType6Url;
    private String trackType7Url;

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setTrackType5Url(String url) {
        this.trackType5Url = url;
    }

    public void setTrackType6Url(String url) {
        this.trackType6Url = url;
    }

    public void setTrackType7Url(String url) {
        this.trackType7Url = url;
    }
}
