/*
 * Shows a coin-award result screen built from intent extras and an ExchangeCardModel bound to the
 * layout, which calls back through ExitActions. onCreate reads the extras, creates the model,
 * decides whether to preload a reward video under id 1002, then requests a native ad into one of
 * two frames chosen by fudai. confirmExit acts only when btn_status is 2002: a button labelled
 * R.string.hook_fish returns to the home tab, and any other label shows the reward video, whose
 * close returns RESULT_OK. cancelExit returns result code 1. Pause, resume and destroy are
 * forwarded to RewardVideoAdManager, and the native manager is destroyed with the activity.
 */
package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.common.EventCollector;
import app.data.remote.RewardVideoAdManager;
import app.data.remote.RewardVideoCallback;
import app.databinding.FoxStreamerLayoutBinding;
import app.home.ExchangeCardModel;
import app.home.nav.ExitActions;
import app.init.AppInitializer;

import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class GetCoinActivity extends BaseActivity implements ExitActions {

    /**
     * Created in initPresenter from the fields onCreate fills from the extras, so those reads must
     * come first.
     */
    private ExchangeCardModel presenter;

    private FoxStreamerLayoutBinding binding;

    private String awardId;

    private int awardAmount;
    private String btnShow;
    private int balance;

    /**
     * Only the value 2002 makes confirmExit do anything.
     */
    private int btnStatus;

    /**
     * When true, onCreate skips preloading the reward video entirely.
     */
    private boolean limit = false;//今日领取达到上限，不再弹出广告
    private boolean exchange = false;
    private boolean sign = false;
    private boolean doubleReward;
    /**
     * Read with getString, so it stays null when the extra is absent.
     */
    private String times;

    /**
     * When true the native ad goes into rightFrame and its width is taken from it; otherwise
     * leftFrame is used.
     */
    private boolean fudai = false;


    private NativeManager nativeManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        AppInitializer appInitializer = new AppInitializer(this);


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_coin);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_coin);

        Bundle bundle = getIntent().getExtras();
        // Without extras every field keeps its default, so btnShow is null, btnStatus is 0 and no
        // reward video is preloaded.
        if (bundle != null) {

            awardId = bundle.getString("award_id");

            // Missing int extras read as 0 and missing boolean extras as false.
            awardAmount = bundle.getInt("award");
            balance = bundle.getInt("balance");
            btnShow = bundle.getString("btn_show");
            btnStatus = bundle.getInt("btn_status");

            limit = bundle.getBoolean("limit");
            sign = bundle.getBoolean("sign");
            doubleReward = bundle.getBoolean("double");
            exchange = bundle.getBoolean("exchange");

            try {
                times = bundle.getString("times");
            } catch (Exception e) {
            }

            try {
                fudai = bundle.getBoolean("fudai");
            } catch (Exception e) {
            }

        }

        initPresenter();


        // Example: limit false with exchange true preloads whatever btnShow holds; limit false
        // with exchange false preloads only when btnShow is non-null and non-empty, with sign true
        // or false; limit true never preloads.
        if (!limit) {

            if (exchange) {

                loadRewardVideo();
            } else {

                if (sign) {
                    if (btnShow != null && !btnShow.equals("")) {
                        loadRewardVideo();
                    }
                } else {

                    if (btnShow != null && !btnShow.equals("")) {
                        loadRewardVideo();
                    }

                }
            }
        }

        // The native ad is requested on every create, whatever the limit flag says.
        initNativeAd();

    }

    private void initPresenter() {

        // Every extra except btnStatus is handed to the model; btnStatus stays here for
        // confirmExit.
        presenter = new ExchangeCardModel(this, binding, this, awardAmount, balance, btnShow,
                limit, sign, doubleReward, times, fudai, awardId, exchange);
        binding.setContent(presenter);

    }


    @Override
    public void back() {
        finish();
    }

    @Override
    public void confirmExit() {

        // Any other btn_status leaves the screen open with nothing done.
        if (btnStatus == 2002) {


            // btnShow is compared with string resources, so it must be non-null and match the
            // label text whenever btn_status is 2002.
            if (btnShow.equals(this.getResources().getString(R.string.hook_fish))) {

                Intent intent = new Intent(this, TopActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("go_tab", "home_tab");
                startActivity(intent);
                finish();

            } else {

                // The show event differs by label: 1002 with bbw_ad_jlsp for the load_video label,
                // otherwise 1001 with bbw_jlsp carrying awardId.
                if (btnShow.equals(this.getResources().getString(R.string.load_video))) {

                    EventCollector.getInstance(this).trackEvent("1002",
                            "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                            null, null, null, null, "show");
                } else {

                    EventCollector.getInstance(this).trackEvent("1001", "bbw_jlsp",
                            System.currentTimeMillis() + "", null, null, null, null, awardId, null, "show");
                }


                // A fresh listener is set just before showing, with the same receive and close
                // tracking as loadRewardVideo; closing the video returns RESULT_OK.
                RewardVideoAdManager.getInstance(this).setListener(new RewardVideoCallback() {

                    @Override
                    public void onCached() {

                        if (btnShow.equals(GetCoinActivity.this.getResources().getString(R.string.load_video))) {

                            EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002",
                                    "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                                    null, null, null, null, "receive");

                        } else {
                            EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002", "bbw_jlsp",
                                    System.currentTimeMillis() + "", null, null, null, null, awardId, null, "receive");
                        }

                    }

                    @Override
                    public void onClosed() {


                        if (btnShow.equals(GetCoinActivity.this.getResources().getString(R.string.load_video))) {

                            EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002",
                                    "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                                    null, null, null, null, "close");

                        } else {
                            EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002", "bbw_jlsp",
                                    System.currentTimeMillis() + "", null, null, null, null, awardId, null, "close");
                        }


                        setResult(RESULT_OK);
                        finish();

                    }
                });

                // The id 1002 matches the one loadRewardVideo passes to loadAd.
                RewardVideoAdManager.getInstance(this).showAd(this,
                        "1002");

            }
        }
    }

    @Override
    public void cancelExit() {
        // Result code 1 equals RESULT_FIRST_USER, distinct from RESULT_OK (-1) and RESULT_CANCELED
        // (0), so the caller can tell a cancel from a closed video.
        setResult(1);
        finish();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Consuming the back key means the screen closes only through back, confirmExit or
        // cancelExit callbacks from the model.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//禁用返回键
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void exitApp() {
        // The invite event carries awardId; the share screen opens on top without finishing this
        // one.
        EventCollector.getInstance(this).track("1008_1", "bbw_yqhy", System.currentTimeMillis() + "", null, null, null,
                null, awardId);
        Intent intent = new Intent(this, InviteShareActivity.class);
        startActivity(intent);
    }


    /**
     * Preloads the reward video; its listener tags events by comparing btnShow with the load_video
     * label and finishes with RESULT_OK when the ad closes, as the listener in confirmExit does.
     */
    private void loadRewardVideo() {

        RewardVideoAdManager.getInstance(this).setListener(new RewardVideoCallback() {

            @Override
            public void onCached() {

                if (btnShow.equals(GetCoinActivity.this.getResources().getString(R.string.load_video))) {

                    EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002",
                            "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                            null, null, null, null, "receive");

                } else {
                    EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002", "bbw_jlsp",
                            System.currentTimeMillis() + "", null, null, null, null, awardId, null, "receive");
                }

            }

            @Override
            public void onClosed() {


                if (btnShow.equals(GetCoinActivity.this.getResources().getString(R.string.load_video))) {

                    EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002",
                            "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                            null, null, null, null, "close");

                } else {
                    EventCollector.getInstance(GetCoinActivity.this).trackEvent("1002", "bbw_jlsp",
                            System.currentTimeMillis() + "", null, null, null, null, awardId, null, "close");
                }


                setResult(RESULT_OK);
                finish();

            }
        });

        RewardVideoAdManager.getInstance(this).loadAd(this, "1002");
    }



    public void initNativeAd()
    {

        loadNativeAd();
    }

    public void loadNativeAd()
    {

        int width;

        // The frame width and a height of 0 are passed to setImageAcceptedSize for the native ad
        // request.
        int height = 0;
        if(fudai){
            width = binding.rightFrame.getWidth();
        }else{
            width = binding.leftFrame.getWidth();
        }

        // Only onNativeRequestSuccess acts; every other callback of this listener is empty.
        nativeManager = NativeManager.initNative()
                .setImageAcceptedSize(width,height).showNativeScene(GetCoinActivity.this, AppConfig.nativeAdId, new EvvitraNativeViewListener<NativeFeedsData>() {
            @Override
            public void onNativeRequestSuccess(String adName, NativeFeedsData data) {
                if (data == null) {
                    return;
                }

                View view = data.getNativeView();
                if (view == null) {
                    return;
                }

                // A view still attached elsewhere is detached first, because addView throws
                // IllegalStateException for a child that already has a parent.
                if (view.getParent() != null) {
                    ViewGroup pParent = (ViewGroup) view.getParent();
                    if (pParent != null) {
                        pParent.removeView(view);
                    }
                }

                // The same fudai test as for the width picks the frame, and removeAllViews leaves
                // only the newest ad in it.
                if(fudai){
                    binding.rightFrame.removeAllViews();
                    binding.rightFrame.addView(view);
                }else {

                    binding.leftFrame.removeAllViews();
                    binding.leftFrame.addView(view);
                }

                // Exposure is reported right after the view is added, without waiting for it to be
                // drawn.
                data.onExposured();
            }
            @Override
            public void onNativeShowSuccess(String adName) {//原生广告展示成功外部回调
            }

            @Override
            public void onNativeShowFailed(String adName, int errorCode, String errMessage) {//原生广告展示失败外部回调
            }



            @Override
            public void onNativeExposure(String adidname) {//原生广告曝光外部回调

            }

            @Override
            public void onNativeClicked(String adName) {
            }



            @Override
            public void onNativeRequestFailed(String adName, int errorCode, String errMessage) {//原生广告加载失败

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause, resume and destroy are forwarded to the shared RewardVideoAdManager obtained
        // through getInstance.
        RewardVideoAdManager.getInstance(this).onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RewardVideoAdManager.getInstance(this).onResume();

    }




    @Override
    protected void onDestroy() {
        super.onDestroy();

        RewardVideoAdManager.getInstance(this).onDestroy();

        // The null check covers a destroy before loadNativeAd assigned the manager.
        if(nativeManager != null){
            nativeManager.onDestroy();
        }
    }



}
