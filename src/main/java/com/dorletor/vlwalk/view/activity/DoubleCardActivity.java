/*
 * Shows a double-card screen. onCreate reads the "times" string extra, builds a
 * DoubleCardPresenter from it and the binding, posts a native feed ad request and sizes
 * adContainer to 0.67 of the screen width. The posted request runs after layout and uses the
 * container's measured width. The hardware back key is swallowed, so only the presenter's back()
 * closes the screen, with no result set. The NativeManager is destroyed in onDestroy.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityDoubleCardBinding;
import app.home.DoubleCardPresenter;
import app.home.nav.ActionCloseHandler;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class DoubleCardActivity extends BaseActivity implements ActionCloseHandler {
    public DoubleCardPresenter presenter;
    public ActivityDoubleCardBinding binding;
    /**
     * Null when the intent has no extras or no "times" key; it is passed to the presenter as is.
     */
    public String times;
    public NativeManager nativeManager;

    public final void initPresenter() {
        // Must run after times is read in onCreate, since the presenter gets the value at
        // construction.
        presenter = new DoubleCardPresenter(this, binding, this, times);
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
                    if(ve.getParent()!=null)
                    {
                        // A View can have only one parent, so it is detached from any old one
                        // before being added.
                        ViewGroup parent = (ViewGroup) ve.getParent();
                        if (parent != null) {
                            parent.removeView(ve);
                        }
                    }
                    // Clearing first replaces an earlier ad rather than stacking a second one;
                    // exposure is reported once the view is attached.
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
        // The measured container width caps the ad image; posting in loadAd() gives it a laid-out
        // value.
        nativeManager = NativeManager.initNative().setImageAcceptedSize(binding.adContainer.getWidth(), 0).showNativeScene(this, AppConfig.nativeAdId, nativeListener);
    }

    @Override
    public void back() {
        finish();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the default handling never closes this
            // screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_double_card);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_double_card);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            times = bundle.getString("times");
        }
        initPresenter();
        loadAd();
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) binding.adContainer.getLayoutParams();
        // Example: a 720 px wide screen gives 720 * 0.67 = 482.4, cut to 482 px by the int cast.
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
}
