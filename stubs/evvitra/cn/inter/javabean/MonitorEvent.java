/* Stand-in for the evvitra ad SDK class MonitorEvent (not served by any registry): members the project calls only. */
package evvitra.cn.inter.javabean;

import android.view.MotionEvent;

/** Records where the last touch went down and up, and writes it into tracking URLs. */
public class MonitorEvent {
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;

    public void onTouch(MotionEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getX();
            downY = (int) event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getX();
            upY = (int) event.getY();
        }
    }

    public String transform(String url) {
        if (url == null) {
            return null;
        }
        return url.replace("__DOWN_X__", String.valueOf(downX))
                .replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(upX))
                .replace("__UP_Y__", String.valueOf(upY));
    }
}
