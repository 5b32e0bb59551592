/* Stand-in for the Kuaishou SDK's BitmapTransforms (not served by any registry): hands on to Glide's center crop. */
package com.kwad.sdk.support;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.kwad.sdk.glide.load.engine.bitmap_recycle.BitmapPool;

public class BitmapTransforms {
    public static Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }
}
