/* Stand-in for the Sketch image loader's SketchImageView (not served by any registry): members the project calls
 * only; an ImageView that keeps the display options its loads use. */
package me.panpf.sketch;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import me.panpf.sketch.request.DisplayOptions;

public class SketchImageView extends AppCompatImageView {
    private DisplayOptions options = new DisplayOptions();

    public SketchImageView(Context context) {
        super(context);
    }

    public SketchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayOptions getOptions() {
        return options;
    }

    /** Replaces the options; later loads into this view use them. */
    public void setOptions(DisplayOptions options) {
        this.options = options != null ? options : new DisplayOptions();
    }
}
