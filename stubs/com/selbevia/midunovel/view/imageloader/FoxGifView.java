/* Stand-in for the Fox SDK's FoxGifView (not served by any registry): plays a GIF URL with Glide. */
package com.selbevia.midunovel.view.imageloader;

import android.content.Context;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class FoxGifView extends FoxImageView {
    public FoxGifView(Context context) {
        super(context);
    }

    public FoxGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGifUrl(String url) {
        try {
            Glide.with(getContext()).asGif().load(url).listener(this.<GifDrawable>reporter()).into(this);
        } catch (Exception ignored) {
        }
    }
}
