package com.dorletor.vlwalk.view.components;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.FontUtils;

/**
 * Text view drawn in the font asset named by its fontPath attribute (Oswald Medium by default).
 */
public class CustomFontTextView extends AppCompatTextView {

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontUtils.applyFont(this, FontUtils.getFontName(context, attrs));
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FontUtils.applyFont(this, FontUtils.getFontName(context, attrs));
    }
}
