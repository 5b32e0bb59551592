/*
 * Runs the main screen: a tab host with home, health and profile fragments, plus the startup flow
 * around the policy dialog, permissions, location and login. onCreate builds the tabs, may prompt
 * for notification settings, registers a push receiver and opens the policy dialog if it was not
 * yet agreed. Once the policy is agreed, either in the first onResume or through the policy result
 * 6602, a stored token refreshes the home tab at once. Without one, location permissions are
 * requested under code 10001, and the first location, a one-second timer or a coarse-location
 * denial runs the login check. The instance flag locationReceived keeps that check to one of those
 * paths. Request code 10002 serves a pending APK download, and a second back press within one
 * second exits through a static flag cleared by a handler.
 */
package com.dorletor.vlwalk.view.activity.green;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.heytap.msp.push.HeytapPushManager;
import com.mob.MobSDK;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;
import com.mob.pushsdk.MobPushNotifyMessage;
import com.mob.pushsdk.MobPushReceiver;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.receiver.DownloadReceiver;
import com.dorletor.vlwalk.view.activity.BaseActivity;
import com.dorletor.vlwalk.view.activity.DialogPolicyActivity;
import com.dorletor.vlwalk.view.components.FragmentTabItemView;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.UPSTurnCallback;
import com.vivo.push.ups.VUpsManager;

import app.common.ApkDownloader;
import app.common.DeviceInfo;
import app.common.EventCollector;
import app.common.LocationHelper;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.databinding.GreenActivityTopBinding;
import app.profile.HomePresenter;
import app.main.core.mvp.view.contract.HomeViewContract;
import app.main.core.ui.fragment.tabs.HealthFragment;
import app.main.core.ui.fragment.tabs.HomeFragment;
import app.main.core.ui.fragment.tabs.ProfileFragment;

import java.util.Iterator;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class GreenTopActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, HomeViewContract {

    public GreenActivityTopBinding binding;
    public HomePresenter presenter;
    /**
     * Starts on the first tab added in onCreate and follows every tab change through
     * onTabSelected.
     */
    public String currentTab = "home_tab";
    /**
     * Stops registerDownloadReceiver from registering a second receiver on this instance.
     */
    public boolean receiverRegistered = false;
    /**
     * Set once the location-driven login check has run; the location callback, the timer and the
     * denial path each test it first, so only the earliest of them calls checkLoginAndRefresh.
     */
    public boolean locationReceived = false;

    public FragmentTabItemView homeTab;
    public FragmentTabItemView healthTab;
    public FragmentTabItemView profileTab;

    /**
     * Limits the login and permission flow in onResume to the first resume of this instance.
     */
    public boolean firstResume = true;
    static {
        // Runs when the class loads, so the application context must already exist; the string
        // fills the final field declared further down.
        rationaleText = VlwalkApplication.getAppContext().getString(R.string.rationale_text);
        VlwalkApplication.getAppContext().getString(R.string.rationale_text2);
    }

    /**
     * Uptime in milliseconds of the last call canProceed let through; 0 until then.
     */
    public long lastActionTime;
    /**
     * One-shot fallback started next to location updates; see startLocationUpdates.
     */
    public CountDownTimer locationTimer;
    /** Added in onCreate and removed in onDestroy, so no push reaches a destroyed screen. */
    private MobPushReceiver pushReceiver;

    /**
     * A permission result for code 10002 starts a download only when both of these are non-null.
     */
    public String pendingDownloadUrl;
    public String pendingDownloadName;

    /**
     * The full set minus ACTIVITY_RECOGNITION, requested only when asking for the full set throws.
     */
    public static final String[] basePermissions = new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.BODY_SENSORS,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Requested under code 10001 when no token is stored, so that location can be found before the
     * login check.
     */
    public static final String[] fullPermissions = new String[]{
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.BODY_SENSORS,
        Manifest.permission.ACTIVITY_RECOGNITION,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Requested when a token already exists, since login needs no location then; sensorPermissions
     * is the retry if this request throws.
     */
    public static final String[] fallbackPermissions = new String[]{
        Manifest.permission.BODY_SENSORS,
        Manifest.permission.ACTIVITY_RECOGNITION
    };

    public static final String[] sensorPermissions = new String[]{
        Manifest.permission.BODY_SENSORS
    };

    public static final String rationaleText;
    /**
     * A RESULT_OK coming back with this code reloads the home fragment with 0.
     */
    public static final int RC_DAILY_RECORD_ID = 206;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Once ACCESS_COARSE_LOCATION is denied, startup goes ahead without location. Example:
        // denied [BODY_SENSORS, ACCESS_COARSE_LOCATION] skips the first entry, then runs the login
        // check on the second, sets locationReceived and stops looping.
        if (requestCode == 10001 && !this.locationReceived) {
            Iterator<String> it = perms.iterator();
            while (it.hasNext()) {
                if (!it.next().equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                    && !perms.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    continue;
                }
                this.checkLoginAndRefresh();
                this.locationReceived = true;
                break;
            }
        }
        // The download goes ahead even when storage permission is denied, throttled by canProceed.
        // The receiver is registered first so the DOWNLOAD_COMPLETE broadcast has somewhere to go.
        if (requestCode == 10002 && this.pendingDownloadUrl != null && this.pendingDownloadName != null && this.canProceed()) {
            this.registerDownloadReceiver();
            ApkDownloader.download(this, this.pendingDownloadUrl,
                this.getResources().getString(R.string.app_name), this.pendingDownloadName);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A granted ACCESS_COARSE_LOCATION starts locating; the login check then waits for the
        // first location or the timer. Exceptions are swallowed.
        if (requestCode == 10001 && !this.locationReceived) {
            try {
                Iterator<String> it = perms.iterator();
                while (it.hasNext()) {
                    if (!it.next().equals(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && !perms.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        continue;
                    }
                    this.startLocationUpdates();
                    break;
                }
            } catch (Exception e) {
            }
        }
        if (requestCode == 10002 && this.pendingDownloadUrl != null && this.pendingDownloadName != null && this.canProceed()) {
            this.registerDownloadReceiver();
            ApkDownloader.download(this, this.pendingDownloadUrl,
                this.getResources().getString(R.string.app_name), this.pendingDownloadName);
        }
        // A granted BODY_SENSORS is passed to the home fragment; the cast and lookup throw if that
        // fragment is not attached, and the catch ignores it.
        if (requestCode == 10001) {
            try {
                Iterator<String> it = perms.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    if (it.next().equals(Manifest.permission.BODY_SENSORS)) {
                        ((HomeFragment) this.getSupportFragmentManager()
                            .findFragmentByTag("home_tab")).onSensorPermissionResult();
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // shouldClearFragmentState always returns true, so any saved fragment state is dropped
        // before super.onCreate. The tab host then builds fresh fragments instead of the fragment
        // manager restoring old ones.
        if (savedInstanceState != null && this.shouldClearFragmentState()) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        this.binding = DataBindingUtil.setContentView(this, R.layout.green_activity_top);
        // The presenter receives the binding, so it is created only after setContentView has
        // produced one.
        this.initPresenter();
        // The tab host must be set up with the fragment manager and the realtabcontent container
        // before any addTab call.
        this.binding.tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);

        this.homeTab = new FragmentTabItemView(this);
        this.homeTab.setUp(R.drawable.tab_icon_home_selected,
            R.drawable.tab_icon_home_normal, R.string.home_page_title);
        // "home_tab" is also the tag later passed to findFragmentByTag whenever the activity calls
        // into HomeFragment.
        this.addTab("home_tab", this.homeTab, HomeFragment.class);

        this.healthTab = new FragmentTabItemView(this);
        this.healthTab.setUp(R.drawable.tab_icon_two_selected,
            R.drawable.tab_icon_two_normal, R.string.day_health);
        this.addTab("health_tab", this.healthTab, HealthFragment.class);

        this.profileTab = new FragmentTabItemView(this);
        this.profileTab.setUp(R.drawable.tab_icon_three_selected,
            R.drawable.tab_icon_three_normal, R.string.profile_page_title);
        this.addTab("profile_tab", this.profileTab, ProfileFragment.class);

        // The listener below only reacts to changes, so the initial selected state is applied here
        // by hand.
        this.updateTabStates(this.currentTab);
        this.binding.tabHost.setOnTabChangedListener((tabId) -> this.onTabSelected(tabId));

        // The prompt is skipped on devices whose manufacturer string is vivo or oppo. It is also
        // skipped once the stored flag shows it was already displayed.
        if (!DeviceInfo.getManufacturer().equalsIgnoreCase("vivo")
            && !DeviceInfo.getManufacturer().equalsIgnoreCase("oppo")
            && !Boolean.valueOf(Prefs.getBoolean(this, PrefKeys.NOTIFICATION_DIALOG_SHOWN, false))) {
            this.showNotificationSettingsDialog();
        }

        this.registerPushReceiver();
        ScreenUtil.setMargins(this.binding.contentLayout, 0, 0, -AppConfig.statusBarHeight, 0);
        // Logs a start event, with the current time in milliseconds as a string.
        EventCollector.getInstance(this).track("1001", "bbw_start",
            System.currentTimeMillis() + "", null, null, null, null, null);

        // The callback is empty, so the result of turning on push is not checked.
        VUpsManager.getInstance().turnOnPush(this, new UPSTurnCallback() {
            @Override
            public void onResult(CodeResult result) {
            }
        });
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Placed last in onCreate; the policy result comes back through onActivityResult with code
        // 6602.
        this.showPolicyDialog();
    }

    private void onTabSelected(String tabId) {
        this.currentTab = tabId;
        this.updateTabStates(tabId);
    }

    public final void registerPushReceiver() {
        // The receiver is kept in a field so onDestroy can remove this same instance.
        MobPush.addPushReceiver(pushReceiver = new MobPushReceiver() {
            public void onAliasCallback(Context context, String alias, int callbackAction, int errorCode) {
            }
            public void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage notifyMessage) {
            }
            public void onNotifyMessageReceive(Context context, MobPushNotifyMessage notifyMessage) {
            }

            // Each custom push message opens a dialog that cannot be cancelled and shows the
            // message content; only the confirm button closes it.
            public void onCustomMessageReceive(Context context, MobPushCustomMessage customMessage) {
                final AlertDialog dialog = new AlertDialog.Builder(GreenTopActivity.this, R.style.AlertDialog).create();
                View view = LayoutInflater.from(GreenTopActivity.this)
                    .inflate(R.layout.notification_settings_third, null);
                TextView content = view.findViewById(R.id.txt_missile_content);
                content.setText(customMessage.getContent());
                RelativeLayout textContent = view.findViewById(R.id.rl_text_content);
                Button confirmBtn = view.findViewById(R.id.btn_confirm);
                // Hides rl_text_content, leaving the message text and the confirm button.
                textContent.setVisibility(View.GONE);
                // The dialog is shown before setContentView, and its window is resized only after
                // the custom view is in place.
                dialog.show();
                dialog.setCancelable(false);
                dialog.setContentView(view);
                confirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // Sets the width to 320 dp converted to pixels, with the height wrapping the
                // content.
                dialog.getWindow().setLayout(
                    ScreenUtil.dp2px(GreenTopActivity.this, 320.0F),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            }

            public void onTagsCallback(Context context, String[] tags, int callbackAction, int errorCode) {
            }
        });
    }

    public final void addTab(String tag, FragmentTabItemView view, Class<?> fragmentClass) {
        TabHost.TabSpec spec = this.binding.tabHost.newTabSpec(tag);
        spec.setIndicator(view);
        // Passes no arguments bundle, so each tab's fragment is created without any.
        this.binding.tabHost.addTab(spec, fragmentClass, null);
    }

    public final void updateTabStates(String activeTab) {
        // Any other tab id falls through without touching the three indicators.
        switch (activeTab) {
            case "home_tab":
                this.homeTab.stateSelected();
                this.healthTab.stateNormal();
                this.profileTab.stateNormal();
                break;
            case "health_tab":
                this.homeTab.stateNormal();
                this.healthTab.stateSelected();
                this.profileTab.stateNormal();
                break;
            case "profile_tab":
                this.homeTab.stateNormal();
                this.healthTab.stateNormal();
                this.profileTab.stateSelected();
                break;
        }
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Strips fragment state on save as well, matching what onCreate removes on restore.
        if (outState != null && this.shouldClearFragmentState()) {
            outState.remove("android:support:fragments");
        }
    }

    @Override
    public boolean shouldClearFragmentState() {
        return true;
    }

    // Lets an action through at most once per second.
    public boolean canProceed() {
        boolean canProceed;
        // Example: with lastActionTime 5000 and uptime 5800, 5000 >= 4800 blocks the call and
        // keeps the timestamp, so blocked calls do not extend the window. At uptime 6001, 5000 >=
        // 5001 is false, so the call passes and lastActionTime becomes 6001.
        if (lastActionTime >= SystemClock.uptimeMillis() - 1000L) {
            canProceed = false;
        } else {
            lastActionTime = SystemClock.uptimeMillis();
            canProceed = true;
        }
        return canProceed;
    }

    public final void showNotificationSettingsDialog() {
        // Nothing happens when notifications are already enabled. Otherwise the flag is saved
        // before the dialog opens, so onCreate will not show it again on later launches.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            Prefs.putBoolean(this, PrefKeys.NOTIFICATION_DIALOG_SHOWN, true);
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
            View view = LayoutInflater.from(this)
                .inflate(R.layout.notification_settings_first, null);
            Button cancelBtn = view.findViewById(R.id.btn_cancel);
            Button confirmBtn = view.findViewById(R.id.btn_confirm);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First tries the app's notification settings screen, putting the package and
                    // uid under several extra keys. If startActivity throws, the catch opens the
                    // app details screen for this package instead.
                    try {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        intent.putExtra("android.provider.extra.APP_PACKAGE", GreenTopActivity.this.getPackageName());
                        intent.putExtra("android.provider.extra.CHANNEL_ID",
                            GreenTopActivity.this.getApplicationInfo().uid);
                        intent.putExtra("app_package", GreenTopActivity.this.getPackageName());
                        intent.putExtra("app_uid", GreenTopActivity.this.getApplicationInfo().uid);
                        intent.putExtra("extra_prefs_show_button_bar", true);
                        GreenTopActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", GreenTopActivity.this.getPackageName(), null));
                        GreenTopActivity.this.startActivity(intent);
                    }
                    // Runs after either branch, so the dialog closes whichever settings screen
                    // opened.
                    dialog.dismiss();
                }
            });
            dialog.getWindow().setLayout(
                ScreenUtil.dp2px(this, 320.0F),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    public final void handleBackPress() {
        // The first press arms exitPending, shows a hint and asks exitHandler to disarm it after
        // 1000 ms. A second press inside that window finishes this activity and every activity the
        // application tracks.
        if (!GreenTopActivity.exitPending) {
            GreenTopActivity.exitPending = true;
            Toast.makeText(this, R.string.exit_tip, Toast.LENGTH_SHORT).show();
            GreenTopActivity.exitHandler.sendEmptyMessageDelayed(0, 1000L);
        } else {
            this.finish();
            VlwalkApplication.getInstance().finishAllActivities();
        }
    }

    public final void checkLoginAndRefresh() {
        String openId = Prefs.getToken(this);
        // A non-empty stored token counts as logged in and refreshes the home tab; a null or empty
        // token hands over to the presenter's login request.
        if (openId != null && !"".equals(openId)) {
            AppConfig.loggedIn = true;
            this.refreshHomeTab();
        } else {
            this.presenter.requestLogin();
        }
    }

    @Override
    public void refreshHomeTab() {
        // The lookup and cast throw if the home fragment is missing, for example before the tab
        // host attaches it; the refresh is then skipped silently.
        try {
            ((HomeFragment) this.getSupportFragmentManager()
                .findFragmentByTag("home_tab")).refresh();
        } catch (Exception e) {
        }
    }

    /**
     * A zero interval and zero distance ask for every update. The first fix stores the city and
     * coordinates, runs the login check unless the timer already did, then stops locating.
     */
    public final void startLocationUpdates() {
        LocationHelper.startLocating(this, 0L, 0L, new LocationHelper.LocationCallback() {
            @Override
            public void onLocationChanged(Location location) {
                // Looks up the locality from the same coordinates before storing them in
                // AppConfig.
                AppConfig.locationCity = LocationHelper.getLocality(GreenTopActivity.this,
                    location.getLatitude(), location.getLongitude());
                AppConfig.latitude = location.getLatitude();
                AppConfig.longitude = location.getLongitude();
                if (!GreenTopActivity.this.locationReceived) {
                    GreenTopActivity.this.checkLoginAndRefresh();
                    GreenTopActivity.this.locationReceived = true;
                }
                LocationHelper.stopLocating();
            }

            @Override
            public void onLocationReady(Location location) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        });
        // Fallback: if no fix arrives within 1000 ms, startup proceeds without location. Locating
        // keeps running in that case until the first fix updates AppConfig, but no second refresh
        // happens.
        this.locationTimer = new CountDownTimer(1000L, 1000L) {
            @Override
            public void onFinish() {
                if (!GreenTopActivity.this.locationReceived) {
                    GreenTopActivity.this.checkLoginAndRefresh();
                    GreenTopActivity.this.locationReceived = true;
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        // Started right after locating is requested, so the one-second window counts from that
        // request.
        this.locationTimer.start();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RC_DAILY_RECORD_ID is handled here; 6601 is the code showPolicyDialog uses for
        // DialogPolicyActivity.
        if (requestCode == RC_DAILY_RECORD_ID) {
            if (resultCode == RESULT_OK) {
                try {
                    ((HomeFragment) this.getSupportFragmentManager()
                        .findFragmentByTag("home_tab")).reload(0);
                } catch (Exception e) {
                }
            }
        } else if (requestCode == 6601) {
            // RESULT_OK (-1) tells the home fragment the policy was accepted, then finishes all
            // activities and exits.
            if (resultCode == -1) {
                try {
                    ((HomeFragment) this.getSupportFragmentManager()
                        .findFragmentByTag("home_tab")).onPolicyAccepted();
                } catch (Exception e) {
                }
                VlwalkApplication.getInstance().finishAllActivitiesAndExit();
            } else if (resultCode == 0) {
                // RESULT_CANCELED (0) reopens the policy dialog, so leaving it without a choice
                // just shows it again.
                Intent intent = new Intent(this, DialogPolicyActivity.class);
                this.startActivityForResult(intent, 6601);
            } else if (resultCode == 6602) {
                // Result 6602 reports the grant to MobSDK, then runs the same token and permission
                // flow as the first onResume.
                MobSDK.submitPolicyGrantResult(true, null);
                String openId = Prefs.getToken(this);
                if (openId != null && !"".equals(openId)) {
                    AppConfig.loggedIn = true;
                    this.refreshHomeTab();
                    if (!EasyPermissions.hasPermissions(this, fallbackPermissions)) {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, fallbackPermissions);
                        } catch (Exception e) {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, sensorPermissions);
                        }
                    }
                } else {
                    if (EasyPermissions.hasPermissions(this, fullPermissions)) {
                        this.startLocationUpdates();
                    } else {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, fullPermissions);
                        } catch (Exception e) {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, basePermissions);
                        }
                    }
                }
            }
        }
    }

    public final void registerDownloadReceiver() {
        // The flag limits registration to one DownloadReceiver per activity instance, however many
        // downloads start.
        if (!this.receiverRegistered) {
            this.registerReceiver(new DownloadReceiver(),
                new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
            this.receiverRegistered = true;
        }
    }

    public final void showPolicyDialog() {
        // If the stored flag says the policy was not agreed, the dialog opens and its answer
        // returns under 6601. Otherwise the earlier grant is reported to MobSDK straight away.
        if (!Boolean.valueOf(Prefs.getBoolean(this, PrefKeys.POLICY_AGREED, false))) {
            Intent intent = new Intent(this, DialogPolicyActivity.class);
            this.startActivityForResult(intent, 6601);
        } else {
            MobSDK.submitPolicyGrantResult(true, null);
        }
    }

    public final void initPresenter() {
        this.presenter = new HomePresenter(this, this, this.binding);
    }

    @Override
    public void clearSavedData() {
        Prefs.getString(this, PrefKeys.APP_VERSION, "");
    }

    @Override
    public void onBackPressed() {
        this.handleBackPress();
    }

    public void onResume() {
        super.onResume();
        // The tab widget is enabled only between onResume and onPause, so tab taps are not
        // accepted while the activity is paused.
        this.binding.tabHost.getTabWidget().setEnabled(true);
        if (this.firstResume) {
            // Without an agreed policy nothing runs here; the 6602 result from the policy dialog
            // starts this flow instead.
            if (Boolean.valueOf(Prefs.getBoolean(this, PrefKeys.POLICY_AGREED, false))) {
                String openId = Prefs.getToken(this);
                if (openId != null && !"".equals(openId)) {
                    AppConfig.loggedIn = true;
                    this.refreshHomeTab();
                    // A logged-in user gets the home refresh at once and is asked only for the
                    // sensor permissions still missing; if that request throws, BODY_SENSORS alone
                    // is retried.
                    if (!EasyPermissions.hasPermissions(this, fallbackPermissions)) {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, fallbackPermissions);
                        } catch (Exception e) {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, sensorPermissions);
                        }
                    }
                } else {
                    // Without a token, location comes first. If every permission in the full set
                    // is held, locating starts at once; otherwise the request's answer arrives in
                    // the permission callbacks under 10001.
                    if (EasyPermissions.hasPermissions(this, fullPermissions)) {
                        this.startLocationUpdates();
                    } else {
                        try {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, fullPermissions);
                        } catch (Exception e) {
                            EasyPermissions.requestPermissions(this, rationaleText, 10001, basePermissions);
                        }
                    }
                }
            }
            // Cleared after the first resume whatever branch ran, so later resumes skip the whole
            // flow.
            this.firstResume = false;
        }
        String appVersion = Prefs.getString(VlwalkApplication.getAppContext(), PrefKeys.APP_VERSION, "");
        if (appVersion != null) {
            "".equals(appVersion);
        }
        // On devices whose manufacturer string is oppo, the push SDK asks for notification
        // permission on every resume.
        if (DeviceInfo.getManufacturer().equalsIgnoreCase("oppo")) {
            HeytapPushManager.requestNotificationPermission();
        }
    }

    public void onPause() {
        this.binding.tabHost.getTabWidget().setEnabled(false);
        super.onPause();
    }

    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate; stopLocating also ends locating that may
        // still be running after the timer fallback.
        MobPush.removePushReceiver(pushReceiver);
        LocationHelper.stopLocating();
    }

    /**
     * Returns the value it stored, which the handler below uses to disarm the double-back exit.
     */
    public static boolean setExitPending(boolean pending) {
        exitPending = pending;
        return pending;
    }

    /**
     * Static accessors expose the instance's location flag and login check to code outside the
     * instance.
     */
    public static boolean isLocationReceived(GreenTopActivity activity) {
        return activity.locationReceived;
    }

    public static boolean setLocationReceived(GreenTopActivity activity, boolean value) {
        activity.locationReceived = value;
        return value;
    }

    public static void triggerLoginCheck(GreenTopActivity activity) {
        activity.checkLoginAndRefresh();
    }

    /**
     * Static, so the double-back state is shared by every instance and outlives any single one.
     */
    public static boolean exitPending;
    public static Handler exitHandler;
    static {
        exitPending = false;
        // Clears the pending-exit flag once the double-back window has passed.
        exitHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Arrives 1000 ms after the first back press, after which a single press is needed
                // again before exit.
                GreenTopActivity.setExitPending(false);
            }
        };
    }
}
