package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;

import app.config.AppConfig;

/**
 * Screen sizes and unit conversion, margins, and the WeChat helpers the share and login code use.
 */
public class ScreenUtil {
    public static float density = 1f;

    /** Stores the screen width and the status bar height in AppConfig. */
    public static void init(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        AppConfig.screenWidth = metrics.widthPixels;
        AppConfig.statusBarHeight = getStatusBarHeight(context);
    }

    public static void initDensity(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public static int dp2px(Context context, float dp) {
        float d = context != null ? context.getResources().getDisplayMetrics().density : density;
        return (int) (dp * d + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setMargins(View view, int left, int right, int top, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    public static boolean isWeChatInstalled(Context context, IWXAPI api) {
        return api != null && api.isWXAppInstalled();
    }

    /** PNG bytes of the bitmap, as WeChat share thumbnails take them. */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
