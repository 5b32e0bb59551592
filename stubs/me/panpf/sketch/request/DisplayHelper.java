/* Stand-in for the Sketch image loader's display request builder (not served by any registry): members the project
 * calls only. The loading is handed on to Glide. */
package me.panpf.sketch.request;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import me.panpf.sketch.SketchImageView;

public class DisplayHelper {
    private final String uri;
    private final SketchImageView imageView;
    private boolean decodeGifImage;

    public DisplayHelper(String uri, SketchImageView imageView) {
        this.uri = uri;
        this.imageView = imageView;
        this.decodeGifImage = imageView.getOptions().isDecodeGifImage();
    }

    public DisplayHelper decodeGifImage() {
        decodeGifImage = true;
        return this;
    }

    /** Starts the load into the view; a GIF animates only when GIF decoding was asked for. */
    public void commit() {
        DisplayOptions options = imageView.getOptions();
        RequestBuilder<?> request = decodeGifImage
                ? Glide.with(imageView).load(uri)
                : Glide.with(imageView).asBitmap().load(uri);
        if (options.getLoadingImage() != 0) {
            request = request.placeholder(options.getLoadingImage());
        }
        if (options.getErrorImage() != 0) {
            request = request.error(options.getErrorImage());
        }
        request.into(imageView);
    }
}
