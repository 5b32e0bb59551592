/*
 * Sets up process-wide state for the app and tracks whether it is in the foreground. On creation
 * in the main process, it starts the network services, the RxJava error handler, the screen
 * helpers, a notification channel, the push clients, the device-identifier SDK, analytics and the
 * ad and game SDKs, and it fills the floating-window tables in AppConfig. A lifecycle callback
 * keeps the list of open activities and a count of started ones. When the count drops to zero the
 * app is marked as in the background, and the next activity start brings it back to the
 * foreground. Each transition records an event, and the foreground transition may show a spot ad,
 * guarded by the spotShowing flag that the ad listener sets and clears.
 */
package com.dorletor.vlwalk.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.bumptech.glide.request.target.ViewTarget;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.selbevia.midunovel.view.FoxSDK;
import com.mob.pushsdk.MobPush;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.FloatWindowProgressDto;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

import app.config.AppConfig;
import app.config.PrefKeys;
import app.common.EventCollector;
import app.common.PushIdHelper;
import app.common.NetworkUtil;
import app.common.DeviceInfo;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.data.remote.ApiManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import evvitra.cn.base.core.EvvitraBaseADManager;
import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.inter.spot.EvvitraSpotViewListener;
import evvitra.cn.manager.core.EvvitraMulAdManager;
import evvitra.cn.manager.spot.SpotManager;

public class VlwalkApplication extends Application {
    /**
     * Set to the running application in onCreate and returned by getInstance.
     */
    public static VlwalkApplication instance;
    /**
     * Null until pushListener receives an id from PushIdHelper.
     */
    public static String pushId;
    /**
     * Returns the value it stores, so the call can be used inline.
     */
    public static String setPushId(String s){
        pushId = s;
        return s;
    }
    public static String getPushId(){
        return pushId;
    }
    /**
     * Assigned only inside the main-process branch of onCreate, so getAppContext returns null in
     * other processes and before onCreate runs.
     */
    public static Context appContext;
    /**
     * Holds every activity passed to addActivity; each one is added when created and removed when
     * destroyed.
     */
    public List<AppCompatActivity> activities = new LinkedList<>();
    /**
     * Number of activities between onStart and onStop; it is raised in onActivityStarted and
     * lowered in onActivityStopped.
     */
    public int activityCount;
    /**
     * Starts false, so the first activity start after launch does not call onForeground; only a
     * start that follows onBackground does.
     */
    public boolean inBackground;
    /**
     * The channel id and name have the same value and are read only by createNotificationChannel2.
     */
    public String pushChannelId = "VlwalkPush";
    public String pushChannelName = "VlwalkPush";
    /**
     * Handed to PushIdHelper in onCreate, and it copies each received id into the static pushId.
     */
    public PushIdHelper.Listener pushListener = new PushIdHelper.Listener() {
        @Override
        public void onIdReceived(@NonNull String pushId) {
            VlwalkApplication.setPushId(pushId);
        }
    };


    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Returns the object that onCreate stored; if onCreate has not run yet, it builds a new
     * object, keeps it and returns it.
     */
    public static synchronized VlwalkApplication getInstance() {
        if (instance == null) {
            instance = new VlwalkApplication();
        }
        return instance;
    }


    /**
     * MultiDex has to be installed here, before classes outside the main dex are loaded; if the
     * identifier library's early init throws, the exception is printed and startup goes on.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);

        try {
            JLibrary.InitEntry(base);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addActivity(AppCompatActivity activity) {
        activities.add(activity);
    }

    /**
     * Records a bbw_start event stamped with System.currentTimeMillis. Because HIDE_SPOT_AD
     * defaults to true when unset, a spot ad is tried only after that preference has been stored
     * as false.
     */
    public final void onForeground(Activity activity) {
        inBackground = false;
        EventCollector.getInstance(VlwalkApplication.getAppContext()).track("1002", "bbw_start",System.currentTimeMillis()+"", null, null, null, null, null);

        boolean isOk = Prefs.getBoolean(this, PrefKeys.HIDE_SPOT_AD,true);
        if (!isOk) {
            maybeShowSpot(activity);
        }
    }

    /**
     * Creates the channel only on API 26 and later, where NotificationChannel exists, and only
     * when the manufacturer string matches a fixed name, ignoring case; on any other device this
     * method does nothing.
     */
    public final void createNotificationChannel2() {
        //Android 8.0及以上才支持NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceInfo.getManufacturer().equalsIgnoreCase("oppo")) {
            //渠道描述信息
            String notifyDesc = getString(R.string.app_name);
            //渠道关键字，用于描述通知的重要性，IMPORTANCE_HIGH：提示音，有声音，有通知， IMPORTANCE_NONE表示不显示通知
            int importance = NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel notificationChannel = new NotificationChannel(pushChannelId, pushChannelName, importance);
            notificationChannel.setDescription(notifyDesc);
            //创建渠道
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }


    /**
     * Calls finish on each tracked activity and skips null entries; an exception ends the loop, so
     * later entries are then not finished.
     */
    public void finishAllActivities() {
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {

        }

    }


    /**
     * Runs the same loop as finishAllActivities, then calls System.exit(0) in finally, so the
     * process ends even if finishing throws.
     */
    public void finishAllActivitiesAndExit() {
        try {
            for (Activity activity : activities) {
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {

        } finally {
            System.exit(0);
        }
    }


    /**
     * Finds the current process's name by matching its pid against the running app processes;
     * returns null for a null context or when no pid matches.
     */
    public final String getProcessName(Context context) {
        if (context == null) return null;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    public final void registerLifecycleCallbacks() {

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                // Only AppCompatActivity instances go into the list; other activities are still
                // counted in activityCount.
                if (activity instanceof AppCompatActivity) {
                    addActivity((AppCompatActivity) activity);
                }
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Counting starts and stops, not resumes, keeps a switch between activities from
                // looking like a trip to the background, because the new activity starts before
                // the old one stops.
                activityCount++;
                if (inBackground) {
                    handleStart(VlwalkApplication.this, activity);
                }
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Example: with one started activity the count goes from 1 to 0 and handleStop
                // runs; with two started, stopping one leaves 1 and nothing else happens.
                activityCount--;
                if (activityCount == 0) {
                    handleStop(VlwalkApplication.this, activity);
                }
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Removing an activity that was never added leaves the list unchanged.
                activities.remove(activity);
            }
        });
    }
    /**
     * Static bridge from the lifecycle callback to onForeground; handleStop below does the same
     * for onBackground.
     */
    public static void handleStart(VlwalkApplication vlwalkApplication, Activity activity) {
        vlwalkApplication.onForeground(activity);
    }

    public static void handleStop(VlwalkApplication vlwalkApplication, Activity activity) {
        vlwalkApplication.onBackground(activity);
    }


    /**
     * Runs in every process of the app, but all setup sits inside the main-process check, so other
     * processes only set instance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        //只在主进程中初始化
        if (isMainProcess()) {
            MultiDex.install(this);

            initServices();

            // Assigned before the network-info thread and the other steps that call getAppContext
            // run.
            appContext = this;
            initRxErrorHandler();
            CookieSyncManager.createInstance(this);
            ScreenUtil.init(this);
            ScreenUtil.initDensity(this);
            registerLifecycleCallbacks();
            createNotificationChannel2();
            // Five rows, each holding an index, a progress value that rises by 8, a time that
            // rises by 2, and a probability; the probabilities 0.5, 0.25, 0.2, 0.04 and 0.01 add
            // up to 1.0.
            AppConfig.floatProgressList = new ArrayList<>();
            AppConfig.floatProgressList.add(new FloatWindowProgressDto(1, 16f, 4, 0.5d));
            AppConfig.floatProgressList.add(new FloatWindowProgressDto(2, 24f, 6, 0.25d));
            AppConfig.floatProgressList.add(new FloatWindowProgressDto(3, 32f, 8, 0.2d));
            AppConfig.floatProgressList.add(new FloatWindowProgressDto(4, 40f, 10, 0.04d));
            AppConfig.floatProgressList.add(new FloatWindowProgressDto(5, 48f, 12, 0.01d));
            //自定义概率分布的数字列表，比如有三个成绩产生的可能性为60%、30%、10%，则其概率分布为0.6,0.3,0.1,根据index来建立分布列.代表index个FloatWindowProgressDto项目产生的可能性的值.
            AppConfig.floatProbabilityList = new ArrayList<>(AppConfig.floatProgressList.size());
            for (FloatWindowProgressDto p : AppConfig.floatProgressList) {
                double probability = p.getProbability();
                probability = probability < 0 ? 0 : probability; //如果概率小于0，则取0
                AppConfig.floatProbabilityList.add(probability);
            }
            FoxSDK.init(this);

            // The state listener is empty, so the result of turning on push is not acted on.
            PushClient.getInstance(getApplicationContext()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                }
            });
            MobPush.setNotifyImportance(true);
            // Makes Glide's ViewTarget keep its request under this resource id instead of the
            // plain view tag, so View.setTag stays free for other uses.
            ViewTarget.setTagId(R.id.arm_view_tag);

            // Starts fetching the push id asynchronously; pushId stays null until pushListener is
            // called.
            new PushIdHelper(pushListener).start(getApplicationContext());
            // Throwable is caught, so both Errors and Exceptions from these identifier SDK calls
            // are printed and startup continues.
            try {
                JLibrary.InitEntry(this);
                MdidSdkHelper.InitSdk(getApplicationContext(), true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
                    }
                });
            } catch (Throwable e) {
                e.printStackTrace();
            }
            initTDcpa();
            initEvvitra();
            initWeb();

            // Network info is read off the main thread, so AppConfig.networkInfo may not be set
            // yet when code runs right after startup.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppConfig.networkInfo = NetworkUtil.getNetworkInfo(VlwalkApplication.getAppContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Takes the app id and the channel from AppConfig.
     */
    private void initTDcpa() {
        TalkingDataAppCpa.init(this, AppConfig.talkingDataAppId, AppConfig.talkingDataChannel);

    }

    /**
     * Each SDK setup has its own try block, so a failure in one does not skip the others.
     */
    private void initEvvitra() {
        //广告SDK初始化
        try {
            EvvitraBaseADManager.getInstance().init(this).setAppId(AppConfig.evvitraAppId);
        } catch (Exception e) {

        }

        //游戏SDK初始化
        try {
            //初始化游戏AD
            EvvitraGameManager.getInstance().init(this).setUserReward(false).setXWebview(false);
        } catch (Exception e) {

        }
        //聚合广告SDK初始化
        try {
            //初始化聚合AD
            EvvitraMulAdManager.getInstance().init(this).setAppid(AppConfig.evvitraAppId).setTid(AppConfig.evvitraTid);
        } catch (Exception e) {

        }

    }

    /**
     * From API 28, WebView data directories cannot be shared across processes, so any process
     * whose name differs from the fixed package name uses that name as a suffix; exceptions are
     * ignored.
     */
    private void initWeb() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            try {
                String processName = getProcessName(this);
                if (!"com.dorletor.vlwalk".equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }catch (Exception e){
            }
        }
    }


    private void initServices() {
        ApiManager.initServices();
    }

    /**
     * Calls the superclass handler, then asks the VM to run garbage collection.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setDebugLevel(boolean debug, int level) {
    }

    /**
     * Sets inBackground so the next onActivityStarted calls handleStart, and records a bbw_end
     * event stamped with the current time.
     */
    public final void onBackground(Activity activity) {
        inBackground = true;
        EventCollector.getInstance(VlwalkApplication.getAppContext()).track("1002", "bbw_end",System.currentTimeMillis()+"", null, null, null, null, null);
        boolean isOk = Prefs.getBoolean(this, PrefKeys.HIDE_SPOT_AD,true);
        if (!isOk) {
            checkBackgroundSpot(activity);
        }
    }

    public final void checkBackgroundSpot(Activity activity) {
        if (activity.getComponentName().toString().indexOf("WelComeActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("NewRegRedBagActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("GetCoinFirstActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("HighTaskDetailActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("EvvitraRewardFragmentActivity") != -1) {
            return;
        }

        if (spotShowing) {
            return;
        }
    }


    /**
     * Once a handler is installed, RxJava sends errors that cannot be delivered here instead of to
     * the thread's uncaught-exception handler; this handler discards them.
     */
    public final void initRxErrorHandler() {

        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(throwable -> {
        });
    }

    /**
     * True only when the current pid's process name equals the package name; any exception gives
     * false, and onCreate then skips all setup.
     */
    public final boolean isMainProcess() {
        try {
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            String mainProcessName = getPackageName();
            int myPid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                    return true;
                }
            }
        } catch (Exception e) {

        }

        return false;
    }

    /**
     * Skips the ad when the component name contains any of the five listed class names, matched as
     * a substring, or while spotShowing is true; otherwise calls showSpot. Example: a component
     * whose name contains WelComeActivity returns at the first check.
     */
    public final void maybeShowSpot(Activity activity) {
        if (activity.getComponentName().toString().indexOf("WelComeActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("NewRegRedBagActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("GetCoinFirstActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("HighTaskDetailActivity") != -1) {
            return;
        }
        if (activity.getComponentName().toString().indexOf("EvvitraRewardFragmentActivity") != -1) {
            return;
        }
        if (spotShowing) {
            return;
        }
        showSpot(activity);
    }

    /**
     * Set true when a spot ad is shown and false when it is closed or clicked; a failed request or
     * a failed show leaves it unchanged.
     */
    public boolean spotShowing = false;

    /**
     * Requests a spot ad for AppConfig.spotId with a 600 by 600 accepted image size and scaling
     * model 4097, and stores the returned scene in AppConfig.spotScene.
     */
    public final void showSpot(Activity activity) {
        AppConfig.spotScene = SpotManager.initSpot().setImageAcceptedSize(600, 600).setAdScalingModel(4097).showSpotScene(activity, AppConfig.spotId, new EvvitraSpotViewListener() {
            @Override
            public void onSpotRequestSuccess(String uuid, int sdkType, int adType, int price) {

            }

            @Override
            public void onSpotRequestFailed(String uuid, int code, String message) {
            }

            @Override
            public void onSpotShowSuccess(String uuid) {
                spotShowing = true;
            }

            @Override
            public void onSpotShowFailed(String uuid, int code, String message) {
            }

            @Override
            public void onSpotClosed(String uuid) {
                spotShowing = false;
            }

            @Override
            public void onSpotClicked(String uuid) {
                spotShowing = false;
            }
        });
    }
}
