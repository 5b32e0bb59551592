/*
 * Draws a 240° gauge in a square view. It starts at 150° and sweeps clockwise past the top to 30°,
 * leaving a 120° gap at the bottom. Three rings share one center: an inner continuous arc with
 * round caps, a middle ring of short ticks every 5° without the multiples of 60, and an outer ring
 * of longer ticks every 60°. setProgress clamps a percentage to 0..100, and each ring's foreground
 * covers that share of the sweep. The radii are recomputed on every draw from the view size,
 * roundWidth and the two tick lengths.
 */
package com.dorletor.vlwalk.view.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.dorletor.vlwalk.R;

import app.common.ScreenUtil;

public class HalfRoundProgress extends View {
    private static final String TAG = "roundProgress";

    private int backColor;
    private int backColor2;
    private int progressColor;
    private float roundWidth;
    private Paint backPaint;
    private Paint backPaint2;
    private Paint backPaint3;
    private Paint progressPaint;
    private Paint progressPaint2;
    private Paint progressPaint3;
    private int mRadius1;//半径1 内圈
    private int mRadius2;//半径2 中圈
    private int mRadius3;//半径3 外圈
    private int lineHeight1;//内部线 的高度
    private int lineHeight2;//内部线 的高度2
    private int center;
    private float progress;
    private float startAngle = 150f;//开始角度
    private float allAngle = 240f;//总角度
    private int space = 2;  //view 之间的间距 2个像素
    private boolean nowAnimation = false;
    private EndListener endListener;

    public interface EndListener {
        public void finalPrecent();
    }

    public void setEndListener(EndListener endListener) {
        this.endListener = endListener;
    }

    public HalfRoundProgress(Context context){
        this(context,null);
    }

    public HalfRoundProgress(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public HalfRoundProgress(Context context, AttributeSet attrs, int defStyleAttr){
        super(context,attrs,defStyleAttr);
        // TypedArray 存放属性集合
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundProgress, defStyleAttr, 0);
        // 三种颜色读取同一个属性下标
        backColor = array.getColor(1,
                Color.parseColor("#FF837A"));
        backColor2 = array.getColor(1,
                Color.parseColor("#7FFFFFFF"));
        progressColor = array.getColor(1,
                Color.parseColor("#FFFFFF"));
        roundWidth = array.getDimension(3,
                ScreenUtil.dp2px(context,3));
        lineHeight1 = ScreenUtil.dp2px(context,11);
        lineHeight2 = ScreenUtil.dp2px(context,7);
        // 一定要释放
        array.recycle();
        initPaint();
    }


    private void initPaint(){
        // 初始化背景的画笔
        backPaint = new Paint();
        // 设置画笔风格 STROKE空心, FILL实心
        backPaint.setStyle(Paint.Style.STROKE);
        // 防止锯齿
        backPaint.setAntiAlias(true);
        // 设置 画笔颜色
        backPaint.setColor(backColor);
        // 设置背景 圆弧的宽度
        backPaint.setStrokeWidth(roundWidth);
        // 设置画笔 线冒的风格 Cap.ROUND:圆形 Cap.BUTT:矩形
        backPaint.setStrokeCap(Paint.Cap.ROUND);

        // Tick paints have no round cap, so each 1° tick ends flat. Stroke width sets a tick's
        // radial length: 7 dp for the middle ring here and 11 dp for the outer ring below.
        backPaint2 = new Paint();
        backPaint2.setStyle(Paint.Style.STROKE);
        backPaint2.setAntiAlias(true);
        backPaint2.setColor(backColor2);
        backPaint2.setStrokeWidth(lineHeight2);

        backPaint3 = new Paint();
        backPaint3.setStyle(Paint.Style.STROKE);
        backPaint3.setAntiAlias(true);
        backPaint3.setColor(backColor2);
        backPaint3.setStrokeWidth(lineHeight1);

        // 初始化覆盖画笔
        progressPaint = new Paint();
        // The foreground paints mirror the three background paints in progressColor, so each
        // ring's filled part lines up with its background.
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        progressPaint2 = new Paint();
        progressPaint2.setStyle(Paint.Style.STROKE);
        progressPaint2.setAntiAlias(true);
        progressPaint2.setColor(progressColor);
        progressPaint2.setStrokeWidth(lineHeight2);

        progressPaint3 = new Paint();
        progressPaint3.setStyle(Paint.Style.STROKE);
        progressPaint3.setAntiAlias(true);
        progressPaint3.setColor(progressColor);
        progressPaint3.setStrokeWidth(lineHeight1);
    }




    @Override
    public void onDraw(Canvas canvas) {
        // center serves as both the x and the y of the circle center, which stays valid because
        // onMeasure makes the view square.
        super.onDraw(canvas);
        // 获取圆心
        center = Math.min(getWidth(), getHeight())/2;
        // 圆弧 内圆圈 设置半径
        mRadius1 = (int)(center - lineHeight1 - space - roundWidth/2);
        // The inner radius leaves room for the outer tick length, the gap and half the stroke.
        // Example: center 150, lineHeight1 33, space 2 and roundWidth 9 give 150-33-2-4.5 = 110.5,
        // truncated to 110.
        RectF oval = new RectF(center - mRadius1, center - mRadius1, center
                + mRadius1, center + mRadius1);// 用于定义的圆弧的形状和大小的界限
        //背景圆弧
        canvas.drawArc(oval,startAngle,allAngle,false,backPaint);
        // 画弧，第一个参数是RectF，第二个参数是圆弧起始角度，第三个参数是圆弧扫过的角度，
        // 第四个参数是表示是否连接到圆心，如果这里设置的是true保画扇形。
        canvas.drawArc(oval,startAngle,progress/100 * allAngle,false,progressPaint);

        // With the same numbers and lineHeight2 21: 150-33+21-4.5+2 = 135.5, truncated to 135,
        // which sits between the inner arc and the outer ring.
        mRadius2 = (int)(center - lineHeight1+lineHeight2 - roundWidth/2  + space );// 圆弧 中圆 设置半径
        RectF oval2 = new RectF(center - mRadius2, center - mRadius2, center
                + mRadius2, center + mRadius2);// 用于定义的圆弧的形状和大小的界限
        //背景圆圈
        for(int i= 0;i<=allAngle;i=i+5){
            // Skips 0, 60, 120, 180 and 240, where the outer ring places its ticks, leaving 44 of
            // the 49 positions.
            if(i%60 == 0 )
                continue;
            // A 1° sweep with a wide stroke draws as a short radial bar.
            canvas.drawArc(oval2,startAngle + i,1,false,backPaint2);
        }
        //前景圆圈
        drawProgress1(canvas, oval2);

        // With the same numbers: 150-4.5-2 = 143.5, truncated to 143.
        mRadius3 = (int)(center  - roundWidth/2 - space);
        RectF oval3 = new RectF(center - mRadius3, center - mRadius3, center
                + mRadius3, center + mRadius3);// 用于定义的圆弧的形状和大小的界限
        //背景圆圈
        for(int i= 0;i<=allAngle;i=i+60)
            canvas.drawArc(oval3,startAngle + i,1,false,backPaint3);
        //前景圆圈
        drawProgress2(canvas, oval3);
    }


    private void drawProgress1(Canvas canvas, RectF oval2) {
        // Unlike the background loop, this doesn't skip multiples of 60. Example: progress 50
        // gives maxAngle 120 and ticks every 5° from 0 to 120, 25 in all.
        float maxAngle = progress/100  * allAngle;
        for(float i= 0;i<=maxAngle;i=i+5){
            canvas.drawArc(oval2,startAngle + i,1,false,progressPaint2);
        }
    }

    private void drawProgress2(Canvas canvas, RectF oval3) {

        // Progress 50 gives ticks at 0, 60 and 120. Even at progress 0 the tick at the start angle
        // is drawn, since 0 <= 0.
        float maxAngle = progress / 100 * allAngle;
        for (float i = 0; i <= maxAngle; i = i + 60) {
            canvas.drawArc(oval3, startAngle + i, 1, false, progressPaint3);
        }
    }




    /**
     * 取宽高中较小值作为正方形尺寸
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getSize 返回尺寸大小

        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        // The spec mode is ignored: both sides take the smaller of the two spec sizes.
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(Math.min(widthSpecSize,heightSpecSize), Math.min(widthSpecSize,heightSpecSize));
    }


    /**
     * @return 得到 进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * Set 当前进度
     */
    public void setProgress(float progress) {
        // Clamped to 0..100: -5 becomes 0 and 130 becomes 100. postInvalidate allows calls from
        // outside the main thread.
        if (progress < 0) {
            progress = 0;
        }
        this.progress = progress>=100?100:progress;

        postInvalidate();//更新view

    }

    /**
     * get progress color
     */
    public int getProgressColor() {
        return progressColor;
    }


    /**
     * @param progressColor   圆弧颜色 set
     */
    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        // All three foreground paints change; the backgrounds keep their colors.
        progressPaint.setColor(progressColor);
        progressPaint2.setColor(progressColor);
        progressPaint3.setColor(progressColor);
        postInvalidate();
    }

    /**
     * @return 画笔宽度 get
     */
    public float getRoundWidth() {
        return roundWidth;
    }

    /**
     * @param roundWidth 画笔宽度 set
     */
    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        // Only the inner arc's two paints take the new width, but onDraw reads roundWidth for all
        // three radii, so every ring shifts.
        backPaint.setStrokeWidth(roundWidth);
        progressPaint.setStrokeWidth(roundWidth);
        postInvalidate();
    }

    public float getStartAngle() {
        return startAngle;
    }

    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;

    }

    public boolean nowAnimation() {
        return nowAnimation;
    }
}
