/* Stand-in for the Fox SDK's FoxBaseKeyboardUtils (not served by any registry): soft-input height watching and the two fixes the SDK calls. */
package com.selbevia.midunovel.base.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

public class FoxBaseKeyboardUtils {
    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static int visibleBottomGap(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        return Math.max(0, decor.getRootView().getHeight() - r.bottom);
    }

    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        final int[] last = {visibleBottomGap(activity)};
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int height = visibleBottomGap(activity);
            if (height != last[0]) {
                last[0] = height;
                listener.onSoftInputChanged(height);
            }
        });
    }

    /** Keeps the content above the keyboard in full-screen windows, where adjustResize does not work. */
    public static void fixAndroidBug5497(final Activity activity) {
        final FrameLayout content = activity.findViewById(android.R.id.content);
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        final View child = content.getChildAt(0);
        final int original = child.getPaddingBottom();
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            int gap = visibleBottomGap(activity);
            int bottom = original + gap;
            if (child.getPaddingBottom() != bottom) {
                child.setPadding(child.getPaddingLeft(), child.getPaddingTop(), child.getPaddingRight(), bottom);
            }
        });
    }

    /** Hides the soft input so the input method no longer holds the activity's views. */
    public static void fixSoftInputLeaks(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View focus = activity.getWindow().getDecorView();
        if (imm != null && focus != null) {
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            if (focus instanceof ViewGroup) {
                focus.clearFocus();
            }
        }
    }
}
