/*
 * Runs the home tab. It fetches the user, the withdraw account, the sign-in log and the task list
 * over RxJava, then writes the results into ObservableField values and into views of the bound
 * layout. refresh is the central entry point: from the stored guid and token it registers the
 * device, shows the guest card with tasks, or loads logged-in data while reusing what
 * AccountManager caches. Each request signs a TreeMap of its fields with RequestSigner, runs on
 * the io scheduler, is observed on the main thread and joins one lazily created
 * CompositeDisposable. Four shared loading flags must all be clear before the spinner stops.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.AwardEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.SignInLogEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;
import com.dorletor.vlwalk.model.entity.TargetEntity;
import com.dorletor.vlwalk.model.entity.TodoEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.model.entity.VideoEntity;
import com.dorletor.vlwalk.model.entity.WdActEntity;

import app.databinding.HomeTabLayoutBinding;
import app.common.DeviceInfo;
import app.common.DateUtils;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.home.nav.HomeActions;
import app.home.observer.ResultObserver;

import java.util.ArrayList;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HomeController {

    /**
     * Public because WeixinLoginObserver builds its dialogs, toasts and token writes from it.
     */
    public Context context;

    /**
     * Used here only for its layout inflater when building task rows.
     */
    public Activity activity;

    /**
     * Token seen at the last user load or logged-in refresh. refresh compares it with the stored
     * token, and a mismatch drops sign-in and withdraw state because the login changed. Null until
     * a user is first known.
     */
    private String cachedToken; //缓存的token
    private boolean loadingWdAct = false;   //是否正在加载账户信息
    private boolean loadingUser = false;    //是否正在加载用户信息
    private boolean loadingSignLog = false; //是否正在加载签到日志
    private boolean loadingTodo = false;    //是否正在加载待办事项
    /**
     * Mirror of the AccountManager user, nulled by refresh on a day change. applyLoginState and
     * submitCode dereference it, so they need a loaded user.
     */
    public UserEntity user;//用户信息
    /**
     * Comes from loadWdAct or the AccountManager cache. updateCoinCard and onWithdrawClick read
     * its entry act, and refresh nulls it when the token changed.
     */
    public WdActEntity withdrawAct;//账户信息
    public ArrayList<TargetEntity> targets;
    /**
     * Last sign-in log. Setting it to null is how callers force loadSignLog to fetch it again.
     * bindSignCard reads its per-day entries, act icon and description.
     */
    private SignInLogEntity signInLog;
    /**
     * Consecutive sign count from the log. bindSignCard and onSignButtonClick turn it into a
     * position in the log by taking it modulo the log size.
     */
    private int signIndex = 0;


    /**
     * Created by whichever request method runs first, then shared by all of them.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;
    /**
     * Boxed, so it must be set before it is read; initViews sets it to false. bindSignCard uses it
     * to choose between the last signed entry and the next one.
     */
    private Boolean signedIn;   //是否已经签到
    /**
     * Written by WeixinLoginObserver when it shows a confirm dialog. The confirm listeners dismiss
     * it after they resend the login.
     */
    public AlertDialog dialog; //微信登录确认框
    /**
     * Set from DateUtils.today at construction and after each refresh. A mismatch at the next
     * refresh means the day changed and daily state must be dropped.
     */
    public String today;
    /**
     * Written by showDefaultCard, updateCoinCard, bindSignCard and loadTodo. All eight fields are
     * created in initViews before anything sets them.
     */
    public ObservableField<String> coins;
    public ObservableField<String> subtitle;
    public ObservableField<String> rewardText;
    public ObservableField<Spanned> htmlText;
    public ObservableField<Drawable> iconDrawable;
    public ObservableField<Drawable> backgroundDrawable;
    public ObservableField<String> titleText;
    public ObservableField<Integer> listVisibility;
    /**
     * Ratio between the task strip's scrollable overflow and 12dp, computed after layout in
     * renderTargets. The scroll listener divides scrollX by it to get the list's left margin:
     * content 1000px, viewport 640px and 12dp as 36px give 10, so scrollX 180 gives a margin of
     * 18. Stays 0 until rows are first laid out.
     */
    private  float density = 0f;
    /**
     * True while the "video" task's progress is below its goal. loadTodo sets it, loadVideo clears
     * it when current equals total, and refresh calls showHomeEmpty while it holds.
     */
    public boolean videoPending = false;
    /**
     * One-shot flag: the first loadTodo that finds pending video calls refreshHome and clears it,
     * so later loads do not repeat that call.
     */
    public boolean showVideoTip = true;
    /**
     * Public and replaced by rebind. Callbacks read the field when they run, so replies that
     * arrive after a rebind update the new views.
     */
    public HomeTabLayoutBinding binding;
    private  HomeActions navigator;
    /**
     * Fields are stored before initViews because it writes into binding and reads context;
     * reversing the order would hit null fields.
     */
    public HomeController(HomeActions navigator,Activity activity,Context context, HomeTabLayoutBinding binding){
        this.context = context;
        this.activity = activity;
        this.navigator = navigator;
        this.binding = binding;
        initViews();
    }

    /**
     * 播放缩放动画
     */
    public void playEntranceAnimation() {
        // Posting defers the zoom until current work on this looper finishes. new Handler() binds
        // to the calling thread's Looper, so this must run on a thread that has one, such as the
        // UI thread.
        new Handler().post(new Runnable() {
            @Override public void run() {
                ScaleAnimation zoom = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.zoom_enter);
                binding.headerImage.startAnimation(zoom);
            }
        });
    }
    /**
     * 加载任务
     */
    private void renderTargets() {
        // Every call rebuilds all rows from targets, which must be non-null. Clearing the
        // container first keeps repeated calls from stacking duplicate rows.
        binding.tabContainer.removeAllViews();
        for (int i = 0; i < targets.size(); i++) {
            TargetEntity target = targets.get(i);
            // Inflated without attaching, so the container's layout params apply while addView
            // below places the row.
            View view = activity.getLayoutInflater().inflate(R.layout.tab_list_item, binding.tabContainer, false);
            ImageView titleIcon = (ImageView) view.findViewById(R.id.tab_item_icon);
            Glide.with(context).load(target.getImgUrl()).into(titleIcon);
            TextView progressCount = (TextView) view.findViewById(R.id.progress_count);
            // INVISIBLE rather than GONE keeps the badge's space, so rows with and without a badge
            // line up the same.
            if (target.getCornerRuStat()) {
                progressCount.setVisibility(View.VISIBLE);
                progressCount.setText(target.getCornerRuText() + "");
            } else {
                progressCount.setVisibility(View.INVISIBLE);
            }
            TextView textContent = (TextView) view.findViewById(R.id.tv_content);
            textContent.setText(target.getTitle());
            TextView timingContent = (TextView) view.findViewById(R.id.timing_content);
            // getType is shown as the goal: progress 3 with type 8 reads "3/8".
            if (target.getShowProgress()) {
                timingContent.setVisibility(View.VISIBLE);
                timingContent.setText(target.getProgress() + "/" + target.getType());
            } else {
                timingContent.setVisibility(View.INVISIBLE);
            }
            // target is a fresh local on each pass, so each row's click opens its own task.
            view.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    navigator.openTarget(target);
                }
            });
            binding.tabContainer.addView(view);
            // Widths are only known after layout, hence the post. Each pass queues the same
            // computation, and the last one to run sets density.
            binding.tabContainer.post(new Runnable() {
                @Override public void run() {
                    density = (float) (binding.tabContainer.getWidth() - binding.tabScroll.getWidth()) / ScreenUtil.dp2px(context, 12.0F);
                }
            });
        }
    }
    /**
     * 更新任务进度
     */
    public void updateTargetProgress(int progress, String name) {
        // Does nothing until a task list has been loaded.
        if (targets == null||targets.size() ==0){
            return;
        }

        // Only the first task with a matching name counts. A progress above its goal (getType)
        // returns without redrawing: with goal 8, progress 9 leaves everything unchanged, while 5
        // is stored and the list redrawn. If no name matches, the unchanged list is still redrawn.
        for (int i = 0; i < targets.size(); i++) {
            if (targets.get(i).getName().equals(name)) {
                if (progress <= targets.get(i).getType()) {
                    targets.get(i).setProgress(progress);
                    break;
                } else
                    return;
            }
        }
        renderTargets();
    }
    /**
     * With forceRefresh the server's signed flag decides. Signed users get their log loaded if it
     * is missing, and unsigned users get the daily award claimed at once. Without it, only a
     * missing log is fetched, otherwise the spinner is rechecked. The Boolean is unboxed, so null
     * is not allowed, and user must already be set.
     */
    private void applyLoginState(Boolean forceRefresh) {
        navigator.showHomeUser(user);
        if (forceRefresh) {
            if (user.isSigned()) {
                signedIn = true;
                if (signInLog == null) {
                    loadSignLog();
                }
            } else {
                signedIn = false;
                claimDailyAward();
            }
        } else {
            if (signInLog == null) {
                loadSignLog();
            } else {
                updateRefreshState();
            }
        }
        // Runs only when the user has a new-login reward and the pref read through Boolean.valueOf
        // is false.
        if (user.isHasNewLoginRp() && !Boolean.valueOf(Prefs.isLoginRpShown(context))) {
            //弹出引导气泡
            navigator.loadHome();
        }
    }
    /**
     * Requires withdrawAct, its module and its entry act to be non-null. Shows today's income as
     * text and loads the entry image into the logo.
     */
    private void updateCoinCard() {
        coins.set(withdrawAct.getTodayIncome() + "");
        Glide.with(context).load(withdrawAct.getModuleMain().getEntryAct().getImgUrl()).into(binding.logoImage);
    }
    /**
     * Placeholder card for logged-out users and after a login or day change. The numbers are fixed
     * rather than taken from the server. The header is reset from a resource because bindSignCard
     * replaces it with a loaded image.
     */
    private void showDefaultCard() {
        coins.set("0");
        rewardText.set("18");
        subtitle.set("签到抽奖");
        htmlText.set(Html.fromHtml("<font color='#666666'>连续签到每日多赚</font>"
                + "<font color='#FF6158'>560</font>"
                + "<font color='#666666'>金币</font>"));
        binding.headerImage.setImageResource(R.drawable.card_bg);
        titleText.set(context.getResources().getString(R.string.card_title));
        iconDrawable.set(context.getResources().getDrawable(R.drawable.reward_icon));
        backgroundDrawable.set(context.getResources().getDrawable(R.drawable.sign_in_btn));
    }
    /**
     * 上传设备信息
     */
    public void uploadDeviceInfo() {
        // Builds a JSON of device, network, storage and app details. An exception while filling it
        // is caught, so fields already put are still sent and the remaining ones are skipped.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uuid", DeviceInfo.getUuid(context));
            jsonObject.put("imei", DeviceInfo.getImei(context));
            jsonObject.put("mac", DeviceInfo.getMac(context));
            jsonObject.put("android_id", DeviceInfo.getAndroidId(context));
            jsonObject.put("device_name", DeviceInfo.getDeviceName());
            jsonObject.put("serial", DeviceInfo.getSerial());
            jsonObject.put("factory", DeviceInfo.getManufacturer());
            jsonObject.put("model", DeviceInfo.getModel());
            jsonObject.put("device_cookie", DeviceInfo.getDeviceCookie());
            jsonObject.put("is_notify", DeviceInfo.isNotifyEnabled(context));
            jsonObject.put("is_vpn", DeviceInfo.isVpn(context));
            jsonObject.put("is_jailbreak", DeviceInfo.isJailbreak());
            jsonObject.put("language", DeviceInfo.getLanguage());
            jsonObject.put("net_carrier", DeviceInfo.getNetCarrier(context));
            jsonObject.put("net_type", NetworkUtil.getNetworkType(context));
            jsonObject.put("os", DeviceInfo.getOsVersion());
            jsonObject.put("package_name", DeviceInfo.getPackageName(context));
            jsonObject.put("phone_number", DeviceInfo.getPhoneNumber(context));
            jsonObject.put("resolution", DeviceInfo.getResolution(context));
            jsonObject.put("battery_remain", DeviceInfo.getBatteryRemain(context));
            jsonObject.put("available_disk_size", DeviceInfo.getAvailableDiskSize());
            jsonObject.put("available_mem_size", DeviceInfo.getAvailableMemSize(context));
            jsonObject.put("total_disk_size", DeviceInfo.getTotalDiskSize());
            jsonObject.put("total_mem_size", DeviceInfo.getTotalMemSize(context));
            jsonObject.put("version", DeviceInfo.getVersion(context));
            jsonObject.put("channel", AppConfig.channel);
            jsonObject.put("location_city", AppConfig.locationCity);
            jsonObject.put("activity_id", AppConfig.activityId);
            jsonObject.put("oaid", VlwalkApplication.getPushId());
        } catch (Exception e) {
        }
        // NO_WRAP keeps the Base64 on one line. The same string is used for the form part and for
        // the signed "data" param, so the signed value and the sent body are identical.
        String dataBase64 = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), dataBase64);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("data", dataBase64);
        io.reactivex.Observable source = ApiManager.getClientApi().register(data, RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    // The guid is stored whatever the token. With a non-empty token the device is
                    // treated as logged in: the push id is registered, the cached user and
                    // withdraw account are cleared, and refresh(true) reloads everything before
                    // navigator.clearHome. A null or empty token leaves only the guid, so the next
                    // refresh takes the guest path.
                    @Override public void onSuccess(BaseEntity result) {
                        ClientEntity clientEntity = (ClientEntity) result.getData();
                        Prefs.saveGuid(context, clientEntity.getGuid());
                        if (clientEntity.getToken() == null || clientEntity.getToken().equals("")) {
                        } else {
                            Prefs.saveToken(context, clientEntity.getToken(), true, false);
                            registerPush();
                            AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                            AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                            refresh(true);
                            navigator.clearHome();
                        }
                    }

                    // Failures only stop the spinner directly; no loading flag was raised for this
                    // request.
                    @Override public void onOldUser() {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override public void onDelUser() {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    // A double-login reply also calls navigator.onHomeDone.
                    @Override public void onDoubleLogin() {
                        binding.refreshLayout.setRefreshing(false);
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override public void onErrorToken() {
                        binding.refreshLayout.setRefreshing(false);
                    }
                }));
    }
    /**
     * Asynchronous: MobPush returns the registration id in a callback, and only a non-null id is
     * sent to the server through dismissItem.
     */
    public void registerPush() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override public void onCallback(String value) {
                if (value != null) { dismissItem(value); }
            }
        });

    }
    /**
     * 签到 列表加载
     */
    private void loadSignLog() {
        // The flag is raised before the request, so another loader finishing cannot stop the
        // spinner while this one is in flight.
        loadingSignLog = true;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("t", "daily");
        params.put("v", "0");
        io.reactivex.Observable source =
                ApiManager.getTodoApi().getSignLog("daily", 0, RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        SignInLogEntity signItem = (SignInLogEntity) result.getData();
                        // conSign feeds signIndex. When the log reports today as signed, the flag
                        // is copied to user and to the AccountManager user, so later
                        // applyLoginState calls see them as signed.
                        signIndex = signItem.getConSign();
                        signInLog = signItem;
                        if (signInLog.getSigned()) {
                            signedIn = true;
                            if (user != null) {
                                user.setSigned(true);
                            }
                            if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null) {
                                AccountManager.getInstance(context.getApplicationContext())
                                        .getUser()
                                        .setSigned(true);
                            }
                        }
                        // bindSignCard runs after signedIn is updated because it picks the entry
                        // from that flag. The loading flag is cleared just before the spinner
                        // check.
                        bindSignCard();
                        loadingSignLog = false;
                        updateRefreshState();
                    }

                    // Each failure clears the flag, rechecks the spinner and leaves the previous
                    // log in place.
                    @Override public void onOldUser() {
                        loadingSignLog = false;
                        updateRefreshState();
                    }

                    @Override public void onDelUser() {
                        loadingSignLog = false;
                        updateRefreshState();
                    }

                    @Override public void onDoubleLogin() {
                        loadingSignLog = false;
                        updateRefreshState();
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                        loadingSignLog = false;
                        updateRefreshState();
                    }

                    @Override public void onErrorToken() {
                        loadingSignLog = false;
                        updateRefreshState();
                    }
                }));
    }
    private void loadTodo() {
        loadingTodo = true;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("m", "play");
        io.reactivex.Observable source =

                ApiManager.getTodoListApi().getTodoList("play", RequestSigner.sign(params));

        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        TodoEntity todoEntity = (TodoEntity) result.getData();
                        // Replaces targets with the "play" group. The first task named "video"
                        // decides videoPending: progress below its goal sets it and asks
                        // navigator.refreshHome once, while reaching the goal clears it. The list
                        // is then drawn and shown.
                        targets = todoEntity.getItems().getPlay();
                        if (targets != null) {
                            for (int i = 0; i < targets.size(); i++) {
                                TargetEntity target = targets.get(i);
                                if (target.getName().equals("video")) {
                                    if (target.getProgress() < target.getType()) {
                                        videoPending = true;
                                        if (showVideoTip) {
                                            navigator.refreshHome();
                                            showVideoTip = false;
                                        }
                                    } else {
                                        videoPending = false;
                                    }
                                    break;
                                }
                            }
                        }
                        renderTargets();
                        loadingTodo = false;
                        updateRefreshState();
                        listVisibility.set(View.VISIBLE);
                    }

                    // On a failure an already loaded list stays visible with its old data; only a
                    // list that was never loaded is hidden.
                    @Override public void onOldUser() {
                        loadingTodo = false;
                        updateRefreshState();
                        if (targets == null) {
                            listVisibility.set(View.GONE);
                        }
                    }

                    @Override public void onDelUser() {
                        loadingTodo = false;
                        updateRefreshState();
                        if (targets == null) {
                            listVisibility.set(View.GONE);
                        }
                    }

                    @Override public void onDoubleLogin() {
                        loadingTodo = false;
                        updateRefreshState();
                        if (targets == null) {
                            listVisibility.set(View.GONE);
                        }
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                        loadingTodo = false;
                        updateRefreshState();
                        if (targets == null) {
                            listVisibility.set(View.GONE);
                        }
                    }

                    @Override public void onErrorToken() {
                        loadingTodo = false;
                        updateRefreshState();
                        if (targets == null) {
                            listVisibility.set(View.GONE);
                        }
                    }
                }));
    }
    /**
     * 加载用户信息
     */
    private void loadUser(Boolean isLogin) {
        loadingUser = true;
        TreeMap<String, String> params = new TreeMap<>();
        io.reactivex.Observable source = ApiManager.getUserApi().getUserInfo(RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        UserEntity userEntity = (UserEntity) result.getData();
                        // USER_DATE is set to today, so a later day change in refresh keeps this
                        // cache if it was fetched today. cachedToken is read from prefs here so
                        // refresh can spot later token changes.
                        AccountManager.getInstance(context.getApplicationContext()).setUser(userEntity);
                        Prefs.putString(context, PrefKeys.USER_DATE, DateUtils.today());
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        cachedToken = Prefs.getString(context, PrefKeys.TOKEN, "");
                        // applyLoginState runs before the flag is cleared, so a loadSignLog it
                        // starts raises its own flag first and the spinner check below cannot stop
                        // early.
                        applyLoginState(isLogin);
                        loadingUser = false;
                        updateRefreshState();
                    }

                    @Override public void onOldUser() {
                        loadingUser = false;
                        updateRefreshState();
                    }

                    @Override public void onDelUser() {
                        loadingUser = false;
                        updateRefreshState();
                    }

                    @Override public void onDoubleLogin() {
                        loadingUser = false;
                        updateRefreshState();
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                        loadingUser = false;
                        updateRefreshState();
                    }

                    @Override public void onErrorToken() {
                        loadingUser = false;
                        updateRefreshState();
                    }
                }));
    }
    /**
     * Binds the code to the current account. On success the cached user is marked as bound and
     * data reloads without a spinner. Errors show the server message as a toast, and other replies
     * are ignored.
     */
    public void submitValue(String code) {
        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), code);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("value", code);
        io.reactivex.Observable source = ApiManager.getBindApi().bindWeixin(value, RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null) {
                            AccountManager.getInstance(context.getApplicationContext())
                                    .getUser()
                                    .setBindWeixin(true);
                        }
                        refresh(false);
                    }

                    @Override public void onOldUser() {
                    }

                    @Override public void onDelUser() { }

                    @Override public void onDoubleLogin() { }

                    @Override public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                                .show();
                    }

                    @Override public void onErrorToken() {
                    }
                }));
    }
    /**
     * Guests log in with the code, and other users bind it to their account. user must be loaded
     * first.
     */
    public void submitCode(String code) {
        if (user.isGuest()) {
            loginWithWeixin(code, false, false);
        } else {
            submitValue(code);
        }
    }
    /**
     * merge wins when both flags are set, and with neither no confirm part is sent. Each variant
     * signs exactly the fields it sends. The reply goes to a WeixinLoginObserver holding this
     * controller and the code, so its dialogs can resend: a plain call answered as old user leads
     * to a second call with merge set.
     */
    public final void loginWithWeixin(String code, boolean merge, boolean force) { //微信登录，merge/force 为对应的确认方式
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "weixin");
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), code);
        io.reactivex.Observable source;
        if (merge) {
            RequestBody confirm =
                    RequestBody.create(MediaType.parse("multipart/form-data"), "REG_GUEST");

            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", "weixin");
            params.put("code", code);
            params.put("confirm", "REG_GUEST");
            source = ApiManager.getUserApi().login(type, data, confirm, RequestSigner.sign(params));
        } else if (force) {
            RequestBody confirm =
                    RequestBody.create(MediaType.parse("multipart/form-data"), "CLOSE_REG");
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", "weixin");
            params.put("code", code);
            params.put("confirm", "CLOSE_REG");
            source = ApiManager.getUserApi().login(type, data, confirm, RequestSigner.sign(params));
        } else {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", "weixin");
            params.put("code", code);
            source = ApiManager.getUserApi().login(type, data, null, RequestSigner.sign(params));
        }
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new WeixinLoginObserver(this, code)));
    }
    private void loadWdAct() {
        loadingWdAct = true;
        TreeMap<String, String> params = new TreeMap<>();
        io.reactivex.Observable source =ApiManager.getTodoListApi().getWdAct(RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    // Stores the account in AccountManager, reads it back into withdrawAct and
                    // redraws the coin card, all before clearing its flag.
                    @Override public void onSuccess(BaseEntity result) {
                        WdActEntity withdrawActEntity = (WdActEntity) result.getData();
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(withdrawActEntity);
                        withdrawAct = AccountManager.getInstance(context.getApplicationContext()).getWdAct();
                        updateCoinCard();
                        loadingWdAct = false;
                        updateRefreshState();
                    }

                    @Override public void onOldUser() {
                        loadingWdAct = false;
                        updateRefreshState();
                    }

                    @Override public void onDelUser() {
                        loadingWdAct = false;
                        updateRefreshState();
                    }

                    @Override public void onDoubleLogin() {
                        loadingWdAct = false;
                        updateRefreshState();
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                        loadingWdAct = false;
                        updateRefreshState();
                    }

                    @Override public void onErrorToken() {
                        loadingWdAct = false;
                        updateRefreshState();
                    }
                }));
    }
    /**
     * Without a token this calls setHomeVisible(true). With one it opens the log's activity page,
     * and it does nothing until a sign-in log has loaded.
     */
    public void onCardClick(View view) {
        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            navigator.setHomeVisible(true);
        } else {
            if (signInLog != null) {
                navigator.updateHomeItem(signInLog.getActIcon().getActUrl(),
                        signInLog.getActIcon().getTitle(), true);
            }
        }
    }
    /**
     * 初始化控件
     */
    private void initViews(){
        // Every ObservableField is created before showDefaultCard writes them. The list starts
        // hidden until a task load succeeds, and signedIn starts false so later unboxing cannot
        // fail.
        this.today = DateUtils.today();
        coins = new ObservableField<>();
        subtitle = new ObservableField<>();
        rewardText = new ObservableField<>();
        htmlText = new ObservableField<>();
        titleText = new ObservableField<>();
        iconDrawable = new ObservableField<>();
        backgroundDrawable = new ObservableField<>();
        listVisibility = new ObservableField<>();
        // Set up pull-to-refresh
        binding.refreshLayout.setColorSchemeResources(R.color.brandPrimary, R.color.brandPrimaryDark, R.color.brandAccent, R.color.brandAccentDark);
        // A pull starts refresh(true), which keeps the spinner on until updateRefreshState finds
        // all loaders done.
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(true);
            }
        });

        signedIn = false;
        listVisibility.set(View.GONE);
        showDefaultCard();
        // The scroll listener needs API level 23, so on older versions the list margin does not
        // follow scrolling. Exceptions from the margin update are caught so scrolling carries on.
        if (Build.VERSION.SDK_INT >= 23) {
            binding.tabScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    try {
                        ScreenUtil.setMargins(binding.listLayout, (int) (scrollX / density), 0, 0, 0);

                    } catch (Exception ignored) {
                    }
                }
            });
        }

    }
    public void loadStatus() {
        TreeMap<String, String> params = new TreeMap<>();
        io.reactivex.Observable source = ApiManager.getStatusApi().getStatus(RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        StatusEntity statusEntity = (StatusEntity) result.getData();
                    }

                    @Override public void onOldUser() {
                    }

                    @Override public void onDelUser() {
                    }

                    @Override public void onDoubleLogin() {
                    }

                    @Override public void onError(String msg, int code) {
                    }

                    @Override public void onErrorToken() {
                    }
                }));
    }
    /**
     * Reports a watched video and copies the returned count into the first "video" task, clearing
     * videoPending when current equals total, then redraws. The report time is saved in ms under
     * VIDEO_TIME, and a positive award is shown through navigator.updateHome. With no task list
     * loaded, only the time and the award are handled.
     */
    public void loadVideo() {
        TreeMap<String, String> params = new TreeMap<>();
        io.reactivex.Observable source = ApiManager.getTodoApi().reportVideo(RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        VideoEntity videoEntity = (VideoEntity) result.getData();
                        if (targets != null) {
                            for (int i = 0; i < targets.size(); i++) {
                                if (targets.get(i).getName().equals("video")) {
                                    targets.get(i).setProgress(videoEntity.getCurrent());
                                    if (videoEntity.getCurrent() == videoEntity.getTotal()) {
                                        videoPending = false;
                                    }
                                    break;
                                }
                            }
                            renderTargets();
                        }
                        Prefs.putLong(context, PrefKeys.VIDEO_TIME, System.currentTimeMillis());
                        AwardEntity videoAward = videoEntity.getAward();
                        if (videoAward != null && videoAward.getAwardNum() > 0) {
                            navigator.updateHome(
                                videoAward.getAwardNum(), videoAward.getBalance(), false, false,
                                videoAward.getAwardId(), false);
                        }
                    }

                    @Override public void onOldUser() {
                    }

                    @Override public void onDelUser() {
                    }

                    @Override public void onDoubleLogin() {
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                    }

                    @Override public void onErrorToken() {
                    }
                }));
    }
    public void refresh(boolean showProgress) {

        // The spinner is only started here; the loaders or the final updateRefreshState stop it.
        if (showProgress) {
            binding.refreshLayout.setRefreshing(true);

        }

        // A day change clears per-day state. The AccountManager caches survive if USER_DATE equals
        // today: for an app opened before midnight and refreshed after it, with loadUser already
        // run after midnight, only the local fields reset and the cached user is reused.
        if (!this.today.equals(DateUtils.today())) {
            if (!Prefs.getString(context, PrefKeys.USER_DATE, "").equals(DateUtils.today())) {
                AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
            }
            targets = null;
            user = null;
            signInLog = null;
            signedIn = false;
        }
        // Updated after the check, so the next refresh compares against this call's date.
        this.today = DateUtils.today();
        // load data
        String guid = Prefs.getGuid(context);
        // Only a registered device with a non-empty guid loads data. Otherwise uploadDeviceInfo
        // registers it, and on receiving a token it calls refresh again.
        if (guid != null && !"".equals(guid)) {
            String token = Prefs.getString(context, PrefKeys.TOKEN, "");
            // Logged out: the default card is shown and tasks load once. A list already held has
            // every progress reset to 0 and is redrawn, and the sign log is dropped.
            if (token == null || "".equals(token)) { //未登录
                signedIn = false;
                showDefaultCard();
                if (targets == null) {
                    loadTodo();
                } else {
                    for (int i = 0; i < targets.size(); i++) {
                        targets.get(i).setProgress(0);
                        renderTargets();
                    }
                    signInLog = null;
                }
            } else {//有token
                // A token but no cached user, as after a login or a day change. The user loads
                // with forceRefresh true, and the withdraw account loads in parallel.
                if (AccountManager.getInstance(context.getApplicationContext()).getUser() == null) {
                    signedIn = false;
                    loadUser(true);
                    loadWdAct();
                } else {
                    user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                    // The token differs from the one last seen with a user, so sign-in and
                    // withdraw data belong to another login and are reset to the default card
                    // before reloading.
                    if (cachedToken == null || !cachedToken.equals(token)) { //用户登录状态变化
                        signedIn = false;
                        signInLog = null;
                        withdrawAct = null;
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                        showDefaultCard();
                    }
                    // A cached withdraw account is reused; otherwise it is fetched.
                    if (AccountManager.getInstance(context.getApplicationContext()).getWdAct() != null) {
                        withdrawAct = AccountManager.getInstance(context.getApplicationContext()).getWdAct();
                        updateCoinCard();
                    } else {
                        loadWdAct();
                    }
                    // Not yet signed means applyLoginState(true), which may claim the daily award
                    // right away; when already signed it only fetches a missing log.
                    if (signedIn) {
                        applyLoginState(false);
                    } else {
                        applyLoginState(true);
                    }
                }
                // Tasks are fetched on every logged-in refresh, replacing any list kept from
                // before.
                loadTodo();
                // With a user loaded, cachedToken is taken now; otherwise loadUser sets it when
                // the user arrives.
                if (user != null) { //已有用户信息时记录当前token
                    cachedToken = token;
                }
            }
        } else {
            uploadDeviceInfo();
        }
        // 签到卡片显示
        if (signInLog != null) {
            bindSignCard();
        }
        if (videoPending) {
            navigator.showHomeEmpty();
        }
        // Also called here so that a refresh which started no loader, with everything cached,
        // still stops the spinner.
        updateRefreshState();
        // 更新 喝水 或 拉伸 任务的进度
        if (AppConfig.drinkProgress != -1) {
            updateTargetProgress(AppConfig.drinkProgress, "drink");
            AppConfig.drinkProgress = -1;
        }
        if (AppConfig.stretchProgress != -1) {
            updateTargetProgress(AppConfig.stretchProgress, "stretch");
            AppConfig.stretchProgress = -1;
        }
    }
    /**
     * Sends the push registration id both as the form part and as the signed "id" field. Replies
     * other than double login are ignored.
     */
    private void dismissItem(String value) {
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), value);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", value);
        io.reactivex.Observable source = ApiManager.getSettingApi().bindPushId(data, RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                    }

                    @Override public void onOldUser() {
                    }

                    @Override public void onDelUser() {
                    }

                    @Override public void onDoubleLogin() {
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                    }

                    @Override public void onErrorToken() {
                    }
                }));
    }
    /**
     * Points the controller at a new layout binding and re-attaches the refresh and scroll
     * listeners. ObservableField values are kept, and rows are not redrawn here. The scroll
     * listener captures newBinding directly.
     */
    public void rebind(final HomeTabLayoutBinding newBinding) {
        this.binding = newBinding;
        // Set up pull-to-refresh
        newBinding.refreshLayout.setColorSchemeResources(R.color.brandPrimary, R.color.brandPrimaryDark, R.color.brandAccent, R.color.brandAccentDark);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refresh(true);
            }
        });
        if (Build.VERSION.SDK_INT >= 23) {
            newBinding.tabScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    try {
                        ScreenUtil.setMargins(newBinding.listLayout, (int) (scrollX / density), 0, 0, 0);

                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }
    /**
     * Requires a loaded log with a non-empty entry list. The entry at the chosen index selects one
     * of three looks, and the subtitle, header image and description then come from the log in
     * every case.
     */
    private void bindSignCard() {

        // Signed today means the current entry is the last signed one. Example: conSign 3 gives
        // index 2 if signed and index 3 if not. The log holds one week, so conSign 8 signed gives
        // index 0 again.
        int index = (signedIn ? signIndex-1 : signIndex) % signInLog.getSignLog().size();
        // Received and doubled: the reward shows twice its amount, so an award of 30 reads 60.
        if (signInLog.getSignLog()
                .get(index).getAward().isRcv() && signInLog.getSignLog().get(index).getAward().isTimesDone()) {
            titleText.set(context.getResources().getString(R.string.card_after_double));
            iconDrawable.set(context.getResources().getDrawable(R.drawable.gold_difference));
            backgroundDrawable.set(context.getResources().getDrawable(R.drawable.clean));
            rewardText.set(signInLog.getSignLog()
                    .get(index).getAward().getAwardNum() * 2 + "");
        }
        else if (signInLog.getSignLog().get(index).getAward().isRcv() && !signInLog.getSignLog()
                .get(index).getAward().isTimesDone()) {
            // Received but not yet doubled: the amount is shown as it is, so 30 reads 30.
            titleText.set(context.getResources().getString(R.string.clean));
            iconDrawable.set(context.getResources().getDrawable(R.drawable.gold_difference));
            rewardText.set(signInLog.getSignLog()
                    .get(index).getAward().getAwardNum() + "");
            backgroundDrawable.set(context.getResources().getDrawable(R.drawable.sign_in_btn));
        } else {
            // Not received yet: index + 1 is added before concatenation, so index 2 gives "3"
            // followed by the title string, and the reward shows doubled.
            titleText.set(index + 1 + context.getResources().getString(R.string.card_title_after));
            iconDrawable.set(context.getResources().getDrawable(R.drawable.reward_icon));
            backgroundDrawable.set(context.getResources().getDrawable(R.drawable.sign_in_btn));
            rewardText.set(signInLog.getSignLog().get(index).getAward().getAwardNum() * 2 + "");
        }
        subtitle.set(signInLog.getActIcon().getTitle());
        Glide.with(context).load(signInLog.getActIcon().getImgUrl()).into(binding.headerImage);
        htmlText.set(Html.fromHtml(signInLog.getTextDesc()));
    }
    /**
     * The event is tracked before the login check, with the current time in ms as text. Logged-out
     * users get setHomeVisible(true); otherwise the entry activity opens if its URL is non-empty,
     * or else the invite-friends page.
     */
    public void onWithdrawClick(View view) {
        EventCollector.getInstance(context).track("1001", "zbz_fl_gdrk", System.currentTimeMillis() + "", null,
                null, null, null, null);
        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            navigator.setHomeVisible(true);
        } else {
            if (withdrawAct != null && withdrawAct.getModuleMain().getEntryAct() != null &&
                    withdrawAct.getModuleMain().getEntryAct().getActUrl() != null && !withdrawAct.getModuleMain().getEntryAct().getActUrl()
                    .equals("")) {
                navigator.updateHomeItem(withdrawAct.getModuleMain().getEntryAct().getActUrl(),
                        withdrawAct.getModuleMain().getEntryAct().getTitle(), true);
            } else {
                navigator.updateHomeItem(ApiManager.inviteFriendsUrl,
                        context.getResources().getString(R.string.invite_friends), true);
            }
        }

    }
    /**
     * Unsigned users claim today's award. Signed users with a log whose last signed entry is not
     * yet doubled get showHomeTitle with its award id: signIndex 3 with a 7-entry log checks entry
     * 2. In all other signed cases the log is reloaded.
     */
    public void onSignButtonClick(View view) {
        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            navigator.setHomeVisible(true);
        } else {
            if (!signedIn) {
                claimDailyAward();
            } else {
                if (signedIn && signInLog != null && signIndex > 0 &&
                        !signInLog.getSignLog()
                                .get((signIndex - 1) % signInLog.getSignLog().size())
                                .getAward()
                                .isTimesDone()) {
                    navigator.showHomeTitle(signInLog.getSignLog()
                            .get((signIndex - 1) % signInLog.getSignLog().size())
                            .getAward()
                            .getAwardId());
                } else {
                    loadSignLog();
                }
            }
        }
    }
    /**
     * No loading flag is set, so the spinner does not wait for this. On success the award popup
     * gets the times count as text, and the log is dropped and refetched to show the signed state.
     * Error 4022 is handled like success without the popup, and other failures change nothing.
     */
    private void claimDailyAward() {
        RequestBody type = RequestBody.create(MediaType.parse("multipart/form-data"), "daily");

        RequestBody value = RequestBody.create(MediaType.parse("multipart/form-data"), 0 + "");
        TreeMap<String, String> params = new TreeMap<>();
        params.put("t", "daily");
        params.put("v", "0");
        io.reactivex.Observable source =

                ApiManager.getTodoApi().receiveAward(type, value, RequestSigner.sign(params));

        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        GetAwardEntity rcvItem = (GetAwardEntity) result.getData();
                        signedIn = true;
                        navigator.showHomeStatus(rcvItem.getAward().getAwardNum(),
                                rcvItem.getAward().getBalance(), rcvItem.getAward().getAwardId(),
                                true, rcvItem.getAward().getTimesNum() + "");
                        signInLog = null;
                        loadSignLog();
                    }

                    @Override public void onOldUser() {
                    }

                    @Override public void onDelUser() {
                    }

                    @Override public void onDoubleLogin() {
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                        if (code == 4022) {
                            signedIn = true;
                            signInLog = null;
                            loadSignLog();
                        }
                    }

                    @Override public void onErrorToken() {
                    }
                }));
    }
    /**
     * Example: when loadUser finishes while loadTodo is still running, the spinner stays on; the
     * later loadTodo callback then stops it.
     */
    private void updateRefreshState() {
        if (!loadingUser && !loadingSignLog && !loadingTodo && !loadingWdAct) {
            binding.refreshLayout.setRefreshing(false);
        }
    }
    /**
     * Claims the award with the given id, and muted is passed on to navigator.updateHome. Every
     * reply reloads with refresh(false), and success also refetches the sign log so the card shows
     * the claimed state.
     */
    public void exchangeReward(String id, boolean muted) {
        RequestBody data = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);
        io.reactivex.Observable source = ApiManager.getAwardApi().claimAward(data, RequestSigner.sign(params));
        if (compositeDisposable == null) {
            compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
        }
        compositeDisposable.add((io.reactivex.disposables.Disposable) source.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override public void onSuccess(BaseEntity result) {
                        GetAwardEntity rcvItem = (GetAwardEntity) result.getData();
                        navigator.updateHome(rcvItem.getAward().getAwardNum(),
                                rcvItem.getAward().getBalance(), false, muted,
                                rcvItem.getAward().getAwardId(), true);
                        refresh(false);
                        signInLog = null;
                        loadSignLog();
                    }

                    @Override public void onOldUser() {
                        refresh(false);
                    }

                    @Override public void onDelUser() {
                        refresh(false);
                    }

                    @Override public void onDoubleLogin() {
                        refresh(false);
                        navigator.onHomeDone();
                    }

                    @Override public void onError(String msg, int code) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                                .show();
                        refresh(false);
                    }

                    @Override public void onErrorToken() {
                        refresh(false);
                    }
                }));
    }
}
