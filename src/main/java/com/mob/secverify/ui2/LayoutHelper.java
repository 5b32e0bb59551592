/*
 * Static helpers that position views inside a RelativeLayout and configure the verify page's
 * activity window: status bar, transition animation, orientation and display cutout. The
 * positioning methods take margins and sizes in dp and convert them with ResHelper.dipToPx. They
 * treat -1 as "not set": an unset margin stays zero, and the alignment rules depend on which sides
 * are set. The window helpers read their choices from a CtccPageConfig, which createPageConfig
 * builds from CoreManager's portrait or landscape settings, or read CoreManager's settings
 * directly.
 */
package com.mob.secverify.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.mob.secverify.core.CoreManager;
import com.mob.secverify.core.LoginViewRegistry;
import com.mob.secverify.datatype.LandUiSettings;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.login.LoginManager;
import com.mob.secverify.login.impl.ctcc.CtccPageConfig;
import com.mob.tools.utils.ResHelper;

public class LayoutHelper {

    /**
     * The view must already have layout params; their width and height are overwritten with
     * WRAP_CONTENT before being copied. Horizontally, centerHorizontal, or both left and right
     * unset, centers the view. Otherwise a set left aligns it to the parent's left, even when
     * right is also set, and right alone aligns it right. Vertically, a set bottom aligns to the
     * parent's bottom, else to the top. Example: left -1, right 20, top -1, bottom 40 gives a 20
     * dp right margin, ALIGN_PARENT_RIGHT, a 40 dp bottom margin and ALIGN_PARENT_BOTTOM.
     */
    public static void layoutWithMargins(Context context, View view, int left, int right, int top, int bottom, boolean centerHorizontal) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams rlLayoutParams = new ViewGroup.MarginLayoutParams(params);

        // All four are converted even when -1; a converted value is applied only for sides that
        // are set.
        int leftMargin = ResHelper.dipToPx(context, left);
        int rightMargin = ResHelper.dipToPx(context, right);
        int topMargin = ResHelper.dipToPx(context, top);
        int bottomMargin = ResHelper.dipToPx(context, bottom);

        // left
        if (left != -1)
            rlLayoutParams.leftMargin = leftMargin;
        // right
        if (right != -1)
            rlLayoutParams.rightMargin = rightMargin;
        // top
        if (top != -1) {
            rlLayoutParams.topMargin = topMargin;
        }
        // bottom
        if (bottom != -1) {
            rlLayoutParams.bottomMargin = bottomMargin;
        }

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(rlLayoutParams);
        // 水平定位
        if (centerHorizontal) {
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (right == -1 && left == -1) {
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (left != -1) {
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // 垂直定位
        if (bottom != -1) {
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }

        view.setLayoutParams(p);
    }

    /**
     * Uses the same margin and alignment rules as layoutWithMargins, then applies an explicit
     * size.
     */
    public static void layoutWithMarginsAndSize(Context context, View view, int left, int right, int top, int bottom, int width, int height, boolean centerHorizontal) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams rlLayoutParams = new ViewGroup.MarginLayoutParams(params);

        int leftMargin = ResHelper.dipToPx(context, left);
        int rightMargin = ResHelper.dipToPx(context, right);
        int topMargin = ResHelper.dipToPx(context, top);
        int bottomMargin = ResHelper.dipToPx(context, bottom);

        // left
        if (left != -1)
            rlLayoutParams.leftMargin = leftMargin;
        // right
        if (right != -1)
            rlLayoutParams.rightMargin = rightMargin;
        // top
        if (top != -1) {
            rlLayoutParams.topMargin = topMargin;
        }
        // bottom
        if (bottom != -1) {
            rlLayoutParams.bottomMargin = bottomMargin;
        }

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(rlLayoutParams);
        // 水平定位
        if (centerHorizontal) {
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (right == -1 && left == -1) {
            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (left != -1) {
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // 垂直定位
        if (bottom != -1) {
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        // width
        if (width != -1) {
            p.width = ResHelper.dipToPx(context, width);
        } else {
            // Width -1 is stored as is, which equals MATCH_PARENT, so an unset width fills the
            // parent.
            p.width = width;
        }
        // height
        if (height != -1) {
            // An unset height stays WRAP_CONTENT from the copied params.
            p.height = ResHelper.dipToPx(context, height);
        }
        view.setLayoutParams(p);
    }

    /**
     * The parameter order is right before left. When left is -1, the value passed as right becomes
     * the left margin and the view aligns to the parent's left. Otherwise the value passed as left
     * becomes the right margin, with ALIGN_PARENT_RIGHT. Top -1 centers the view vertically; any
     * other top aligns it to the top with that margin. Example: right 16, left -1, top -1 gives a
     * 16 dp left margin, left-aligned and vertically centered.
     */
    public static void layoutRelativeToParent(Context context, int right, int left, int top, int width, int height, View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewGroup.MarginLayoutParams rlLayoutParams = new ViewGroup.MarginLayoutParams(params);

        int topMargin = ResHelper.dipToPx(context, top);
        int leftMargin = ResHelper.dipToPx(context, right);
        int rightMargin = ResHelper.dipToPx(context, left);

        // left
        if (left == -1)
            rlLayoutParams.leftMargin = leftMargin;
        else
            rlLayoutParams.rightMargin = rightMargin;
        // top
        if (top != -1)
            rlLayoutParams.topMargin = topMargin;

        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(rlLayoutParams);
        if (left == -1) {
            p.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        } else {
            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }

        if (top == -1) {
            p.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            p.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        // width
        if (width != -1) {
            // An unset width or height keeps WRAP_CONTENT.
            p.width = ResHelper.dipToPx(context, width);
        }
        // height
        if (height != -1) {
            p.height = ResHelper.dipToPx(context, height);
        }

        view.setLayoutParams(p);
    }

    /**
     * Builds fresh RelativeLayout params with no rules, so any alignment the view had is dropped
     * and it sits at the parent's top-left, offset by the margins that are set.
     */
    public static void setMarginsOnly(Context context, View view, int left, int right, int top, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(params.width, params.height);

        int leftMargin = ResHelper.dipToPx(context, left);
        int rightMargin = ResHelper.dipToPx(context, right);
        int topMargin = ResHelper.dipToPx(context, top);
        int bottomMargin = ResHelper.dipToPx(context, bottom);

        // left
        if (left != -1)
            rlLayoutParams.leftMargin = leftMargin;
        // right
        if (right != -1)
            rlLayoutParams.rightMargin = rightMargin;
        // top
        if (top != -1) {
            rlLayoutParams.topMargin = topMargin;
        }
        // bottom
        if (bottom != -1) {
            rlLayoutParams.bottomMargin = bottomMargin;
        }

        view.setLayoutParams(rlLayoutParams);
    }

    /**
     * The view must already carry RelativeLayout.LayoutParams, or the cast throws; only the
     * horizontal margins change, to 30 dp each.
     */
    public static void applyCenterMargins(Context context, View qrcodeParent) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) qrcodeParent.getLayoutParams();
        layoutParams.leftMargin = ResHelper.dipToPx(context, 30);
        layoutParams.rightMargin = ResHelper.dipToPx(context, 30);
        qrcodeParent.setLayoutParams(layoutParams);
    }

    /**
     * Sets the same 30 dp left and right margins as applyCenterMargins and has the same cast
     * requirement.
     */
    public static void applyHorizontalMargins(Context context, View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = ResHelper.dipToPx(context, 30);
        layoutParams.rightMargin = ResHelper.dipToPx(context, 30);
        view.setLayoutParams(layoutParams);
    }


    /**
     * Type 1 builds the portrait config; any other value builds the landscape one.
     */
    public static CtccPageConfig createPageConfig(int type) {
        if (type == 1) {
            return LoginManager.getInstance().buildPortraitConfig(CoreManager.getInstance().getUiSettings());
        }
        return LoginManager.getInstance().buildLandscapeConfig(CoreManager.getInstance().getLandUiSettings());
    }

    /**
     * 设置状态栏样式
     */
    public static void applyStatusBarStyle(Activity activity, CtccPageConfig config) {
        if (activity == null || config == null) {
            return;
        }

        // 设置状态栏
        if (config.isImmersiveStatusBar()) {
            // Runs only for immersive configs on API 21 or later; otherwise the window is left
            // untouched.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

                // Translucent status must be cleared and system bar backgrounds drawn for the
                // transparent color below to take effect.
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                //设置状态栏颜色
                activity.getWindow().setStatusBarColor(Color.TRANSPARENT);

                // On API 23+ this call replaces the earlier flags: it keeps LAYOUT_FULLSCREEN,
                // drops LAYOUT_STABLE and switches to dark status bar icons.
                if (config.isLightStatusBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 设置状态栏字体颜色
                    activity.getWindow().getDecorView().setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
    }


    /**
     * 设置页面切换动画
     */
    public static void applyPageTransition(Activity activity, CtccPageConfig config) {
        // Flags are checked in a fixed order and the first one set is applied: custom resources,
        // translate, right-in-left-out, bottom, zoom, fade. With none set, the system transition
        // stays.
        if (config == null) {
            return;
        }

        if (config.isCustomAnim()) {
            // Takes effect only when called right after the activity starts or finishes, as
            // overridePendingTransition requires.
            activity.overridePendingTransition(config.getCustomEnterAnim(), config.getCustomExitAnim());
        } else if (config.isTranslateAnim()) {
            //平移
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_translate_in"), ResHelper.getAnimRes(activity, "sec_verify_translate_out"));
        } else if (config.isRightInLeftOutAnim()) {
            //右进左出
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_translate_right_in"), ResHelper.getAnimRes(activity, "sec_verify_translate_left_out"));
        } else if (config.isBottomAnim()) {
            //底部弹出
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_translate_bottom_in"), ResHelper.getAnimRes(activity, "sec_verify_translate_bottom_out"));
        } else if (config.isZoomAnim()) {
            //缩放
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_zoom_in"), ResHelper.getAnimRes(activity, "sec_verify_zoom_out"));
        } else if (config.isFadeAnim()) {
            //淡入淡出
            activity.overridePendingTransition(ResHelper.getAnimRes(activity, "sec_verify_fade_in"), ResHelper.getAnimRes(activity, "sec_verify_fade_out"));
        }
    }

    /**
     * With neither settings object the page is portrait, with both it follows the sensor, and with
     * exactly one it takes that orientation. On API 26 (Android 8.0) the neither and one-only
     * cases request BEHIND instead.
     */
    public static void applyScreenOrientation(Activity activity) {
        int version = Build.VERSION.SDK_INT;
        if(activity == null) {
            return;
        }
        UiSettings portrait = CoreManager.getInstance().getUiSettings();
        LandUiSettings landscape = CoreManager.getInstance().getLandUiSettings();
        if (portrait == null && landscape == null) {
            //同时不设定
            if (version == Build.VERSION_CODES.O) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (portrait != null && landscape != null) {
            //同时设定
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            // 只设置某一个
            if (version == Build.VERSION_CODES.O) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            } else {
                if (landscape != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

    public static void enableCutoutMode(Activity activity) {
        if(activity == null) {
            return;
        }
        // Lets the window extend into the cutout area along the short edges; lower API levels are
        // left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) { //Android 9.0
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Only calls report on the reporter kept by LoginViewRegistry, if there is one; no activity is
     * closed here.
     */
    public static void finishVerifyPage() {
        ErrorReporter errorReporter = LoginViewRegistry.getInstance().getErrorReporter();
        if (errorReporter != null) {
            errorReporter.report();
        }
    }


}
