/* Stand-in for the Fox SDK's FoxBaseAnimationUtil (not served by any registry): the pulse and drop animations of the floating ad. */
package com.selbevia.midunovel.base.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

public class FoxBaseAnimationUtil {
    public static boolean isTranlateDownning;
    public static AnimatorSet localAnimatorSet = new AnimatorSet();

    /** Pulses the view between {@code fromScale} and full size, pivoting on its bottom centre. */
    public static void startScaleAnimation(View view, float fromScale, int width, int height) {
        if (view == null) {
            return;
        }
        view.setPivotX(width / 2f);
        view.setPivotY(height);
        ObjectAnimator x = ObjectAnimator.ofFloat(view, "scaleX", fromScale, 1f);
        ObjectAnimator y = ObjectAnimator.ofFloat(view, "scaleY", fromScale, 1f);
        for (ObjectAnimator a : new ObjectAnimator[]{x, y}) {
            a.setRepeatCount(ValueAnimator.INFINITE);
            a.setRepeatMode(ValueAnimator.REVERSE);
        }
        localAnimatorSet = new AnimatorSet();
        localAnimatorSet.playTogether(x, y);
        localAnimatorSet.setDuration(800);
        localAnimatorSet.start();
    }

    /** Drops the view in from above, again and again while {@link #isTranlateDownning} stays true. */
    public static void startTranlateDownAnimation(final View view, final int delay, final Animator.AnimatorListener listener) {
        if (view == null || !isTranlateDownning) {
            return;
        }
        ObjectAnimator drop = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight() / 3f, 0f);
        drop.setDuration(600);
        drop.setStartDelay(delay);
        if (listener != null) {
            drop.addListener(listener);
        }
        drop.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (isTranlateDownning) {
                    startTranlateDownAnimation(view, 2000, null);
                }
            }
        });
        drop.start();
    }

    public static void clearAnimation(View view) {
        if (view != null) {
            view.animate().cancel();
            view.clearAnimation();
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }
}
