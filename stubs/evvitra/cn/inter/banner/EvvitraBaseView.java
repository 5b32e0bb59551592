/* Stand-in for the evvitra ad SDK class EvvitraBaseView (not served by any registry): members the project calls only. */
package evvitra.cn.inter.banner;

public interface EvvitraBaseView {
    void onDestroy();
}
