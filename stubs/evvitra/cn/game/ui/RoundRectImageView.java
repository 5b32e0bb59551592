/* Stand-in for the evvitra game SDK class RoundRectImageView (not served by any registry): members the project calls only. */
package evvitra.cn.game.ui;

import android.content.Context;
import android.util.AttributeSet;

import evvitra.cn.game.game.EvvitraRoundRectImageView;

public class RoundRectImageView extends EvvitraRoundRectImageView {
    public RoundRectImageView(Context context) {
        super(context);
    }

    public RoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
