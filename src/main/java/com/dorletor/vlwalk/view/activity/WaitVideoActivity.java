/*
 * Shows a waiting screen bound to WaitVideoPresenter, with a native ad loaded into adContainer.
 * onCreate sets up the binding, then the presenter, then schedules the ad load. The back key is
 * consumed in onKeyDown, so the screen closes through back() from the CloseHandler interface,
 * which finishes it. onDestroy releases the native ad manager if one was created.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityWaitVideoBinding;
import app.home.WaitVideoPresenter;
import app.home.nav.CloseHandler;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class WaitVideoActivity extends BaseActivity implements CloseHandler {
    /**
     * Null until loadNativeAd runs after layout, which is why onDestroy checks it first.
     */
    public NativeManager nativeManager;
    public WaitVideoPresenter presenter;
    public ActivityWaitVideoBinding binding;

    public final void initPresenter() {
        // Needs binding assigned first, since the presenter is built with it and then bound back
        // into it.
        presenter = new WaitVideoPresenter(this, this, binding);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        finish();
    }

    public void initNativeAd() {
            // Posted so that adContainer has been laid out and its width is known.
            binding.adContainer.post(this::loadNativeAd);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_video);
        // binding must be set before initPresenter and initNativeAd, because both read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_wait_video);
        initPresenter();
        initNativeAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (nativeManager != null) {
            nativeManager.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is swallowed on this screen
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Other keys keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void loadNativeAd(){
        // The ad image is requested at adContainer's laid-out width, with a height of 0.
        nativeManager = NativeManager.initNative().setImageAcceptedSize(binding.adContainer.getWidth(), 0)
                .showNativeScene(this, AppConfig.nativeAdId, new EvvitraNativeViewListener<NativeFeedsData>() {
            @Override
            public void onNativeRequestSuccess(String code, NativeFeedsData netData) {
                // A null result or a null view leaves the container unchanged.
                if (netData == null){

                }else{
                    View nativeView = netData.getNativeView();
                    if (nativeView != null){
                        // detach the ad view from any previous parent before adding it here
                        if (nativeView.getParent() != null){
                            ViewGroup parent = (ViewGroup) nativeView.getParent();
                            if (parent != null) {
                                parent.removeView(nativeView);
                            }
                        }
                        // Cleared first so only the newest ad stays in the container.
                        binding.adContainer.removeAllViews();
                        binding.adContainer.addView(nativeView);
                        // Exposure is reported only once the view is attached.
                        netData.onExposured();
                    }
                }
            }

            @Override
            public void onNativeRequestFailed(String code, int errorCode, String errorDesc) {
            }

            @Override
            public void onNativeShowSuccess(String code) {

            }

            @Override
            public void onNativeShowFailed(String code, int errorCode, String errorDesc) {

            }

            @Override
            public void onNativeExposure(String code) {

            }

            @Override
            public void onNativeClicked(String code) {

            }
        });
    }

}
