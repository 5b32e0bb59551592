/* Stand-in for the evvitra game SDK class EvvitraGameUtil (not served by any registry): members the project calls only. */
package evvitra.cn.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import evvitra.cn.game.reward.javabean.EvvitraGameRewardListBean;
import evvitra.cn.game.reward.javabean.EvvitraGameUserInfo;
import evvitra.cn.game.reward.user.GameMissionListV2;

/** The game centre's saved state: the signed-in user (both schemas) and the recently played games. */
public class EvvitraGameUtil {
    private static final String PREFS = "evvitra_game";
    private static final String KEY_USER = "user_info";
    private static final String KEY_CURRENT_USER = "current_user_info";
    private static final String KEY_RECENT = "recent_games";
    private static final int RECENT_MAX = 20;
    private static final Gson GSON = new Gson();

    /** The user as the game-list page knows it. */
    public static GameMissionListV2 userInfo;
    /** The user as the custom page knows it. */
    public static EvvitraGameUserInfo currentUserInfo;
    /** Set when the custom page's list should refresh on return. */
    public static boolean needRefresh = false;
    /** Set when a game was added to the recent list. */
    public static boolean recentChanged = false;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static GameMissionListV2 getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        return TextUtils.isEmpty(json) ? null : GSON.fromJson(json, GameMissionListV2.class);
    }

    public static void loadUserInfo(Context context) {
        userInfo = getUserInfo(context);
    }

    public static void saveUserInfo(Context context, GameMissionListV2 info) {
        userInfo = info;
        prefs(context).edit().putString(KEY_USER, info == null ? null : GSON.toJson(info)).apply();
    }

    public static EvvitraGameUserInfo getCurrentUserInfo(Context context) {
        String json = prefs(context).getString(KEY_CURRENT_USER, null);
        currentUserInfo = TextUtils.isEmpty(json) ? null : GSON.fromJson(json, EvvitraGameUserInfo.class);
        return currentUserInfo;
    }

    public static void saveUserInfo(Context context, EvvitraGameUserInfo info) {
        currentUserInfo = info;
        prefs(context).edit().putString(KEY_CURRENT_USER, info == null ? null : GSON.toJson(info)).apply();
    }

    /** The recently played games, newest first; never null. */
    public static List<EvvitraGameRewardListBean.ListBean.GameBean> getRecentGames(Context context) {
        String json = prefs(context).getString(KEY_RECENT, null);
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        List<EvvitraGameRewardListBean.ListBean.GameBean> list = GSON.fromJson(json,
                new TypeToken<ArrayList<EvvitraGameRewardListBean.ListBean.GameBean>>() { }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    /** Puts {@code game} first in the recent list (once, by id), keeping at most 20. */
    public static void saveGame(Context context, EvvitraGameRewardListBean.ListBean.GameBean game) {
        if (game == null) {
            return;
        }
        List<EvvitraGameRewardListBean.ListBean.GameBean> list = getRecentGames(context);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).getId(), game.getId())) {
                list.remove(i);
            }
        }
        list.add(0, game);
        while (list.size() > RECENT_MAX) {
            list.remove(list.size() - 1);
        }
        prefs(context).edit().putString(KEY_RECENT, GSON.toJson(list)).apply();
        recentChanged = true;
    }
}
