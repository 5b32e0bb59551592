/* Stand-in for the evvitra ad SDK class AdImgListener (not served by any registry): members the project calls only. */
package evvitra.cn.ad.view.imageview;

public interface AdImgListener {
    void onAdClick();

    void onAdShow();
}
