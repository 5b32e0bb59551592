/* Stand-in for the evvitra ad SDK class SpotView (not served by any registry): members the project calls only. */
package evvitra.cn.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

/** An interstitial ad's picture inside its dialog; a tap closes it. */
public class SpotView extends FrameLayout {
    private final Activity activity;
    private Dialog dialog;
    private EvvitraSpotViewListener listener;
    private ViewGroup container;
    private int adScalingType;

    public SpotView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void bindDialog(Dialog dialog, EvvitraSpotViewListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    public void setLayoutContainer(ViewGroup container) {
        this.container = container;
    }

    public void setAdScalingType(int adScalingType) {
        this.adScalingType = adScalingType;
    }

    public void setAdData(BaseData data) {
        String tagId = data == null ? "" : data.getTagid();
        ImageView image = new ImageView(activity);
        image.setScaleType(adScalingType == 4098 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (data != null && data.getImgurl() != null) {
            Glide.with(activity).load(data.getImgurl()).into(image);
        }
        setOnClickListener(v -> {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (listener != null) {
                listener.onSpotClosed(tagId);
            }
        });
        if (dialog != null && !activity.isFinishing()) {
            dialog.show();
        }
        if (listener != null) {
            listener.onSpotShowSuccess(tagId);
        }
    }
}
