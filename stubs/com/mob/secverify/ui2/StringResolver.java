/* Stand-in for SecVerify's StringResolver (not served by any registry): members the project calls only. */
package com.mob.secverify.ui2;

import android.content.Context;

import com.mob.MobSDK;
import com.mob.secverify.exception.VerifyException;
import com.mob.tools.utils.ResHelper;

public class StringResolver {
    /** The string resource named key, or def when there is none. */
    public static String getString(String key, String def) {
        Context context = MobSDK.getContext();
        if (context != null) {
            int id = ResHelper.getStringRes(context, key);
            if (id != 0) {
                return context.getString(id);
            }
        }
        return def;
    }

    public static String describe(VerifyException e) {
        return e == null ? "" : "code " + e.getCode() + ": " + e.getMessage();
    }

    /** Token errors come only from Mob's token service, which is not rebuilt: no code is one. */
    public static boolean isTokenError(int code) {
        return false;
    }
}
