/*
 * Shows a prize screen with a CongratulationPrizePresenter and a native feed ad in adContainer.
 * onCreate binds the presenter, posts the ad request and then sizes the container to 0.67 of the
 * screen width; the posted request runs later and uses the container's measured width. The
 * presenter's onBack() finishes with RESULT_OK, while the system back key leaves through default
 * handling with no result set. The NativeManager is destroyed in onDestroy.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityCongratulationPrizeBinding;
import app.home.CongratulationPrizePresenter;
import app.home.nav.BackAction;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class CongratulationPrizeActivity extends BaseActivity implements BackAction {
    public CongratulationPrizePresenter presenter;
    public ActivityCongratulationPrizeBinding binding;
    public NativeManager nativeManager;

    public final void initPresenter() {
        presenter = new CongratulationPrizePresenter(this, binding, this);
        binding.setPresenter(presenter);
    }

    public final void loadNativeAd()
    {
        EvvitraNativeViewListener<NativeFeedsData> nativeListener = new EvvitraNativeViewListener<NativeFeedsData>() {
            @Override
            public void onNativeRequestSuccess(String s, NativeFeedsData nativeFeedsData) {
                if(nativeFeedsData == null)
                {
                    return;
                }
                View ve = nativeFeedsData.getNativeView();
                if(ve!=null)
                {
                    // The view is detached from any previous parent first, since a View can be
                    // added to only one container.
                    if(ve.getParent()!=null)
                    {
                        ViewGroup parent = (ViewGroup) ve.getParent();
                        if (parent != null) {
                            parent.removeView(ve);
                        }
                    }
                    // Replaces any ad already shown, then reports the exposure once the view is
                    // attached.
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(ve);
                    nativeFeedsData.onExposured();
                }
            }

            @Override
            public void onNativeRequestFailed(String s, int i, String s1) {

            }

            @Override
            public void onNativeShowSuccess(String s) {

            }

            @Override
            public void onNativeShowFailed(String s, int i, String s1) {

            }

            @Override
            public void onNativeExposure(String s) {

            }

            @Override
            public void onNativeClicked(String s) {

            }
        };
        // getWidth() is only meaningful after layout, which is why loadAd() posts this call.
        nativeManager = NativeManager.initNative().setImageAcceptedSize(binding.adContainer.getWidth(), 0).showNativeScene(this, AppConfig.nativeAdId, nativeListener);
    }

    public void loadAd() {
        // Posted so that adContainer has been laid out and its width is known.
        binding.adContainer.post(this::loadNativeAd);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation_prize);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_congratulation_prize);
        initPresenter();
        loadAd();
        // Example: a 1080 px wide screen gives 1080 * 0.67 = 723.6, cut to 723 px by the int cast.
        // This runs in onCreate, ahead of the posted request.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.adContainer.getLayoutParams();
        linearParams.height = (int) ((double) AppConfig.screenWidth * 0.67);
        binding.adContainer.setLayoutParams(linearParams);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(nativeManager!=null)
        {
            nativeManager.onDestroy();
        }
    }

    @Override
    public void onBack() {
        // -1 is Activity.RESULT_OK, so the caller sees a positive result only when the presenter
        // closes the screen.
        setResult(-1);
        finish();
    }
}
