/* Stand-in for the evvitra ad SDK class NativeFeeds (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

import java.io.Serializable;
import java.util.List;

public class NativeFeeds implements Serializable {
    private String title;
    private String desc;
    private String rating;
    private String button;
    private String ldp;
    private String deeplink;
    private String appDownloadurl;
    private String adLogoUrl;
    private String adPlatformLogoUrl;
    private List<IconBean> icon;
    private List<ImgBean> img;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getRating() {
        return rating;
    }

    public String getButton() {
        return button;
    }

    public String getLdp() {
        return ldp;
    }

    public void setLdp(String ldp) {
        this.ldp = ldp;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getAppDownloadurl() {
        return appDownloadurl;
    }

    public void setAppDownloadurl(String appDownloadurl) {
        this.appDownloadurl = appDownloadurl;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public String getAdPlatformLogoUrl() {
        return adPlatformLogoUrl;
    }

    public List<IconBean> getIcon() {
        return icon;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public static class IconBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ImgBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
