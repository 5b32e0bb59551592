/* Stand-in for the evvitra game SDK class EvvitraAdSplashManager (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.manager;

import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;

/** The app's listener for the Splash ads that games of the game centre ask for. */
public class EvvitraAdSplashManager {
    private static final EvvitraAdSplashManager INSTANCE = new EvvitraAdSplashManager();
    private EvvitraGameSplashViewListener loadAdCallBack;

    public static EvvitraAdSplashManager init() {
        return INSTANCE;
    }

    public void setLoadAdCallBack(EvvitraGameSplashViewListener callBack) {
        this.loadAdCallBack = callBack;
    }
}
