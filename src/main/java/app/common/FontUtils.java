/*
 * Resolves a typeface asset path for a TextView and applies it, defaulting to
 * "font/Oswald-Medium.ttf" when no path is given.
 */
package app.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorletor.vlwalk.R;

public final class FontUtils {
    /**
     * Reads index 0 of the CustomFontTextView styleable as an asset path. Null attrs or an empty
     * value give the default, and the TypedArray is recycled before returning.
     */
    public static String getFontName(Context context, AttributeSet attrs) {
        String defFontName = "font/Oswald-Medium.ttf";
        if (attrs == null) return defFontName;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView);
        String fontName = a.getString(0);
        a.recycle();
        return TextUtils.isEmpty(fontName)? defFontName: fontName;
    }

    public static void applyFont(TextView view, String fontName) {
        String defFontName = "font/Oswald-Medium.ttf";
        if (TextUtils.isEmpty(fontName)) fontName = defFontName;
        // If the asset cannot be loaded, createFromAsset throws a RuntimeException and the view
        // keeps its current typeface.
        try {
            Typeface tf = Typeface.createFromAsset(view.getContext().getAssets(), fontName);
            view.setTypeface(tf);
        } catch (RuntimeException e) {
        }
    }
}
