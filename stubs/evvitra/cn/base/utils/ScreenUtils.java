/* Stand-in for the evvitra ad SDK class ScreenUtils (not served by any registry): members the project calls only. */
package evvitra.cn.base.utils;

import android.content.Context;

public class ScreenUtils {
    public static int getScreenWidthDip(Context context) {
        return px2dip(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
