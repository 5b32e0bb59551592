/* Stand-in for the Fox SDK's FoxWebImageView (not served by any registry): a FoxImageView. */
package com.selbevia.midunovel.view.imageloader;

import android.content.Context;
import android.util.AttributeSet;

public class FoxWebImageView extends FoxImageView {
    public FoxWebImageView(Context context) {
        super(context);
    }

    public FoxWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
