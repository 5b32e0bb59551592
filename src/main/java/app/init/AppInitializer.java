package app.init;

import android.app.Activity;

import app.common.ScreenUtil;
import app.config.AppConfig;

/**
 * Run by a screen before its content is set: makes sure the screen metrics in AppConfig (width,
 * status bar height) are known, for screens that can be opened before the Application filled them.
 */
public class AppInitializer {

    public AppInitializer(Activity activity) {
        if (AppConfig.screenWidth == 0) {
            ScreenUtil.init(activity);
            ScreenUtil.initDensity(activity);
        }
    }
}
