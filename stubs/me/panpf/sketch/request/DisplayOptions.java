/* Stand-in for the Sketch image loader's DisplayOptions (not served by any registry): members the project calls only. */
package me.panpf.sketch.request;

public class DisplayOptions {
    private boolean decodeGifImage;
    private int loadingImage;
    private int errorImage;

    public DisplayOptions setDecodeGifImage(boolean decodeGifImage) {
        this.decodeGifImage = decodeGifImage;
        return this;
    }

    public boolean isDecodeGifImage() {
        return decodeGifImage;
    }

    /** A drawable resource id, 0 for none. */
    public DisplayOptions setLoadingImage(int drawableRes) {
        this.loadingImage = drawableRes;
        return this;
    }

    public int getLoadingImage() {
        return loadingImage;
    }

    /** A drawable resource id, 0 for none. */
    public DisplayOptions setErrorImage(int drawableRes) {
        this.errorImage = drawableRes;
        return this;
    }

    public int getErrorImage() {
        return errorImage;
    }
}
