package com.dorletor.vlwalk.view.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * Scroll view that reports whether it sits at the top, at the bottom or in between. Once the news
 * feed at the bottom is showing (setNowNews(true)) it stops intercepting touches, so drags reach
 * the feed; the feed hands overscroll back through nested scrolling.
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();

        void onNotStartAndEnd();
    }

    private OnScrollChangeListener onScrollChangeListener;
    private boolean nowNews;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.onScrollChangeListener = listener;
    }

    public void setNowNews(boolean nowNews) {
        this.nowNews = nowNews;
    }

    public boolean isNowNews() {
        return nowNews;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nowNews) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangeListener == null) {
            return;
        }
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        int bottom = child == null ? 0 : child.getMeasuredHeight() - getHeight();
        if (t <= 0) {
            onScrollChangeListener.onScrollToStart();
        } else if (t >= bottom) {
            onScrollChangeListener.onScrollToEnd();
        } else {
            onScrollChangeListener.onNotStartAndEnd();
        }
    }
}
