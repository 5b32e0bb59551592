/* Stand-in for the evvitra ad SDK class SplashManager (not served by any registry): members the project calls only. */
package evvitra.cn.manager.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import evvitra.cn.inter.splash.EvvitraSplashViewListener;

/**
 * Splash ads. No ad network is built in: a splash reports requested, shown and closed, each
 * posted on the main thread, then opens the target page when one is set. A close that falls while
 * the page is paused waits for onResume.
 */
public class SplashManager {
    private static final SplashManager INSTANCE = new SplashManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Class<?> targetClass;
    private ViewGroup container;
    private int imageWidth;
    private int imageHeight;
    private boolean autoJumpWhenShowFailed;
    private int adScalingModel;
    private Activity activity;
    private EvvitraSplashViewListener listener;
    private String slotId;
    private boolean paused;
    private boolean closePending;

    public static SplashManager getInstance() {
        return INSTANCE;
    }

    public SplashManager setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
        return this;
    }

    public SplashManager setSplashViewContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public SplashManager setImageAcceptedSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }

    public SplashManager setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
        this.autoJumpWhenShowFailed = autoJump;
        return this;
    }

    public SplashManager setAdScalingModel(int adScalingModel) {
        this.adScalingModel = adScalingModel;
        return this;
    }

    public SplashManager showSplashScene(Activity activity, String slotId, EvvitraSplashViewListener listener) {
        main.removeCallbacksAndMessages(null);
        this.activity = activity;
        this.slotId = slotId;
        this.listener = listener;
        this.closePending = false;
        main.post(() -> {
            if (this.listener != null) {
                this.listener.onSplashRequestSuccess(slotId, imageWidth, imageHeight);
            }
        });
        main.post(() -> {
            if (this.listener != null) {
                this.listener.onSplashShowSuccess(slotId);
            }
        });
        main.post(this::close);
        return this;
    }

    private void close() {
        if (paused) {
            closePending = true;
            return;
        }
        closePending = false;
        EvvitraSplashViewListener l = listener;
        if (l == null) {
            return;
        }
        l.onSplashClosed(slotId);
        if (targetClass != null && activity != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, targetClass));
            activity.finish();
        }
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        paused = false;
        if (closePending) {
            main.post(this::close);
        }
    }

    public void onDestroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        activity = null;
        container = null;
        closePending = false;
        paused = false;
    }
}
