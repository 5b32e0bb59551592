/* Stand-in for the Fox SDK's FoxBaseDensityUtils (not served by any registry). */
package com.selbevia.midunovel.base.util;

import android.content.Context;

public class FoxBaseDensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
