/* Stand-in for the evvitra ad SDK class DensityUtil (not served by any registry): members the project calls only. */
package evvitra.cn.base.utils;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
