/* Stand-in for the Fox SDK's FoxShTmManager (not served by any registry): the activity to open after a landing page; none is kept unless set. */
package com.selbevia.midunovel.view;

import android.content.Context;

public class FoxShTmManager {
    private static FoxShTmManager instance;
    private Class<?> mTargetClass;

    public static synchronized FoxShTmManager getInstance(Context context) {
        if (instance == null) {
            instance = new FoxShTmManager();
        }
        return instance;
    }

    public Class<?> getmTargetClass() {
        return mTargetClass;
    }

    public void clear() {
        mTargetClass = null;
    }
}
