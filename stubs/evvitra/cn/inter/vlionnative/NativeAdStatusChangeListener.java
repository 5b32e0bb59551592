/* Stand-in for the evvitra ad SDK class NativeAdStatusChangeListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.vlionnative;

import evvitra.cn.inter.javabean.NativeAdStateData;

public interface NativeAdStatusChangeListener {
    void onAdStatusChange(NativeAdStateData data);
}
