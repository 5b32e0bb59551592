/*
 * Hosts the app's main tabbed screen and its start-up flow: it builds five tabs on a fragment tab
 * host, routes the results of the screens it starts back into the home and recreation fragments,
 * and runs the privacy, permission and login steps. On create it wires the tabs, the push
 * receiver, the looping ad-image animation and the layout listeners, then checks the stored
 * privacy agreement. After agreement, the first resume either asks for location permissions and
 * locates the user, or, with a stored token, marks the session logged in and refreshes the home
 * feed. Permission outcomes arrive through EasyPermissions under request code 10001 for location
 * and sensors and 10002 for storage before a file download. Static AppConfig fields carry login
 * state and pending actions between this screen and others.
 */
package com.dorletor.vlwalk.view.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.baidu.mobads.MobadsPermissionSettings;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.hwid.HuaweiIdAuthAPIManager;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthAPIService;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.receiver.DownloadReceiver;
import com.dorletor.vlwalk.view.components.FragmentTabItemView;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.UPSTurnCallback;
import com.vivo.push.ups.VUpsManager;

import app.databinding.ActivityTopBinding;
import app.common.ApkDownloader;
import app.common.DeviceInfo;
import app.common.EventCollector;
import app.common.LocationHelper;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.data.remote.ApiManager;
import app.data.remote.RewardVideoAdB;
import app.data.remote.RewardVideoCallback;
import app.fragment.HomeFragment;
import app.fragment.RecreationFragment;
import app.fragment.MineFragment;
import app.fragment.TaskWebFragment;
import app.home.AppInitViewModel;
import app.home.nav.MainActions;
import app.config.AppConfig;
import app.config.PrefKeys;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * The activity passes itself to the view model in initPresenter; the MainActions overrides below
 * are the hooks that caller can reach, and the EasyPermissions callbacks receive the answers to
 * every permission request made here.
 */
public class TopActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, MainActions {
    /**
     * Both rationale strings are resolved once, when the class initialises, through the
     * application context, so that context must exist before TopActivity is first loaded, and they
     * keep the language that was active at that moment.
     */
    public static final String rationaleMessage = VlwalkApplication.getAppContext().getString(R.string.permission_location_message);
    public static final String rationaleMessageStorage = VlwalkApplication.getAppContext().getString(R.string.permission_storage_message);
    /**
     * Checked by showMessage before a download and requested under code 10002 when any of them is
     * missing.
     */
    public static final String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES};
    /**
     * Fallback list for the 10001 request when asking for locationPermissions throws; it is
     * locationPermissions without ACTIVITY_RECOGNITION.
     */
    public static final String[] allPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BODY_SENSORS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Requested under 10001 when no token is stored; if every one of them is already held,
     * locating starts at once with no dialog.
     */
    public static final String[] locationPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Asked for under 10001 by users who already have a token; sensorOnly is the fallback when
     * that request throws.
     */
    public static final String[] sensorPermissions = new String[]{Manifest.permission.BODY_SENSORS, Manifest.permission.ACTIVITY_RECOGNITION};
    public static final String[] sensorOnly = new String[]{Manifest.permission.BODY_SENSORS};
    /**
     * Requested only on the first resume of a logged-in user, and only when at least one of them
     * is missing.
     */
    public static final String[] startupPermissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Tag of the selected tab; it starts at "home_tab" so the updateTabStates call in onCreate
     * highlights home, and switchTab keeps it current afterwards.
     */
    public String currentTab = "home_tab";
    public FragmentTabItemView homeTab;
    public ActivityTopBinding binding;
    public FragmentTabItemView recreationTab;
    public FragmentTabItemView profileTab;
    public AppInitViewModel presenter;
    public FragmentTabItemView playTab;
    /**
     * The share tab gets no setUp call and no fragment class; its tab view's click is replaced in
     * onCreate.
     */
    public FragmentTabItemView shareTab;
    /**
     * Token seen at the last resume; onResume compares it with the stored token to decide whether
     * hideLoading must run again.
     */
    public String loginToken;
    /**
     * The android.R.id.content root that recordContentHeight measures.
     */
    public ViewGroup contentView;
    /**
     * Stays false until the runnable posted in setupLayoutListeners runs, so global layout
     * callbacks before that are ignored.
     */
    public boolean layoutReady;
    /**
     * When true, the next onResume reloads the reward ad and the award and then clears the flag.
     */
    public boolean pendingAdShow;
    /**
     * Makes repeated downloads share one DownloadReceiver registration for each activity instance.
     */
    public boolean receiverRegistered = false;
    /**
     * Saved by showMessage so that the 10002 permission callbacks can still start the download
     * once the user answers.
     */
    public String pendingFileUrl;
    public String pendingFileName;
    /**
     * Uptime in milliseconds of the last call isClickAllowed let through; it starts at 0.
     */
    public long lastClickTime;
    /**
     * Set by setAdInfo and read by the share-tab click; when either field is null or empty that
     * click opens the invitation page instead.
     */
    public String adTitle;
    public String adUrl;
    public CountDownTimer locationTimer;
    /** Added in onCreate and removed in onDestroy, so no push reaches a destroyed screen. */
    private MobPushReceiver pushReceiver;
    /**
     * Guards checkLogin so the location callback, the one-second timer and onPermissionsDenied() together run it at
     * most once.
     */
    public boolean locationStarted = false;


    /**
     * Limits the privacy, permission and login flow in onResume to the first resume of this
     * instance.
     */
    public boolean firstResume = true;
    /**
     * Zero means the content view has not been measured yet.
     */
    public int contentHeight = 0;

    /**
     * These static accessors are how the anonymous callbacks in this class read and write the
     * instance's fields.
     */
    public static String getAdTitle(final TopActivity activity) {
        return activity.adTitle;
    }

    public static String getAdUrl(final TopActivity activity) {
        return activity.adUrl;
    }

    public static ActivityTopBinding getBinding(final TopActivity activity) {
        return activity.binding;
    }

    public static AppInitViewModel getPresenter(final TopActivity activity) {
        return activity.presenter;
    }

    public static boolean isLocationStarted(final TopActivity activity) {
        return activity.locationStarted;
    }

    /**
     * Returns the value it assigned, so the call can be used as an expression.
     */
    public static boolean setLocationStarted(final TopActivity activity, final boolean started) {
        return activity.locationStarted = started;
    }

    /**
     * Runs when a location arrives, when the timer ends without one, or when onPermissionsDenied() handles a
     * location permission.
     */
    public static void handleLocationReady(final TopActivity activity) {
        activity.checkLogin();
    }

    /**
     * Tab change listener installed in onCreate: it records the new tag, then restyles the tab
     * views and logs the tab event.
     */
    private void switchTab(final String tab) {
        currentTab = tab;
        updateTabStates(tab);
    }

    /**
     * Runs from the runnable that setupLayoutListeners posts on the content view.
     */
    private void markLayoutReady() {
        layoutReady = true;
    }

    /**
     * Global layout callback; until markLayoutReady has run, each layout pass is skipped.
     */
    private void onLayoutChanged() {
        if (!layoutReady) {
            return;
        }
        this.recordContentHeight(contentView);
    }

    /**
     * The title and URL feed the share-tab click; the same placeholder image shows while the
     * picture loads and when the load fails.
     */
    public void setAdInfo(final String title, final String url, final String imgUrl) {
        adTitle = title;
        adUrl = url;
        final RequestOptions options = new RequestOptions().placeholder(R.drawable.share_tab_placeholder).error(R.drawable.share_tab_placeholder);
        Glide.with(this).load(imgUrl).apply(options).into(binding.adImage);
    }

    /**
     * The flag makes a second call a no-op, so one receiver handles ACTION_DOWNLOAD_COMPLETE for
     * every download started from here.
     */
    public final void registerDownloadReceiver() {
        if (!receiverRegistered) {
            registerReceiver(new DownloadReceiver(), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            receiverRegistered = true;
        }
    }

    /**
     * Loops the breathing animation on adImage: each time a run ends, a fresh instance is loaded
     * with this same listener and started, so it repeats for as long as the view keeps animating.
     */
    public final void startLoopAnimation() {
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.share_tab_breath);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                final Animation anim = AnimationUtils.loadAnimation(TopActivity.this, R.anim.share_tab_breath);
                anim.setAnimationListener(this);
                getBinding(TopActivity.this).adImage.startAnimation(anim);
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {
            }
        });
        binding.adImage.startAnimation(animation);
    }

    @Override
    public void onPermissionsGranted(final int requestCode, final List<String> perms) {
        // Only the first location permission in perms starts locating; the break stops a second
        // start when coarse and fine are granted together, and locationStarted stops it when the
        // login check has already run.
        if (requestCode == 10001 && !locationStarted) {
            try {
                for (final String perm : perms) {
                    if (perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || perm.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                        this.startLocationUpdates();
                        break;
                    }
                }
            } catch (final Exception exception) {
            }
        }
        // onPermissionsGranted and onPermissionsDenied run the same download step, and isClickAllowed lets only the first of them
        // through within one second. Without that gate the file would download twice.
        if (requestCode == 10002 && pendingFileUrl != null && pendingFileName != null) {
            if (!isClickAllowed()) {
                return;
            }
            registerDownloadReceiver();
            ApkDownloader.download(this, pendingFileUrl, getResources().getString(com.qq.e.R.string.app_name), pendingFileName);
        }
        // Any code other than 10001 ends here, so a storage grant never touches the ad SDK flags
        // below.
        if (requestCode != 10001) {
            return;
        }
        try {
            // Sets one ad SDK flag for each matching grant, but BODY_SENSORS refreshes the home
            // tab and breaks, so grants listed after it set no flag: with perms [READ_PHONE_STATE,
            // BODY_SENSORS, ACCESS_COARSE_LOCATION] the device-id flag is set, home refreshes, and
            // the location flag stays as it was.
            for (final String per : perms) {
                if (per.equals(Manifest.permission.BODY_SENSORS)) {
                    // If the home fragment is not attached the lookup gives null, and the
                    // exception from refreshHome is caught, which also ends the loop.
                    final HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                    fragment.refreshHome();
                    break;
                } else if (per.equals(android.Manifest.permission.READ_PHONE_STATE)) {
                    MobadsPermissionSettings.setPermissionReadDeviceID(true);
                } else if (per.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    MobadsPermissionSettings.setPermissionLocation(true);
                } else {
                    if (!per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        continue;
                    }
                    MobadsPermissionSettings.setPermissionStorage(true);
                }
            }
        } catch (final Exception exception2) {
        }
    }

    /**
     * Shows and starts the ad view; a click asks the presenter to claim the progress award for the
     * view's current ad, and if that throws, the view's own getAward runs instead.
     */
    @Override
    public void showHome() {
        binding.adView.setVisibility(View.VISIBLE);
        binding.adView.setStart();
        binding.adView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    presenter.claimProgressAward(binding.adView.getAdv());
                } catch (final Exception e) {
                    binding.adView.getAward();
                }
            }
        });
    }

    @Override
    public void showProgress(final int progress, final int balance, final String activeId) {
        // A progress of zero opens nothing; any other value opens the coin screen with request
        // code 6603.
        if (progress == 0) {
            return;
        }
        final Intent getCoin = new Intent(this, GetCoinActivity.class);
        final Bundle bundle = new Bundle();
        bundle.putString("award_id", activeId);
        bundle.putInt("award", progress);
        bundle.putInt("balance", balance);
        bundle.putString("btn_show", "");
        bundle.putInt("btn_status", 2001);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("limit", false);
        bundle.putBoolean("sign", false);
        bundle.putBoolean("double", false);
        getCoin.putExtras(bundle);
        startActivityForResult(getCoin, 6603);
        try {
            // The recreation fragment is told not to reset on pause, both here and again when the
            // 6603 result comes back; a missing fragment is ignored.
            final RecreationFragment fragment = (RecreationFragment) getSupportFragmentManager().findFragmentByTag("recreation_tab");
            fragment.setResetOnPause(false);
        } catch (final Exception exception) {
        }
    }

    @Override
    public void hideLoading() {
        presenter.checkStat();
    }

    @Override
    public void showMessage(final String title, final String content) {
        // Title is used as the download URL and content as the file name; both are kept first so
        // the permission callbacks can start the download after a 10002 request.
        pendingFileUrl = title;
        pendingFileName = content;
        // With storage permission already held the download starts at once and no permission
        // callback fires.
        if (EasyPermissions.hasPermissions(this, storagePermissions)) {
            registerDownloadReceiver();
            ApkDownloader.download(this, title, getResources().getString(com.qq.e.R.string.app_name), content);
        } else {
            EasyPermissions.requestPermissions(this, rationaleMessageStorage, 10002, storagePermissions);
        }
    }

    /**
     * Under 10001 this turns the ad SDK permission flags off for each listed permission. Finding a
     * location permission runs the login check without a location and marks location as handled.
     * The 10002 branch matches the one in onPermissionsGranted.
     */
    @Override
    public void onPermissionsDenied(final int requestCode, final List<String> perms) {
        if (requestCode == 10001) {
            try {
                for (final String per : perms) {
                    if (per.equals(Manifest.permission.READ_PHONE_STATE)) {
                        MobadsPermissionSettings.setPermissionReadDeviceID(false);
                    } else if (per.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        MobadsPermissionSettings.setPermissionLocation(false);
                    } else {
                        if (!per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            continue;
                        }
                        MobadsPermissionSettings.setPermissionStorage(false);
                    }
                }
            } catch (final Exception exception) {
            }
        }
        if (requestCode == 10001 && !locationStarted) {
            for (final String perm : perms) {
                if (perm.equals(Manifest.permission.ACCESS_COARSE_LOCATION) || perm.equals(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                    this.checkLogin();
                    locationStarted = true;
                    break;
                }
            }
        }
        if (requestCode == 10002 && pendingFileUrl != null && pendingFileName != null) {
            if (!isClickAllowed()) {
                return;
            }
            registerDownloadReceiver();
            ApkDownloader.download(this, pendingFileUrl, getResources().getString(com.qq.e.R.string.app_name), pendingFileName);
        }
    }

    @Override
    public void refresh() {
        loadRewardAd();
    }

    @Override
    public void openSettings() {
        // Only re-reads the stored token into loginToken, so the next onResume sees no change and
        // skips hideLoading unless the ad view is invisible.
        loginToken = Prefs.getString(this, PrefKeys.TOKEN, "");
    }

    public ActivityTopBinding getViewBinding() {
        return this.binding;
    }

    @Override
    public boolean shouldClearFragmentState() {
        return true;
    }

    public final void registerPushReceiver() {
        // Only custom messages do anything: each opens a dialog that cannot be cancelled, shows
        // the message content and closes through its one button; the other push callbacks are left
        // empty.
        MobPush.addPushReceiver(pushReceiver = new MobPushReceiver() {
            @Override
            public void onCustomMessageReceive(final Context context, final MobPushCustomMessage message) {
                final AlertDialog dialog = new AlertDialog.Builder(TopActivity.this, R.style.DialogTheme).create();
                final View view = LayoutInflater.from(TopActivity.this).inflate(R.layout.dialog_custom, null);
                final TextView desc = view.findViewById(R.id.tv_desc);
                desc.setText(message.getContent());
                final RelativeLayout layoutOneBtn = view.findViewById(R.id.layout_one_btn);
                final Button btnNotification = view.findViewById(R.id.btn_to_opensetting);
                // The layout_one_btn group is hidden; btn_to_opensetting stays visible and only
                // dismisses the dialog.
                layoutOneBtn.setVisibility(View.GONE);
                // The custom view and the width are applied after show(), on the window of the
                // shown dialog.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setContentView(view);
                btnNotification.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        dialog.dismiss();
                    }
                });
                // 320dp is turned into pixels for this screen's density; the height wraps the
                // content.
                dialog.getWindow().setLayout(ScreenUtil.dp2px(TopActivity.this, 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            @Override
            public void onNotifyMessageReceive(final Context context, final MobPushNotifyMessage message) {
            }

            @Override
            public void onAliasCallback(final Context context, final String alias, final int operation, final int errorCode) {
            }

            @Override
            public void onTagsCallback(final Context context, final String[] tags, final int operation, final int errorCode) {
            }

            @Override
            public void onNotifyMessageOpenedReceive(final Context context, final MobPushNotifyMessage message) {
            }
        });
    }

    /**
     * The custom tab view becomes the indicator; with a null fragment class, as for the share tab,
     * the tab host has no fragment to show for that tab.
     */
    public final void addTab(final String tag, final FragmentTabItemView child, final Class<?> fragmentClass) {
        TabHost.TabSpec spec = binding.tabHost.newTabSpec(tag);
        spec.setIndicator(child);
        binding.tabHost.addTab(spec, fragmentClass, null);
    }

    /**
     * Selects the tab matching the tag and sets the other three to normal, logging an event for
     * every tab but home; shareTab is never restyled, and any other tag, "share_tab" included,
     * changes nothing.
     */
    public final void updateTabStates(final String currentTag) {
        switch (currentTag) {
            case "home_tab":
                homeTab.stateSelected();
                recreationTab.stateNormal();
                playTab.stateNormal();
                profileTab.stateNormal();
                break;
            case "recreation_tab":
                EventCollector.getInstance(this).track("1001", "zbz_fl", System.currentTimeMillis() + "", null, null, null, null, null);
                homeTab.stateNormal();
                recreationTab.stateSelected();
                playTab.stateNormal();
                profileTab.stateNormal();
                break;
            case "play_tab":
                EventCollector.getInstance(this).track("1001", "zbz_wf", System.currentTimeMillis() + "", null, null, null, null, null);
                homeTab.stateNormal();
                recreationTab.stateNormal();
                playTab.stateSelected();
                profileTab.stateNormal();
                break;
            case "profile_tab":
                EventCollector.getInstance(this).track("1002", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);
                homeTab.stateNormal();
                recreationTab.stateNormal();
                playTab.stateNormal();
                profileTab.stateSelected();
                break;
        }
    }

    // Lets a call through at most once per second.
    public boolean isClickAllowed() {
        // With lastClickTime at 5000, a call at 5800 gives 800, which is no more than 1000, so it
        // is refused and the stamp stays; a call at 6001 gives 1001, passes and stamps 6001.
        if (SystemClock.uptimeMillis() - lastClickTime <= 1000) {
            return false;
        }
        lastClickTime = SystemClock.uptimeMillis();
        return true;
    }

    public final void showNotificationDialog() {
        // Shown only while notifications are disabled; the preference is written before the dialog
        // opens, so onCreate will not offer it again whichever button is pressed.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            Prefs.putBoolean(this, PrefKeys.NOTIFICATION_DIALOG_SHOWN, true);
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogTheme).create();
            final View view = LayoutInflater.from(this).inflate(R.layout.dialog_notification_permission, null);
            final Button btnSkip = view.findViewById(R.id.btn_skip);
            final Button btnNotification = view.findViewById(R.id.btn_to_opensetting);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);
            btnSkip.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    dialog.dismiss();
                }
            });
            btnNotification.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    // Opens the app's notification settings; if that intent cannot be started, the
                    // catch opens the app details page instead, and the dialog closes after either
                    // path.
                    try {
                        final Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid);
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        intent.putExtra("extra_prefs_show_button_bar", true);
                        startActivity(intent);
                    } catch (final Exception e) {
                        final Intent intent2 = new Intent();
                        intent2.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent2.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent2);
                    }
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setLayout(ScreenUtil.dp2px(this, 320.0f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void showCloseDialog() {
        // Back presses end here too; only a RESULT_OK under 6604 finishes this screen and the
        // other activities.
        final Intent intent = new Intent(this, CloseDialogActivity.class);
        startActivityForResult(intent, 6604);
    }

    public final void checkLogin() {
        // An empty token counts the same as null: the presenter uploads device info and the user
        // stays logged out.
        final String token = Prefs.getToken(this);
        if (token == null || "".equals(token)) {
            presenter.uploadDeviceInfo();
            return;
        }
        // With a token the session is marked logged in and the home feed is refreshed through
        // showEmpty.
        AppConfig.loggedIn = true;
        showEmpty();
    }

    public final void startLocationUpdates() {
        LocationHelper.startLocating(this, 0, 0, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationReady(Location location) {
            }

            @Override
            public void onLocationChanged(Location location) {
                // Every update overwrites the city and coordinates in AppConfig; the city comes
                // from the coordinates through LocationHelper.getLocality.
                AppConfig.locationCity = LocationHelper.getLocality(TopActivity.this, location.getLatitude(), location.getLongitude());
                AppConfig.latitude = location.getLatitude();
                AppConfig.longitude = location.getLongitude();
                // The first location stops locating, and triggers the login check unless the
                // timer already did.
                if (!isLocationStarted(TopActivity.this)) {
                    handleLocationReady(TopActivity.this);
                    setLocationStarted(TopActivity.this, true);
                }
                LocationHelper.stopLocating();
            }

            @Override
            public void onStatusChanged(String provideStr, int status, Bundle extras) {
            }
        });
        // Falls back to the login check if no location arrives within a second.
        locationTimer = new CountDownTimer(1000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            // The timer is not cancelled when a location arrives; locationStarted alone stops a
            // second checkLogin.
            public void onFinish() {
                if (!isLocationStarted(TopActivity.this)) {
                    handleLocationReady(TopActivity.this);
                    setLocationStarted(TopActivity.this, true);
                }
            }
        }.start();
    }

    public final void checkPrivacyPolicy() {
        // Without a stored agreement the policy dialog opens under 6601 and onActivityResult
        // carries the flow on; with one, consent goes to the push SDK right away.
        final Boolean policyAgreed = Prefs.getBoolean(this, PrefKeys.POLICY_AGREED, false);
        if (!policyAgreed) {
            startActivityForResult(new Intent(this, DialogPolicyActivity.class), 6601);
        } else {
            MobSDK.submitPolicyGrantResult(true, null);
            String mf = Build.BRAND;
            // Build.BRAND is compared ignoring case, so differently cased brand strings still
            // match.
            if (!TextUtils.isEmpty(mf) && mf.equalsIgnoreCase("HUAWEI")) {
                initHuaweiPush();
            }
        }
    }

    public final void initHuaweiPush() {
    }

    public final void onHuaweiLoginSucceeded() throws ParseException {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == -1) {
                // Index 3 is the recreation tab: the addTab order in onCreate makes home 0, play
                // 1, share 2, recreation 3 and profile 4.
                binding.tabHost.setCurrentTab(3);
            }
        } else if (requestCode == 6601) {
            if (resultCode == -1) {
                try {
                    final HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                    fragment.refreshCoins();
                } catch (final Exception exception) {
                }
                VlwalkApplication.getInstance().finishAllActivitiesAndExit();
            } else if (resultCode == 0) {
                startActivityForResult(new Intent(this, DialogPolicyActivity.class), 6601);
            } else if (resultCode == 6602) {
                MobSDK.submitPolicyGrantResult(true, null);
                final String token = Prefs.getToken(this);
                if (token == null || "".equals(token)) {
                    if (EasyPermissions.hasPermissions(this, locationPermissions)) {
                        startLocationUpdates();
                    } else {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, locationPermissions);
                        } catch (final Exception e2) {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, allPermissions);
                        }
                    }
                } else {
                    AppConfig.loggedIn = true;
                    showEmpty();
                    if (!EasyPermissions.hasPermissions(this, sensorPermissions)) {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, sensorPermissions);
                        } catch (Exception e) {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, sensorOnly);
                        }
                    }
                }
                final String mf = Build.BRAND;
                if (!TextUtils.isEmpty(mf) && mf.equalsIgnoreCase("HUAWEI")) {
                    initHuaweiPush();
                }
            }
        } else if (requestCode == 9001) {
            if (resultCode == -1) {
                binding.tabHost.setCurrentTab(3);
            }
        } else if (requestCode == 6666) {
            // RESULT_OK opens the task screen.
            if (resultCode == -1) {
                final Intent intent = new Intent(this, TaskActivity.class);
                startActivity(intent);
            }
        } else if (requestCode == 7001) {
            final HuaweiIdAuthAPIService authHuaweiId = HuaweiIdAuthAPIManager.HuaweiIdAuthAPIService;
            // Only a successful parse reaches onHuaweiLoginSucceeded, and any exception it throws,
            // ParseException included, is swallowed.
            if (authHuaweiId.parseHuaweiIdFromIntent(data).isSuccess()) {
                authHuaweiId.parseHuaweiIdFromIntent(data);
                try {
                    this.onHuaweiLoginSucceeded();
                } catch (final Exception exception) {
                }
            }
        } else if (requestCode == 501) {
            try {
                if (resultCode == -1) {
                    final HomeFragment fragment2 = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                    fragment2.refreshAward();
                }
            } catch (final Exception exception2) {
            }
        } else if (requestCode == 502) {
            try {
                if (resultCode == -1) {
                    final HomeFragment fragment2 = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                    // The "c" extra defaults to 0 when absent; null data throws and is caught.
                    int idx = data.getIntExtra("c", 0);
                    fragment2.onIndexIgnored(idx);
                }
            } catch (final Exception exception2) {
            }
        } else if (requestCode == 503) {
            if (resultCode == -1) {
                try {
                    final RecreationFragment fragment3 = (RecreationFragment) getSupportFragmentManager().findFragmentByTag("recreation_tab");
                    int c = data.getIntExtra("c", 0);
                    fragment3.notifySleep(c);
                } catch (final Exception exception3) {
                }
            }
        } else if (requestCode == 505) {
            try {
                // RESULT_OK refreshes the home tab by the tag "reward", result code 1 by "direct";
                // other results do nothing.
                if (resultCode == -1) {
                    final HomeFragment fragment2 = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                    fragment2.refreshByTag("reward");
                } else if (resultCode == 1) {
                    final HomeFragment fragment2 = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                    fragment2.refreshByTag("direct");
                }
            } catch (final Exception exception2) {
            }
        } else if (requestCode == 401) {
            try {
                if (resultCode == -1) {
                    final RecreationFragment fragment3 = (RecreationFragment) getSupportFragmentManager().findFragmentByTag("recreation_tab");
                    fragment3.replayPendingReward();
                }
            } catch (final Exception exception3) {
            }
        } else if (requestCode == 6603) {
            try {
                // Runs whatever the result code is, repeating the call made when showProgress
                // opened the coin screen.
                final RecreationFragment fragment3 = (RecreationFragment) getSupportFragmentManager().findFragmentByTag("recreation_tab");
                fragment3.setResetOnPause(false);
            } catch (final Exception exception3) {
            }
        } else if (requestCode == 6604) {
            // RESULT_OK finishes this screen and then every activity the application tracks.
            if (resultCode == -1) {
                finish();
                VlwalkApplication.getInstance().finishAllActivities();
            }
        } else if (requestCode == 206) {
            try {
                if (resultCode == -1) {
                    final HomeFragment fragment2 = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                    // RESULT_OK asks the home fragment to refresh task 0.
                    fragment2.onTaskRefresh(0);
                }
            } catch (final Exception ignored) {
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never finishes the screen directly; it always goes through the close dialog.
        showCloseDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment state is removed before super.onCreate reads the bundle, so saved tab
        // fragments are not restored.
        if (savedInstanceState != null && shouldClearFragmentState()) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_top);
        // The default is true, so only a stored false turns ads off.
        final Boolean guideDialog = Prefs.getBoolean(this, PrefKeys.guideShown, true);
        if (!guideDialog) {
            AppConfig.adEnabled = false;
        }
        // Must follow setContentView, because the view model is given the binding.
        this.initPresenter();
        binding.tabHost.setup(this, getSupportFragmentManager(), R.id.content_frame);
        homeTab = new FragmentTabItemView(this);
        homeTab.setUp(R.drawable.bg_home_selected, R.drawable.bg_home, R.string.tab_home);
        // The order of these addTab calls fixes the indices that setCurrentTab uses across this
        // class.
        addTab("home_tab", homeTab, HomeFragment.class);

        playTab = new FragmentTabItemView(this);
        playTab.setUp(R.drawable.bg_play_selected, R.drawable.bg_play, R.string.tab_play);
        addTab("play_tab", playTab, TaskWebFragment.class);
        shareTab = new FragmentTabItemView(this);
        addTab("share_tab", shareTab, null);

        recreationTab = new FragmentTabItemView(this);
        recreationTab.setUp(R.drawable.bg_recreation_selected, R.drawable.bg_recreation, R.string.tab_recreation);
        addTab("recreation_tab", recreationTab, RecreationFragment.class);
        profileTab = new FragmentTabItemView(this);
        profileTab.setUp(R.drawable.bg_profile_selected, R.drawable.bg_profile, R.string.tab_profile);
        addTab("profile_tab", profileTab, MineFragment.class);
        // currentTab still holds "home_tab", so home is drawn as selected before any tab change.
        updateTabStates(currentTab);
        binding.tabHost.setOnTabChangedListener(this::switchTab);

        // For two manufacturer strings the notification dialog is never offered; for every other
        // device it appears once, until the preference is set.
        if (!DeviceInfo.getManufacturer().equalsIgnoreCase("vivo") && !DeviceInfo.getManufacturer().equalsIgnoreCase("oppo")) {
            Boolean notificationPrompted = Prefs.getBoolean(this, PrefKeys.NOTIFICATION_DIALOG_SHOWN, false);
            if (!notificationPrompted) {
                showNotificationDialog();
            }
        }

        registerPushReceiver();
        ScreenUtil.setMargins(binding.headerView, 0, 0, -AppConfig.statusBarHeight, 0);
        ScreenUtil.setMargins(binding.footerView, 0, 0, AppConfig.statusBarHeight, ScreenUtil.dp2px(this, 44.0f));
        EventCollector.getInstance(this).track("1001", "bbw_start", System.currentTimeMillis() + "", null, null, null, null, null);

        // Turns the vendor push service on; the result callback is left empty.
        VUpsManager.getInstance().turnOnPush(this, new UPSTurnCallback() {
            @Override
            public void onResult(CodeResult codeResult) {
            }
        });
        this.startLoopAnimation();

        // Child 2 is the share tab; setting its click listener replaces the tab widget's own
        // handling, so a tap runs this code rather than switching tabs.
        binding.tabHost.getTabWidget().getChildTabViewAt(2).setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                EventCollector.getInstance(TopActivity.this).track("1001", "zbz_lsj", System.currentTimeMillis() + "", null, null, null, null, null);
                final String token = Prefs.getString(TopActivity.this, PrefKeys.TOKEN, "");
                // No token opens the login screen; otherwise the web screen opens with the ad
                // title and URL when both are non-empty, or else the invitation string and invite
                // URL.
                if (token == null || "".equals(token)) {
                    final Intent login = new Intent(TopActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    final Intent intent = new Intent(TopActivity.this, WebActivity.class);
                    final Bundle bundle = new Bundle();
                    if (getAdTitle(TopActivity.this) != null && getAdUrl(TopActivity.this) != null && !getAdTitle(TopActivity.this).equals("") && !getAdUrl(TopActivity.this).equals("")) {
                        bundle.putString("title", getAdTitle(TopActivity.this));
                        bundle.putString("url", getAdUrl(TopActivity.this));
                    } else {
                        bundle.putString("title", getResources().getString(R.string.invitation));
                        bundle.putString("url", ApiManager.inviteFriendsUrl);
                    }
                    bundle.putInt("from", 3001);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        contentView = findViewById(android.R.id.content);
        // Must come after contentView is assigned, since it posts to and listens on that view.
        this.setupLayoutListeners();
        this.checkPrivacyPolicy();
        Bundle args = getIntent().getExtras();
        // A missing extras bundle or "go_tab" key throws and is caught, so the home tab stays
        // selected; an unknown value also leaves it.
        try {
            String scheme = args.getString("go_tab");
            if (scheme.equals("recreation_tab")) {
                binding.tabHost.setCurrentTab(3);
                boolean read = args.getBoolean("read", false);
                if (read) {
                    // The 100ms delay lets the tab switch's fragment transaction run before the
                    // fragment is looked up; if it is still missing, the failure is caught.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final RecreationFragment fragment = (RecreationFragment) getSupportFragmentManager().findFragmentByTag("recreation_tab");
                                fragment.observeScrollLayout();
                            } catch (final Exception exception) {
                            }
                        }
                    }, 100);
                }
            } else if (scheme.equals("play_tab")) {
                binding.tabHost.setCurrentTab(1);
            } else if (scheme.equals("profile_tab")) {
                binding.tabHost.setCurrentTab(4);
            } else if (scheme.equals("home_tab")) {
                binding.tabHost.setCurrentTab(0);
            }
        } catch (Exception e) {
        }
        // The app-list flag of the ad SDK is set to true on every create, whatever has been
        // granted.
        MobadsPermissionSettings.setPermissionAppList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops locating and the reward video as well, but locationTimer is left to end on its
        // own.
        MobPush.removePushReceiver(pushReceiver);
        LocationHelper.stopLocating();
        RewardVideoAdB.getInstance(this).stop();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            // Same go_tab routing as onCreate for an instance that is already running; it reads
            // the new intent directly, and getIntent() still returns the one that started the
            // activity.
            String scheme = intent.getStringExtra("go_tab");
            if (scheme.equals("recreation_tab")) {
                binding.tabHost.setCurrentTab(3);
                boolean read = intent.getBooleanExtra("read", false);
                if (read) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                final RecreationFragment fragment = (RecreationFragment) getSupportFragmentManager().findFragmentByTag("recreation_tab");
                                fragment.observeScrollLayout();
                            } catch (final Exception exception) {
                            }
                        }
                    }, 100);
                }
            } else if (scheme.equals("play_tab")) {
                binding.tabHost.setCurrentTab(1);
            } else if (scheme.equals("profile_tab")) {
                binding.tabHost.setCurrentTab(4);
            } else if (scheme.equals("home_tab")) {
                binding.tabHost.setCurrentTab(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        // The tab widget stays disabled while the screen is paused and is enabled again in
        // onResume.
        binding.tabHost.getTabWidget().setEnabled(false);
        super.onPause();
        RewardVideoAdB.getInstance(this).pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted and
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.tabHost.getTabWidget().setEnabled(true);
        // A WeChat code that no screen took (the bind tasks of the home tab and task centre ask for
        // one) goes to the recreation tab's controller, which logs a guest in with it or binds it.
        // The play tab's page takes its own code when it resumes.
        if (AppConfig.pendingUrl != null && !"play_tab".equals(binding.tabHost.getCurrentTabTag())) {
            AppConfig.pendingRecreationAction = AppConfig.pendingUrl;
            AppConfig.pendingUrl = null;
        }
        if (AppConfig.pendingRecreationAction != null && getSupportFragmentManager().findFragmentByTag("recreation_tab") == null) {
            // A tab never opened has no fragment yet: opening it makes one, which takes the code
            // once it has loaded its user.
            binding.tabHost.setCurrentTab(3);
        } else if (AppConfig.pendingRecreationAction != null && AppConfig.pendingRecreationAction.length() > 0) {
            try {
                RecreationFragment fragment2 = (RecreationFragment) getSupportFragmentManager().findFragmentByTag("recreation_tab");
                fragment2.notifyStart(AppConfig.pendingRecreationAction);
                AppConfig.pendingRecreationAction = null;
            } catch (Exception e) {
                AppConfig.pendingRecreationAction = null;
            }
        }
        // The pending index is a string: "3" selects task 3, and text that is not a number falls
        // back to 0. It is cleared either way, even if the home fragment is missing.
        if (AppConfig.pendingHomeTaskIndex != null && AppConfig.pendingHomeTaskIndex.length() > 0) {
            try {
                HomeFragment fragment2 = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
                int idx = 0;
                try {
                    idx = Integer.parseInt(AppConfig.pendingHomeTaskIndex);
                } catch (Exception e) {
                }
                fragment2.onTaskSelected(idx);
                AppConfig.pendingHomeTaskIndex = null;
            } catch (Exception ee) {
                AppConfig.pendingHomeTaskIndex = null;
            }
        }
        if (firstResume) {
            // Without agreement nothing runs here; the 6601 result handler starts the same flow
            // once the user agrees.
            Boolean policyAgreed = Prefs.getBoolean(this, PrefKeys.POLICY_AGREED, false);
            if (policyAgreed) {
                String token = Prefs.getToken(this);
                if (token == null || "".equals(token)) {
                    if (EasyPermissions.hasPermissions(this, locationPermissions)) {
                        startLocationUpdates();
                    } else {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, locationPermissions);
                        } catch (Exception e2) {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, allPermissions);
                        }
                    }
                } else {
                    AppConfig.loggedIn = true;
                    showEmpty();
                    if (!EasyPermissions.hasPermissions(this, sensorPermissions)) {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, sensorPermissions);
                        } catch (Exception e) {
                            EasyPermissions.requestPermissions(this, rationaleMessage, 10001, sensorOnly);
                        }
                    }
                    if (!EasyPermissions.hasPermissions(this, startupPermissions)) {
                        EasyPermissions.requestPermissions(this, rationaleMessage, 10001, startupPermissions);
                    }
                }
            }
            firstResume = false;
        }
        // The token is re-read on every resume: without one the ad view hides and the pending ad
        // info is dropped.
        final String token = Prefs.getString(VlwalkApplication.getAppContext(), PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            binding.adView.setVisibility(View.INVISIBLE);
            AppConfig.pendingAdInfo = null;
        } else {
            // With a token, checkStat runs when the ad view is invisible or the token differs from
            // the one seen at the last resume; the first resume after login has loginToken null,
            // so it runs.
            if (binding.adView.getVisibility() == View.INVISIBLE) {
                this.hideLoading();
            } else if (loginToken == null || !loginToken.equals(token)) {
                this.hideLoading();
            }
            loginToken = token;
        }
        // For one manufacturer string, that vendor's push SDK is asked for notification permission
        // on every resume.
        if (DeviceInfo.getManufacturer().equalsIgnoreCase("oppo")) {
            HeytapPushManager.requestNotificationPermission();
        }
        if (pendingAdShow) {
            refresh();
            if (presenter != null) {
                presenter.loadAward();
            }
            pendingAdShow = false;
        }

        // Runs on every resume, after onPause has paused the reward video.
        RewardVideoAdB.getInstance(this).release();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Removed after super has written it, so the saved bundle carries no fragment state.
        if (outState != null && shouldClearFragmentState()) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public final void initPresenter() {
        // The activity is passed twice, as the context and as the action hooks, together with the
        // binding.
        presenter = new AppInitViewModel(this, this, binding);
    }

    @Override
    public void showEmpty() {
        try {
            final HomeFragment fragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("home_tab");
            fragment.refreshFeed();
        } catch (final Exception exception) {
        }
    }

    @Override
    public void closePage() {
        // Logs "show" first; with no network a toast appears and no ad is shown.
        EventCollector.getInstance(this).trackEvent("1009", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "show");
        if (NetworkUtil.getNetworkType(this).equals("NONE")) {
            Toast.makeText(this, R.string.wifimsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // The callback is set before show() so that the events of this showing reach it; onClosed
        // calls refresh, which installs loadRewardAd's callback for the next ad.
        RewardVideoAdB.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(TopActivity.this).trackEvent("1009", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(TopActivity.this).trackEvent("1009", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "close");
                refresh();
                if (getPresenter(TopActivity.this) != null) {
                    getPresenter(TopActivity.this).loadAward();
                }
            }
        });
        RewardVideoAdB.getInstance(this).show(this, "1009");
    }

    public final void loadRewardAd() {
        // Preloads the reward ad under the placement "1009"; because onClosed calls refresh, which
        // calls back into this method, each closed ad starts the next load.
        RewardVideoAdB.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(TopActivity.this).trackEvent("1009", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(TopActivity.this).trackEvent("1009", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "close");
                refresh();
                if (getPresenter(TopActivity.this) != null) {
                    getPresenter(TopActivity.this).loadAward();
                }
            }
        });
        RewardVideoAdB.getInstance(this).load(this, "1009");
    }

    public final void setupLayoutListeners() {
        // The posted runnable runs after the current pass, while the layout listener is added at
        // once but ignored until the runnable has set layoutReady.
        contentView.post(() -> markLayoutReady());
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> onLayoutChanged());
    }

    public void recordContentHeight(final ViewGroup content) {
        // Keeps the latest height: a first pass of 1920 stores 1920, and a later pass of 1200
        // replaces it.
        final int newH = content.getHeight();
        if (contentHeight == 0) {
            contentHeight = newH;
        }
        if (contentHeight != newH) {
            contentHeight = newH;
        }
    }

    /**
     * Holds the activity weakly so queued messages do not keep it alive; once it is gone, messages
     * are dropped. 3001 selects profile, 3002 recreation, 3003 opens the order list, 3005 runs
     * hideLoading while the ad view is invisible, and other codes are ignored.
     */
    public static class ActivityHandler extends Handler {
        public final WeakReference<TopActivity> activityRef;

        public ActivityHandler(final TopActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            final TopActivity activity = activityRef.get();
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case 3001:
                        activity.getViewBinding().tabHost.setCurrentTab(4);
                        break;
                    case 3002:
                        activity.getViewBinding().tabHost.setCurrentTab(3);
                        break;
                    case 3003:
                        final Intent intent = new Intent(activity, OrderListActivity.class);
                        activity.startActivity(intent);
                        break;
                    case 3005:
                        if (activity.getViewBinding().adView.getVisibility() == View.INVISIBLE) {
                            activity.hideLoading();
                        }
                        break;
                }
            }
        }
    }


}
