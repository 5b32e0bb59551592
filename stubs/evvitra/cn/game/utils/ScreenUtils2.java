/* Stand-in for the evvitra game SDK class ScreenUtils2 (not served by any registry): members the project calls only. */
package evvitra.cn.game.utils;

import android.content.Context;

public class ScreenUtils2 {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
