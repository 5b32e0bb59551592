/* Stand-in for the evvitra ad SDK class BannerView (not served by any registry): members the project calls only. */
package evvitra.cn.ad;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import evvitra.cn.base.mananger.EvvitraBaseViewManager;
import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.BaseData;

/** A banner ad: requests its picture from the ad server and shows it. */
public class BannerView extends FrameLayout {
    private final Activity activity;
    private EvvitraBaseViewManager viewManager;
    private EvvitraBannerViewListener listener;
    private int adScalingType;

    public BannerView(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setViewManager(EvvitraBaseViewManager viewManager) {
        this.viewManager = viewManager;
    }

    public void setBannerViewListener(EvvitraBannerViewListener listener) {
        this.listener = listener;
    }

    public void setAdScalingType(int adScalingType) {
        this.adScalingType = adScalingType;
    }

    public void requestAd(boolean refresh, boolean isSandbox, String slotId) {
        final String adId = "V_" + slotId;
        EvvitraHttpUtil.getAdData(activity, isSandbox, slotId, 0, BaseData.class, new EvvitraNetCallBack<BaseData>() {
            @Override
            public void onSuccess(BaseData data) {
                if (data == null || data.getImgurl() == null) {
                    onFail(102, "暂无广告");
                    return;
                }
                if (listener != null) {
                    listener.onBannerRequestSuccess(adId, data.getW(), data.getH());
                }
                ImageView image = new ImageView(activity);
                image.setScaleType(adScalingType == 4098 ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_XY);
                addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                Glide.with(activity).load(data.getImgurl()).into(image);
                if (listener != null) {
                    listener.onBannerShowSuccess(adId);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                if (viewManager != null) {
                    viewManager.getRequestFailedToNextAD(adId, code, msg);
                } else if (listener != null) {
                    listener.onBannerRequestFailed(adId, code, msg);
                }
            }
        });
    }

    public void onDestroy() {
        listener = null;
        removeAllViews();
    }
}
