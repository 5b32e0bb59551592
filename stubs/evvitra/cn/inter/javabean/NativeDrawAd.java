/* Stand-in for the evvitra ad SDK class NativeDrawAd (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

import android.view.View;

import evvitra.cn.inter.draw.EvvitraDrawLoadListener;
import evvitra.cn.inter.draw.EvvitraDrawViewListener;

public class NativeDrawAd {
    private View view;
    private EvvitraDrawLoadListener drawLoadListener;
    private EvvitraDrawViewListener drawExpressViewListener;

    public void setView(View view) {
        this.view = view;
    }

    public void setEvvitraDrawLoadListener(EvvitraDrawLoadListener listener) {
        this.drawLoadListener = listener;
    }

    public EvvitraDrawViewListener getDrawExpressViewListener() {
        return drawExpressViewListener;
    }
}
