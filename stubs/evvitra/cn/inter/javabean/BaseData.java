/* Stand-in for the evvitra ad SDK class BaseData (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

import java.io.Serializable;
import java.util.List;

/** One ad answer of the evvitra ad server; {@code T} is the native material. */
public class BaseData<T> implements Serializable {
    private int status;
    private int w;
    private int h;
    private boolean is_gdt;
    private String tagid;
    private int interact_type;
    private int vtype;
    private String ldp;
    private String deeplink;
    private String imgurl;
    private T nativead;
    private VideoAdData video;
    private List<String> imp_tracking;
    private List<String> clk_tracking;
    private List<String> dp_tracking;
    private List<DownloadAdData> conv_tracking;

    public int getStatus() {
        return status;
    }

    public int getW() {
        return w;
    }

    public int getH() {
        return h;
    }

    public boolean isIs_gdt() {
        return is_gdt;
    }

    public String getTagid() {
        return tagid;
    }

    public int getInteract_type() {
        return interact_type;
    }

    public int getVtype() {
        return vtype;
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

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public T getNativead() {
        return nativead;
    }

    public void setNativead(T nativead) {
        this.nativead = nativead;
    }

    public VideoAdData getVideo() {
        return video;
    }

    public List<String> getImp_tracking() {
        return imp_tracking;
    }

    public List<String> getClk_tracking() {
        return clk_tracking;
    }

    public List<String> getDp_tracking() {
        return dp_tracking;
    }

    public List<DownloadAdData> getConv_tracking() {
        return conv_tracking;
    }

    public static class DownloadAdData implements Serializable {
        private int track_type;
        private String url;

        public int getTrack_type() {
            return track_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
