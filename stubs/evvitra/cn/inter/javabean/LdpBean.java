/* Stand-in for the evvitra ad SDK class LdpBean (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

public class LdpBean {
    private int ret;
    private DataBean data;

    public int getRet() {
        return ret;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String clickid;
        private String dstlink;

        public String getClickid() {
            return clickid;
        }

        public String getDstlink() {
            return dstlink;
        }
    }
}
