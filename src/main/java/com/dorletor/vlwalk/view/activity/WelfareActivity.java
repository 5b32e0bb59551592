/*
 * Shows a two-column goods grid driven by a GoodsListPresenter, with a native ad in the banner
 * container and a login prompt dialog. Through PageActions, initPage loads the ad, hidePage clears
 * it, updatePage opens a web page, onPageDone raises the login prompt and back closes the screen.
 * Item taps and web opens are debounced by isClickAllowed. onResume refreshes the list only when
 * isResumeAllowed sees at least a second since its last stamp, which showPage also sets. The
 * presenter's banner timer runs between onResume and onPause.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.dorletor.vlwalk.R;

import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.databinding.ActivityWelfareBinding;
import app.home.GoodViewModel;
import app.home.GoodsListPresenter;
import app.home.nav.ItemViewHandler;
import app.home.nav.PageActions;
import app.adapter.GoodsAdapter;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class WelfareActivity extends BaseActivity implements PageActions {

  private GoodsListPresenter listController;
  private ActivityWelfareBinding binding;
  private long lastClickTime;
  private long lastResumeTime;
  private Context context;
  private GoodsAdapter adapter;
  /**
   * Makes the first permitted resume call refresh(true); later ones pass false.
   */
  private boolean firstResume = true;
  /**
   * Kept so onDestroy can dismiss a login prompt that is still open.
   */
  private AlertDialog loginDialog;

  private NativeManager nativeManager;

  @Override
  public void showPage() {
    // The result is dropped; the call only stamps lastResumeTime, so an onResume within the next
    // second skips its refresh.
    isResumeAllowed();
  }

  @Override
  public void hidePage() {
    // Empties the banner container, removing any native ad view added by loadNativeAd.
    binding.banner.removeAllViews();
  }

  /**
   * The time is stamped only when a click passes. Example: lastClickTime 5000, a tap at 5800 is
   * refused because 5000 < 4800 fails; a tap at 6100 passes and stamps 6100.
   */
  public boolean isClickAllowed() {
    boolean isClickAllowed;
    if (lastClickTime < SystemClock.uptimeMillis() - 1000) {
      isClickAllowed = true;
      lastClickTime = SystemClock.uptimeMillis();
    } else {
      isClickAllowed = false;
    }
    return isClickAllowed;
  }

  @Override
  public void back() {
    finish();
  }

  /**
   * Unlike isClickAllowed, the time is stamped on every call, allowed or not. Example: after a
   * stamp at 10500, a call at 11200 is refused and restamps 11200, so the next call must come
   * after 12200.
   */
  public boolean isResumeAllowed() {
    try {
      boolean isResumeAllowed;
      if (lastResumeTime < SystemClock.uptimeMillis() - 1000) {
        isResumeAllowed = true;
      } else {
        isResumeAllowed = false;
      }
      lastResumeTime = SystemClock.uptimeMillis();
      return isResumeAllowed;
    } catch (Exception e) {
      return false;
    }
  }

  @Override
  public void onPageDone() {
    // The flag is held on AppConfig rather than in this activity, so only one login prompt is
    // raised at a time; either button and onDestroy clear it.
    if (!AppConfig.loginDialogShowing) {
      loginDialog = new AlertDialog.Builder(context, R.style.TranslucentDialog).create();
      View view = LayoutInflater.from(context).inflate(R.layout.dialog_login_notice, null);

      ((TextView) view.findViewById(R.id.notice)).setText(R.string.msg_login);
      Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
      Button btnOk = (Button) view.findViewById(R.id.btn_ok);
      // show() comes before setContentView because AlertDialog installs its own layout when first
      // shown, which would replace a view set earlier; setLayout at the end likewise works on the
      // shown window.
      loginDialog.show();
      loginDialog.setCancelable(false);
      loginDialog.setContentView(view);
      btnCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          loginDialog.dismiss();
          AppConfig.loginDialogShowing = false;
          // Declining logs the user out locally: the stored token is overwritten with an empty one
          // and the user and wdAct held by AccountManager are set to null.
          Prefs.saveToken(context, "", true, false);
          AccountManager.getInstance(context.getApplicationContext()).setUser(null);
          AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
        }
      });
      btnOk.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(context, LoginActivity.class);
          startActivity(intent);
          loginDialog.dismiss();
          AppConfig.loginDialogShowing = false;
        }
      });

      loginDialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT);
      AppConfig.loginDialogShowing = true;
    }
  }

  private void initRecycler() {
    adapter = new GoodsAdapter(new ItemViewHandler() {
      @Override
      public void onItemView(View view, GoodViewModel itemViewModel) {
        // A debounced tap records a tracking event with the good's id, then opens GoodActivity
        // with that id as product_id under request code 201.
        if (isClickAllowed()) {
          EventCollector.getInstance(context).track("1001", "bbw_fl", "" + System.currentTimeMillis(), null, itemViewModel.getGood().getId(), null, null, null);
          Intent intent = new Intent(context, GoodActivity.class);
          Bundle bundle = new Bundle();
          bundle.putString("product_id", itemViewModel.getGood().getId());
          intent.putExtras(bundle);
          startActivityForResult(intent, 201);
        }
      }
    });
    // Stable ids must be enabled before the adapter is attached to the RecyclerView, which happens
    // below.
    adapter.setHasStableIds(true);
    binding.goodsList.setLayoutManager(new GridLayoutManager(context, 2));
    GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
    layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // Position 0 fills both columns as a header; every other item takes one of the two
        // columns, so items pair up per row.
        return position == 0 ? 2 : 1;
      }
    });
    binding.goodsList.setLayoutManager(layoutManager);
    binding.goodsList.setAdapter(adapter);
    // The presenter receives this activity, the binding and the adapter; binding.setPresenter
    // exposes it to the layout's data-binding expressions.
    listController = new GoodsListPresenter(this, context, binding, adapter);
    binding.setPresenter(listController);
  }

  private void loadNativeAd() {
    nativeManager = NativeManager.initNative()
        .setImageAcceptedSize(binding.banner.getWidth(), 0).showNativeScene(this, AppConfig.nativeAdId, new EvvitraNativeViewListener<NativeFeedsData>() {
          @Override
          public void onNativeRequestFailed(String s, int i, String s1) {
          }

          @Override
          public void onNativeRequestSuccess(String s, NativeFeedsData nativeFeedsData) {
            // 获取原生信息流数据成功
            if (nativeFeedsData == null) return;
            View adView = nativeFeedsData.getNativeView();
            if (adView != null) {
              // 父控件添加view，先调用removeView再调用 addView
              if (adView.getParent() != null) {
                ViewGroup vp = (ViewGroup) adView.getParent();
                if (vp != null) {
                  vp.removeView(adView);
                }
              }
              // Clearing first keeps a single ad in the container when a new one arrives.
              binding.banner.removeAllViews();
              // addView
              binding.banner.addView(adView);
              // 上报曝光
              nativeFeedsData.onExposured();
            }
          }

          @Override
          public void onNativeClicked(String s) {
          }

          @Override
          public void onNativeExposure(String s) {
          }

          @Override
          public void onNativeShowFailed(String slotId, int code, String message) {

          }

          @Override
          public void onNativeShowSuccess(String slotId) {

          }
        });
  }

  @Override
  public void initPage() {
    loadNativeAd();
  }

  @Override
  public void updatePage(String url, String title) {
    if (isClickAllowed()) {
      // With no network a toast is shown instead; otherwise WebActivity gets the title, the url
      // and a from code of 3001.
      if (NetworkUtil.getNetworkType(context).equals("NONE")) {
        Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
      } else {
        Intent intent = new Intent(context, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", url);
        bundle.putInt("from", 3001);
        intent.putExtras(bundle);
        startActivity(intent);
      }
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_welfare);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_welfare);
    // context must be set before initRecycler, which hands it to the click handler, the layout
    // managers and the presenter.
    context = WelfareActivity.this;
    initRecycler();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Resets the shared flag when the prompt goes away with this screen; otherwise it would stay
    // true and block every later prompt.
    if (loginDialog != null && loginDialog.isShowing()) {
      loginDialog.dismiss();
      AppConfig.loginDialogShowing = false;
    }
    if (nativeManager != null) nativeManager.onDestroy();
  }

  @Override
  protected void onPause() {
    super.onPause();
    // The banner timer is stopped on every pause and restarted on every resume.
    listController.stopBannerTimer();
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The banner timer restarts on every resume, even when the refresh below is skipped.
    listController.startBannerTimer();
    if (isResumeAllowed()) {
      if (firstResume) {
        listController.refresh(true);
        firstResume = false;
      } else {
        listController.refresh(false);
      }
    }
  }

}
