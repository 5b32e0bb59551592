/* Stand-in for the Fox SDK's FoxBaseSPUtils (not served by any registry): one SharedPreferences file. */
package com.selbevia.midunovel.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class FoxBaseSPUtils {
    private static FoxBaseSPUtils instance;
    private final SharedPreferences sp;

    private FoxBaseSPUtils(Context context) {
        sp = context.getSharedPreferences("fox_base_sp", Context.MODE_PRIVATE);
    }

    public static synchronized FoxBaseSPUtils getInstance() {
        if (instance == null) {
            instance = new FoxBaseSPUtils(FoxBaseUtils.getApp());
        }
        return instance;
    }

    public int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public void setInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void setString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }
}
