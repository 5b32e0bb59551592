/* Stand-in for the evvitra ad SDK class EvvitraMediaIdCallBack (not served by any registry): members the project calls only. */
package evvitra.cn.game.reward.interfaces;

import androidx.fragment.app.Fragment;

public interface EvvitraMediaIdCallBack {
    void evvitraGetFragmentSuccess(Fragment fragment);

    void evvitraGetFragmentFail(String reason);
}
