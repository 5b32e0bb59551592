package app.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.PrefKeys;

/**
 * The app's SharedPreferences: login token, device guid and one-time flags.
 */
public class Prefs {
    private static final String FILE = "vlwalk_prefs";
    private static final String GUID = "guid";
    private static final String GUEST = "guest";
    private static final String WX_LOGIN = "wx_login";
    private static final String LOGIN_RP_SHOWN = "login_rp_shown";
    private static final String NEW_RP_SHOWN = "new_rp_shown";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    /**
     * Stores the login token ("" logs out) with whether it is a guest (device) token and whether
     * it came from a WeChat login.
     */
    public static void saveToken(Context context, String token, boolean guest, boolean wxLogin) {
        prefs(context).edit()
                .putString(PrefKeys.TOKEN, token)
                .putBoolean(GUEST, guest)
                .putBoolean(WX_LOGIN, wxLogin)
                .apply();
    }

    public static String getToken(Context context) {
        return getString(context, PrefKeys.TOKEN, "");
    }

    public static void saveGuid(Context context, String guid) {
        putString(context, GUID, guid);
    }

    public static String getGuid(Context context) {
        return getString(context, GUID, "");
    }

    /** The new-login red packet screen has been opened. */
    public static void markRedBagShown(Context context) {
        putBoolean(context, LOGIN_RP_SHOWN, true);
    }

    public static boolean isLoginRpShown(Context context) {
        return getBoolean(context, LOGIN_RP_SHOWN, false);
    }

    /** The new-user red packet screen has been opened. */
    public static void markNewRedBagShown(Context context) {
        putBoolean(context, NEW_RP_SHOWN, true);
    }

    public static boolean isSplashShown(Context context) {
        return getBoolean(context, NEW_RP_SHOWN, false);
    }
}
