/* Stand-in for the Fox SDK's TuiaUtil (not served by any registry): device sign and screen sides. */
package com.selbevia.midunovel.nativead.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;

public class TuiaUtil {
    /** A per-device sign: the md5 of the Android id. */
    public static String getPhoneSign(Context context) {
        return FoxBaseCommonUtils.getMD();
    }

    public static int getScreenShortSide() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.min(m.widthPixels, m.heightPixels);
    }

    public static int getScreenLongSide() {
        DisplayMetrics m = Resources.getSystem().getDisplayMetrics();
        return Math.max(m.widthPixels, m.heightPixels);
    }
}
