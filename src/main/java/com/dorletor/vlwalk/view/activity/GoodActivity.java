/*
 * Shows a product detail screen driven by ProductDetailViewModel, which calls back into this
 * activity through GalleryActions to navigate, finish or prompt for login. onCreate reads
 * product_id from the intent, binds the view model and starts loading a native ad into the
 * binding's ad container. onResume gives the view model either the cached user or a request to
 * load one, at most once per second. The sign-in dialog is coordinated with other screens through
 * the static AppConfig.loginDialogShowing flag, which each path that closes the dialog resets.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.databinding.ActivityGoodBinding;
import app.home.ProductDetailViewModel;
import app.home.nav.GalleryActions;
import app.init.AppInitializer;

import java.util.ArrayList;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class GoodActivity extends BaseActivity implements GalleryActions {

    public ActivityGoodBinding binding;
    public AlertDialog dialog;
    /**
     * Uptime in ms of the last accepted tap. It starts at 0, so the first tap passes once the
     * device has been up for more than a second.
     */
    public long lastClickTime;
    public ProductDetailViewModel presenter;
    public String productId;
    public NativeManager nativeManager;
    /**
     * Kept apart from lastClickTime so that taps and resumes don't block each other.
     */
    public long lastResumeTime;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Constructed and discarded: only its constructor runs, with this activity as the
        // argument.
        new AppInitializer(GoodActivity.this);
        setContentView(R.layout.activity_good);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_good);
        Bundle argument = getIntent().getExtras();
        if(argument != null){
            productId = argument.getString("product_id");
        }
        // Runs after binding is set and productId is read, since both go to the view model.
        // productId stays null when no extras are given.
        initPresenter();
        // resetGallery only starts the ad load, so the ad request is made once the layout is
        // inflated.
        resetGallery();
    }

    public final void initPresenter() {
        presenter = new ProductDetailViewModel(this, this, binding, productId);
        binding.setPresenter(presenter);
    }

    // Accepts at most one call per second.
    public boolean isNotDoubleClick() {
        // Example: with lastClickTime 5000 and uptime 5800, 5000 >= 4800 holds, so the tap is
        // dropped. At 6100, 5000 >= 5100 fails, the tap passes and 6100 is stored. A dropped tap
        // does not move the window.
        if (lastClickTime >= (SystemClock.uptimeMillis() - 1000L)) {
            return false;
        }
        lastClickTime = SystemClock.uptimeMillis();
        return true;
    }

    // Refreshes the user data on resume at most once per second.
    public boolean isResumeAllowed() {
        try {
            if (lastResumeTime >= (SystemClock.uptimeMillis() - 1000L)) {
                return false;
            }
            this.lastResumeTime = SystemClock.uptimeMillis();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent deliver) {
        super.onActivityResult(requestCode, resultCode, deliver);
        // 301 is the request code showImage uses for OrderDetailActivity. When that screen reports
        // success, this one closes as well.
        if (requestCode == 301 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isResumeAllowed()){
            // Without a cached user the view model fetches one; otherwise the cached object is
            // handed to it directly.
            if(AccountManager.getInstance(getApplicationContext()).getUser() == null){
                presenter.loadUserInfo();
            }else{
                presenter.handleUserInfo(AccountManager.getInstance(getApplicationContext()).getUser());
            }
        }
    }

    @Override
    public void back() {
        if(isNotDoubleClick()){
            finish();
        }
    }

    @Override
    public void nextImage() {
        // RESULT_OK lets a caller that used startActivityForResult tell that the screen closed
        // through this path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void showImage(String productId) {
        if(isNotDoubleClick()){
            Intent intent = new Intent(this, OrderDetailActivity.class);
            Bundle bundle =new Bundle();
            bundle.putString("product_id", productId);
            intent.putExtras(bundle);
            // Started for a result so that onActivityResult can close this screen when the order
            // screen returns RESULT_OK.
            startActivityForResult(intent, 301);
        }
    }

    @Override
    public void saveImage() {
        // Serves both the GalleryActions callback and the dialog's confirm button for opening
        // LoginActivity.
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void shareImage() {
        startActivity(new Intent(this, NewRegRedBagActivity.class));
        Prefs.markRedBagShown(this);
    }

    @Override
    public void showImages(ArrayList<String> images, int index) {
        startActivity(ShowImageActivity.newIntent(this, images, index));
    }

    @Override
    public void closeGallery() {
        Intent intent = new Intent(GoodActivity.this, LoginMobileActivity.class);
        Bundle bundle = new Bundle();
        // LoginMobileActivity reads both keys in onCreate and passes them to its view model.
        bundle.putBoolean("show_bind", true);
        bundle.putBoolean("go_bind", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Only delegates, so the system back key skips the one-second guard that back() applies.
        super.onBackPressed();
    }

    @Override
    public void onGalleryDone() {
        // The shared flag keeps the dialog from being shown more than once at a time.
        if(!AppConfig.loginDialogShowing){
            dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.two_button_dialog, null);
            TextView title = view.findViewById(R.id.txt_title);
            title.setText(R.string.other_device_login_copy);
            Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
            Button btnSure = (Button)view.findViewById(R.id.btn_sure);
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown; setting the view afterwards puts the custom one in its place.
            dialog.show();
            // Not cancelable, so the dialog closes only through its two buttons or onDestroy, and
            // each of those clears the shared flag.
            dialog.setCancelable(false);
            dialog.setContentView(view);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Saves an empty token and sets the cached user and the WdAct value to null,
                    // which signs out locally.
                    Prefs.saveToken(GoodActivity.this, "", true, false);
                    AccountManager.getInstance(GoodActivity.this).setUser(null);
                    AccountManager.getInstance(GoodActivity.this).setWdAct(null);
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Opens LoginActivity through saveImage, then dismisses and frees the flag.
                    saveImage();
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            // Width is 320 dp converted to pixels for this density; height follows the content.
            dialog.getWindow().setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void resetGallery() {
        loadNativeAd();
    }

    public final void loadNativeAd() {
        // Passes the ad container's current width as the accepted image width. The returned
        // manager is kept so onDestroy can release it.
        nativeManager=NativeManager.initNative()
                .setImageAcceptedSize(binding.adContainer.getWidth(), 0)
                .showNativeScene(this, AppConfig.nativeAdId, new EvvitraNativeViewListener<NativeFeedsData>() {
                    @Override
                    public void onNativeRequestSuccess(String advertCode, NativeFeedsData data) {
                        if(data == null){
                            return;
                        }
                        View expressView = data.getNativeView();
                        if(expressView != null){
                            // A View can have only one parent, and addView throws if it already
                            // has one, so the ad view is first detached from any earlier
                            // container.
                            if(expressView.getParent() != null){
                                ViewGroup parent = (ViewGroup)expressView.getParent();
                                if(parent != null){
                                    parent.removeView(expressView);
                                }
                            }
                            // Clearing first keeps a single ad in the container when a new one
                            // arrives.
                            binding.adContainer.removeAllViews();
                            binding.adContainer.addView(expressView);
                            // Reported only after the view is attached.
                            data.onExposured();
                        }
                    }

                    @Override
                    public void onNativeRequestFailed(String advertCode, int failedCode, String msg) {

                    }

                    @Override
                    public void onNativeShowSuccess(String advertCode) {

                    }

                    @Override
                    public void onNativeShowFailed(String advertCode, int failedCode, String msg) {

                    }

                    @Override
                    public void onNativeExposure(String advertCode) {

                    }

                    @Override
                    public void onNativeClicked(String advertCode) {

                    }
                });
    }

    @Override
    public void onDestroy() {
        // Resetting the flag here keeps a destroyed screen from leaving loginDialogShowing true,
        // which would block the dialog on every other screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
        // nativeManager is null only if loadNativeAd never assigned it.
        if(nativeManager != null){
            nativeManager.onDestroy();
        }
    }
}
