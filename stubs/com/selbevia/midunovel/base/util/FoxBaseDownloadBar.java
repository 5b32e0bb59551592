/* Stand-in for the Fox SDK's FoxBaseDownloadBar (not served by any registry): a horizontal progress bar with the percentage. */
package com.selbevia.midunovel.base.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class FoxBaseDownloadBar extends View {
    private final Paint back = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint front = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public FoxBaseDownloadBar(Context context) {
        this(context, null);
    }

    public FoxBaseDownloadBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        back.setColor(Color.parseColor("#FFFFD9BF"));
        front.setColor(Color.parseColor("#FFFF6A00"));
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void reset() {
        setProgress(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, getWidth(), getHeight(), back);
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), front);
        canvas.drawText(progress + "%", getWidth() / 2f, getHeight() / 2f - (text.descent() + text.ascent()) / 2, text);
    }
}
