/* Stand-in for the evvitra game SDK class BottomToTopFinishLayout (not served by any registry): members the project calls only. */
package evvitra.cn.game.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/** A layout that reports finish when swiped upward by more than a third of its height. */
public class BottomToTopFinishLayout extends LinearLayout {
    public interface OnFinishListener {
        void onFinish();
    }

    private OnFinishListener onFinishListener;
    private float downY;

    public BottomToTopFinishLayout(Context context) {
        super(context);
    }

    public BottomToTopFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && downY - event.getY() > getHeight() / 3f) {
            if (onFinishListener != null) {
                onFinishListener.onFinish();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
