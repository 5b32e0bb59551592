/* Stand-in for the Fox SDK's FoxBaseToastUtils (not served by any registry). */
package com.selbevia.midunovel.base.util;

import android.widget.Toast;

public class FoxBaseToastUtils {
    public static void showShort(String text) {
        if (FoxBaseUtils.getApp() != null) {
            Toast.makeText(FoxBaseUtils.getApp(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
