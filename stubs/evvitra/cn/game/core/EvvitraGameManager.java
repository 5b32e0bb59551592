/* Stand-in for the evvitra game SDK class EvvitraGameManager (not served by any registry): members the project calls only. */
package evvitra.cn.game.core;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Random;
import java.util.UUID;

import evvitra.cn.game.custom.fragment.CustomRewardFragment;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;

/** Entry of the game centre: its settings, the media id, and the reward-game page it hands out. */
public class EvvitraGameManager {
    private static final EvvitraGameManager INSTANCE = new EvvitraGameManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Application application;
    private boolean userReward;
    private boolean xWebview;
    private String mediaId;
    private String vdid;
    private EvvitraGamePlayCallback gamePlayCallback;

    public static EvvitraGameManager getInstance() {
        return INSTANCE;
    }

    public EvvitraGameManager init(Application application) {
        this.application = application;
        return this;
    }

    public EvvitraGameManager setUserReward(boolean userReward) {
        this.userReward = userReward;
        return this;
    }

    public EvvitraGameManager setXWebview(boolean xWebview) {
        this.xWebview = xWebview;
        return this;
    }

    public boolean isReward() {
        return userReward;
    }

    public void setMediaSceneID(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaID() {
        return mediaId;
    }

    public void setEvvitraGamePlayCallback(EvvitraGamePlayCallback callback) {
        this.gamePlayCallback = callback;
    }

    public EvvitraGamePlayCallback getEvvitraGamePlayCallback() {
        return gamePlayCallback;
    }

    /** This device's id for the game centre: made once and kept. */
    public String getVdid() {
        if (vdid == null && application != null) {
            SharedPreferences sp = application.getSharedPreferences("evvitra_game", Context.MODE_PRIVATE);
            vdid = sp.getString("vdid", null);
            if (vdid == null) {
                vdid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("vdid", vdid).apply();
            }
        }
        return vdid == null ? "" : vdid;
    }

    /** A fresh random number for each report. */
    public String getVrnd() {
        return String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
    }

    /** Hands the reward-game page for {@code mediaId} to the callback, posted on the main thread. */
    public void getEvvitraRewardCustomFragment(String mediaId, EvvitraMediaIdCallBack callBack) {
        if (callBack == null) {
            return;
        }
        main.post(() -> {
            if (application == null) {
                callBack.evvitraGetFragmentFail("game SDK not initialised");
            } else {
                callBack.evvitraGetFragmentSuccess(CustomRewardFragment.newInstance(mediaId));
            }
        });
    }
}
