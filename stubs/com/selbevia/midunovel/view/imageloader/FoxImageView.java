/* Stand-in for the Fox SDK's FoxImageView (not served by any registry): loads a URL with Glide and reports finish/failed. */
package com.selbevia.midunovel.view.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class FoxImageView extends AppCompatImageView {
    private FoxImageLoaderCalback loadCallback;

    public FoxImageView(Context context) {
        super(context);
    }

    public FoxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadCallback(FoxImageLoaderCalback loadCallback) {
        this.loadCallback = loadCallback;
    }

    protected <T> RequestListener<T> reporter() {
        return new RequestListener<T>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<T> target, boolean isFirstResource) {
                if (loadCallback != null) {
                    loadCallback.failed();
                }
                return false;
            }

            @Override
            public boolean onResourceReady(T resource, Object model, Target<T> target, DataSource dataSource, boolean isFirstResource) {
                if (loadCallback != null) {
                    loadCallback.finish();
                }
                return false;
            }
        };
    }

    public void setImageUrl(String url, int placeholderRes) {
        try {
            Glide.with(getContext()).load(url).placeholder(placeholderRes).listener(this.<Drawable>reporter()).into(this);
        } catch (Exception e) {
            if (loadCallback != null) {
                loadCallback.failed();
            }
        }
    }

    /** Cancels the load in progress and releases the image. */
    public void stopCurrentFuture(boolean mayInterrupt) {
        try {
            Glide.with(getContext()).clear(this);
        } catch (Exception ignored) {
        }
    }
}
