/*
 * Builds a screen with a three-column grid of activity entries and a vertical banner list. Neither
 * list scrolls on its own, and an item callback from either one goes to handleActEntity, which
 * picks the next screen from the entry's flags and name. onCreate sets up the binding, both
 * adapters and the LuckWheelData presenter, registers the ad and game callbacks, and starts
 * loading an ad whose JSON reply is kept in tuiEntity. The CoinActions methods open the reward
 * screen, return home or show a log-in prompt. setCoins stores awardId so that a successful result
 * for request 801 can be passed to presenter.refreshAward. Reward-video callbacks log events
 * tagged with the gameId last reported by the game callback, and a verified reward is forwarded to
 * the presenter.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selbevia.midunovel.base.util.FoxBaseCommonUtils;
import com.selbevia.midunovel.view.FoxCustomerTm;
import com.selbevia.midunovel.view.FoxNsTmListener;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.ThreeMaoEntity;
import com.dorletor.vlwalk.model.entity.TuiAEntity;

import app.config.AppConfig;
import app.databinding.LuckWheelLayoutBinding;
import app.common.EventCollector;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.adapter.NineActAdapter;
import app.walk.core.ui.adapter.BannerAdapter;
import app.home.ActViewModel;
import app.home.BannerViewModel;
import app.home.LuckWheelData;
import app.home.nav.CoinActions;
import app.home.nav.ItemLongTapHandler;
import app.home.nav.ViewAction;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.reward.manager.EvvitraAdBannerManager;
import evvitra.cn.game.reward.manager.EvvitraAdRewardVideoManager;
import evvitra.cn.game.reward.manager.EvvitraAdSplashManager;
import evvitra.cn.game.reward.manager.EvvitraAdSpotManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;

public class NinePanActivity extends BaseActivity implements CoinActions {

    /**
     * Set in onCreate from DataBindingUtil. initRecyclerViews and onBackPressed read its topList,
     * bottomList and wheelLayout views, so it must be assigned before either runs.
     */
    public LuckWheelLayoutBinding binding;
    /**
     * Created at the end of initRecyclerViews. onActivityResult, onBackPressed and the
     * reward-verify callback all use it, so they depend on onCreate having finished.
     */
    public LuckWheelData presenter;

    public BannerAdapter listAdapter;
    public NineActAdapter gridAdapter;
    public AlertDialog dialog;

    /**
     * Starts empty and is replaced each time the game callback's startGame fires, so every
     * reward-video event logged afterwards carries the most recent id.
     */
    public String gameId = "";
    /**
     * Holds this activity once onCreate runs. openUrl, the game toast in handleActEntity and the
     * event logging in the reward-video listener read it, so they rely on onCreate having run
     * first.
     */
    public Context context;
    /**
     * Written by setCoins and read in onActivityResult. It links the reward screen opened with
     * request code 801 to the award the presenter then refreshes.
     */
    public String awardId;

    /**
     * Stays null until the ad listener's onReceiveAd parses a reply with Gson. The 'tuia' branch
     * of handleActEntity does nothing while it is null.
     */
    public TuiAEntity tuiEntity;
    public FoxCustomerTm foxCustomer;

    /**
     * Lets the anonymous reward-video listener reach the presenter through the outer instance. It
     * returns whatever the field holds when called, which is null before initRecyclerViews has
     * run.
     */
    public static LuckWheelData getPresenter(NinePanActivity activity) {
        return activity.presenter;
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showCoins() {
        Intent intent = new Intent(this, SecretGiftActivity.class);
        startActivity(intent);
    }


    /**
     * Opens the reward screen with button status 2001 and an empty button label, and a zero award
     * opens nothing. Unlike setCoins, it neither remembers awardId nor asks for a result, so
     * closing that screen never triggers refreshAward.
     */
    @Override
    public void updateCoins(int award, int balance, String awardId, boolean isDouble) {
        if (award == 0)
            return;
        Intent intent = new Intent(this, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", awardId);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", isDouble);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Opens the reward screen with button status 2002 and the multiplier passed as a string extra.
     * A zero award returns before awardId is written, so the previous value stays in place.
     */
    @Override
    public void setCoins(int award, int balance, String awardId, int times) {
        if (award == 0)
            return;
        this.awardId = awardId;
        Intent intent = new Intent(this, GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", awardId);
        bundle.putInt("award", award);
        bundle.putInt("balance", balance);
        // The label offers the coins from the remaining multiplier. With award 50 and times 3 it
        // reads prefix, then 100, then suffix, because (3 - 1) * 50 is computed before the string
        // concatenation; with times 1 the number is 0.
        bundle.putString("btn_show", getResources().getString(R.string.nine_pan_more_prefix) + (times - 1) * award + getResources().getString(R.string.nine_pan_more_suffix));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        bundle.putString("times", "" + times);
        intent.putExtras(bundle);
        // The result is handled in onActivityResult with request code 801
        startActivityForResult(intent, 801);
    }

    // Shows the log-in prompt once; one button clears the stored account, the other opens the login screen
    @Override
    public void onCoinsDone() {
        // AppConfig.loginDialogShowing is a global flag shared by every screen that shows this prompt,
        // so only one prompt is open at a time. Only the two button handlers set it back to false.
        if (!AppConfig.loginDialogShowing) {

            dialog = new AlertDialog.Builder(this, R.style.DialogTheme).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_relogin, null);
            TextView textView = (TextView) view.findViewById(R.id.dialog_text);
            textView.setText(R.string.relogin_notice);
            Button btn1 = (Button) view.findViewById(R.id.dialog_btn_left);
            Button btn2 = (Button) view.findViewById(R.id.dialog_btn_right);

            dialog.show();
            // Back presses and outside touches can't close the prompt, so the shared flag is reset
            // only by a button or by onDestroy.
            dialog.setCancelable(false);
            dialog.setContentView(view);

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Logs out locally: it saves an empty token through Prefs and clears the user
                    // and the WdAct held by AccountManager, and the user stays on this screen.
                    Prefs.saveToken(NinePanActivity.this, "", true, false);
                    AccountManager.getInstance(NinePanActivity.this).setUser(null);
                    AccountManager.getInstance(NinePanActivity.this).setWdAct(null);
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The login screen starts before the dialog is dismissed, and this activity
                    // stays on the back stack beneath it.
                    Intent it = new Intent(NinePanActivity.this, LoginActivity.class);
                    startActivity(it);
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            Window dialogWindow = dialog.getWindow();
            // Fixes the dialog at 320 dp wide, converted to pixels for the screen density, while
            // its height follows the content.
            dialogWindow.setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            // The flag is set only after the dialog is built and shown, so a second call from any
            // screen while it is open skips the whole block.
            AppConfig.loginDialogShowing = true;
        }
    }

    /**
     * The browser flag is checked first, then the H5 flag, which opens WebActivity with the
     * entry's title; after that, the name is matched against fixed keys, and a name with no match
     * does nothing. getName is compared with equals, so an entry with a null name that has neither
     * flag set throws a NullPointerException.
     */
    public void handleActEntity(ThreeMaoEntity.ActEntity entity) {
        if (entity.isBrowser()) {
            openUrl(entity.getActUrl());
        } else if (entity.isH5()) {
            openWebPage(entity.getActUrl(), entity.getTitle());
        } else if (entity.getName().equals("task_earn")) {
            Intent intent = new Intent(this, TaskActivity.class);
            startActivity(intent);
        } else if (entity.getName().equals("read_earn")) {
            Intent intent = new Intent(this, TopActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("go_tab", "recreation_tab");
            intent.putExtra("read", true);
            startActivity(intent);
        } else if (entity.getName().equals("game_v2")) {
            // When games are disabled in AppConfig, only a toast appears. Otherwise the media
            // scene id from AppConfig is set on the game manager before its activity starts.
            if (!AppConfig.gameEnabled) {
                Toast.makeText(context, R.string.nine_pan_game_not_ready, Toast.LENGTH_SHORT).show();
            } else {
                EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);
                Intent intent = new Intent(this, EvvitraRewardFragmentActivity.class);
                startActivity(intent);
            }
        } else if (entity.getName().equals("roulette")) {
            Intent intent = new Intent(this, TurntableActivity.class);
            startActivity(intent);
        } else if (entity.getName().equals("invite")) {
            openWebPage(ApiManager.inviteFriendsUrl, getResources().getString(R.string.nine_pan_invite_title));
        } else if (entity.getName().equals("wd_act_1")) {
            Intent intent = new Intent(this, ThreeMaoActivity.class);
            startActivity(intent);
        } else if (entity.getName().equals("exchange_rebate")) {
            Intent intent = new Intent(this, WelfareActivity.class);
            startActivity(intent);
        }
        if (entity.getName().equals("tuia")) {
            // The 'tuia' entry needs both the ad client and a parsed tuiEntity with a non-empty
            // activity URL. It reports the click to the ad client before opening that URL.
            if (foxCustomer != null && tuiEntity != null) {
                if (!FoxBaseCommonUtils.isEmpty(tuiEntity.getActivityUrl())) {
                    foxCustomer.adClicked();
                    foxCustomer.openFoxActivity(tuiEntity.getActivityUrl());
                }
            }
        } else if (entity.getName().equals("clg")) {
            Intent intent = new Intent(this, ChallengeActivity.class);
            startActivity(intent);
        } else if (entity.getName().equals("sleep")) {
            // Passes the entry's log URL to the sleep screen under the key 'log_url'.
            Intent intent = new Intent(this, SleepRiseActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("log_url", entity.getLogUrl());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Logs event 1003_4 with the current time, then sends TopActivity to the home tab.
     * FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing TopActivity, and finish
     * closes this one as well.
     */
    @Override
    public void hideCoins() {
        EventCollector.getInstance(this).track("1003_4", "bbw_rmhd",
                System.currentTimeMillis() + "", null, null, null, null, null);
        Intent intent = new Intent(this, TopActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("go_tab", "home_tab");
        startActivity(intent);
        finish();
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it. If no app can handle it,
     * startActivity throws ActivityNotFoundException.
     */
    public void openUrl(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    /**
     * Opens WebActivity with the title, the URL and the source code 3001 in the extras.
     */
    public void openWebPage(String targetUrl, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", targetUrl);
        bundle.putInt("from", 3001);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Grid long-taps and banner actions both lead to handleActEntity. The layout managers each
     * list ends up with return false from canScrollVertically, so neither list scrolls on its own.
     */
    public final void initRecyclerViews() {
        gridAdapter = new NineActAdapter(new ItemLongTapHandler() {
            @Override
            public void onItemLongTap(View v, ActViewModel data) {
                handleActEntity(data.getAct());
            }
        });
        // Stable ids let RecyclerView keep item views matched to the same entries when the data
        // changes, which relies on the adapter returning real ids from getItemId.
        gridAdapter.setHasStableIds(true);
        binding.topList.setLayoutManager(new GridLayoutManager(this, 3));
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 3, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.topList.setLayoutManager(layoutManager);
        binding.topList.setAdapter(gridAdapter);
        listAdapter = new BannerAdapter(new ViewAction() {
            @Override
            public void onViewAction(View v, BannerViewModel data) {
                handleActEntity(data.getBanner());
            }
        });
        listAdapter.setHasStableIds(true);
        binding.bottomList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.LayoutManager layoutManager1 = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.bottomList.setLayoutManager(layoutManager1);
        binding.bottomList.setAdapter(listAdapter);
        // The presenter is built last because it receives the binding and both adapters.
        // binding.setData then exposes it to the layout's data expressions.
        presenter = new LuckWheelData(this, this, binding, gridAdapter, listAdapter);
        binding.setData(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reward screen opened by setCoins triggers a refresh;
        // any other result or request code is ignored.
        if (requestCode == 801 && resultCode == RESULT_OK) {
            presenter.refreshAward(awardId);
        }
    }

    @Override
    public void onBackPressed() {
        // While the wheel layout is visible, the back press closes the wheel instead of leaving
        // the screen.
        if (binding.wheelLayout.getVisibility() == View.VISIBLE)
            presenter.closeWheel();
        else
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_nine_pan);
        // This call returns the binding that initRecyclerViews uses, so it must come before that
        // call.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_nine_pan);
        initRecyclerViews();
        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {

            @Override
            public void onBannerClicked(String slotId) {
            }

            @Override
            public void onBannerClose(String slotId) {
            }

            @Override
            public void onBannerRequestFailed(String slotId, int errorCode, String errorMsg) {
            }

            @Override
            public void onBannerRequestSuccess(String slotId, int width, int height) {
            }

            @Override
            public void onBannerShowFailed(String slotId, int errorCode, String errorMsg) {
            }

            @Override
            public void onBannerShowSuccess(String slotId) {
            }
        });
        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {

            @Override
            public void onSpotClicked(String slotId) {
            }

            @Override
            public void onSpotClosed(String slotId) {
            }

            @Override
            public void onSpotRequestFailed(String slotId, int errorCode, String errorMsg) {
            }

            @Override
            public void onSpotRequestSuccess(String slotId, int width, int height, int renderType) {
            }

            @Override
            public void onSpotShowFailed(String slotId, int errorCode, String errorMsg) {
            }

            @Override
            public void onSpotShowSuccess(String slotId) {
            }
        });

        // Each reward-video event is logged under 1008 with the event name, the current gameId and
        // the slot id. A cached video logs both 'receive' and 'load', and both failure callbacks
        // also log 'load'.
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {

            @Override
            public void onRewardVideoCached(String slotId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp",
                        System.currentTimeMillis() + "", null, null, null, "video", gameId, slotId, "receive");
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp",
                        System.currentTimeMillis() + "", null, null, null, "video", gameId, slotId, "load");
            }

            @Override
            public void onRewardVideoClicked(String slotId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp",
                        System.currentTimeMillis() + "", null, null, null, "video", gameId, slotId, "click");
            }

            @Override
            public void onRewardVideoClosed(String slotId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp",
                        System.currentTimeMillis() + "", null, null, null, "video", gameId, slotId, "close");
            }

            @Override
            public void onRewardVideoPlayFailed(String slotId, int errorCode, String errorMsg) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp",
                        System.currentTimeMillis() + "", null, null, null, "video", gameId, slotId, "load");
            }

            @Override
            public void onRewardVideoPlayStart(String slotId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp",
                        System.currentTimeMillis() + "", null, null, null, "video", gameId, slotId, "show");
            }

            @Override
            public void onRewardVideoRequestFailed(String slotId, int errorCode, String errorMsg) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp",
                        System.currentTimeMillis() + "", null, null, null, "video", gameId, slotId, "load");
            }

            @Override
            public void onRewardVideoFinish(String slotId) {

            }

            @Override
            public void onRewardVideoVerify(String slotId) {
                // The verified reward goes to the presenter, which is looked up through
                // getPresenter at the moment the callback runs.
                getPresenter(NinePanActivity.this).onRewardVerified();
            }

        });

        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {

            @Override
            public void onSplashClicked(String adSoltId) {

            }

            @Override
            public void onSplashClosed(String adSoltId) {

            }

            @Override
            public void onSplashRequestFailed(String adSoltId, int code, String error) {

            }

            @Override
            public void onSplashRequestSuccess(String adSoltId, int set, int setPercent) {

            }

            @Override
            public void onSplashRequestSuccess(String adSoltId, View splashView) {
            }

            @Override
            public void onSplashShowFailed(String adSoltId, int code, String error) {
            }

            @Override
            public void onSplashShowSuccess(String adSoltId) {
            }

            @Override
            public void onSplashToActivity(String adSoltId) {
            }

        });

        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String gameid) {
                // Only records the id; this is the value every later reward-video event carries.
                gameId = gameid;
            }

            @Override
            public void finishGame(String gameid, long sec) {
            }


        });
        foxCustomer = new FoxCustomerTm(this);
        foxCustomer.setAdListener(new FoxNsTmListener() {
            @Override
            public void onReceiveAd(String message) {

                Gson gson = new Gson();
                // Parses the JSON reply into TuiAEntity. Until this runs, tuiEntity stays null and
                // the 'tuia' entry does nothing.
                tuiEntity = gson.fromJson(message, TuiAEntity.class);
            }

            @Override
            public void onAdActivityClose(String s) {

            }

            @Override
            public void onFailedToReceiveAd() {
            }

        });
        if (foxCustomer != null) {
            foxCustomer.loadAd(AppConfig.foxAdId);
        }
    }

    /**
     * Closes a log-in prompt this screen is still showing and resets the shared flag so other
     * screens can show theirs. It also clears the reward-video callback, whose listener refers to
     * this activity, and releases the ad client.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(null);
        if (foxCustomer != null)
            foxCustomer.destroy();
    }
}
