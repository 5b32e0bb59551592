/* Stand-in for the Kuaishou SDK's renamed Glide copy (com.kwad.sdk.glide, not served by any registry): hands on
 * to Glide's BitmapTransformation; subclasses transform with the renamed pool type. A subclass has no state, so
 * its class name is its cache key. */
package com.kwad.sdk.glide.load.resource.bitmap;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.kwad.sdk.glide.load.engine.bitmap_recycle.BitmapPool;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public abstract class BitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    protected abstract Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight);

    @Override
    protected final Bitmap transform(@NonNull com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool,
                                     @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        BitmapPool kwadPool = pool instanceof BitmapPool ? (BitmapPool) pool : new PoolAdapter(pool);
        return transform(kwadPool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getClass().getName().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass();
    }

    @Override
    public int hashCode() {
        return getClass().getName().hashCode();
    }

    private static final class PoolAdapter implements BitmapPool {
        private final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool;

        PoolAdapter(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool) {
            this.pool = pool;
        }

        @Override
        public long getMaxSize() {
            return pool.getMaxSize();
        }

        @Override
        public void setSizeMultiplier(float sizeMultiplier) {
            pool.setSizeMultiplier(sizeMultiplier);
        }

        @Override
        public void put(Bitmap bitmap) {
            pool.put(bitmap);
        }

        @NonNull
        @Override
        public Bitmap get(int width, int height, Bitmap.Config config) {
            return pool.get(width, height, config);
        }

        @NonNull
        @Override
        public Bitmap getDirty(int width, int height, Bitmap.Config config) {
            return pool.getDirty(width, height, config);
        }

        @Override
        public void clearMemory() {
            pool.clearMemory();
        }

        @Override
        public void trimMemory(int level) {
            pool.trimMemory(level);
        }
    }
}
