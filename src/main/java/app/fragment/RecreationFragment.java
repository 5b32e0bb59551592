/*
 * Hosts one home tab: it inflates the layout, creates or rebinds a HomeController over the view
 * binding, and then serves as the HomeActions target that the controller calls. From there it
 * opens reward, login, web and game screens and shows rewarded videos. Videos go through the
 * RewardVideoAdA singleton. Each show or load path first installs a callback whose onClosed
 * preloads the next video and then either exchanges the pending award or asks the controller to
 * load another video. The fields pendingReward and pendingAwardId carry that choice from the
 * request to the close callback. resetOnPause decides whether the next onPause scrolls the tab
 * back to the top, and initData routes reward-video SDK events into analytics.
 */
package app.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.TargetEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.NewRegRedBagActivity;
import com.dorletor.vlwalk.view.activity.NinePanActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.TurntableActivity;
import com.dorletor.vlwalk.view.activity.WaitVideoActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.components.CustomScrollView;

import app.config.AppConfig;
import app.config.PrefKeys;
import app.databinding.HomeTabLayoutBinding;
import app.data.remote.AccountManager;
import app.data.remote.RewardVideoAdA;
import app.data.remote.RewardVideoCallback;
import app.common.DateUtils;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.home.HomeController;
import app.home.nav.HomeActions;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.game.inter.EvvitraGamePlayCallback;
import evvitra.cn.game.reward.manager.EvvitraAdBannerManager;
import evvitra.cn.game.reward.manager.EvvitraAdRewardVideoManager;
import evvitra.cn.game.reward.manager.EvvitraAdSplashManager;
import evvitra.cn.game.reward.manager.EvvitraAdSpotManager;
import evvitra.cn.inter.banner.EvvitraBannerViewListener;
import evvitra.cn.inter.javabean.NativeFeedsData;
import evvitra.cn.inter.splash.EvvitraGameSplashViewListener;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.inter.video.EvvitraRewardViewListener;
import evvitra.cn.inter.vlionnative.EvvitraNativeViewListener;
import evvitra.cn.manager.natives.NativeManager;

public class RecreationFragment extends Fragment implements HomeActions, CustomScrollView.OnScrollChangeListener {

    /**
     * Set from the host activity in onCreate and replaced with the inflated root's context in
     * onCreateView; the RewardVideoAdA singleton is always given its application context.
     */
    private Context context;

    /**
     * Recreated on every onCreateView; the controller is rebound to each new binding rather than
     * rebuilt.
     */
    private HomeTabLayoutBinding binding;

    /**
     * Created once in initData and kept across view recreation, so it is only non-null after the
     * first onCreateView.
     */
    private HomeController presenter;

    /**
     * Last user the controller delivered through showHomeUser; openTarget reads sleep settings
     * from it and ignores the sleep entry while it is null.
     */
    private UserEntity user;

    /**
     * Kept so onDestroyView can dismiss the logout dialog and release the global dialog guard.
     */
    private AlertDialog dialog;

    /**
     * Award to exchange after a video closes; written by showHomeTitle and showHomeStatus, read by
     * the close callbacks, onResume and replayPendingReward.
     */
    private String pendingAwardId;

    /**
     * Chooses what a closed video does: true exchanges pendingAwardId, false asks the controller
     * for the next video. showHomeTitle sets it, showVideoReward clears it.
     */
    private boolean pendingReward;

    private long lastClickTime; //控制点击过快
    /**
     * Separate timestamp for allowRefresh, so resume throttling and click throttling never consume
     * each other's one-second window.
     */
    private long lastCheckTime;

    /**
     * Handle from loadNativeFeed; destroyed when the view or the fragment is destroyed.
     */
    private NativeManager nativeManager;

    /**
     * Built once by observeScrollLayout. onPause unregisters it but leaves the field set, so later
     * observeScrollLayout calls take the flag-only branch.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = null; //滚动

    /**
     * Makes the first allowed refresh in onResume a refresh(true); every later one is
     * refresh(false).
     */
    private boolean firstResume = true;
    /**
     * When true, the next onResume runs the same preload-then-exchange-or-load step as a closed
     * video, then clears the flag.
     */
    private boolean needsRefresh;

    /**
     * Defaults to true, so any pause not preceded by a screen launch from this fragment resets the
     * scroll view to the top; onPause restores it to true after one skipped reset.
     */
    private boolean resetOnPause = true;

    /**
     * Last value reported by the game SDK's startGame; appended to every reward-video analytics
     * event registered in initData.
     */
    private String gameParam = "";

    /**
     * Posting to tabFrame runs loadNativeFeed after the frame has been laid out, so the width it
     * reads is the measured width rather than zero.
     */
    public void initNativeAd() {
        binding.tabFrame.post(this::loadNativeFeed);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity act = getActivity();
        // Gives methods a context before the view exists; onCreateView overwrites it with the
        // root's context.
        context = act;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_recreation, container, false);
        HomeTabLayoutBinding binding1 = HomeTabLayoutBinding.bind(root);
        context = root.getContext();
        this.binding = binding1;
        // The divider takes the shared AppConfig.contentHeight; the params must be set again for
        // the new height to trigger a relayout.
        ViewGroup.LayoutParams params = binding1.divider.getLayoutParams();
        params.height = AppConfig.contentHeight;
        this.binding.divider.setLayoutParams(params);
        // Routes the scroll view's edge events to onScrollToStart, onScrollToEnd and
        // onNotStartAndEnd.
        this.binding.contentScroll.setOnScrollChangeListener(this);
        // Must run before onResume, which calls the presenter unconditionally; the native ad is
        // queued only after the binding exists.
        initData();
        initNativeAd();
        return root;
    }

    @Override
    public void onNotStartAndEnd() {
        // Together with onScrollToEnd this keeps the news flag true only while the view sits at
        // its bottom edge.
        this.binding.contentScroll.setNowNews(false);
    }

    //首页红包
    @Override
    public void loadHome() {

        // Keeps the scroll position for the coming pause, shows the red bag screen and records
        // through Prefs that it was shown.
        resetOnPause = false;
        Intent returnIntent = new Intent(getActivity(), NewRegRedBagActivity.class);
        getActivity().startActivity(returnIntent);
        Prefs.markRedBagShown(context);
    }

    @Override
    public void refreshHome() {
        // Each close callback calls this, so closing one video always starts loading the next one
        // with the standard callback installed again.
        openRewardVideo();
    }

    @Override
    public void showHomeEmpty() {
        // Only when the singleton has nothing ready does this install a callback and start a load;
        // a ready video and its callback are left untouched. onResume calls this on every allowed
        // refresh.
        if (!RewardVideoAdA.getInstance(context.getApplicationContext()).canShow()) {
            RewardVideoAdA.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {
                @Override
                public void onCached() {
                    EventCollector.getInstance(context).
                            trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "fl", null, null, null, null, "receive");
                }

                @Override
                public void onClosed() {
                    EventCollector.getInstance(context).
                            trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "fl", null, null, null, null, "close");
                    // Preload the next video first, then either cash in the pending award or ask
                    // the controller for the next video.
                    refreshHome();
                    if (pendingReward) {
                        presenter.exchangeReward(pendingAwardId, true);
                    } else {
                        if (presenter != null) {
                            presenter.loadVideo();
                        }
                    }
                }
            });
            RewardVideoAdA.getInstance(context.getApplicationContext()).load(getActivity(), "1001");
        }
    }

    @Override
    public void onScrollToStart() {

    }

    @Override
    public void onScrollToEnd() {
        this.binding.contentScroll.setNowNews(true);
    }

    @Override
    public void showHomeUser(UserEntity user) {
        this.user = user;
        // A WeChat code that came back before this tab was first opened (see TopActivity.onResume).
        if (AppConfig.pendingRecreationAction != null) {
            // notifyStart needs the presenter, which exists by the time the controller reports a
            // user; clearing the shared field afterwards makes the action run only once.
            notifyStart(AppConfig.pendingRecreationAction);
            AppConfig.pendingRecreationAction = null;
        }
    }

    @Override
    public void updateHome(int award, int balance, boolean limit, boolean sign, String awardId, boolean isDouble) {
        // Cleared before the zero check, so even a zero award keeps the scroll position on the
        // next pause.
        resetOnPause = false;
        if (award == 0) {
            return;
        }
        // Example: award 50, balance 1200 and double true reach GetCoinActivity as those extras,
        // with an empty button label and status 2001.
        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle data = new Bundle();
        data.putString("award_id", awardId);
        data.putInt("award", award);
        data.putInt("balance", balance);
        data.putString("btn_show", "");
        data.putInt("btn_status", 2001);
        data.putBoolean("limit", limit);
        data.putBoolean("sign", sign);
        data.putBoolean("double", isDouble);
        intent.putExtras(data);
        getActivity().startActivity(intent);
    }

    @Override
    public void clearHome() {
        // A new handler bound to the host activity receives message 3005. If the host is not a
        // TopActivity, the cast throws and the catch turns the call into a no-op.
        try {
            ((TopActivity.ActivityHandler) new TopActivity.ActivityHandler((TopActivity) getActivity())).sendEmptyMessage(3005);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onHomeDone() {
        // AppConfig.loginDialogShowing is a process-wide guard, so repeated calls show at most one
        // dialog. Both buttons clear it, and nothing else does here.
        if (!AppConfig.loginDialogShowing) {
            // Reached only while no logout dialog is marked as showing anywhere in the process.
            dialog = new AlertDialog.Builder(context, R.style.dialog).create();
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog, null);
            TextView msg = dialogView.findViewById(R.id.dialog_msg);
            msg.setText(R.string.logout_title);
            Button ok = dialogView.findViewById(R.id.sure);
            Button cancel = dialogView.findViewById(R.id.cancel);
            // show comes before setContentView because show installs the default AlertDialog
            // layout, which the custom view then replaces.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(dialogView);
            ok.setOnClickListener(v -> {
                dialog.dismiss();
                AppConfig.loginDialogShowing = false;
                // OK logs the user out locally: it saves an empty token and clears the user and
                // wdAct held by AccountManager.
                Prefs.saveToken(context, "", true, false);
                AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
            });
            cancel.setOnClickListener(v -> {
                // Cancel opens login directly; passing false skips the click throttle.
                setHomeVisible(false);
                dialog.dismiss();
                AppConfig.loginDialogShowing = false;
            });
            // The window is sized after show, once the dialog's window has been created; 320dp is
            // converted to pixels for the current screen.
            dialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            // Set last, so if any earlier step throws, the guard stays false and a later call can
            // retry.
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void openTarget(TargetEntity entity) {
        // Logged before the login check, so taps made while logged out are counted too.
        EventCollector.getInstance(context).track("1001", "zbz_fl_jgq", System.currentTimeMillis() + "", null, null, null, entity.getName(), null);
        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        // With a missing or empty token, login opens through the click throttle and the entry is
        // not opened.
        if (token == null || "".equals(token)) {
            setHomeVisible(true);
        } else {
            // The browser flag wins over the H5 flag, and both win over the name. Names matching
            // no branch do nothing.
            if (entity.getIsBrowser()) {
                openUrl(entity.getActUrl(), true);
            } else if (entity.getIsH5()) {
                updateHomeItem(entity.getActUrl(), entity.getTitle(), true);
            } else if (entity.getName().equals("roulette")) {
                openTurntable();
            } else if (entity.getName().equals("video")) {
                // getType acts as the upper bound here. Example: progress 2 and type 5 plays a
                // video; progress 5 and type 5 only shows the no-video toast.
                if (entity.getProgress() < entity.getType()) {
                    showVideoReward(entity.getProgress());
                } else {
                    Toast.makeText(context, R.string.no_video, Toast.LENGTH_SHORT).show();
                }
            } else if (entity.getName().equals("sleep")) {
                // Without a user the sleep entry is silently ignored, because its times and
                // statuses come from the user's settings.
                if (user != null) {
                    openSleepRise(entity.getLogUrl(),
                            user.getSettings().getSnGetup(),
                            user.getSettings().getSnSleep(),
                            user.getSettings().getSnGetupStatus(),
                            user.getSettings().getSnSleepStatus(), entity.getProgress());

                }
            } else if (entity.getName().equals("turntable")) {
                openNinePan();
            }
        }
    }

    public void openUrl(String url, boolean needLogin) {
        // Reduces to !needLogin || allowClick(): only needLogin calls are throttled. resetOnPause
        // is left unchanged, so the tab scrolls to the top when the viewer takes over.
        if (!needLogin || (needLogin && allowClick())) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    /**
     * t is the entry's current progress. Nothing happens if a click was accepted less than a
     * second ago.
     */
    public void showVideoReward(int t) {
        if (allowClick()) {
            // Offline, only a toast appears, and the one-second click window has already been
            // consumed.
            if (NetworkUtil.getNetworkType(context).equals("NONE")) {
                Toast.makeText(context, R.string.network_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
            // A stored video time of 0 means none was recorded.
            long time = Prefs.getLong(context, PrefKeys.VIDEO_TIME, 0);
            long l = DateUtils.daysBetween(time, System.currentTimeMillis());
            // A video plays at once when no time is stored, when daysBetween reports 3 or more, or
            // when progress is 0. Example: one day and progress 2 opens WaitVideoActivity, while
            // progress 0 plays the video even on the same day.
            if (time == 0 || l >= 3 || t == 0) {
                // A plain video has no award attached, so its close callback loads the next video
                // instead of exchanging.
                pendingReward = false;
                EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "fl", null, null, null, null, "show");
                RewardVideoAdA.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {

                    @Override
                    public void onCached() {
                        EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "fl", null, null, null, null, "receive");
                    }

                    @Override
                    public void onClosed() {
                        EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "fl", null, null, null, null, "close");
                        refreshHome();
                        if (pendingReward) {
                            presenter.exchangeReward(pendingAwardId, true);
                        } else {
                            if (presenter != null) {
                                presenter.loadVideo();
                            }
                        }
                    }
                });
                RewardVideoAdA.getInstance(context.getApplicationContext()).show(getActivity(), "1001");
            } else {
                resetOnPause = false;
                Intent intent = new Intent(getActivity(), WaitVideoActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }


    @Override
    public void showHomeTitle(String awardId) {
        // Uses slot 1010 for both the event and the show, unlike the 1001 slot used for plain
        // videos.
        EventCollector.getInstance(context).trackEvent("1010", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "show");
        pendingAwardId = awardId;
        // Set before the network check, so even offline a later close callback or onResume refresh
        // will exchange this award.
        pendingReward = true;
        if (NetworkUtil.getNetworkType(context).equals("NONE")) {
            Toast.makeText(context, R.string.network_wrong, Toast.LENGTH_SHORT).show();
            return;
        }
        RewardVideoAdA.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {

            @Override
            public void onCached() {
                EventCollector.getInstance(context).trackEvent("1010", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(context).trackEvent("1010", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "close");
                refreshHome();
                if (pendingReward) {
                    presenter.exchangeReward(pendingAwardId, true);
                } else {
                    if (presenter != null) {
                        presenter.loadVideo();
                    }
                }
            }
        });
        RewardVideoAdA.getInstance(context.getApplicationContext()).show(getActivity(), "1010");
    }

    public void notifyStart(String category) {
        // Requires the presenter, so it can only be called after the first onCreateView.
        presenter.submitCode(category);
    }

    public void notifySleep(int progress) {
        // Reports progress under the same sleep name that openTarget matches on.
        presenter.updateTargetProgress(progress, "sleep");
    }

    public void observeScrollLayout() {
        // The first call attaches a listener that scrolls to the bottom after every layout pass.
        // It is posted so it runs once the pass has finished and the content height is final.
        if (layoutListener == null) {
            layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    binding.contentScroll.post(new Runnable() {
                        public void run() {
                            binding.contentScroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            };
            binding.contentScroll.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        } else {
            // Later calls only mark the view as at its end and attach nothing, even after onPause
            // removed the listener.
            binding.contentScroll.setNowNews(true);
        }
    }

    public boolean allowClick() {
        // Accepts one action per second of uptime. Example: last 5000 and now 5600 gives 5000 <
        // 4600, rejected; at 6100, 5000 < 5100 passes and stores 6100. The gate is shared by every
        // throttled launcher, so one accepted tap blocks the others too.
        if (lastClickTime < (SystemClock.uptimeMillis() - 1000)) {
            lastClickTime = SystemClock.uptimeMillis();
            return true;
        } else {
            return false;
        }
    }



    public boolean allowRefresh() {
        try {
            // Same one-second window as allowClick, but with its own timestamp; onResume uses it
            // so quick pause and resume cycles skip the refresh.
            if (lastCheckTime < (SystemClock.uptimeMillis() - 1000)) {
                lastCheckTime = SystemClock.uptimeMillis();
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public void openTurntable() {
        if (allowClick()) {
            // Keeps the scroll position because the user will come back to this tab.
            resetOnPause = false;
            Intent i = new Intent(getActivity(), TurntableActivity.class);
            getActivity().startActivity(i);
        }
    }

    public void openSleepRise(String log_url, String rise_time, String sleep_time, String rise_time_status, String sleep_time_status, int c) {
        if (allowClick()) {
            resetOnPause = false;
            Intent intent = new Intent(getActivity(), SleepRiseActivity.class);
            Bundle data = new Bundle();
            data.putString("log_url", log_url);
            data.putString("rise_time", rise_time);
            data.putString("sleep_time", sleep_time);
            data.putString("rise_time_status", rise_time_status);
            data.putString("sleep_time_status", sleep_time_status);
            data.putInt("c", c);
            intent.putExtras(data);
            // Started on the host activity with request 503, so the result arrives in the
            // activity's onActivityResult, not this fragment's. c carries the entry's progress.
            getActivity().startActivityForResult(intent, 503);
        }
    }

    @Override
    public void updateHomeItem(String url, String title, boolean needLogin) {
        // title must be non-null; matching the smart string only adds an extra analytics event
        // before the normal flow.
        if (title.equals(context.getResources().getString(R.string.smart))) {
            EventCollector.getInstance(context).track("1001", "bbw_hlz_rhzq", System.currentTimeMillis() + "", null, null, null, null, null);
        }
        if (!needLogin || (needLogin && allowClick())) {
            // Checked after the throttle, so an offline tap still uses up the click window.
            if (NetworkUtil.getNetworkType(context).equals("NONE")) {
                Toast.makeText(context, R.string.network_wrong, Toast.LENGTH_SHORT).show();
                return;
            }
            resetOnPause = false;
            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle data = new Bundle();
            data.putString("title", title);
            data.putString("url", url);
            data.putInt("from", 3002);
            intent.putExtras(data);
            getActivity().startActivity(intent);
        }
    }

    public void openNinePan() {
        // Unlike the other launchers, this one is not throttled and does not clear resetOnPause,
        // so the tab scrolls to the top when the screen opens.
        Intent intent = new Intent(getActivity(), NinePanActivity.class);
        startActivity(intent);
    }

    public void replayPendingReward() {
        // Exchanges the last stored award id again without playing a video; the id is whatever
        // showHomeTitle or showHomeStatus stored last.
        presenter.exchangeReward(pendingAwardId, true);
    }

    @Override
    public void showHomeStatus(int award, int balance, String awardId, boolean sign, String times) {
        // Compared with updateHome, limit and double are forced false, the button gets the refresh
        // label with status 2002, and times is added.
        resetOnPause = false;
        if (award == 0) {
            return;
        }
        // Stored so replayPendingReward can exchange the same award later.
        pendingAwardId = awardId;
        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle data = new Bundle();
        data.putString("award_id", awardId);
        data.putInt("award", award);
        data.putInt("balance", balance);
        data.putString("btn_show", getResources().getString(R.string.refresh));
        data.putInt("btn_status", 2002);
        data.putBoolean("limit", false);
        data.putBoolean("sign", sign);
        data.putBoolean("double", false);
        data.putString("times", times);
        intent.putExtras(data);

        // Request 401 goes through the host activity, so that activity receives the result.
        getActivity().startActivityForResult(intent, 401);
    }

    @Override
    public void setHomeVisible(boolean needLogin) {
        // The needLogin argument only decides whether the click throttle applies; login always
        // opens when the gate passes.
        if (!needLogin || (needLogin && allowClick())) {
            resetOnPause = false;
            Intent returnIntent = new Intent(getActivity(), LoginActivity.class);
            getActivity().startActivity(returnIntent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, even when the refresh below is throttled.
        presenter.playEntranceAnimation();


        // The first allowed refresh after creation passes true, every later one passes false, and
        // resumes less than a second apart skip both the video check and the refresh.
        if (allowRefresh()) {
            showHomeEmpty();
            if (firstResume) {
                presenter.refresh(true);
                firstResume = false;
            } else {
                presenter.refresh(false);
            }
        }
        if (needsRefresh) {
            refreshHome();
            if (pendingReward) {
                presenter.exchangeReward(pendingAwardId, true);
            } else {
                if (presenter != null) {
                    presenter.loadVideo();
                }
            }
            needsRefresh = false;
        }
        // Called at the end of every resume, after any video callback has been installed above.
        RewardVideoAdA.getInstance(context.getApplicationContext()).release();
    }

    private void loadNativeFeed() {
        // Used as the accepted image width with height 0. It is read after layout because
        // initNativeAd posts this call.
        int adw = binding.tabFrame.getWidth();
        nativeManager = NativeManager.initNative().setImageAcceptedSize(adw, 0).showNativeScene(getActivity(), AppConfig.nativeAdId, new EvvitraNativeViewListener<NativeFeedsData>() {
            @Override
            public void onNativeRequestSuccess(String s, NativeFeedsData evvitraNativeData) {
                if (evvitraNativeData == null) return;
                View adView = evvitraNativeData.getNativeView();
                if (adView == null) return;
                //1、若之前有视图，先移除
                if (adView.getParent() != null) {
                    // A view can only have one parent, and addView throws if the ad view is still
                    // attached elsewhere.
                    ViewGroup parent = (ViewGroup) adView.getParent();
                    if (parent != null) {
                        parent.removeView(adView);
                    }
                }
                //2、添加上原生广告
                binding.tabFrame.removeAllViews();
                // removeAllViews just before keeps exactly one ad in the frame when a new feed
                // arrives; exposure is reported only once the view is attached.
                binding.tabFrame.addView(adView);
                //3、实际上报
                evvitraNativeData.onExposured();
            }

            @Override
            public void onNativeShowFailed(String s, int i, String s1) {
            }

            @Override
            public void onNativeRequestFailed(String s, int i, String s1) {
            }

            @Override
            public void onNativeClicked(String s) {

            }

            @Override
            public void onNativeExposure(String s) {
            }

            @Override
            public void onNativeShowSuccess(String s) {
            }
        });
    }

    private void openRewardVideo() {
        // Installs the same close behaviour as the other paths, then only loads slot 1001 without
        // showing it, so the next show has a cached video.
        RewardVideoAdA.getInstance(context.getApplicationContext()).setCallback(new RewardVideoCallback() {

            @Override
            public void onCached() {
                EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "fl", null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(context).trackEvent("1001", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, "fl", null, null, null, null, "close");
                refreshHome();
                if (pendingReward) {
                    presenter.exchangeReward(pendingAwardId, true);
                } else {
                    if (presenter != null) {
                        presenter.loadVideo();
                    }
                }
            }
        });
        RewardVideoAdA.getInstance(context.getApplicationContext()).load(getActivity(), "1001");
    }

    @Override
    public void onPause() {
        if (layoutListener != null) {
            // Stops the auto-scroll listener while paused; the field stays set, see
            // observeScrollLayout.
            binding.contentScroll.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // A pause right after this fragment launched a screen keeps the position once; any other
        // pause scrolls to the top and clears the news flag.
        if (resetOnPause) {
            binding.contentScroll.scrollTo(0, 0);
            binding.contentScroll.setNowNews(false);
        } else {
            resetOnPause = true;
        }
        super.onPause();
        // Pauses the shared video singleton after the fragment itself has paused.
        RewardVideoAdA.getInstance(context.getApplicationContext()).pause();
    }

    public void setResetOnPause(boolean reset) {
        // Lets the host decide whether the next pause resets the scroll view; onPause sets it back
        // to true after skipping one reset.
        resetOnPause = reset;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here also releases the process-wide guard, which would otherwise stay true
        // and block every later logout dialog.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroyView();
        if (nativeManager != null) {
            // Nulled after destroying so onDestroy does not destroy the same manager again when
            // the view went first.
            nativeManager.onDestroy();
            nativeManager = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the singleton once the fragment itself is gone; view-level cleanup already ran in
        // onDestroyView.
        RewardVideoAdA.getInstance(context.getApplicationContext()).stop();
        if (nativeManager != null) {
            nativeManager.onDestroy();
        }
    }

    private void initData() {
        // The first view creates the controller; later views only rebind it, so its state survives
        // view recreation.
        if (this.presenter == null) {
            this.presenter = new HomeController(this, getActivity(), context, binding);
        } else {
            this.presenter.rebind(binding);
        }
        // Exposes the controller to the layout's data-binding expressions.
        binding.setData(presenter);
        /** 广告类型: Banner */
        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {
            @Override
            public void onBannerRequestSuccess(String s, int i, int i1) {
            }

            @Override
            public void onBannerShowFailed(String s, int i, String s1) {
            }

            @Override
            public void onBannerRequestFailed(String s, int i, String s1) {
            }

            @Override
            public void onBannerShowSuccess(String s) {
            }

            @Override
            public void onBannerClose(String s) {
            }

            @Override
            public void onBannerClicked(String s) {
            }
        });

        /** 普通插屏广告类型: Spot */
        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {
            @Override
            public void onSpotRequestSuccess(String s, int i, int i1, int i2) {
            }

            @Override
            public void onSpotShowFailed(String s, int i, String s1) {
            }

            @Override
            public void onSpotRequestFailed(String s, int i, String s1) {
            }

            @Override
            public void onSpotShowSuccess(String s) {
            }

            @Override
            public void onSpotClosed(String s) {
            }

            @Override
            public void onSpotClicked(String s) {
            }
        });
        // Every reward-video event is logged under slot 1008 with the current gameParam. Request
        // and play failures are logged as load, and a cached video logs both receive and load.
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String s, int i, String s1) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameParam, s, "load");
            }

            @Override
            public void onRewardVideoClicked(String s) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameParam, s, "click");

            }

            @Override
            public void onRewardVideoPlayStart(String s) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameParam, s, "show");

            }

            @Override
            public void onRewardVideoClosed(String s) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameParam, s, "close");
            }

            @Override
            public void onRewardVideoPlayFailed(String s, int i, String s1) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameParam, s, "load");
            }

            @Override
            public void onRewardVideoCached(String s) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameParam, s, "receive");
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, "video", gameParam, s, "load");
            }

            @Override
            public void onRewardVideoFinish(String s) {

            }

            @Override
            public void onRewardVideoVerify(String s) {
                // The verify event is the only one here that changes app state: it asks the
                // controller to reload its status.
                presenter.loadStatus();
            }
        });

        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {
            @Override
            public void onSplashRequestSuccess(String s, int i, int i1) {

            }

            @Override
            public void onSplashShowFailed(String s, int i, String s1) {

            }

            @Override
            public void onSplashRequestFailed(String s, int i, String s1) {

            }

            @Override
            public void onSplashShowSuccess(String s) {

            }

            @Override
            public void onSplashClosed(String s) {

            }

            @Override
            public void onSplashClicked(String s) {

            }

            @Override
            public void onSplashToActivity(String s) {

            }

            @Override
            public void onSplashRequestSuccess(String s, View view) {

            }
        });

        /** 游戏事件*/
        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String s) {
                // Recorded so reward-video events during the game carry this value; finishGame
                // leaves it as is.
                gameParam = s;
            }

            @Override
            public void finishGame(String s, long l) {

            }
        });

    }

}
