/* Stand-in for the evvitra ad SDK class SplashView (not served by any registry): members the project calls only. */
package evvitra.cn.ad;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.splash.EvvitraSplashViewListener;

/** A splash ad's picture; the skip view ends it and opens the target page when one is set. */
public class SplashView extends FrameLayout {
    private final Activity activity;
    private EvvitraSplashViewListener listener;
    private Class<?> targetClass;
    private ViewGroup container;
    private boolean autoJumpWhenShowFailed;
    private int adScalingType;

    public SplashView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setSplashListener(EvvitraSplashViewListener listener) {
        this.listener = listener;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public void setLayoutContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAutoJumpToTargetWhenShowFailed(boolean autoJump) {
        this.autoJumpWhenShowFailed = autoJump;
    }

    public void setAdScalingType(int adScalingType) {
        this.adScalingType = adScalingType;
    }

    public void showAd(BaseData data, TextView skipView) {
        String tagId = data == null ? "" : data.getTagid();
        if (data == null || data.getImgurl() == null) {
            if (listener != null) {
                listener.onSplashShowFailed(tagId, 5, "SDK暂不支持此类型广告");
            }
            if (autoJumpWhenShowFailed) {
                jump();
            }
            return;
        }
        ImageView image = new ImageView(activity);
        image.setScaleType(adScalingType == 4098 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        Glide.with(activity).load(data.getImgurl()).into(image);
        if (listener != null) {
            listener.onSplashShowSuccess(tagId);
        }
        if (skipView != null) {
            skipView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSplashClosed(tagId);
                }
                jump();
            });
        }
    }

    private void jump() {
        if (targetClass != null && !activity.isFinishing()) {
            activity.startActivity(new Intent(activity, targetClass));
            activity.finish();
        }
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
