/*
 * Plugs into the bundled image loader's bitmap transformation step: transform passes the pool, the
 * source bitmap and the requested output size unchanged to a static helper and returns the
 * helper's bitmap.
 */
package com.kwad.sdk.support;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.kwad.sdk.glide.load.engine.bitmap_recycle.BitmapPool;
import com.kwad.sdk.glide.load.resource.bitmap.BitmapTransformation;

public class BitmapTransformer extends BitmapTransformation {
    @Override
    public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return BitmapTransforms.transform(pool, toTransform, outWidth, outHeight);
    }
}
