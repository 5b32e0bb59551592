/*
 * Subclasses Space without adding behaviour, so it takes up layout room without drawing anything;
 * each constructor passes its arguments straight to the matching Space constructor.
 */
package com.kwad.sdk.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.legacy.widget.Space;

public class KsSpace extends Space {
    public KsSpace(@NonNull Context context) {
        super(context);
    }
    
    public KsSpace(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public KsSpace(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
