/*
 * Shows a daily task list in a RecyclerView and turns each tap into either a reward claim through
 * TaskEveryPresenter or the launch of another screen, chosen by the task's type and its done and
 * claimed state. The fragment also implements InfoActions, and the presenter calls back through it
 * to hand over the user, show reward results and ask for a login. onCreateView must run before
 * anything else, because it sets the binding and context that initData, the tap handler and the
 * callbacks all read. initData also registers listeners on the Evvitra ad and game singletons:
 * reward-video events are logged with the current gameId, and a verified reward makes the
 * presenter reload status. Shared state is the cached user, the last awardId, the last game code
 * and two uptime timestamps that throttle taps and refreshes.
 */
package app.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.BodyActivity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.OrderListActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;

import app.adapter.TaskAdapter;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.AccountManager;
import app.databinding.FragmentTaskEveryBinding;
import app.home.TaskEveryPresenter;
import app.home.TaskItem;
import app.home.nav.InfoActions;
import app.home.nav.ViewSelectHandler;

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

public class TaskFragment extends Fragment implements InfoActions {
    /**
     * Taken from the inflated view in onCreateView and used by every handler, dialog and event
     * call; it stays null until the view has been created.
     */
    public Context context;
    /**
     * The adapter and the presenter survive a recreated view: initData builds each of them only
     * while it is still null, then reattaches them to the new binding.
     */
    public TaskAdapter adapter;
    public FragmentTaskEveryBinding binding;
    public TaskEveryPresenter presenter;
    /**
     * Only the first resume whose refresh passes the throttle calls refresh(true). The flag is
     * cleared only when a refresh actually runs.
     */
    public boolean firstResume = true;
    /**
     * Both timestamps use SystemClock.uptimeMillis and start at 0, so the first call to each
     * throttle passes once the device has been up longer than the window.
     */
    public long lastClickTime;
    public long lastCheckTime;
    /**
     * Holds the code from the last startGame callback and is attached to every reward-video event.
     * It stays empty until a game starts.
     */
    public String gameId = "";

    /**
     * Kept in a field so onDestroy can dismiss it if it is still on screen.
     */
    public AlertDialog loginDialog;
    /**
     * Set by showInfoUser and null until the presenter reports a user; several task branches then
     * do nothing, or send the user to login.
     */
    public UserEntity user;

    /**
     * Set by setInfoStatus so that retryAward can resend the same claim.
     */
    public String awardId;

    /**
     * With isRepeat false the link opens at once; with true it opens only when isClickAllowed
     * accepts. ACTION_VIEW lets the system pick the app that handles the URI.
     */
    public void openLink(String url, boolean isRepeat) {
        if (!isRepeat || (isRepeat && isClickAllowed())) {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(it);
        }
    }

    @Override
    public void showInfoUser(UserEntity u) {
        this.user = u;
    }

    @Override
    public void updateInfo(int status, int award, boolean dailyLimit, String rewardId, boolean videoDouble) {

        if (status == 0) {
            return;
        }

        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", rewardId);
        bundle.putInt("award", status);
        bundle.putInt("balance", award);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", dailyLimit);
        bundle.putBoolean("sign", false);

        bundle.putBoolean("double", videoDouble);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void onInfoDone() {
        if (!AppConfig.loginDialogShowing) {
            loginDialog = new AlertDialog.Builder(context, R.style.no_dialog_style).create();
            View view = LayoutInflater.from(context).inflate(R.layout.popup_network_alert_dialog, null);
            TextView desc = view.findViewById(R.id.dialog_msg_tv);
            desc.setText(R.string.alert_social_login_with_account);
            Button cancel = view.findViewById(R.id.bt_second_cancel);
            Button sure = view.findViewById(R.id.bt_second_confirm);
            // The custom view is set after show(), and the window width is set last, so the dialog
            // ends up using this layout at a fixed width.
            loginDialog.show();
            loginDialog.setCancelable(false);
            loginDialog.setContentView(view);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Cancel saves an empty token and clears the user and the withdraw account, so
                    // later taps fail the empty-token check and go to login.
                    Prefs.saveToken(context, "", true, false);
                    AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                    AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                }
            });

            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshInfo();
                    loginDialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            // The width is 320 dp converted to pixels for this screen; the height follows the
            // content.
            loginDialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void refreshInfo() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        getActivity().startActivity(intent);
    }

    // Accepts at most one click per second.
    public boolean isClickAllowed() {
        // A rejected click does not move the stamp, so the window counts from the last accepted
        // click. Example: last accept at 5000 ms, a tap at 5800 is rejected (5000 >= 4800), and a
        // tap at 6100 is accepted (5000 < 5100) and becomes the new stamp.
        if (lastClickTime >= SystemClock.uptimeMillis() - 1 * 1000) {
            return false;
        } else {
            lastClickTime = SystemClock.uptimeMillis();
            return true;
        }
    }

    // Accepts at most one refresh every two seconds.
    public boolean isResumeAllowed() {
        try {
            // Same rule as isClickAllowed but with a 2000 ms window; any exception counts as a
            // rejection.
            if (lastCheckTime >= SystemClock.uptimeMillis() - 2 * 1000) {
                return false;
            } else {
                lastCheckTime = SystemClock.uptimeMillis();
                return true;
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void updateInfoFlags(int status, int award, boolean dailyLimit, boolean sign, String rewardId, boolean videoDouble) {
        // Same flow as updateInfo, but this one shows the double label, uses btn_status 2002 and
        // passes the caller's sign flag through.
        if (status == 0) {
            return;
        }

        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", rewardId);
        bundle.putInt("award", status);
        bundle.putInt("balance", award);
        bundle.putString("btn_show", getResources().getString(R.string.double_label));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", dailyLimit);
        bundle.putBoolean("sign", sign);
        bundle.putBoolean("double", videoDouble);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);

    }

    @Override
    public void setInfoStatus(int status, int award, String rewardId, String awardId2) {

        if (status == 0) {
            return;
        }

        // The claim id is kept for retryAward. The launch goes through the host activity's
        // startActivityForResult with request code 601, so the result reaches the activity, not
        // this fragment. The limit, sign and double flags are always false, and awardId2 travels
        // under "times".
        this.awardId = rewardId;
        Intent intent = new Intent(getActivity(), GetCoinActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("award_id", rewardId);
        bundle.putInt("award", status);
        bundle.putInt("balance", award);
        bundle.putString("btn_show", getResources().getString(R.string.get_coins_label));
        bundle.putInt("btn_status", 2002);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        bundle.putString("times", awardId2);
        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 601);
    }

    public void retryAward() {
        // Resends the id saved by the last setInfoStatus; that id is null if no non-zero status
        // has arrived yet.
        presenter.claimReward(awardId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_every, container, false);
        // The binding and context must be set before initData, which reads both of them.
        binding = FragmentTaskEveryBinding.bind(view);
        context = view.getContext();
        initData();
        return view;
    }

    /**
     * Safe to call again after the view is recreated. The adapter and its tap handler are built
     * once, while the layout manager, adapter attachment, presenter binding and SDK listeners are
     * redone on each call.
     */
    public final void initData() {

        if (adapter == null) {
            adapter = new TaskAdapter(new ViewSelectHandler() {
                @Override
                public void onViewSelect(View v, TaskItem item) {
                    // Taps that fall within one second of the last accepted tap are dropped. An
                    // accepted tap is logged with the task type and done state before any branch
                    // runs.
                    if (isClickAllowed()) {

                        EventCollector.getInstance(context).track("1001", "bbw_zzz_rwz", "" + System.currentTimeMillis(), "daily", null, null, item.getTask().getType(), String.valueOf(item.getTask().isDone()));

                        // Tasks other than invite/share/rebate require a logged-in user.
                        String phone = Prefs.getString(context, PrefKeys.TOKEN, "");
                        // An empty stored token counts as not logged in. Only invite, share and
                        // exchange_rebate_award tasks continue past this point without login.
                        if (phone == null || "".equals(phone)) {
                            if (!item.getTask().getType().equals("invite") && !item.getTask().getType().equals("share") && !item.getTask().getType().equals("exchange_rebate_award")) {
                                refreshInfo();
                                return;
                            }
                        }

                        // Steps run in order, and each matching step returns: the login gate, then
                        // the special claims for new_user_login and "new", then the general claim
                        // for done and unclaimed tasks, and finally navigation for tasks that are
                        // not done. A task that is done and claimed falls through all of them and
                        // does nothing.
                        if (item.getTask().getType().equals("new_user_login")) {
                            if (!item.getTask().isClaimed()) {
                                if (item.getTask().isDone()) {
                                    presenter.loadAward();
                                    return;
                                }
                            }
                        }

                        if (item.getTask().getType().equals("new")) {
                            if (!item.getTask().isClaimed()) {
                                if (item.getTask().isDone()) {
                                    // The "new" task has its own claim call, separate from the
                                    // new_user_login claim above.
                                    presenter.loadNewRpAward();
                                    return;
                                }
                            }
                        }

                        // Any other done task that is not yet claimed is submitted with its
                        // reward's award id. Only exchange_rebate_award passes true as the last
                        // argument.
                        if (!item.getTask().isClaimed()) {
                            if (item.getTask().isDone()) {
                                if (item.getTask().getType().equals("exchange_rebate_award")) {
                                    presenter.submitProfile(item.getTask().getReward().getAwardId(), item.getTask().getType(), true);
                                } else {
                                    presenter.submitProfile(item.getTask().getReward().getAwardId(), item.getTask().getType(), false);
                                }
                                return;
                            }
                        }

                        if (!item.getTask().isDone()) {
                            // The external and internal flags are checked before any type, so a
                            // task marked external opens as a link whatever its type is.
                            if (item.getTask().isExternal()) {
                                openLink(item.getTask().getUrl(), false);

                            } else if (item.getTask().isInternal()) {
                                // The task's param is used as both the page title and the tracking
                                // key in openWebPage. The repeat throttle is off because the tap
                                // already passed isClickAllowed.
                                openWebPage(item.getTask().getUrl(), item.getTask().getParam(), false);

                            } else if (item.getTask().getType().equals("bind_weixin")) {

                                presenter.loginWechat();

                            } else if (item.getTask().getType().equals("invite")) {

                                Intent intent = new Intent(getActivity(), InviteShareActivity.class);
                                getActivity().startActivity(intent);

                            } else if (item.getTask().getType().equals("game_v2")) {

                                // When games are disabled, the tap only shows a toast.
                                if (!AppConfig.gameEnabled) {
                                    Toast.makeText(context, R.string.ad_game_development, Toast.LENGTH_SHORT).show();
                                } else {
                                    // The media scene id is set on the game manager before its
                                    // activity is launched.
                                    EvvitraGameManager.getInstance().setMediaSceneID(AppConfig.mediaSceneId);
                                    Intent intent = new Intent(getActivity(), EvvitraRewardFragmentActivity.class);
                                    getActivity().startActivity(intent);
                                }

                            } else if (item.getTask().getType().equals("share")) {

                                Intent intent = new Intent(getActivity(), InviteShareActivity.class);
                                getActivity().startActivity(intent);

                            } else if (item.getTask().getType().equals("bind_phone")) {

                                // Nothing happens while the user is unknown. Guests get both bind
                                // flags false, and other users get both flags true.
                                if (user != null) {
                                    Intent mobileIntent = new Intent(getActivity(), LoginMobileActivity.class);
                                    Bundle mobileBundle = new Bundle();
                                    if (user.isGuest()) {
                                        mobileBundle.putBoolean("show_bind", false);
                                        mobileBundle.putBoolean("go_bind", false);
                                    } else {
                                        mobileBundle.putBoolean("show_bind", true);
                                        mobileBundle.putBoolean("go_bind", true);
                                    }
                                    mobileIntent.putExtras(mobileBundle);
                                    getActivity().startActivity(mobileIntent);
                                }

                            } else if (item.getTask().getType().equals("fitness")) {

                                if (user != null) {
                                    // The cached user's body profile and step target go to
                                    // BodyActivity; target_steps below sends the same extras.
                                    Intent bodyIntent = new Intent(getActivity(), BodyActivity.class);
                                    Bundle bodyBundle = new Bundle();
                                    bodyBundle.putString("sex", user.getSex());
                                    bodyBundle.putInt("age", user.getAge());
                                    bodyBundle.putString("star", user.getZodiac());
                                    bodyBundle.putInt("height", user.getHeight());
                                    bodyBundle.putInt("weight", user.getWeight());
                                    bodyBundle.putInt("foot_target", user.getTarget());
                                    bodyIntent.putExtras(bodyBundle);
                                    getActivity().startActivity(bodyIntent);
                                }

                            } else if (item.getTask().getType().equals("invited")) {

                                // Guests and unknown users must log in before entering an invite
                                // code.
                                if (user == null || user.isGuest()) {
                                    refreshInfo();
                                } else {
                                    Intent backIntent = new Intent(getActivity(), InputInviteActivity.class);
                                    getActivity().startActivity(backIntent);
                                }

                            } else if (item.getTask().getType().equals("target_steps")) {
                                if (user != null) {
                                    Intent fitIntent = new Intent(getActivity(), BodyActivity.class);
                                    Bundle fitBundle = new Bundle();
                                    fitBundle.putString("sex", user.getSex());
                                    fitBundle.putInt("age", user.getAge());
                                    fitBundle.putString("star", user.getZodiac());
                                    fitBundle.putInt("height", user.getHeight());
                                    fitBundle.putInt("weight", user.getWeight());
                                    fitBundle.putInt("foot_target", user.getTarget());
                                    fitIntent.putExtras(fitBundle);
                                    getActivity().startActivity(fitIntent);
                                }
                            } else if (item.getTask().getType().equals("first_wd")) {

                                Intent mineIntent = new Intent(context, TopActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP brings back an existing TopActivity and
                                // drops the activities above it; go_tab tells it which tab to
                                // show.
                                mineIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                mineIntent.putExtra("go_tab", "profile_tab");
                                startActivity(mineIntent);

                            } else if (item.getTask().getType().equals("first_ex")) {

                                try {
                                    // Unlike the invited branch, a null user goes straight to the
                                    // order list here; only a known guest is sent to login. Any
                                    // exception is swallowed, so the tap then does nothing.
                                    if (user != null && user.isGuest()) {
                                        refreshInfo();
                                    } else {
                                        Intent backIntent = new Intent(getActivity(), OrderListActivity.class);
                                        getActivity().startActivity(backIntent);
                                    }
                                } catch (Exception e) {

                                }


                            } else if (item.getTask().getType().equals("first_pay")) {

                                // Both first_pay and exchange_rebate_award open WelfareActivity.
                                Intent mineIntent = new Intent(context, WelfareActivity.class);
                                startActivity(mineIntent);

                            } else if (item.getTask().getType().equals("exchange_rebate_award")) {

                                Intent mineIntent = new Intent(context, WelfareActivity.class);
                                startActivity(mineIntent);
                            }
                        }
                    }
                }
            });
            // This is called only while the adapter is new and before setAdapter, because
            // RecyclerView rejects a stable-id change once the adapter has observers.
            adapter.setHasStableIds(true);
        }
        // A new RecyclerView comes with each view, so it gets a fresh layout manager and the same
        // adapter.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setAdapter(adapter);
        if (presenter == null) {
            // The presenter is built once. Later views only rebind it, so its state survives a
            // view recreation.
            presenter = new TaskEveryPresenter(this, context, binding, adapter);
        } else {
            presenter.rebind(binding, adapter);
        }
        binding.setPresenter(presenter);

        EvvitraAdBannerManager.init().setLoadAdCallBack(new EvvitraBannerViewListener() {
            @Override
            public void onBannerRequestSuccess(String slotId, int width, int height) {

            }

            @Override
            public void onBannerRequestFailed(String slotId, int code, String message) {

            }

            @Override
            public void onBannerShowSuccess(String slotId) {

            }

            @Override
            public void onBannerShowFailed(String slotId, int code, String message) {

            }

            @Override
            public void onBannerClicked(String slotId) {

            }

            @Override
            public void onBannerClose(String slotId) {

            }
        });
        EvvitraAdSpotManager.init().setLoadAdCallBack(new EvvitraSpotViewListener() {
            @Override
            public void onSpotRequestSuccess(String slotId, int width, int height, int nativeADDataCount) {

            }

            @Override
            public void onSpotRequestFailed(String slotId, int code, String message) {

            }

            @Override
            public void onSpotShowSuccess(String slotId) {

            }

            @Override
            public void onSpotShowFailed(String slotId, int code, String message) {

            }

            @Override
            public void onSpotClosed(String slotId) {

            }

            @Override
            public void onSpotClicked(String slotId) {

            }
        });


        // Each reward-video callback logs one event with the current gameId, the slot id and a
        // stage word such as load, show, close or click. Both failure callbacks log the stage
        // load.
        EvvitraAdRewardVideoManager.init().setLoadAdCallBack(new EvvitraRewardViewListener() {
            @Override
            public void onRewardVideoRequestFailed(String slotId, int code, String message) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", "" + System.currentTimeMillis(), null, null, null, "video", gameId, slotId, "load");
            }

            @Override
            public void onRewardVideoPlayStart(String slotId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", "" + System.currentTimeMillis(), "csj", "award", null, null, gameId, slotId, "show");
            }

            @Override
            public void onRewardVideoClosed(String slotId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", "" + System.currentTimeMillis(), "csj", "award", null, null, gameId, slotId, "close");
            }

            @Override
            public void onRewardVideoClicked(String slotId) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", "" + System.currentTimeMillis(), "csj", "award", null, null, gameId, slotId, "click");
            }

            @Override
            public void onRewardVideoFinish(String slotId) {

            }

            @Override
            public void onRewardVideoPlayFailed(String slotId, int code, String message) {
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", "" + System.currentTimeMillis(), null, null, null, "video", gameId, slotId, "load");
            }

            @Override
            public void onRewardVideoCached(String slotId) {
                // A cached video logs two events: receive, then load.
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", "" + System.currentTimeMillis(), null, null, null, "video", gameId, slotId, "receive");
                EventCollector.getInstance(context).trackEvent("1008", "bbw_ad_jlsp", "" + System.currentTimeMillis(), "csj", "award", null, null, gameId, slotId, "load");
            }

            @Override
            public void onRewardVideoVerify(String slotId) {

                // Once the SDK verifies a watched reward video, the presenter reloads task status.
                presenter.loadStatus();
            }
        });

        EvvitraAdSplashManager.init().setLoadAdCallBack(new EvvitraGameSplashViewListener() {
            @Override
            public void onSplashRequestSuccess(String slotId, int width, int height) {

            }

            @Override
            public void onSplashRequestFailed(String slotId, int code, String message) {

            }

            @Override
            public void onSplashShowSuccess(String slotId) {

            }

            @Override
            public void onSplashShowFailed(String slotId, int code, String message) {

            }

            @Override
            public void onSplashClicked(String slotId) {

            }

            @Override
            public void onSplashClosed(String slotId) {

            }

            @Override
            public void onSplashToActivity(String slotId) {

            }

            @Override
            public void onSplashRequestSuccess(String slotId, View splashView) {

            }
        });

        EvvitraGameManager.getInstance().setEvvitraGamePlayCallback(new EvvitraGamePlayCallback() {
            @Override
            public void startGame(String gameCode) {
                // Stores the game code so that ad events fired during the game are tagged with it.
                gameId = gameCode;
            }

            @Override
            public void finishGame(String gameCode, long time) {

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes within two seconds of the last refresh are skipped. The presenter is always
        // non-null here, because onCreateView runs before onResume.
        if (isResumeAllowed()) {
            if (firstResume) {
                presenter.refresh(true);
                firstResume = false;
            } else {
                presenter.refresh(false);
            }
        }
    }

    /**
     * code serves both as the page title and as the key for the tracking event, matched against
     * string resources. With isRepeat true the page opens only when isClickAllowed accepts.
     */
    public void openWebPage(String url, String code, boolean isRepeat) {

        if (!isRepeat || (isRepeat && isClickAllowed())) {
            if (code.equals(context.getResources().getString(R.string.invite_title))) {
                EventCollector.getInstance(context).track("1001", "bbw_zzz_rhzq", "" + System.currentTimeMillis(), null, null, null, null, null);
            } else if (code.equals(context.getResources().getString(R.string.invite_task))) {
                EventCollector.getInstance(context).track("1001_1", "bbw_yqhy", "" + System.currentTimeMillis(), null, null, null, null, null);
            } else if (code.equals(context.getResources().getString(R.string.task_draw_title))) {
                EventCollector.getInstance(context).track("1001", "bbw_rwdr", "" + System.currentTimeMillis(), null, null, null, null, null);
            } else if (code.equals(context.getResources().getString(R.string.invite_draw_title))) {
                EventCollector.getInstance(context).track("1001", "bbw_yqdr", "" + System.currentTimeMillis(), null, null, null, null, null);
            }

            // The network check comes after the tracking event, so an offline tap is still logged
            // but opens nothing.
            if (NetworkUtil.getNetworkType(context).equals("NONE")) {
                Toast.makeText(context, R.string.no_net_error, Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(getActivity(), WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", code);
            bundle.putString("url", url);
            bundle.putInt("from", 3001);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The shared dialog flag is reset only when this dialog is still showing, so another
        // screen can then show its own login prompt.
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        if (presenter != null) {
            // The presenter's refresh listener is removed before the fragment is destroyed.
            presenter.unregisterWxRefresh();
        }
        super.onDestroy();
    }
}
