/* Stand-in for the evvitra ad SDK class NativeAdStateData (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

public class NativeAdStateData {
    private final String tagid;
    private final int state;
    private final int current;
    private final int total;

    public NativeAdStateData(String tagid, int state, int current, int total) {
        this.tagid = tagid;
        this.state = state;
        this.current = current;
        this.total = total;
    }
}
