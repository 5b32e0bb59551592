/* Stand-in for the WN ad SDK's DownloadProgressButton (not served by any registry): a text button that, in
 * state 1, fills with the download progress. */
package com.pelridex.sdk.ad.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class DownloadProgressButton extends TextView {
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int state;
    private float progress;

    public DownloadProgressButton(Context context) {
        super(context);
        init();
    }

    public DownloadProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        progressPaint.setColor(0x403D7FF5);
        setGravity(android.view.Gravity.CENTER);
    }

    public void setCurrentText(CharSequence text) {
        setText(text);
    }

    public void setTextCoverColor(int color) {
        setTextColor(color);
    }

    /** 0 normal, 1 downloading. */
    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    /** progress in percent, 0 to 100 */
    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(100f, progress));
        invalidate();
    }

    public void showProgress(String label, float progress) {
        setProgress(progress);
        setText(label + " " + (int) this.progress + "%");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (state == 1 && progress > 0) {
            canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), progressPaint);
        }
        super.onDraw(canvas);
    }
}
