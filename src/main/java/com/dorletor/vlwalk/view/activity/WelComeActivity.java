/*
 * Runs the launch screen: a ScaleAnimPresenter is started on create and reports back through
 * ResultActions, either showResult to go to TopActivity or clearResult to go to GreenTopActivity.
 * When a stored preference flag is set, showResult first requests a splash ad into the splash
 * container. Navigation then waits until an ad failure or close callback sets splashFinished and
 * calls showResult again. The Boolean fields are shared by the presenter callbacks, the ad
 * listener and onResume, which retries showResult on later resumes.
 */
package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.green.GreenTopActivity;

import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.databinding.ActivityWelcomeBinding;
import app.home.ScaleAnimPresenter;
import app.home.nav.ResultActions;

import evvitra.cn.inter.splash.EvvitraSplashViewListener;
import evvitra.cn.manager.splash.SplashManager;

public class WelComeActivity extends BaseActivity implements ResultActions {

  private ActivityWelcomeBinding binding;
  private ScaleAnimPresenter splashPresenter;
  /**
   * Set together with mainReady by showResult; clearResult resets it to false, which stops ad
   * callbacks and later resumes from calling showResult.
   */
  private Boolean adDone = false;
  private boolean resumed;
  /**
   * Stops a second ad request, since showResult runs again from the ad callbacks and from
   * onResume.
   */
  private boolean splashShown;
  private Boolean mainReady = false;
  /**
   * Becomes true once the ad fails to load, fails to show or is closed; until then showResult with
   * the flag set starts nothing.
   */
  private Boolean splashFinished = false;

  @Override
  public void showResult() {
    boolean splashFlag = Prefs.getBoolean(this, PrefKeys.SPLASH_FLAG, false);
    if (splashFlag && !splashShown) {
      showSplash();
    }
    // Both flags are set before the navigation check so an ad callback arriving later can re-enter
    // showResult.
    adDone = true;
    mainReady = true;
    // 开屏广告未结束时，等待其回调后再跳转
    if (!splashFlag || splashFinished) {
      Intent i = new Intent(this, TopActivity.class);
      i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(i);
    }
  }

  private void showSplash() {
    // A null target and no auto-jump leave all navigation to the listener below, which routes back
    // through showResult.
    SplashManager.getInstance().setTargetClass(null);
    // 设置图片接受的宽高
    SplashManager.getInstance().setImageAcceptedSize(binding.splash.getWidth(), binding.splash.getHeight());
    // 当开屏广告请求或展示失败，是否直接跳转主页面
    SplashManager.getInstance().setAutoJumpToTargetWhenShowFailed(false);
    // 设置开屏广告容器
    SplashManager.getInstance().setSplashViewContainer(binding.splash);
    // 广告等比放大模式
    SplashManager.getInstance().setAdScalingModel(4098);
    // 加载开屏后执行的方法
    SplashManager.getInstance().showSplashScene(this, AppConfig.adPlaceId, new EvvitraSplashViewListener() {

      @Override
      public void onSplashRequestSuccess(String slotId, int pR, int eCPmT) {
      }

      @Override
      public void onSplashRequestFailed(String slotId, int code, String message) {
        // Example: flag on, request fails after showResult ran; splashFinished, mainReady and
        // adDone are all true, so showResult skips showSplash because splashShown is true, and it
        // starts TopActivity.
        splashFinished = true;
        if (mainReady && adDone) {
          showResult();
        }
      }

      @Override
      public void onSplashShowSuccess(String slotId) {
      }

      @Override
      public void onSplashShowFailed(String slotId, int code, String message) {
        splashFinished = true;
        if (mainReady && adDone) {
          showResult();
        }
      }

      @Override
      public void onSplashClicked(String slotId) {

      }

      @Override
      public void onSplashClosed(String slotId) {
        splashFinished = true;
        if (mainReady && adDone) {
          showResult();
        }
      }
    });
    splashShown = true;
  }

  /**
   * Called from onResume only after the first resume, so navigation is retried each time the
   * screen returns to the foreground after the presenter has already reported success.
   */
  private void checkSplashAndGo() {
    if (resumed) {
      if (mainReady) {
        if (adDone) {
          showResult();
        }
      }
    } else {
      resumed = true;
    }
  }

  @Override
  public void clearResult() {
    // Clearing adDone keeps ad callbacks and later resumes from calling showResult after this
    // switch to GreenTopActivity.
    adDone = false;
    mainReady = true;
    Intent i = new Intent(this, GreenTopActivity.class);
    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    startActivity(i);
  }

  private void initPresenter() {
    splashPresenter = new ScaleAnimPresenter(this, binding, this);
    splashPresenter.start();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When the task already has activities below this one and the launcher icon started it,
    // finishing at once brings the existing task back instead of restarting the welcome flow.
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      if (intent != null) {
        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
          finish();
          return;
        }
      }
    }

    binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
    initPresenter();
    // Passes the negated status bar height as the last margin value of the logo.
    ScreenUtil.setMargins(binding.logo, 0, 0, 0, -ScreenUtil.getStatusBarHeight(this));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    SplashManager.getInstance().onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Swallows back and home key events so they do nothing here; other keys get the default
    // handling.
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_HOME:
        return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Lifecycle events are forwarded to the ad SDK singleton.
    SplashManager.getInstance().onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The first resume only records itself; each later one retries navigation through
    // checkSplashAndGo.
    if (resumed) {
      checkSplashAndGo();
    }
    resumed = true;
    SplashManager.getInstance().onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }


}
