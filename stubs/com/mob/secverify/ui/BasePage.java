/* Stand-in for SecVerify's BasePage (not served by any registry): the members OneKeyLoginPage uses. A page
 * runs inside the activity set in `activity`. */
package com.mob.secverify.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;

public abstract class BasePage {
    protected Activity activity;

    public Context getContext() {
        return activity;
    }

    public void finish() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void setRequestedOrientation(int orientation) {
        activity.setRequestedOrientation(orientation);
    }

    public abstract int getContentViewId();

    public abstract void getTitleStyle(TitleStyle titleStyle);

    public abstract void onViewCreated();

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public boolean onKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onLeftEvent() {
        return false;
    }

    public static class TitleStyle {
    }
}
