/* Stand-in for the evvitra ad SDK class VideoAdData (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

import java.io.Serializable;
import java.util.List;

public class VideoAdData implements Serializable {
    private String vurl;
    private int keep;
    private String title;
    private String desc;
    private String logo;
    private String action_text;
    private String endpage_html;
    private List<String> vm_d_succ;
    private List<String> vm_p_start;
    private List<String> vm_p_succ;
    private List<String> vm_p_fail;
    private List<String> vm_p_interrupt;
    private List<String> vm_p_mute;
    private List<String> vm_p_unmute;
    private List<P_trackingData> vm_p_tracking;

    public String getVurl() {
        return vurl;
    }

    public int getKeep() {
        return keep;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getAction_text() {
        return action_text;
    }

    public String getEndpage_html() {
        return endpage_html;
    }

    public List<String> getVm_d_succ() {
        return vm_d_succ;
    }

    public List<String> getVm_p_start() {
        return vm_p_start;
    }

    public List<String> getVm_p_succ() {
        return vm_p_succ;
    }

    public List<String> getVm_p_fail() {
        return vm_p_fail;
    }

    public List<String> getVm_p_interrupt() {
        return vm_p_interrupt;
    }

    public List<String> getVm_p_mute() {
        return vm_p_mute;
    }

    public List<String> getVm_p_unmute() {
        return vm_p_unmute;
    }

    public List<P_trackingData> getVm_p_tracking() {
        return vm_p_tracking;
    }

    public static class P_trackingData implements Serializable {
        private int play_sec;
        private List<String> list;

        public int getPlay_sec() {
            return play_sec;
        }

        public List<String> getList() {
            return list;
        }
    }
}
