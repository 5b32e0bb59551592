/*
 * Glide target for the top panel's small icon; because the request uses asBitmap, the delivered
 * resource is a Bitmap, which is passed to the small rounded image view with false as the second
 * argument.
 */
package evvitra.cn.game.custom.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class SmallImageTarget extends SimpleTarget {
    private final CustomRewardFragment fragment;

    public SmallImageTarget(CustomRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        CustomRewardFragment.getSmallImage(this.fragment).setBitmap(bitmap, false);
    }

}
