/* Stand-in for the evvitra ad SDK class NativeExposuredCallback (not served by any registry): members the project calls only. */
package evvitra.cn.inter.vlionnative;

public interface NativeExposuredCallback {
    void onNativeExposured();
}
