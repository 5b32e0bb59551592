/* Stand-in for the evvitra game SDK class EvvitraAdBannerManager (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.manager;

import evvitra.cn.inter.banner.EvvitraBannerViewListener;

/** The app's listener for the Banner ads that games of the game centre ask for. */
public class EvvitraAdBannerManager {
    private static final EvvitraAdBannerManager INSTANCE = new EvvitraAdBannerManager();
    private EvvitraBannerViewListener loadAdCallBack;

    public static EvvitraAdBannerManager init() {
        return INSTANCE;
    }

    public void setLoadAdCallBack(EvvitraBannerViewListener callBack) {
        this.loadAdCallBack = callBack;
    }
}
