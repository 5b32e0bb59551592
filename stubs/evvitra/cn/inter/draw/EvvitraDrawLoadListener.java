/* Stand-in for the evvitra ad SDK class EvvitraDrawLoadListener (not served by any registry): members the project calls only. */
package evvitra.cn.inter.draw;

public interface EvvitraDrawLoadListener {
    void onNativeLoadListener();
}
