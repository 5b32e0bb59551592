/* Stand-in for the evvitra game SDK class EvvitraGameApiRequest (not served by any registry): members the project calls only. */
package evvitra.cn.game.utils;

import android.os.Handler;
import android.os.Looper;

import evvitra.cn.base.network.util.EvvitraNetCallBack;

/** The game-centre server is not reachable from this build: requests fail on the main thread. */
public class EvvitraGameApiRequest {
    public enum UserInfoAction {
        GET
    }

    public static void requestUserInfo(UserInfoAction action, String uid, EvvitraNetCallBack callBack) {
        if (callBack != null) {
            new Handler(Looper.getMainLooper()).post(() -> callBack.onFail(-1, "network unavailable"));
        }
    }
}
