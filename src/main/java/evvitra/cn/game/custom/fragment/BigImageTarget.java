/*
 * Glide target that receives the decoded bitmap for the top pull panel's large image and passes it
 * to the fragment's big rounded image view, with false as the second argument.
 */
package evvitra.cn.game.custom.fragment;

import android.graphics.Bitmap;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BigImageTarget extends SimpleTarget {
    private final CustomRewardFragment fragment;

    public BigImageTarget(CustomRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        CustomRewardFragment.getBigImage(this.fragment).setBitmap(bitmap, false);
    }
}
