/* Stand-in for the evvitra ad SDK class AppUtil (not served by any registry): members the project calls only. */
package evvitra.cn.base.utils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

public class AppUtil {
    public static void log(String tag, String msg) {
        Log.d(tag == null ? "evvitra" : tag, String.valueOf(msg));
    }

    public static void hideNavigationBar(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
