/*
 * Subclasses RecyclerView without adding behaviour; each of its three constructors forwards its
 * arguments unchanged to the matching RecyclerView constructor.
 */
package com.kwad.sdk.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class KsRecyclerView extends RecyclerView {
    
    public KsRecyclerView(Context context) {
        super(context);
    }
    
    /**
     * Android calls this constructor when inflating the view from XML, with attrs holding the
     * layout's attributes.
     */
    public KsRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    
    public KsRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
