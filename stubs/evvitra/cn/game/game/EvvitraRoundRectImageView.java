/* Stand-in for the evvitra game SDK class EvvitraRoundRectImageView (not served by any registry): members the project calls only. */
package evvitra.cn.game.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image with rounded corners (or a circle). */
public class EvvitraRoundRectImageView extends ImageView {
    private final Path clip = new Path();
    private boolean circle;

    public EvvitraRoundRectImageView(Context context) {
        super(context);
    }

    public EvvitraRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap, boolean circle) {
        this.circle = circle;
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        clip.reset();
        if (circle) {
            clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            float r = Math.min(w, h) / 8f;
            clip.addRoundRect(new RectF(0, 0, w, h), r, r, Path.Direction.CW);
        }
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
