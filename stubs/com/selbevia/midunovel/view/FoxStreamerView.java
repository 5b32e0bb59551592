/* Stand-in for the Fox SDK's FoxStreamerView (not served by any registry): the streamer ad strip, done by the copy's FoxInfoStreamView. */
package com.selbevia.midunovel.view;

import android.content.Context;
import android.util.AttributeSet;

public class FoxStreamerView extends FoxInfoStreamView {
    public FoxStreamerView(Context context) {
        super(context);
    }

    public FoxStreamerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
