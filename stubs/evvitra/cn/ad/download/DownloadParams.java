/* Stand-in for the evvitra ad SDK class DownloadParams (not served by any registry): members the project calls only. */
package evvitra.cn.ad.download;

/** What an app-download ad downloads, and the tracking URLs of its steps. */
public class DownloadParams {
    private String url;
    private String requestId;
    private String downloadStartUrl;
    private String downloadFinishUrl;
    private String installStartUrl;
    private String installSuccessUrl;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setDownloadStartUrl(String url) {
        this.downloadStartUrl = url;
    }

    public void setDownloadFinishUrl(String url) {
        this.downloadFinishUrl = url;
    }

    public void setInstallStartUrl(String url) {
        this.installStartUrl = url;
    }

    public void setInstallSuccessUrl(String url) {
        this.installSuccessUrl = url;
    }
}
