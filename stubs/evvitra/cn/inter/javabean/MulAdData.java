/* Stand-in for the evvitra ad SDK class MulAdData (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

import java.util.List;

/** The mediation list for one slot: the networks to try, in order. */
public class MulAdData {
    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String sdkname;
        private String sdkid;
        private String appid;
        private String slotid;
        private List<String> req_tracking;
        private List<String> resp_tracking;
        private List<String> imp_tracking;
        private List<String> clk_tracking;

        public String getSdkname() {
            return sdkname;
        }

        public String getSdkid() {
            return sdkid;
        }

        public String getAppid() {
            return appid;
        }

        public String getSlotid() {
            return slotid;
        }

        public List<String> getReq_tracking() {
            return req_tracking;
        }

        public List<String> getResp_tracking() {
            return resp_tracking;
        }

        public List<String> getImp_tracking() {
            return imp_tracking;
        }

        public List<String> getClk_tracking() {
            return clk_tracking;
        }
    }
}
