/*
 * Runs the home screen: it shows today's step count, award slots, banners, tasks and the header
 * activity, and it handles their clicks. The step count comes from a bound step service that a
 * Timer polls every second over a Messenger. Replies come back through handleMessage and are
 * merged with the local StepDb row and the server stat, and the larger value is uploaded by
 * syncSteps. refresh() is the hub that decides which signed RxJava requests to start. Four loading
 * flags (tasks, awards, user, wd) are shared with hideRefreshIndicator, so the swipe spinner stops
 * only after every started load has ended. Handlers are created without an explicit Looper, and
 * results are observed on the main thread, so the presenter must be built and called on the main
 * thread.
 */
package app.home;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.AwardEntity;
import com.dorletor.vlwalk.model.entity.AwardItemEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;
import com.dorletor.vlwalk.model.entity.StatEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;
import com.dorletor.vlwalk.model.entity.StepCollectEntity;
import com.dorletor.vlwalk.model.entity.StepEntity;
import com.dorletor.vlwalk.model.entity.StepExchangeEntity;
import com.dorletor.vlwalk.model.entity.TargetEntity;
import com.dorletor.vlwalk.model.entity.TaskRcvEntity;
import com.dorletor.vlwalk.model.entity.TodoEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.model.entity.VideoEntity;
import com.dorletor.vlwalk.model.entity.WdActEntity;
import com.dorletor.vlwalk.service.StepService;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import app.databinding.FragmentHomeBinding;
import app.adapter.BannerPagerAdapter;
import app.adapter.GridAdapter;
import app.adapter.TaskAdapter;
import app.common.CacheUtil;
import app.common.DeviceInfo;
import app.common.DateUtils;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.home.nav.MainPageActions;
import app.home.observer.ResultObserver;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.db.StepDb;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Implements Handler.Callback so that replies from the step service reach handleMessage. They
 * arrive through clientMessenger's Handler, on the thread that constructed the presenter.
 */
public class HomePresenter implements Handler.Callback {
    /**
     * Rebuilt from serviceBinder before every send, so it always targets the binder from the most
     * recent connection.
     */
    private Messenger serviceMessenger;
    private boolean needSync = false;
    private Context context;
    private MainPageActions navigator;
    private FragmentHomeBinding binding;
    private TaskAdapter taskAdapter;
    private GridAdapter targetAdapter;
    /**
     * The date key of the count on screen. handleMessage and refresh compare it with
     * DateUtils.today() to detect a day change, and loadStat drops any stat whose date differs
     * from it.
     */
    private String stepDate;
    private ArrayList<TargetEntity> tasks;
    private ArrayList<TargetEntity> banners;
    /**
     * Uptime in milliseconds of the last accepted click. All buttons share it, so a click on one
     * button blocks every other button for a second.
     */
    private long lastClickTime;
    private boolean loadingTasks = false;
    private WdActEntity wdAct;
    private boolean loadingAwards = false;
    private boolean loadingUser = false;
    /**
     * Holds the login token seen at the last user load or refresh. When it differs from the
     * current token, refresh treats the user as changed and reloads stats and the full task list.
     */
    private String lastUserId;
    /**
     * Labels shown when updateSlots(true) forces the three slots visible, for example when no
     * award list could be loaded.
     */
    private String slot1Default = "30";
    private String slot2Default = "50";
    private String slot3Default = "?";
    private boolean loadingWd = false;
    private UserEntity user;
    /**
     * Set while the video task's progress is below its target. refresh then calls
     * navigator.hideMainPage, and loadVideo clears the flag once the counts match.
     */
    private boolean pendingPopup = false;
    /**
     * Reply address put on each poll message. It wraps a Handler built on this presenter, so
     * replies land in handleMessage.
     */
    private Messenger clientMessenger;
    private Intent stepIntent;
    /**
     * True only between a successful bindService and the next unbind. It keeps unbindService from
     * being called twice.
     */
    private boolean serviceBound = false;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Keeps the binder and starts polling. startStepTimer does nothing until this binder
            // exists.
            serviceBinder = iBinder;
            startStepTimer();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };
    /**
     * The last award list from loadAwardList, indexed by the tags on the slot views. It is nulled
     * on any failure, so slot clicks fall into their catch path.
     */
    private ArrayList<AwardItemEntity> awardItems;
    private boolean statLoaded;
    private CompositeDisposable disposables;
    private boolean pushRegistered;
    /**
     * The step string last accepted by the server for today. syncSteps skips the upload while the
     * stored count still equals it.
     */
    private String lastSyncedSteps;
    /**
     * After the first video task that is under target, this turns false and is never set back in
     * this class. From then on refreshMainPage is called at most once per presenter.
     */
    private boolean videoRewardReady = true;
    private IBinder serviceBinder;
    private TimerTask stepTask;
    private Timer stepTimer;
    /**
     * Public ObservableFields are read by the layout through data binding, so setting them updates
     * the views directly.
     */
    public ObservableField<String> stepText;
    public ObservableField<String> pageTitle;
    public ObservableField<Integer> buttonTextRes;
    public ObservableField<Integer> bannerVisibility;
    public ObservableField<String> stepGoal1;
    public ObservableField<String> stepGoal2;
    public ObservableField<String> stepGoal3;
    /**
     * The daily target as a string. updateSteps parses it as the divisor for the progress bar, and
     * applyUserInfo replaces the initial 8000 with the user's target.
     */
    public ObservableField<String> stepGoal;
    private StepDb stepDb;
    /**
     * Records a non-static slot award while another page is shown for it, so retryAward can claim
     * it later with the same id, index and slot.
     */
    private String pendingAwardId;
    private int pendingAwardCode = -1;
    private int pendingAwardSlot = -1;
    private IWXAPI wxApi;
    /**
     * The receiver registered by the last loginWeChat call. It is kept so the next call can
     * unregister it before registering a new one.
     */
    private BroadcastReceiver wxReceiver;
    public ObservableField<Integer> slot1Visibility;
    public ObservableField<Integer> slot2Visibility;
    public ObservableField<Integer> slot3Visibility;
    public ObservableField<String> slot1Text;
    public ObservableField<String> slot2Text;
    public ObservableField<String> slot3Text;

    /**
     * Re-entry guards for exchangeSteps and syncSteps. Every observer callback resets them, so
     * each success or failure path releases the guard.
     */
    private boolean exchangeInProgress = false;
    private boolean syncInProgress = false;

    /**
     * init runs here and touches binding's button and refresh layout, so binding must be non-null
     * and fully inflated.
     */
    public HomePresenter(MainPageActions delegate, Context context, FragmentHomeBinding binding, TaskAdapter taskAdapter, GridAdapter gridAdapter) {
        this.context = context;
        this.navigator = delegate;
        this.binding = binding;
        this.taskAdapter = taskAdapter;
        this.targetAdapter = gridAdapter;
        init();
    }

    /**
     * Points the presenter at a newly created view binding and its adapters. The refresh colours
     * and listener are installed again because they belonged to the previous layout.
     */
    public void attachViews(FragmentHomeBinding binding, TaskAdapter taskAdapter, GridAdapter gridAdapter) {
        this.binding = binding;
        this.taskAdapter = taskAdapter;
        this.targetAdapter = gridAdapter;
        binding.mSwipeRefreshLayout.setColorSchemeResources(R.color.homered, R.color.homered2, R.color.homered3, R.color.homered4);
        binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true, true);
            }
        });
    }

    /**
     * Shows the stored count for stepDate, or 0 when there is no row yet. The stored steps string
     * must parse as an int.
     */
    private void loadStepsFromDb() {
        StepEntity entity = stepDb.getStepByDate(stepDate);
        if (null != entity) {
            updateSteps(Integer.parseInt(entity.getSteps()));
        } else {
            updateSteps(0);
        }
    }

    /**
     * With always=true, all three slots are made visible with their default labels. With false,
     * only slots that are already visible get their blinking animation restarted. Each visible
     * slot starts blinking after its own delay (100, 300, 500 ms), so the three blinks are out of
     * phase.
     */
    private void updateSlots(boolean always) {
        if (always) {
            slot1Visibility.set(View.VISIBLE);
        }
        if (always) {
            slot1Text.set(slot1Default);
        }
        if (slot1Visibility.get() == View.VISIBLE) {
            final Animation slotAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
            slotAnimation.setRepeatCount(Animation.INFINITE);
            slotAnimation.setRepeatMode(Animation.REVERSE);

            // Posting to a new Handler needs a Looper on the calling thread, and the delay gives
            // the view time to reflect the visibility just set.
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.slot1View.startAnimation(slotAnimation);
                }
            }, 100);
        }

        if (always) {
            slot2Visibility.set(View.VISIBLE);
        }
        if (always) {
            slot2Text.set(slot2Default);
        }
        if (slot2Visibility.get() == View.VISIBLE) {
            final Animation slotAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
            slotAnimation.setRepeatCount(Animation.INFINITE);
            slotAnimation.setRepeatMode(Animation.REVERSE);

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.slot2View.startAnimation(slotAnimation);
                }
            }, 300);
        }
        if (always) {
            slot3Visibility.set(View.VISIBLE);
        }
        if (always) {
            slot3Text.set(slot3Default);
        }
        if (slot3Visibility.get() == View.VISIBLE) {
            final Animation slotAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
            slotAnimation.setRepeatCount(Animation.INFINITE);
            slotAnimation.setRepeatMode(Animation.REVERSE);

            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.slot3View.startAnimation(slotAnimation);
                }
            }, 500);
        }
    }

    /**
     * Sets the number and the progress bar, then picks the button state. The button only reflects
     * exchange status when both a login token and a loaded user exist.
     */
    private void updateSteps(int steps) {
        stepText.set(String.valueOf(steps));
        // Progress is a percentage of the goal, done in float. For example, 3000 steps with goal
        // "8000" gives 3000 / 8000.0 * 100 = 37.5.
        binding.stepProgress.setProgress(steps / (float) Integer.parseInt(stepGoal.get()) * 100);
        String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
        // No token or no user yet means the button invites instead: it is red, white text, and
        // enabled.
        if (null == deviceToken || "".equals(deviceToken) || null == user) {
            buttonTextRes.set(R.string.go_invite);
            binding.btConfirm.setTextColor(Color.WHITE);
            binding.btConfirm.setBackground(context.getResources().getDrawable(R.drawable.btn_red_selector));
            binding.btConfirm.setEnabled(true);
        } else {
            updateButtonState();
        }
    }

    /**
     * The service is both bound and started. Unbinding alone leaves it running; only
     * unbindStepService also stops it.
     */
    private void bindStepService() {
        stepIntent = new Intent(context, StepService.class);
        serviceBound = context.bindService(stepIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        context.startService(stepIntent);
    }

    /**
     * With no token the navigator is shown the logged-out state. Otherwise the header's link opens
     * once wdAct is loaded.
     */
    public void onClickPrimary(View view) {
        if (isClickAllowed()) {
            EventCollector.getInstance(context).track("1001", "zbz_sy_hdrk", System.currentTimeMillis() + "", null, null, null, null, null);

            String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
            if (null == deviceToken || "".equals(deviceToken)) {
                navigator.setMainPageVisible(false);
            } else {
                // With a login token the header link is used once wdAct is loaded. A missing header
                // or an empty award id falls back to the invite page.
                if (null != wdAct && wdAct.getModuleMain().getEntryAct().getActUrl() != null && !wdAct.getModuleMain().getEntryAct().getActUrl().equals("")) {
                    navigator.updateMainPageItem(wdAct.getModuleMain().getEntryAct().getActUrl(), wdAct.getModuleMain().getEntryAct().getTitle(), true);
                } else {
                    navigator.updateMainPageItem(ApiManager.inviteFriendsUrl, context.getResources().getString(R.string.invite), true);
                }
            }
        }
    }

    /**
     * Restores the header from AccountManager's cache without a request. updateSlots(false) then
     * restarts the blink on any slot still visible.
     */
    public void loadCachedWdAct() {
        if (null != AccountManager.getInstance(context.getApplicationContext()).getWdAct()) {
            wdAct = AccountManager.getInstance(context.getApplicationContext()).getWdAct();
            showWdAct();
        } else {
            wdAct = null;
            pageTitle.set("");
        }
        updateSlots(false);
    }

    /**
     * Unbinding first keeps repeated resumes from stacking bindings. Offline, the service stays
     * stopped and the stored count is not reloaded.
     */
    public void onResume() {
        unbindStepService();
        if (NetworkUtil.isNetworkConnected(context)) {
            loadStepsFromDb();
            bindStepService();
        }
    }

    /**
     * Uploads today's stored count once per distinct value. With no row for today, or the same
     * value as lastSyncedSteps, it returns without a request and releases the guard.
     */
    public void syncSteps() {
        if (syncInProgress) return;
        syncInProgress = true;

        String date = DateUtils.today();
        StepEntity entity = stepDb.getStepByDate(date);
        if (null != entity) {
            // Example: the stored count is "5230" and lastSyncedSteps is "5230", so nothing is
            // sent. Callers that need a forced upload set lastSyncedSteps to null first.
            if (null != lastSyncedSteps && entity.getSteps().equals(lastSyncedSteps)) {
                syncInProgress = false;
                return;
            }
            RequestBody stepsBody = RequestBody.create(MediaType.parse("multipart/form-data"), entity.getSteps());
            RequestBody dateBody = RequestBody.create(MediaType.parse("multipart/form-data"), date);
            // TreeMap keeps keys in ascending order, so the signer always receives "amount" before
            // "dt" whatever order they were put in.
            TreeMap<String, String> headers = new TreeMap<>();
            headers.put("amount", entity.getSteps());
            headers.put("dt", date);
            String sign = RequestSigner.sign(headers);
            Observable<BaseEntity<StepCollectEntity>> observable = ApiManager.getStepApi().collectSteps(stepsBody, dateBody, sign);
            // The CompositeDisposable is created on first use and shared by every later request in
            // this class.
            if (null == disposables) {
                disposables = new CompositeDisposable();
            }
            disposables.add(observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new ResultObserver<StepCollectEntity>() {
                        @Override
                        public void onDelUser() {
                            syncInProgress = false;
                        }

                        @Override
                        public void onSuccess(BaseEntity<StepCollectEntity> response) {
                            StepCollectEntity existBean = response.getData();
                            syncInProgress = false;
                            // Records the value read before the request, not a newer one, so a
                            // count that grew during the call still differs and will be uploaded
                            // next time.
                            lastSyncedSteps = entity.getSteps();
                            if (null != user) {
                                user.setStepExchange(existBean.getStepExchange());
                                AccountManager.getInstance(context.getApplicationContext()).setUser(user);
                                updateButtonState();
                            }
                        }

                        @Override
                        public void onError(String msg, int code) {
                            syncInProgress = false;
                        }

                        @Override
                        public void onErrorToken() {
                            syncInProgress = false;
                        }

                        @Override
                        public void onOldUser() {
                            syncInProgress = false;
                        }

                        @Override
                        public void onDoubleLogin() {
                            navigator.onMainPageDone();
                            syncInProgress = false;
                        }
                    })
            );
        } else {
            syncInProgress = false;
        }
    }

    /**
     * Only one exchange request may run at a time. On success, the award goes to the navigator and
     * the button is recomputed from user.
     */
    public void exchangeSteps(final String exType) {
        if (exchangeInProgress) return;
        exchangeInProgress = true;

        // The millisecond timestamp is both a form field and a signed header, so the signature
        // covers this exact value.
        final String ts = System.currentTimeMillis() + "";
        RequestBody tsBody = RequestBody.create(MediaType.parse("multipart/form-data"), ts);
        RequestBody stepBody = RequestBody.create(MediaType.parse("multipart/form-data"), exType);
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("ts", ts);
        headers.put("ex_type", exType);
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<StepExchangeEntity>> observable = ApiManager.getExchangeApi().exchange(tsBody, stepBody, sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<StepExchangeEntity>() {
                    @Override
                    public void onDelUser() {
                        exchangeInProgress = false;
                    }

                    @Override
                    public void onSuccess(BaseEntity<StepExchangeEntity> response) {
                        StepExchangeEntity result = response.getData();
                        navigator.updateMainPage(result.getAward().getAwardNum(), result.getAward().getBalance(), false, result.getAward().getAwardId(), false);
                        updateButtonState();
                        exchangeInProgress = false;
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        exchangeInProgress = false;
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.setMainPageVisible(false);
                        exchangeInProgress = false;
                    }

                    @Override
                    public void onOldUser() {
                        exchangeInProgress = false;
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                        exchangeInProgress = false;
                    }
                })
        );
    }

    /**
     * Example: loadUser finishes while loadAwardList is still in flight, so the spinner keeps
     * turning until the award callback clears its flag and calls here again.
     */
    private void hideRefreshIndicator() {
        if (!loadingTasks && !loadingAwards && !loadingUser && !loadingWd) {
            binding.mSwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Unlike pauseService, this also stops the started service. Any exception from stopService is
     * swallowed so the unbind state still updates.
     */
    public void unbindStepService() {
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
            try {
                context.stopService(stepIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Both are nulled because a cancelled Timer or TimerTask cannot be scheduled again. The next
     * startStepTimer therefore builds new ones.
     */
    public void cancelStepTimer() {
        if (null != stepTimer) {
            stepTimer.cancel();
            stepTimer = null;
        }
        if (null != stepTask) {
            stepTask.cancel();
            stepTask = null;
        }
    }

    /**
     * Needs serviceBinder from onServiceConnected. Before that no task is created, so no timer
     * starts either.
     */
    public void startStepTimer() {
        if (stepTask == null && serviceBinder != null) {
            stepTask = new TimerTask() {

                @Override
                public void run() {
                    // asks the step service for the current count once a second
                    try {
                        serviceMessenger = new Messenger(serviceBinder);
                        Message msg = Message.obtain(null, 0);
                        msg.replyTo = clientMessenger;
                        serviceMessenger.send(msg);
                    } catch (RemoteException e) {
                        // no op
                    }
                }
            };
        }
        // Starts with no delay and a 1000 ms period. The run method executes on the Timer's own
        // thread, and replies come back through clientMessenger.
        if (stepTask != null && stepTimer == null) {
            stepTimer = new Timer();
            stepTimer.schedule(stepTask, 0, 1000);
        }
    }

    /**
     * Claims an award by id. On success it reports the award and runs refresh(true, false), which
     * reloads the full data without showing the spinner.
     */
    public void claimAward(final String id) {
        RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("id", id);
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().claimAward(idBody, sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardEntity>() {
                    @Override
                    public void onDelUser() {
                        // no op
                    }

                    @Override
                    public void onSuccess(BaseEntity<GetAwardEntity> response) {
                        GetAwardEntity result = response.getData();
                        navigator.updateMainPage(result.getAward().getAwardNum(), result.getAward().getBalance(), false, result.getAward().getAwardId(), true);
                        refresh(true, false);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        // no op
                    }

                    @Override
                    public void onOldUser() {
                        // no op
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Drops the binding but leaves the service running, because bindStepService also started it.
     */
    public void pauseService() {
        if (serviceBound) {
            context.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * The click handler reads the banners field, not the targets argument. Clicks therefore use
     * whatever list was stored last, and positions past its end are ignored.
     */
    private void showBanners(final ArrayList<TargetEntity> targets) {
        binding.banner.setAdapter(new BannerPagerAdapter(targets))
                .setLoopTime(5000)
                .setIndicator(new CircleIndicator(context))
                .setIndicatorSelectedColor(Color.WHITE)
                .setIndicatorNormalColorRes(R.color.gray82)
                .setIndicatorSpace(ScreenUtil.dp2px(context, 3))
                .setIndicatorWidth(ScreenUtil.dp2px(context, 5), ScreenUtil.dp2px(context, 5))
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, 0, ScreenUtil.dp2px(context, 11)))
                .start();
        binding.banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                if (null != banners && banners.size() > position) {
                    TargetEntity entity = banners.get(position);
                    EventCollector.getInstance(context).track("1001", "zbz_sy_banner", System.currentTimeMillis() + "", null, null, null, entity.getName(), null);

                    String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
                    if (null == deviceToken || "".equals(deviceToken)) {
                        navigator.setMainPageVisible(true);
                    } else {
                        // Routing order for a logged-in click: browser link first, then an in-app
                        // H5 page, then the two named built-in entries. Any other name does
                        // nothing.
                        if (entity.getIsBrowser()) {
                            navigator.setMainPageTitle(entity.getActUrl(), true);
                        } else if (entity.getIsH5()) {
                            navigator.updateMainPageItem(entity.getActUrl(), entity.getTitle(), true);
                        } else {
                            if (entity.getName().equals("wd_act_1")) {
                                navigator.setMainPageLoading(true);
                            } else if (entity.getName().equals("exchange_rebate")) {
                                navigator.reloadMainPage();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the banner from the cached list. The tip and button animations are queued on the
     * main looper so they start after this call returns.
     */
    public void refreshBanners() {
        if (null != banners) {
            showBanners(banners);
        }

        new android.os.Handler().post(new Runnable() {
            public void run() {
                final Animation slideAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
                slideAnimation.setRepeatCount(Animation.INFINITE);
                slideAnimation.setRepeatMode(Animation.REVERSE);
                binding.tipIcon.startAnimation(slideAnimation);

                final ScaleAnimation scaleAnimation = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.home_button_blink);
                binding.btConfirm.startAnimation(scaleAnimation);
            }
        });
    }

    /**
     * The view's tag is the award list index set by loadAwardList. A static award is claimed at
     * once; other kinds are kept as pending and handed to the navigator. A missing tag or any
     * other exception goes to the catch block.
     */
    public void onClickAwardSlot1(View view) {
        if (isClickAllowed()) {
            try {
                String tag = view.getTag().toString();
                final int index = Integer.parseInt(tag);
                if (null != awardItems && awardItems.size() > index) {
                    // Example: items [{index 2}, {index 0}] give slot 3 the tag 0 and slot 1 the
                    // tag 1, so a slot 1 click reads awardItems.get(1).
                    if (awardItems.get(index).getAdv().equals("static")) {
                        claimAwardById(awardItems.get(index).getId(), awardItems.get(index).getIndex(), 1);
                    } else {
                        pendingAwardId = awardItems.get(index).getId();
                        pendingAwardCode = awardItems.get(index).getIndex();
                        pendingAwardSlot = 1;
                        navigator.selectMainPage(-1);
                    }
                    EventCollector.getInstance(context).track("1001", "zbz_sy_sjjb", System.currentTimeMillis() + "", null, null, null, null, awardItems.get(index).getId());
                }
            } catch (Exception e) {
                // Fallback when the slot has no usable item. Offline shows a toast; a missing
                // token goes to the logged-out state; otherwise the award list is reloaded so the
                // slots match the server.
                EventCollector.getInstance(context).track("1001", "zbz_sy_sjjb", System.currentTimeMillis() + "", null, null, null, null, null);
                if (NetworkUtil.getNetworkType(context).equals("NONE")) {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
                    if (null == deviceToken || "".equals(deviceToken)) {
                        navigator.setMainPageVisible(false);
                    } else {
                        loadAwardList();
                    }
                }
            }
        }
    }

    /**
     * Same flow as slot 1, using slot number 2 for the claim and event code 1002. Here the
     * fallback event is recorded after the fallback action.
     */
    public void onClickAwardSlot2(View view) {
        if (isClickAllowed()) {
            try {
                String tag = view.getTag().toString();
                final int index = Integer.parseInt(tag);
                if (null != awardItems && awardItems.size() > index) {
                    if (awardItems.get(index).getAdv().equals("static")) {
                        claimAwardById(awardItems.get(index).getId(), awardItems.get(index).getIndex(), 2);
                    } else {
                        pendingAwardId = awardItems.get(index).getId();
                        pendingAwardCode = awardItems.get(index).getIndex();
                        pendingAwardSlot = 2;
                        navigator.selectMainPage(-1);
                    }
                    EventCollector.getInstance(context).track("1002", "zbz_sy_sjjb", System.currentTimeMillis() + "", null, null, null, null, awardItems.get(index).getId());
                }
            } catch (Exception e) {
                if (NetworkUtil.getNetworkType(context).equals("NONE")) {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
                    if (null == deviceToken || "".equals(deviceToken)) {
                        navigator.setMainPageVisible(false);
                    } else {
                        loadAwardList();
                    }
                }
                EventCollector.getInstance(context).track("1002", "zbz_sy_sjjb", System.currentTimeMillis() + "", null, null, null, null, null);
            }
        }
    }

    /**
     * Same flow as slot 1, using slot number 3 for the claim and event code 1003.
     */
    public void onClickAwardSlot3(View view) {
        if (isClickAllowed()) {
            try {
                String tag = view.getTag().toString();
                final int index = Integer.parseInt(tag);
                if (null != awardItems && awardItems.size() > index) {
                    if (awardItems.get(index).getAdv().equals("static")) {
                        claimAwardById(awardItems.get(index).getId(), awardItems.get(index).getIndex(), 3);
                    } else {
                        pendingAwardId = awardItems.get(index).getId();
                        pendingAwardCode = awardItems.get(index).getIndex();
                        pendingAwardSlot = 3;
                        navigator.selectMainPage(-1);
                    }
                    EventCollector.getInstance(context).track("1003", "zbz_sy_sjjb", System.currentTimeMillis() + "", null, null, null, null, awardItems.get(index).getId());
                }
            } catch (Exception e) {
                if (NetworkUtil.getNetworkType(context).equals("NONE")) {
                    Toast.makeText(context, R.string.no_internet, Toast.LENGTH_SHORT).show();
                } else {
                    String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
                    if (null == deviceToken || "".equals(deviceToken)) {
                        navigator.setMainPageVisible(false);
                    } else {
                        loadAwardList();
                    }
                }
                EventCollector.getInstance(context).track("1003", "zbz_sy_sjjb", System.currentTimeMillis() + "", null, null, null, null, null);
            }
        }
    }

    /**
     * Starts WeChat authorization when the app is installed, and shows a toast otherwise. The
     * receiver re-registers the app id on the refresh broadcast.
     */
    public void loginWeChat() {
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (ScreenUtil.isWeChatInstalled(context, wxApi)) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Re-registers the app id whenever the refresh broadcast arrives. Each call replaces
            // the receiver registered by the previous call.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
            };

            // Unregisters the previous receiver first, so repeated logins keep exactly one
            // registered receiver.
            if (null != wxReceiver) {
                context.unregisterReceiver(wxReceiver);
            }
            wxReceiver = receiver;
            context.registerReceiver(receiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
        } else {
            Toast.makeText(context, R.string.wx_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs a non-null user with step exchange data. Completed gives a grey disabled button with
     * the exchanged text. Eligible gives a red enabled exchange button. Any other case gives a
     * grey disabled button with the not-yet-eligible text.
     */
    private void updateButtonState() {
        if (user.getStepExchange().isComplete()) {
            buttonTextRes.set(R.string.wd_btn_exchanged);
            binding.btConfirm.setTextColor(context.getResources().getColor(R.color.grayf3));
            binding.btConfirm.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_selector));
            binding.btConfirm.setEnabled(false);
        } else {
            if (user.getStepExchange().isExchange()) {
                buttonTextRes.set(R.string.exchange);
                binding.btConfirm.setTextColor(Color.WHITE);
                binding.btConfirm.setBackground(context.getResources().getDrawable(R.drawable.btn_red_selector));
                binding.btConfirm.setEnabled(true);
            } else {
                buttonTextRes.set(R.string.wd_and_gold_less_than_125_coins);
                binding.btConfirm.setTextColor(context.getResources().getColor(R.color.grayf3));
                binding.btConfirm.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_selector));
                binding.btConfirm.setEnabled(false);
            }
        }
    }

    /**
     * The displayed count drops to zero first, so the screen changes without waiting on the
     * service.
     */
    public void resetSteps(int steps) {
        updateSteps(0);

        try {
            serviceMessenger = new Messenger(serviceBinder);
            // message 2 stores the given step count in the service
            Message msg = Message.obtain(null, 2);
            Bundle data = new Bundle();
            data.putInt("step", 0);
            msg.setData(data);
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            // no op
        }
    }

    /**
     * Copies the loaded user into the screen and global state, and marks the user load finished.
     * The login red packet opens only when the user has one and it was not shown before.
     */
    private void applyUserInfo() {
        navigator.setMainPageUser(user);
        AppConfig.userWeight = user.getWeight();
        stepGoal.set(user.getTarget() + "");
        // The middle label is half the target using integer division. For example, target 7001
        // gives stepGoal "7001" and stepGoal2 "3500".
        stepGoal2.set(user.getTarget() / 2 + "");
        updateButtonState();
        loadingUser = false;
        hideRefreshIndicator();
        if (user.isHasNewLoginRp() && !Prefs.isLoginRpShown(context)) {
            navigator.loadMainPage();
        }
    }

    /**
     * Uses the header image URL when it is non-empty, and the bundled background otherwise. It
     * assumes the module, entry and act chain is present.
     */
    private void showWdAct() {
        if (null != wdAct.getModuleMain().getEntryAct().getImgUrl() && !wdAct.getModuleMain().getEntryAct().getImgUrl().equals("")) {
            Glide.with(context)
                    .load(wdAct.getModuleMain().getEntryAct().getImgUrl())
                    .into(binding.headerImage);
        } else {
            binding.headerImage.setImageResource(R.drawable.top_bg2);
        }
        navigator.setMainPageInfo(wdAct.getModuleMain().getEntryAct().getTitle(), wdAct.getModuleMain().getEntryAct().getActUrl(), wdAct.getModuleMain().getEntryAct().getImgUrl());
        pageTitle.set(wdAct.getModuleMain().getEntryAct().getTitle());
    }

    /**
     * Merges a count pushed from outside with today's stored row and shows the larger. Example:
     * stored 4200 and pushed 3900 show 4200 and send nothing; pushed 5000 shows 5000 and sends
     * 5000 to the service.
     */
    public void onStepsUpdated(int steps) {
        String date = DateUtils.today();
        StepEntity entity = stepDb.getStepByDate(date);
        int current = 0;
        if (null != entity) {
            current = Integer.parseInt(entity.getSteps());
        }
        updateSteps(Math.max(current, steps));

        // Only a higher count is sent as message 2, so the service's value never drops here.
        if (steps > current) {
            try {
                serviceMessenger = new Messenger(serviceBinder);
                Message msg = Message.obtain(null, 2);
                Bundle data = new Bundle();
                data.putInt("step", steps);
                msg.setData(data);
                serviceMessenger.send(msg);
            } catch (RemoteException e) {
                // no op
            }
        }

        // Clearing lastSyncedSteps makes syncSteps upload even if the stored value has not
        // changed. The 500 ms delay gives the service time to store the new count.
        new android.os.Handler().postDelayed(new Runnable() {
            public void run() {
                lastSyncedSteps = null;
                syncSteps();
            }
        }, 500);
    }

    // ignores clicks that come within a second of the last accepted one
    public boolean isClickAllowed() {
        boolean allowed = true;
        // Example: a click accepted at uptime 10000 ms blocks clicks up to 11000 ms, because 10000
        // < 10000 is false. The next click at 11001 passes. Rejected clicks do not move the
        // window.
        if (lastClickTime < SystemClock.uptimeMillis() - 1000) {
            lastClickTime = SystemClock.uptimeMillis();
        } else {
            allowed = false;
        }
        return allowed;
    }

    /**
     * Opens the mini program with the app channel in its path. Nothing checks whether WeChat is
     * installed.
     */
    public void onClickMiniProgram(View view) {
        if (isClickAllowed()) {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = "?Channel=" + AppConfig.channel;
            req.miniprogramType = 0;
            api.sendReq(req);
        }
    }

    public void onClickTodo(View view) {
        if (isClickAllowed()) {
            navigator.showMainPageEmpty();
        }
    }

    /**
     * Logged-in users open exchange mode only when eligible; otherwise the click does nothing
     * visible. The event is recorded for every accepted click.
     */
    public void onClickExchange(View view) {
        if (isClickAllowed()) {
            String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
            if (null == deviceToken || "".equals(deviceToken) || null == user) {
                navigator.setMainPageVisible(false);
            } else {
                if (user.getStepExchange().isExchange()) {
                    navigator.setMainPageMode(user.getCoin());
                }
            }
            EventCollector.getInstance(context).track("1001", "zbz_sy_dhjb", System.currentTimeMillis() + "", null, null, null, null, null);
        }
    }

    /**
     * Claims the award in one slot. index is the server's slot index and slot is the view number 1
     * to 3. On success that slot is hidden and its blink stopped.
     */
    private void claimAwardById(final String id, final int index, final int slot) {
        RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        RequestBody indexBody = RequestBody.create(MediaType.parse("multipart/form-data"), index + "");
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("id", id);
        headers.put("index", index + "");
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().getSlotAward(idBody, indexBody, sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<GetAwardEntity> response) {
                        GetAwardEntity result = response.getData();
                        // A slot value outside 1 to 3 hides no slot, but the award is still
                        // reported.
                        switch (slot) {
                            case 1:
                                binding.slot1View.clearAnimation();
                                slot1Visibility.set(View.INVISIBLE);
                                break;
                            case 2:
                                binding.slot2View.clearAnimation();
                                slot2Visibility.set(View.INVISIBLE);
                                break;
                            case 3:
                                binding.slot3View.clearAnimation();
                                slot3Visibility.set(View.INVISIBLE);
                                break;
                        }
                        // Awards flagged as times carry a times count and go to a separate
                        // navigator call.
                        if (result.getAward().isTimes()) {
                            navigator.setMainPageStatus(result.getAward().getAwardNum(), result.getAward().getBalance(), result.getAward().getAwardId(), result.getAward().getTimesNum() + "");
                        } else {
                            navigator.updateMainPage(result.getAward().getAwardNum(), result.getAward().getBalance(), false, result.getAward().getAwardId(), false);
                        }

                        // The list reloads only once all three slots are hidden, so new awards
                        // appear after the last one is taken.
                        if (slot1Visibility.get() == View.INVISIBLE && slot2Visibility.get() == View.INVISIBLE && slot3Visibility.get() == View.INVISIBLE) {
                            loadAwardList();
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        // A failed claim reloads the list so the slots match the server, then
                        // shows the message.
                        loadAwardList();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.setMainPageVisible(false);
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Only message 1 from the step service is handled; other message codes are ignored.
        switch (msg.what) {
            case 1:
                // Message 1 carries the service's current count under "steps". If the date
                // changed since the last message, the cached account data is dropped and a reload
                // starts before the count is shown.
                if (!stepDate.equals(DateUtils.today())) {
                    stepDate = DateUtils.today();
                    lastSyncedSteps = null;
                    AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                    AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                    refresh(true, false);
                }
                // The count comes from the service bundle under "steps", and a missing key reads
                // as 0.
                updateSteps(msg.getData().getInt("steps"));
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing for
        // a plain Handler.
        return false;
    }

    /**
     * Fetches the current slot awards and fills slots by each item's index (0, 1, 2 become slots
     * 1, 2, 3). Other indices are skipped, and a later item with the same index overwrites the
     * earlier one.
     */
    private void loadAwardList() {
        loadingAwards = true;
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<ArrayList<AwardItemEntity>>> observable = ApiManager.getAwardApi().getAwardList(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ArrayList<AwardItemEntity>>() {
                    @Override
                    public void onDelUser() {
                        loadingAwards = false;
                        awardItems = null;
                        updateSlots(true);
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onSuccess(BaseEntity<ArrayList<AwardItemEntity>> response) {
                        ArrayList<AwardItemEntity> list = response.getData();
                        // Every slot is hidden and stopped first, so any slot without an item in
                        // the new list stays hidden.
                        awardItems = list;
                        binding.slot1View.clearAnimation();
                        binding.slot2View.clearAnimation();
                        binding.slot3View.clearAnimation();
                        slot1Visibility.set(View.INVISIBLE);
                        slot2Visibility.set(View.INVISIBLE);
                        slot3Visibility.set(View.INVISIBLE);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).getIndex() == 0) {
                                slot1Visibility.set(View.VISIBLE);
                                slot1Text.set(list.get(i).getNum());
                                // The tag is the item's position in the list, not its slot index.
                                // The slot click handlers use it to look the item up.
                                binding.slot1View.setTag(i);

                                // animate
                                final Animation slotAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
                                slotAnimation.setRepeatCount(Animation.INFINITE);
                                slotAnimation.setRepeatMode(Animation.REVERSE);
                                binding.slot1View.startAnimation(slotAnimation);
                            } else if (list.get(i).getIndex() == 1) {
                                slot2Visibility.set(View.VISIBLE);
                                slot2Text.set(list.get(i).getNum());
                                binding.slot2View.setTag(i);

                                // animate
                                final Animation slotAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
                                slotAnimation.setRepeatCount(Animation.INFINITE);
                                slotAnimation.setRepeatMode(Animation.REVERSE);
                                // Slots 2 and 3 start blinking 200 and 400 ms later than slot 1,
                                // so the three blinks are out of phase.
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.slot2View.startAnimation(slotAnimation);
                                    }
                                }, 200);
                            } else if (list.get(i).getIndex() == 2) {
                                slot3Visibility.set(View.VISIBLE);
                                slot3Text.set(list.get(i).getNum());
                                binding.slot3View.setTag(i);

                                // animate
                                final Animation slotAnimation = AnimationUtils.loadAnimation(context, R.anim.blink);
                                slotAnimation.setRepeatCount(Animation.INFINITE);
                                slotAnimation.setRepeatMode(Animation.REVERSE);
                                new android.os.Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        binding.slot3View.startAnimation(slotAnimation);
                                    }
                                }, 400);
                            }
                        }
                        loadingAwards = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        // With code 4290, or when a previous list is still held, the current slots
                        // are kept as they are.
                        if (code == 4290 || awardItems != null) {
                            loadingAwards = false;
                            hideRefreshIndicator();
                            return;
                        }

                        String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
                        // No token, or one of these three codes, shows the default slots. Any
                        // other error hides all three.
                        if (null == deviceToken || "".equals(deviceToken) || code == 1006 || code == 1007 || code == 1005) {
                            updateSlots(true);
                        } else {
                            binding.slot1View.clearAnimation();
                            binding.slot2View.clearAnimation();
                            binding.slot3View.clearAnimation();
                            slot1Visibility.set(View.INVISIBLE);
                            slot2Visibility.set(View.INVISIBLE);
                            slot3Visibility.set(View.INVISIBLE);
                        }
                        loadingAwards = false;
                        awardItems = null;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onErrorToken() {
                        loadingAwards = false;
                        awardItems = null;
                        updateSlots(true);
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onOldUser() {
                        loadingAwards = false;
                        awardItems = null;
                        updateSlots(true);
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingAwards = false;
                        awardItems = null;
                        updateSlots(true);
                        hideRefreshIndicator();
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Collects device details into JSON and registers the client. An exception stops further
     * fields from being added, but whatever was collected is still sent.
     */
    public void uploadDeviceInfo() {
        JSONObject data = new JSONObject();
        try {
            data.put("uuid", DeviceInfo.getUuid(context));
            data.put("imei", DeviceInfo.getImei(context));
            data.put("mac", DeviceInfo.getMac(context));
            data.put("android_id", DeviceInfo.getAndroidId(context));
            data.put("device_name", DeviceInfo.getDeviceName());
            data.put("factory", DeviceInfo.getManufacturer());
            data.put("model", DeviceInfo.getModel());
            data.put("serial", DeviceInfo.getSerial());
            data.put("device_cookie", DeviceInfo.getDeviceCookie());
            data.put("is_notify", DeviceInfo.isNotifyEnabled(context));
            data.put("is_vpn", DeviceInfo.isVpn(context));
            data.put("is_jailbreak", DeviceInfo.isJailbreak());
            data.put("language", DeviceInfo.getLanguage());
            data.put("net_carrier", DeviceInfo.getNetCarrier(context));
            data.put("net_type", NetworkUtil.getNetworkType(context));
            data.put("os", DeviceInfo.getOsVersion());
            data.put("package_name", DeviceInfo.getPackageName(context));
            data.put("phone_number", DeviceInfo.getPhoneNumber(context));
            data.put("resolution", DeviceInfo.getResolution(context));
            data.put("battery_remain", DeviceInfo.getBatteryRemain(context));
            data.put("available_disk_size", DeviceInfo.getAvailableDiskSize());
            data.put("available_mem_size", DeviceInfo.getAvailableMemSize(context));
            data.put("total_disk_size", DeviceInfo.getTotalDiskSize());
            data.put("total_mem_size", DeviceInfo.getTotalMemSize(context));
            data.put("version", DeviceInfo.getVersion(context));
            data.put("channel", AppConfig.channel);
            data.put("location_city", AppConfig.locationCity);
            data.put("activity_id", AppConfig.activityId);
            data.put("oaid", VlwalkApplication.getPushId());
        } catch (Exception e) {
        }
        // The JSON is sent Base64 without line breaks, and the signature covers the same encoded
        // string.
        String dataEncoded = android.util.Base64.encodeToString(data.toString().getBytes(), android.util.Base64.NO_WRAP);
        RequestBody dataBody = RequestBody.create(MediaType.parse("multipart/form-data"), dataEncoded);
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("data", dataEncoded);
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<ClientEntity>> observable = ApiManager.getClientApi().register(dataBody, sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ClientEntity>() {
                    @Override
                    public void onDelUser() {
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onSuccess(BaseEntity<ClientEntity> response) {
                        ClientEntity entity = response.getData();
                        Prefs.saveGuid(context, entity.getGuid());
                        // The guid is always saved. A token, when present, also clears the cached
                        // user and wdAct, registers the push id and triggers a full refresh with
                        // the spinner.
                        if (null != entity.getToken() && !entity.getToken().equals("")) {
                            Prefs.saveToken(context, entity.getToken(), true, false);
                            fetchRegistrationId();
                            AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                            AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                            refresh(true, true);
                            navigator.clearMainPage();
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onErrorToken() {
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onOldUser() {
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDoubleLogin() {
                        binding.mSwipeRefreshLayout.setRefreshing(false);
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * A null registration id is dropped, so pushRegistered stays false and the next refresh asks
     * again.
     */
    private void fetchRegistrationId() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String s) {
                if (null != s) {
                    HomePresenter.this.submitRegistrationId(s);
                }
            }
        });
    }

    /**
     * Claims the new-user red packet, reports the award, then reloads only the task list.
     */
    public void claimNewRedPacket() {
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<GetAwardNewRpEntity>> observable = ApiManager.getAwardApi().getNewRpAward(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardNewRpEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<GetAwardNewRpEntity> response) {
                        GetAwardNewRpEntity result = response.getData();
                        navigator.updateMainPage(result.getAward().getAwardNum(), result.getAward().getBalance(), false, result.getAward().getAwardId(), false);
                        loadTodoTasks(false);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.setMainPageVisible(false);
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Claims the red packet. Awards flagged as times go to setMainPageStatus with their count;
     * other awards use updateMainPageFlags. The task list then reloads.
     */
    public void claimRedPacket() {
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().getRpAward(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<GetAwardEntity> response) {
                        GetAwardEntity result = response.getData();
                        if (result.getAward().isTimes()) {
                            navigator.setMainPageStatus(result.getAward().getAwardNum(), result.getAward().getBalance(), result.getAward().getAwardId(), result.getAward().getTimesNum() + "");
                        } else {
                            navigator.updateMainPageFlags(result.getAward().getAwardNum(), result.getAward().getBalance(), false, false, result.getAward().getAwardId(), false);
                        }
                        loadTodoTasks(false);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.setMainPageVisible(false);
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Claims a named award. fromHome is passed through to the navigator, and the task list reloads
     * after success.
     */
    public void submitExchange(String id, String value, final boolean fromHome) {
        RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        RequestBody nameBody = RequestBody.create(MediaType.parse("multipart/form-data"), value);
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("id", id);
        headers.put("name", value);
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<GetAwardEntity>> observable = ApiManager.getAwardApi().getNamedAward(idBody, nameBody, sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<GetAwardEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<GetAwardEntity> response) {
                        GetAwardEntity result = response.getData();
                        navigator.updateMainPage(result.getAward().getAwardNum(), result.getAward().getBalance(), fromHome, result.getAward().getAwardId(), false);
                        loadTodoTasks(false);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.setMainPageVisible(false);
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Collects a task award by id. The id is sent as text, and the task list reloads on success.
     */
    public void receiveTask(int id) {
        RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), id + "");
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("id", id + "");
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<TaskRcvEntity>> observable = ApiManager.getTaskApi().receiveTask(idBody, sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<TaskRcvEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<TaskRcvEntity> response) {
                        TaskRcvEntity result = response.getData();
                        navigator.updateMainPage(result.getAward().getAwardNum(), result.getAward().getBalance(), false, result.getAward().getAwardId(), false);
                        loadTodoTasks(false);
                    }

                    @Override
                    public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.setMainPageVisible(false);
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Loads the server's step stat for today and merges it with the count on screen. Only a
     * successful response for the current stepDate sets statLoaded, so a refresh tries again
     * otherwise.
     */
    private void loadStat() {
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<StatEntity>> observable = ApiManager.getStatApi().getStat(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<StatEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<StatEntity> response) {
                        StatEntity result = response.getData();

                        int current = 0;
                        String stepValue = stepText.get();
                        // A stat for a different date key than the current stepDate is dropped, so
                        // yesterday's server count cannot overwrite today's.
                        if (!result.getCurrentDate().equals(stepDate)) {
                            return;
                        }
                        // A blank or non-numeric count on screen leaves current at 0, so the
                        // server value wins.
                        try {
                            current = Integer.parseInt(stepValue);
                        } catch (Exception e) {
                        }

                        updateSteps(Math.max(result.getCurrentStep(), current));

                        // A higher server count is pushed to the service as message 2, but only
                        // while a binder exists.
                        if (result.getCurrentStep() > current && null != serviceBinder) {
                            try {
                                serviceMessenger = new Messenger(serviceBinder);
                                Message msg = Message.obtain(null, 2);
                                Bundle data = new Bundle();
                                data.putInt("step", result.getCurrentStep());
                                msg.setData(data);
                                serviceMessenger.send(msg);
                            } catch (RemoteException e) {
                                // no op
                            }
                        }

                        // As in onStepsUpdated, clearing lastSyncedSteps forces the next upload
                        // even when the stored value is unchanged.
                        new android.os.Handler().postDelayed(new Runnable() {
                            public void run() {
                                lastSyncedSteps = null;
                                syncSteps();
                            }
                        }, 500);

                        statLoaded = true;
                    }

                    @Override
                    public void onError(String msg, int code) {
                    }

                    @Override
                    public void onErrorToken() {
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * loadMore=true requests the main, task and banner modules and rebuilds the banner and grid.
     * false requests only tasks, and the banner and grid keep their previous contents.
     */
    private void loadTodoTasks(final boolean loadMore) {
        loadingTasks = true;
        Observable<BaseEntity<TodoEntity>> observable;
        TreeMap<String, String> headers = new TreeMap<>();
        // The module string is both the query value and the only signed header, so the two must
        // match.
        if (loadMore) {
            headers.put("m", "main,task,banner");
            observable = ApiManager.getTodoListApi().getTodoList("main,task,banner", RequestSigner.sign(headers));
        } else {
            headers.put("m", "task");
            observable = ApiManager.getTodoListApi().getTodoList("task", RequestSigner.sign(headers));
        }
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<TodoEntity>() {
                    @Override
                    public void onDelUser() {
                        loadingTasks = false;
                        if (null == taskAdapter || taskAdapter.getItemCount() == 0) {
                            bannerVisibility.set(View.GONE);
                        }
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onSuccess(BaseEntity<TodoEntity> response) {
                        TodoEntity result = response.getData();
                        if (loadMore) {
                            // The banner is stopped before new data is set, and showBanners starts
                            // it again.
                            binding.banner.stop();
                            banners = result.getItems().getBanner();
                            showBanners(banners);
                            tasks = result.getItems().getMain();
                            targetAdapter.setItems(tasks);
                            if (null != tasks) {
                                for (int i = 0; i < tasks.size(); i++) {
                                    TargetEntity task = tasks.get(i);
                                    if (task.getName().equals("tuia")) {
                                        navigator.showMainPage();
                                    } else if (task.getName().equals("video")) {
                                        // The video task counts as unfinished while progress is
                                        // below the type value. It sets pendingPopup, and
                                        // videoRewardReady limits refreshMainPage to one call.
                                        if (task.getProgress() < task.getType()) {
                                            pendingPopup = true;
                                            if (videoRewardReady) {
                                                navigator.refreshMainPage();
                                                videoRewardReady = false;
                                            }
                                        } else {
                                            pendingPopup = false;
                                        }
                                    }
                                }
                            }
                        }
                        // The task list is replaced on every success. The scroll view returns to
                        // the top and the banner area is shown.
                        taskAdapter.setItems(result.getItems().getTask());
                        binding.mScrollView.smoothScrollTo(0, 0);
                        bannerVisibility.set(View.VISIBLE);
                        loadingTasks = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        loadingTasks = false;
                        // On failure the banner area hides only when no tasks are shown, so
                        // previously loaded content stays visible.
                        if (null == taskAdapter || taskAdapter.getItemCount() == 0) {
                            bannerVisibility.set(View.GONE);
                        }
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onErrorToken() {
                        loadingTasks = false;
                        if (null == taskAdapter || taskAdapter.getItemCount() == 0) {
                            bannerVisibility.set(View.GONE);
                        }
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onOldUser() {
                        loadingTasks = false;
                        if (null == taskAdapter || taskAdapter.getItemCount() == 0) {
                            bannerVisibility.set(View.GONE);
                        }
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingTasks = false;
                        if (null == taskAdapter || taskAdapter.getItemCount() == 0) {
                            bannerVisibility.set(View.GONE);
                        }
                        hideRefreshIndicator();
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Loads the user and caches it in AccountManager. The cached copy is then read back and
     * applied, and the login token is recorded as lastUserId.
     */
    private void loadUser() {
        loadingUser = true;
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<UserEntity>> observable = ApiManager.getUserApi().getUserInfo(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<UserEntity>() {
                    @Override
                    public void onDelUser() {
                        loadingUser = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onSuccess(BaseEntity<UserEntity> response) {
                        UserEntity entity = response.getData();
                        AccountManager.getInstance(context.getApplicationContext()).setUser(entity);
                        // The saved date is what refresh compares against to decide whether
                        // cached account data must go.
                        Prefs.putString(context, PrefKeys.USER_DATE, DateUtils.today());
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        final String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
                        lastUserId = deviceToken;
                        applyUserInfo();
                        // The new red packet page opens only before the splash has been shown,
                        // when the user has one and the policy was agreed. The inner check repeats
                        // the first condition.
                        if (!Prefs.isSplashShown(context) && user.isHasNewRp() && Boolean.valueOf(Prefs.getBoolean(context, PrefKeys.POLICY_AGREED, false))) {
                            if (!Prefs.isSplashShown(context)) {
                                navigator.setPageIndex(user.getNewRpAward());
                            }
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                        loadingUser = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onErrorToken() {
                        loadingUser = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onOldUser() {
                        loadingUser = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingUser = false;
                        hideRefreshIndicator();
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Loads the header activity, caches it in AccountManager and shows it. Failures only clear the
     * loading flag.
     */
    private void loadWdAct() {
        loadingWd = true;
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<WdActEntity>> observable = ApiManager.getTodoListApi().getWdAct(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<WdActEntity>() {
                    @Override
                    public void onDelUser() {
                        loadingWd = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onSuccess(BaseEntity<WdActEntity> response) {
                        WdActEntity entity = response.getData();
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(entity);
                        wdAct = AccountManager.getInstance(context.getApplicationContext()).getWdAct();
                        showWdAct();
                        loadingWd = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onError(String msg, int code) {
                        loadingWd = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onErrorToken() {
                        loadingWd = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onOldUser() {
                        loadingWd = false;
                        hideRefreshIndicator();
                    }

                    @Override
                    public void onDoubleLogin() {
                        loadingWd = false;
                        hideRefreshIndicator();
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * Replays the slot claim saved by the click handlers. It assumes one of them stored a pending
     * award first.
     */
    public void retryAward() {
        claimAwardById(pendingAwardId, pendingAwardCode, pendingAwardSlot);
    }

    /**
     * Opens the bind guide for logged-in users once the user is loaded; before that the click does
     * nothing.
     */
    public void onClickBind(View view) {
        if (isClickAllowed()) {
            String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
            if (null == deviceToken || "".equals(deviceToken)) {
                navigator.setMainPageVisible(false);
            } else {
                if (null != user) {
                    navigator.updateMainPageItem(user.getHowToUrlV2(), context.getResources().getString(R.string.bind), true);
                }
            }
        }
    }

    /**
     * Every ObservableField is created before any is set or read. The defaults give goal labels of
     * 2000, 4000, 6000 and 8000 and hide the slots and banner.
     */
    private void init() {
        stepDb = new StepDb(context);
        stepDate = DateUtils.today();
        stepText = new ObservableField<>();
        buttonTextRes = new ObservableField<>();
        slot1Visibility = new ObservableField<>();
        slot2Visibility = new ObservableField<>();
        slot3Visibility = new ObservableField<>();
        slot1Text = new ObservableField<>();
        slot2Text = new ObservableField<>();
        slot3Text = new ObservableField<>();
        bannerVisibility = new ObservableField<>();
        pageTitle = new ObservableField<>();
        stepGoal1 = new ObservableField<>();
        stepGoal2 = new ObservableField<>();
        stepGoal3 = new ObservableField<>();
        stepGoal = new ObservableField<>();

        bannerVisibility.set(View.GONE);

        stepGoal1.set("2000");
        stepGoal2.set("4000");
        stepGoal3.set("6000");
        stepGoal.set("8000");

        slot1Visibility.set(View.INVISIBLE);
        slot2Visibility.set(View.INVISIBLE);
        slot3Visibility.set(View.INVISIBLE);

        // The starting button state depends only on the saved token, because no user is loaded
        // yet.
        String deviceToken = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (null == deviceToken || "".equals(deviceToken)) {
            buttonTextRes.set(R.string.go_invite);
            binding.btConfirm.setTextColor(Color.WHITE);
            binding.btConfirm.setBackground(context.getResources().getDrawable(R.drawable.btn_red_selector));
            binding.btConfirm.setEnabled(true);
        } else {
            buttonTextRes.set(R.string.wd_and_gold_less_than_125_coins);
            binding.btConfirm.setTextColor(context.getResources().getColor(R.color.grayf3));
            binding.btConfirm.setBackground(context.getResources().getDrawable(R.drawable.btn_gray_selector));
            binding.btConfirm.setEnabled(false);
        }

        // Created before binding the service, so the timer started from onServiceConnected always
        // has a reply target.
        clientMessenger = new Messenger(new android.os.Handler(this));

        // Offline, neither the stored count nor the service is loaded; onResume tries again later.
        if (NetworkUtil.isNetworkConnected(context)) {
            loadStepsFromDb();
            bindStepService();
        }

        binding.mSwipeRefreshLayout.setColorSchemeResources(R.color.homered, R.color.homered2, R.color.homered3, R.color.homered4);
        binding.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true, true);
            }
        });
    }

    public void reportStatus() {
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<StatusEntity>> observable = ApiManager.getStatusApi().getStatus(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<StatusEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<StatusEntity> response) {
                        StatusEntity result = response.getData();
                    }

                    @Override
                    public void onError(String msg, int code) {
                    }

                    @Override
                    public void onErrorToken() {
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                    }
                })
        );
    }

    /**
     * Reports a watched video. The video task's progress in the grid is updated and pendingPopup
     * is cleared once current equals total. The watch time is saved, and only a positive award is
     * shown.
     */
    public void loadVideo() {
        TreeMap<String, String> headers = new TreeMap<>();
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<VideoEntity>> observable = ApiManager.getTodoApi().reportVideo(sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<VideoEntity>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<VideoEntity> response) {
                        VideoEntity result = response.getData();
                        if (null != tasks) {
                            for (int i = 0; i < tasks.size(); i++) {
                                if (tasks.get(i).getName().equals("video")) {
                                    tasks.get(i).setProgress(result.getCurrent());
                                    targetAdapter.notifyDataSetChanged();
                                    if (result.getCurrent() == result.getTotal()) {
                                        pendingPopup = false;
                                    }
                                    break;
                                }
                            }
                        }

                        Prefs.putLong(context, PrefKeys.VIDEO_TIME, System.currentTimeMillis());

                        AwardEntity currentAward = result.getAward();
                        if (null != currentAward && currentAward.getAwardNum() > 0) {
                            navigator.updateMainPage(currentAward.getAwardNum(), currentAward.getBalance(), false, currentAward.getAwardId(), false);
                        }
                    }

                    @Override
                    public void onError(String msg, int code) {
                    }

                    @Override
                    public void onErrorToken() {
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }

    /**
     * The main reload. loadMore asks for a full task, banner and grid reload, and refresh shows
     * the spinner. It stops early, with the spinner hidden, if the policy is not agreed or
     * AppConfig.enabled is false.
     */
    public void refresh(boolean loadMore, boolean refresh) {
        boolean agreedPrivacy = Prefs.getBoolean(context, PrefKeys.POLICY_AGREED, false);
        if (!agreedPrivacy) {
            hideRefreshIndicator();
            return;
        }
        if (!AppConfig.enabled) {
            hideRefreshIndicator();
            return;
        }
        // An unregistered device has no guid yet: its push id is sent once uploadDeviceInfo has
        // one, since a refused push id (token error) would clear the token just saved.
        if (!pushRegistered && !"".equals(Prefs.getGuid(context))) {
            fetchRegistrationId();
        }
        // When the date has changed since the last refresh, the cached user and wdAct are
        // dropped only if the date saved by loadUser differs too. This keeps a still-valid cache
        // from being discarded. lastSyncedSteps is cleared either way so the next sync uploads
        // again.
        if (!stepDate.equals(DateUtils.today())) {
            String userDate = Prefs.getString(context, PrefKeys.USER_DATE, "");
            if (!userDate.equals(DateUtils.today())) {
                AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
            }
            lastSyncedSteps = null;
        }
        // Updated after the day-change check so that check compares against the previous date.
        stepDate = DateUtils.today();

        if (refresh) {
            binding.mSwipeRefreshLayout.setRefreshing(true);
        }
        // No guid means the device is not registered. uploadDeviceInfo runs instead of any load,
        // and its success calls refresh again.
        final String deviceToken = Prefs.getGuid(context);
        if (null == deviceToken || "".equals(deviceToken)) {
            uploadDeviceInfo();
        } else {
            String token = Prefs.getString(context, PrefKeys.TOKEN, "");
            if (null != token && !"".equals(token) && !Prefs.isSplashShown(context) && !Prefs.isSplashShown(context) && agreedPrivacy) {
                if (null != user && user.isHasNewRp() && !Prefs.isSplashShown(context)) {
                    navigator.setPageIndex(user.getNewRpAward());
                }
            }
            // Logged out: default slots and no header. With loadMore, only tasks reload when
            // banners and tasks are already non-empty; otherwise a full load runs. With loadMore
            // false nothing is requested.
            if (null == token || "".equals(token)) {
                updateSlots(true);
                if (loadMore && null != banners && banners.size() != 0 && null != tasks && tasks.size() != 0) {
                    loadTodoTasks(false);
                } else {
                    if (loadMore) {
                        loadTodoTasks(true);
                    }
                }
                wdAct = null;
                pageTitle.set("");
            } else {
                // Logged in: the step upload and award slots always reload. The user, stats and
                // tasks depend on whether AccountManager still holds a user.
                syncSteps();
                loadAwardList();
                if (null == AccountManager.getInstance(context.getApplicationContext()).getUser()) {
                    loadUser();
                    loadStat();
                    // Without a cached user, only tasks reload when banners, tasks and lastUserId
                    // exist and the token is unchanged; otherwise a full load runs.
                    if (null != banners && null != tasks && null != lastUserId && (lastUserId == null || lastUserId.equals(token))) {
                        loadTodoTasks(false);
                    } else {
                        loadTodoTasks(true);
                    }
                    pageTitle.set("");
                } else {
                    user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                    applyUserInfo();

                    if (null != AccountManager.getInstance(context.getApplicationContext()).getWdAct()) {
                        wdAct = AccountManager.getInstance(context.getApplicationContext()).getWdAct();
                        showWdAct();
                    } else {
                        wdAct = null;
                        pageTitle.set("");
                    }
                    // Stats reload when never loaded or when the token differs from lastUserId.
                    // Example: lastUserId "A" and token "B" reload both the stats and the full
                    // task list.
                    if (!statLoaded || (null == lastUserId || (user != null && !lastUserId.equals(token)))) {
                        lastSyncedSteps = null;
                        loadStat();
                    }
                    if (loadMore || (null == lastUserId || (user != null && !lastUserId.equals(token)))) {
                        loadTodoTasks(true);
                    }
                    lastUserId = token;
                }
                // wdAct is null when neither the cache nor a previous load supplied it, so the
                // header is requested again.
                if (wdAct == null) {
                    loadWdAct();
                }
            }
        }
        if (pendingPopup) {
            navigator.hideMainPage();
        }

        // Stops the spinner at once when no load was started. Otherwise the started loads' flags
        // keep it running.
        hideRefreshIndicator();

        // clears the cache in the background once it reaches 100 MB
        try {
            // Divided by 1024 twice, so the threshold of 100 is in megabytes if CacheUtil reports
            // bytes. The clear runs on a new thread so refresh does not wait for it.
            double size = CacheUtil.getCacheSize(context) / 1024;

            if (size / 1024 >= 100) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheUtil.clearCache(context);
                    }
                }).start();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the push registration id to the account. Success sets pushRegistered, which stops
     * refresh from fetching the id again.
     */
    private void submitRegistrationId(String id) {
        RequestBody idBody = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        TreeMap<String, String> headers = new TreeMap<>();
        headers.put("id", id);
        String sign = RequestSigner.sign(headers);
        Observable<BaseEntity<String>> observable = ApiManager.getSettingApi().bindPushId(idBody, sign);
        if (null == disposables) {
            disposables = new CompositeDisposable();
        }
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<String>() {
                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onSuccess(BaseEntity<String> response) {
                        pushRegistered = true;
                    }

                    @Override
                    public void onError(String msg, int code) {
                    }

                    @Override
                    public void onErrorToken() {
                    }

                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onMainPageDone();
                    }
                })
        );
    }
}
