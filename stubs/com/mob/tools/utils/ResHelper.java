/* Stand-in for Mob's ResHelper (not served by any registry): members the project calls only; resources are looked up by name. */
package com.mob.tools.utils;

import android.content.Context;

public class ResHelper {
    public static int getStringRes(Context context, String name) {
        return getResId(context, "string", name);
    }

    public static int getLayoutRes(Context context, String name) {
        return getResId(context, "layout", name);
    }

    public static int getStyleRes(Context context, String name) {
        return getResId(context, "style", name);
    }

    public static int getAnimRes(Context context, String name) {
        return getResId(context, "anim", name);
    }

    public static int dipToPx(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    private static int getResId(Context context, String type, String name) {
        if (context == null || name == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
