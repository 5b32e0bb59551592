/* Stand-in for the evvitra game SDK class SpUtil (not served by any registry): members the project calls only. */
package evvitra.cn.game.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file of the game centre. */
public class SpUtil {
    private final SharedPreferences prefs;

    public SpUtil(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
