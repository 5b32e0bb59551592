/* Stand-in for the Fox SDK's FoxBaseScreenUtils (not served by any registry). */
package com.selbevia.midunovel.base.util;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FoxBaseScreenUtils {
    public static boolean isPortrait() {
        return Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
