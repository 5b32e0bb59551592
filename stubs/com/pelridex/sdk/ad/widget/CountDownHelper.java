/* Stand-in for the WN ad SDK's CountDownHelper (not served by any registry): a pausable countdown on the main
 * thread, ticking once a second with the time left. */
package com.pelridex.sdk.ad.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public abstract class CountDownHelper {
    private static final long TICK = 1000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long remaining;
    private long deadline;
    private boolean running;
    private boolean finished;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = deadline - SystemClock.elapsedRealtime();
            if (left <= 0) {
                running = false;
                finished = true;
                remaining = 0;
                onCountdownFinish();
                return;
            }
            onCountdownTick(left);
            handler.postDelayed(this, Math.min(TICK, left));
        }
    };

    public CountDownHelper(long millis) {
        this.remaining = millis;
    }

    public abstract void onCountdownTick(long millisLeft);

    public abstract void onCountdownFinish();

    public void start() {
        if (running || finished) {
            return;
        }
        running = true;
        deadline = SystemClock.elapsedRealtime() + remaining;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void pause() {
        if (!running) {
            return;
        }
        running = false;
        handler.removeCallbacks(tick);
        remaining = Math.max(0, deadline - SystemClock.elapsedRealtime());
    }

    public void resume() {
        start();
    }

    public void cancel() {
        running = false;
        finished = true;
        handler.removeCallbacks(tick);
    }
}
