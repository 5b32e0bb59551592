package com.dorletor.vlwalk.view.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.FloatWindowProgressDto;

import java.util.List;

import app.config.AppConfig;

/**
 * Full-circle progress ring (0 to 100). Reaching 100 calls the end listener once per fill.
 * While nowAnimation is set and the ring is not full, it fills itself in steps drawn from
 * AppConfig.floatProgressList; the owner clears the flag when the sequence after a fill is over.
 */
public class RoundProgress extends View {

    public interface EndListener {
        void finalPrecent();
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float startAngle;
    private float roundWidth;
    private float progress;
    private boolean nowAnimation;
    private boolean ended;
    private EndListener endListener;
    private ValueAnimator animator;

    public RoundProgress(Context context) {
        this(context, null);
    }

    public RoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress);
        int backColor = array.getColor(0, Color.parseColor("#7FFFFFFF"));
        int progressColor = array.getColor(1, Color.parseColor("#FFFFFF"));
        startAngle = array.getFloat(2, -90f);
        roundWidth = array.getDimension(3, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                context.getResources().getDisplayMetrics()));
        array.recycle();

        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setColor(backColor);
        backPaint.setStrokeWidth(roundWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * Sets the progress, clamped to [0, 100]. With animated, the ring runs from fromProgress to
     * progress over duration milliseconds; otherwise it jumps there.
     */
    public void setProgress(float progress, boolean animated, int duration, float fromProgress) {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        float target = clamp(progress);
        if (!animated || duration <= 0) {
            applyProgress(target);
            return;
        }
        animator = ValueAnimator.ofFloat(clamp(fromProgress), target);
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                    if (nowAnimation && RoundProgress.this.progress < 100f) {
                        fillStep();
                    }
                }
            }
        });
        animator.start();
    }

    public float getNowProgress() {
        return progress;
    }

    public void setNowAnimation(boolean nowAnimation) {
        this.nowAnimation = nowAnimation;
        if (nowAnimation && animator == null && progress < 100f) {
            fillStep();
        }
    }

    /**
     * One filling step: an entry of AppConfig.floatProgressList drawn by the probabilities in
     * AppConfig.floatProbabilityList adds its amount over its time in seconds.
     */
    private void fillStep() {
        List<FloatWindowProgressDto> steps = AppConfig.floatProgressList;
        if (steps == null || steps.isEmpty()) {
            return;
        }
        FloatWindowProgressDto step = steps.get(steps.size() - 1);
        double draw = Math.random();
        double sum = 0;
        for (int i = 0; i < steps.size(); i++) {
            sum += AppConfig.floatProbabilityList.get(i);
            if (draw < sum) {
                step = steps.get(i);
                break;
            }
        }
        setProgress(progress + step.getProgressFloat(), true, (int) (step.getProgressTime() * 1000), progress);
    }

    public boolean isNowAnimation() {
        return nowAnimation;
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(100f, value));
    }

    private void applyProgress(float value) {
        progress = value;
        postInvalidate();
        if (progress < 100f) {
            ended = false;
        } else if (!ended) {
            ended = true;
            if (endListener != null) {
                endListener.finalPrecent();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (nowAnimation && animator == null && progress < 100f) {
            fillStep();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float radius = size / 2 - roundWidth / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        canvas.drawArc(oval, startAngle, progress / 100f * 360f, false, progressPaint);
    }
}
