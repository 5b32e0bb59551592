/* Stand-in for the evvitra ad SDK class NativeAppWall (not served by any registry): members the project calls only. */
package evvitra.cn.inter.vlionnative;

public class NativeAppWall {
    private String ldp;
    private String appDownloadurl;

    public String getLdp() {
        return ldp;
    }

    public String getAppDownloadurl() {
        return appDownloadurl;
    }
}
