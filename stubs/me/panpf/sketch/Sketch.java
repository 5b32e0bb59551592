/* Stand-in for the Sketch image loader's entry point (not served by any registry): members the project calls only. */
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.request.DisplayHelper;

public class Sketch {
    private static Sketch instance;

    private Sketch() {
    }

    public static synchronized Sketch with(Context context) {
        if (instance == null) {
            instance = new Sketch();
        }
        return instance;
    }

    public DisplayHelper display(String uri, SketchImageView imageView) {
        return new DisplayHelper(uri, imageView);
    }
}
