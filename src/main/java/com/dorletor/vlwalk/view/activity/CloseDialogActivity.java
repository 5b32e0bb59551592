/*
 * Shows a close-confirmation screen with a CloseDialogPresenter and one native feed ad in
 * adContainer. The hardware back key is swallowed, so the screen leaves only through the
 * presenter. showRefresh() finishes with no result set, which reaches a caller as RESULT_CANCELED,
 * and hideRefresh() finishes with RESULT_OK. The ad is requested once from onCreate, and its
 * NativeManager is destroyed in onDestroy.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityCloseDialogBinding;
import app.common.ScreenUtil;
import app.home.CloseDialogPresenter;
import app.home.nav.RefreshActions;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class CloseDialogActivity extends BaseActivity implements RefreshActions {
    public CloseDialogPresenter presenter;
    public ActivityCloseDialogBinding binding;
    public NativeManager nativeManager;

    public final void initPresenter() {
        presenter = new CloseDialogPresenter(this, this, binding);
        binding.setPresenter(presenter);
    }

    @Override
    public void showRefresh() {
        finish();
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
                // A View can have only one parent, so it is detached from any earlier container
                // before addView, which would otherwise throw.
                View ve = nativeFeedsData.getNativeView();
                if(ve!=null)
                {
                    if(ve.getParent()!=null)
                    {
                        ViewGroup parent = (ViewGroup) ve.getParent();
                        if (parent != null) {
                            parent.removeView(ve);
                        }
                    }
                    // Clearing first makes a repeated success replace the shown ad instead of
                    // stacking a second one.
                    binding.adContainer.removeAllViews();
                    binding.adContainer.addView(ve);
                    nativeFeedsData.onExposured();
                }
            }

            // Failures and the other events are ignored, leaving adContainer as it was.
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
        // Image width comes from the screen, not the container, so the request needs no layout
        // pass. For example, a 1080 px screen at density 3 gives 1080 - 198 = 882 px.
        nativeManager = NativeManager.initNative().setImageAcceptedSize(AppConfig.screenWidth - ScreenUtil.dp2px(this, 66.0F), 0).showNativeScene(this, AppConfig.nativeAdId, nativeListener);
    }

    public void loadAd() {
        loadNativeAd();
    }

    @Override
    public void hideRefresh() {
        // -1 is Activity.RESULT_OK.
        setResult(-1);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key here keeps it from reaching the default handling that would close
        // the screen.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_close_dialog);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_close_dialog);
        initPresenter();
        loadAd();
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
