/*
 * Shows a spot ad view inside a dialog whose back key is swallowed. initLayout must run before
 * showAd, because showAd and the ldp callback add the SpotView to the layout built there. display
 * then shows the dialog, dismissing it first if it is already showing. When the ad data is flagged
 * is_gdt, showAd first resolves the landing link over the network and rewrites conversion-tracking
 * URLs with the returned click id. Only then does it add the view. Every touch passes through
 * MonitorEvent before normal dispatch.
 */
package evvitra.cn.ad;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import evvitra.cn.base.network.util.EvvitraHttpUtil;
import evvitra.cn.base.network.util.EvvitraNetCallBack;
import evvitra.cn.base.utils.AppUtil;
import evvitra.cn.inter.javabean.BaseData;
import evvitra.cn.inter.javabean.LdpBean;
import evvitra.cn.inter.javabean.MonitorEvent;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;

public class SpotDialog extends Dialog {
    private MonitorEvent monitor = new MonitorEvent();
    private Activity activity;
    private SpotView spotView;
    private RelativeLayout layout;
    private String className = SpotDialog.class.getName();

    public SpotDialog(Activity context, int theme) {
        super(context, theme);
        activity = context;
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 记录触摸事件
        monitor.onTouch(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按下返回键无效
            // Returning true consumes the key, so super never handles back for this dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    /**
     * 展示广告
     *
     * @param data
     * @param adScalingType
     * @param evvitraSpotViewListener
     */
    public void showAd(BaseData data, int adScalingType, EvvitraSpotViewListener evvitraSpotViewListener) {
        // Each call builds a new SpotView bound to this dialog and the given listener.
        spotView = new SpotView(activity);
        spotView.bindDialog(this, evvitraSpotViewListener);
        // layout is null until initLayout runs.
        spotView.setLayoutContainer(layout);
        spotView.setAdScalingType(adScalingType);
        //判断gdt是否展示gdt
        if (data.isIs_gdt()) {
            // On this path the view is added only after requestLdp's success callback.
            requestLdp(data);
        } else {
            spotView.setAdData(data);
            layout.addView(spotView);
        }
    }

    /**
     * 显示弹框
     */
    public void display() {
        if (isShowing()) {
            // Dismissing first means a dialog that is already showing is shown again rather than
            // skipped.
            dismiss();
        }
        show();
    }

    /**
     * 初始化布局
     */
    public void initLayout() {
        layout = new RelativeLayout(activity);
        setContentView(layout);
    }

    /**
     * 获取跳转链接
     *
     * @param adData 广告数据对象
     */
    private void requestLdp(final BaseData<Object> adData) {
        EvvitraHttpUtil.ldp(adData.getLdp(), LdpBean.class, new EvvitraNetCallBack<LdpBean>() {
            @Override
            public void onSuccess(LdpBean ldpBean) {
                if (ldpBean != null) {
                    // Only ret 0 rewrites the tracking URLs and landing link; any other ret is
                    // logged, and the view is still added with the original data.
                    if (ldpBean.getRet() == 0) {
                        String clickid = ldpBean.getData().getClickid();
                        //替换成服务端返回的click_id处理监测连接的动态参数
                        for (int i = 0; i < adData.getConv_tracking().size(); i++) {
                            // Each conv_tracking entry is cast to DownloadAdData, and
                            // "__CLICK_ID__" is replaced literally, so "…id=__CLICK_ID__" with
                            // click id "abc" becomes "…id=abc".
                            String url = ((BaseData.DownloadAdData) adData.getConv_tracking().get(i)).getUrl().replace("__CLICK_ID__", clickid);
                            ((BaseData.DownloadAdData) adData.getConv_tracking().get(i)).setUrl(url);
                        }
                        // The landing link is replaced with dstlink, so the view gets the resolved
                        // destination.
                        adData.setLdp(ldpBean.getData().getDstlink());
                    } else {
                        AppUtil.log(className, "ret :" + ldpBean.getRet());
                    }
                    //请求完成准备展示广告
                    if (spotView != null) {
                        spotView.setAdData(adData);
                        layout.addView(spotView);
                    }
                }
            }

            @Override
            public void onFail(int code, String err) {
                // On failure the view is never added, so the empty dialog is closed.
                AppUtil.log(className, "errorCode:" + code + "errorMessage:" + err);
                SpotDialog.this.dismiss();
            }
        });
    }
}
