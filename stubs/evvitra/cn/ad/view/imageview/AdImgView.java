/* Stand-in for the evvitra ad SDK class AdImgView (not served by any registry): members the project calls only. */
package evvitra.cn.ad.view.imageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import evvitra.cn.inter.javabean.BaseData;

/** An ad picture: shows the ad's image and reports shown and taps. */
public class AdImgView extends ImageView {
    private AdImgListener listener;
    private String apkName;

    public AdImgView(Context context) {
        super(context);
    }

    public AdImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdImgListener(AdImgListener listener) {
        this.listener = listener;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    /** 4098 crops to fill, anything else stretches. */
    public void setImgScaleMode(int mode) {
        setScaleType(mode == 4098 ? ScaleType.CENTER_CROP : ScaleType.FIT_XY);
    }

    public void setData(BaseData data) {
        if (data == null || data.getImgurl() == null) {
            return;
        }
        Glide.with(getContext()).load(data.getImgurl()).into(this);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
