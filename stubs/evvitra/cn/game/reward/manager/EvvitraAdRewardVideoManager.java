/* Stand-in for the evvitra game SDK class EvvitraAdRewardVideoManager (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.manager;

import evvitra.cn.inter.video.EvvitraRewardViewListener;

/** The app's listener for the RewardVideo ads that games of the game centre ask for. */
public class EvvitraAdRewardVideoManager {
    private static final EvvitraAdRewardVideoManager INSTANCE = new EvvitraAdRewardVideoManager();
    private EvvitraRewardViewListener loadAdCallBack;

    public static EvvitraAdRewardVideoManager init() {
        return INSTANCE;
    }

    public void setLoadAdCallBack(EvvitraRewardViewListener callBack) {
        this.loadAdCallBack = callBack;
    }
}
