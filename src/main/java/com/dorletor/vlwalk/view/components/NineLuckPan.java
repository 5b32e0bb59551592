package com.dorletor.vlwalk.view.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.dorletor.vlwalk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-square lucky-draw board: eight prize cells around a centre cell, numbered 0 to 7 clockwise
 * from the top-left corner. startLuck lights the cells in turn, slowing down over a few rounds,
 * stops on the given cell and then calls the end listener with that index.
 */
public class NineLuckPan extends View {

    public interface OnLuckPanAnimEndListener {
        void onAnimEnd(int index);
    }

    public static final int CELL_COUNT = 8;
    private static final int ROUNDS = 3;
    private static final long DURATION = 4000;
    /** Row and column of each prize cell, clockwise from the top-left corner. */
    private static final int[][] CELLS = {
            {0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}
    };

    private final Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float gap;
    private final float corner;
    private final List<String> prizes = new ArrayList<>();
    private int highlight = -1;
    private ValueAnimator animator;
    private OnLuckPanAnimEndListener listener;

    public NineLuckPan(Context context) {
        this(context, null);
    }

    public NineLuckPan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineLuckPan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = dp(4);
        corner = dp(8);
        textPaint.setColor(ContextCompat.getColor(context, R.color.nine_luck_pan_text));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** Labels of the prize cells, in cell order; missing labels leave a cell blank. */
    public void setPrizes(List<String> names) {
        prizes.clear();
        if (names != null) {
            prizes.addAll(names);
        }
        invalidate();
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return animator != null;
    }

    /** The lit cell, or -1 before the first draw. */
    public int getHighlight() {
        return highlight;
    }

    /** Runs the draw and stops on prize cell index (0 to 7). Ignored while a draw is running. */
    public void startLuck(final int index) {
        if (index < 0 || index >= CELL_COUNT) {
            throw new IllegalArgumentException("prize index " + index);
        }
        if (animator != null) {
            return;
        }
        final int from = highlight < 0 ? 0 : highlight;
        int steps = ROUNDS * CELL_COUNT + (index - from + CELL_COUNT) % CELL_COUNT;
        animator = ValueAnimator.ofInt(0, steps);
        animator.setDuration(DURATION);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int cell = (from + (Integer) animation.getAnimatedValue()) % CELL_COUNT;
                if (cell != highlight) {
                    highlight = cell;
                    invalidate();
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                if (cancelled) {
                    return;
                }
                highlight = index;
                invalidate();
                if (listener != null) {
                    listener.onAnimEnd(index);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float cell = (size - gap * 2) / 3;
        float left0 = (getWidth() - size) / 2;
        float top0 = (getHeight() - size) / 2;
        for (int i = 0; i < CELL_COUNT; i++) {
            setCellRect(left0, top0, cell, CELLS[i][0], CELLS[i][1]);
            cellPaint.setColor(ContextCompat.getColor(getContext(), i == highlight
                    ? R.color.nine_luck_pan_cell_highlight : R.color.nine_luck_pan_cell));
            canvas.drawRoundRect(rect, corner, corner, cellPaint);
            if (i < prizes.size() && prizes.get(i) != null) {
                float y = rect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(prizes.get(i), rect.centerX(), y, textPaint);
            }
        }
        setCellRect(left0, top0, cell, 1, 1);
        cellPaint.setColor(ContextCompat.getColor(getContext(), R.color.nine_luck_pan_center));
        canvas.drawRoundRect(rect, corner, corner, cellPaint);
    }

    private void setCellRect(float left0, float top0, float cell, int row, int col) {
        float left = left0 + col * (cell + gap);
        float top = top0 + row * (cell + gap);
        rect.set(left, top, left + cell, top + cell);
    }
}
