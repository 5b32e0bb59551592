/* Stand-in for the evvitra game SDK class EvvitraViewPager (not served by any registry): members the project calls only. */
package evvitra.cn.game.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** A ViewPager as tall as its current page (plus an offset), for use inside a scroll view. */
public class EvvitraViewPager extends ViewPager {
    private int pagePosition;
    private int offsetHeight;
    private int pageHeight;

    public EvvitraViewPager(Context context) {
        super(context);
    }

    public EvvitraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagePosition(int position) {
        this.pagePosition = position;
    }

    public void setOffsetHeight(int offsetHeight) {
        this.offsetHeight = offsetHeight;
    }

    public void resetHeight() {
        pageHeight = 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (pagePosition < getChildCount()) {
            View child = getChildAt(pagePosition);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pageHeight = child.getMeasuredHeight();
        }
        if (pageHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(pageHeight + offsetHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
