/*
 * Drives the turntable screen for TurntablePresenter through the TimerActions callbacks. onCreate
 * builds the binding and presenter, then calls resetTimer, which loads a native ad into
 * adContainer. startTimer preloads a reward video from the RewardVideoAdD singleton, and stopTimer
 * shows it. Closing the video logs the event, preloads the next one and refreshes the presenter. A
 * nonzero award opens GetCoinActivity with request code 301, and its OK result triggers another
 * refresh. onTimerDone raises a login prompt, guarded by the shared AppConfig.loginDialogShowing
 * flag.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.data.remote.RewardVideoAdD;
import app.data.remote.RewardVideoCallback;
import app.databinding.ActivityTurntableBinding;
import app.home.TurntablePresenter;
import app.home.nav.TimerActions;
import app.init.AppInitializer;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

/**
 * 大转盘
 */
public class TurntableActivity extends BaseActivity implements TimerActions {

    public TurntablePresenter presenter;
    public ActivityTurntableBinding binding;
    /**
     * When true, the next onResume restarts the ad preload and refreshes the presenter, then
     * resets this to false so that happens once.
     */
    public boolean pendingRefresh;
    /**
     * Kept so onDestroy can dismiss a prompt that is still showing and clear the shared flag.
     */
    public AlertDialog promptDialog;
    /**
     * Null until loadNativeAd runs; destroyed in onDestroy when set.
     */
    public NativeManager nativeManager;

    @Override
    public void showCountdown(int award, int coin, int count, String id) {
        // An award of 0 opens nothing; any other value opens GetCoinActivity.
        if (award == 0) {

        } else {
            Intent intent = new Intent(this, GetCoinActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("award_id", id);
            bundle.putInt("award", award);
            bundle.putInt("balance", coin);
            bundle.putBoolean("limit", false);
            bundle.putBoolean("sign", false);
            bundle.putBoolean("double", false);
            // The remaining count picks the button. For example, a count of 2 gives status 2002
            // with the watch-more text, and a count of 0 gives 2003 with the used-up text.
            if (count > 0) {
                bundle.putString("btn_show",this.getResources().getString(R.string.watch_ad_more_coins));
                bundle.putInt("btn_status", 2002);
            } else {
                bundle.putString("btn_show",this.getResources().getString(R.string.watch_ad_more_coins_out));
                bundle.putInt("btn_status", 2003);
            }
            intent.putExtras(bundle);
            // Request code 301 is matched in onActivityResult, which refreshes after the coin
            // screen returns OK.
            startActivityForResult(intent, 301);
        }

    }

    @Override
    public void stopTimer() {
        String networkState = NetworkUtil.getNetworkType(this);
        // With no network, only a toast is shown: no event is logged and no ad is shown.
        if (networkState.equals("NONE")) {
            Toast.makeText(this, R.string.no_advise, Toast.LENGTH_SHORT).show();
            return;
        }
        // Event 1002 is logged with a millisecond timestamp string and a stage label. The same
        // call with receive and close marks the later callbacks.
        EventCollector.getInstance(this).trackEvent("1002", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "show");
        // The callback is set before show so that this screen receives the cached and closed
        // events for the ad it shows.
        RewardVideoAdD.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(TurntableActivity.this).trackEvent("1002", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(TurntableActivity.this).trackEvent("1002", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "close");
                // startTimer preloads the next video and reinstalls this same pair of callbacks,
                // then the presenter reloads its data.
                startTimer();
                presenter.refresh();
            }
        });
        RewardVideoAdD.getInstance(this).show(this, "1002");
    }

    public final void initPresenter() {
        // Needs binding assigned first, since the presenter is built with it and then bound back
        // into it.
        presenter = new TurntablePresenter(this, this, binding);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AppInitializer(this);
        setContentView(R.layout.activity_turntable);

        // binding must exist before initPresenter and resetTimer, because both read it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_turntable);
        initPresenter();
        resetTimer();
    }

    @Override
    public void onDestroy() {
        // Clearing the flag here stops a prompt that closes with the activity from leaving
        // onTimerDone blocked for later prompts.
        if (promptDialog != null && promptDialog.isShowing()) {
            promptDialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
        // The RewardVideoAdD singleton is the same one used for load and show, so its stop, pause
        // and release calls follow this activity's destroy, pause and resume.
        RewardVideoAdD.getInstance(this).stop();
        if (nativeManager != null) {
            nativeManager.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        RewardVideoAdD.getInstance(this).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            startTimer();
            presenter.refresh();
            pendingRefresh = false;
        }
        RewardVideoAdD.getInstance(this).release();
    }

    @Override
    public void startTimer() {
        RewardVideoAdD.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(TurntableActivity.this).trackEvent("1002", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");

            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(TurntableActivity.this).trackEvent("1002", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "close");
                startTimer();
                presenter.refresh();
            }
        });
        // Only loads here; the ad is shown later by show in stopTimer.
        RewardVideoAdD.getInstance(this).load(this, "1002");
    }

    @Override
    public void onTimerDone() {
        // While the flag is set, no second dialog is built.
        if (AppConfig.loginDialogShowing) {

        } else {
            promptDialog = new AlertDialog.Builder(this, R.style.transparent_background_dialog_style).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_cancel, null);
            TextView textView = view.findViewById(R.id.tv_dialog_desc);
            textView.setText(R.string.dialog_turntable_message_tips_2);
            Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
            Button btnLogin = view.findViewById(R.id.btn_dialog_login);
            // show() comes before setContentView and setLayout, because AlertDialog builds its
            // content when first shown and would replace a view set earlier.
            promptDialog.show();
            // Not cancelable, so only the two buttons close it, and each of them clears the flag.
            promptDialog.setCancelable(false);
            promptDialog.setContentView(view);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptDialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Cancel overwrites the saved token with an empty string and sets the
                    // account's user and WdAct to null.
                    Prefs.saveToken(TurntableActivity.this, "", true, false);
                    AccountManager.getInstance(TurntableActivity.this).setUser(null);
                    AccountManager.getInstance(TurntableActivity.this).setWdAct(null);
                }
            });
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转登录界面
                    Intent intent = new Intent(TurntableActivity.this, LoginActivity.class);
                    startActivity(intent);
                    promptDialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            // The width is fixed at 320 dp converted to pixels, and the height wraps the content.
            promptDialog.getWindow().setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Set once the dialog is up; both buttons and onDestroy reset it.
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result or request code leaves the data as it is.
        if (requestCode == 301 && resultCode == -1) {
            try {
                presenter.refresh();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void resetTimer() {
        // Resetting only reloads the native ad.
        loadNativeAd();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public final void loadNativeAd() {
        // The image is requested at adContainer's current width, with a height of 0.
        nativeManager = NativeManager.initNative().setImageAcceptedSize(binding.adContainer.getWidth(), 0)
                .showNativeScene(this, AppConfig.nativeAdId, new EvvitraNativeViewListener<NativeFeedsData>() {
            @Override
            public void onNativeRequestSuccess(String code, NativeFeedsData netData) {
                // A null result or a null view leaves the container as it was.
                if (netData == null) {

                } else {
                    View nativeView = netData.getNativeView();
                    if (nativeView != null) {
                        // detach the ad view from any previous parent before adding it here
                        if (nativeView.getParent() != null) {
                            ViewGroup parent = (ViewGroup) nativeView.getParent();
                            if (parent != null) {
                                parent.removeView(nativeView);
                            }
                        }
                        // Cleared first so that repeated loads leave only the newest ad in the
                        // container.
                        binding.adContainer.removeAllViews();
                        binding.adContainer.addView(nativeView);
                        // Exposure is reported only after the view is attached.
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
