/* Stand-in for the evvitra game SDK class EvvitraAdSpotManager (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.manager;

import evvitra.cn.inter.spot.EvvitraSpotViewListener;

/** The app's listener for the Spot ads that games of the game centre ask for. */
public class EvvitraAdSpotManager {
    private static final EvvitraAdSpotManager INSTANCE = new EvvitraAdSpotManager();
    private EvvitraSpotViewListener loadAdCallBack;

    public static EvvitraAdSpotManager init() {
        return INSTANCE;
    }

    public void setLoadAdCallBack(EvvitraSpotViewListener callBack) {
        this.loadAdCallBack = callBack;
    }
}
