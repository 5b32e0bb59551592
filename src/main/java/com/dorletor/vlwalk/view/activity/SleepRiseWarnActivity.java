/*
 * Lets the user work with rise and sleep times and their statuses, and returns them to the caller.
 * The extras seed four fields, which are handed to SleepRiseWarnPresenter. The presenter reports
 * changes through sendShare. back(), which the back key also uses, returns the values with
 * RESULT_OK under the keys SleepRiseActivity reads for request code 201. If app notifications are
 * off at creation, a dialog offers to open system settings or leave; after settings were opened,
 * returning with notifications still off closes the screen.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivitySleepRiseWarnBinding;
import app.data.remote.AccountManager;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.home.SleepRiseWarnPresenter;
import app.home.nav.ShareHandler;

public class SleepRiseWarnActivity extends BaseActivity implements ShareHandler {
    public ActivitySleepRiseWarnBinding binding;
    public SleepRiseWarnPresenter presenter;

    /**
     * Set only after the settings page is launched and never reset, so every later onResume checks
     * the notification state again.
     */
    public boolean isSettingsOpened = false;

    // 起床时间
    public String riseTime;
    // 就寝时间
    public String sleepTime;

    public String riseTimeStatus;

    public String sleepTimeStatus;

    public AlertDialog dialog;

    public final void showNotificationDialog() {
        // The dialog appears only when notifications are disabled for the whole app.
        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            AlertDialog notificationsDialog = new AlertDialog.Builder(SleepRiseWarnActivity.this, R.style.AlertDialog).create();
            View notificationsView = LayoutInflater.from(SleepRiseWarnActivity.this).inflate(R.layout.dialog_notifications_warn, null);
            TextView notificationsTitle = notificationsView.findViewById(R.id.dialog_notifications_title);
            notificationsTitle.setText(R.string.system_notifications);
            TextView notificationsContent = notificationsView.findViewById(R.id.dialog_permission_content);
            notificationsContent.setText(R.string.system_notifications_content);
            Button canBtn = notificationsView.findViewById(R.id.btn_fourteen);
            Button selectBtn = notificationsView.findViewById(R.id.btn_fifteen);
            notificationsDialog.show();
            notificationsDialog.setCancelable(false);
            notificationsDialog.setContentView(notificationsView);
            canBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notificationsDialog.dismiss();
                    // Finishing here skips back(), so no result intent with the times is set.
                    finish();
                }
            });
            selectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tries the app's notification settings page first. If startActivity throws,
                    // for example because no activity handles that action, it falls back to the
                    // app details settings page.
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName()); // 应用包名
                        intent.putExtra(Settings.EXTRA_CHANNEL_ID, getApplicationInfo().uid); // 渠道Id
                        intent.putExtra("app_package", getPackageName());
                        intent.putExtra("app_uid", getApplicationInfo().uid);
                        intent.putExtra("extra_prefs_show_button_bar", true);
                        startActivity(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent();
                        // 跳转到应用详情设置页面
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        // 启动设置页面
                        startActivity(intent);
                    }
                    notificationsDialog.dismiss();
                    // Marks that settings were opened, so onResume can close the screen if
                    // notifications are still off when the user comes back.
                    isSettingsOpened = true;
                }
            });
            notificationsDialog.getWindow().setLayout(ScreenUtil.dp2px(SleepRiseWarnActivity.this, 320.0F), LinearLayout.LayoutParams.WRAP_CONTENT);

        }
    }


    public final void initPresenter() {
        // The presenter gets the binding and the four values at construction, so the extras must
        // be read before this runs.
        presenter = new SleepRiseWarnPresenter(this, this, binding, riseTime, sleepTime, riseTimeStatus, sleepTimeStatus);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        // Any value never supplied by the extras or by sendShare is returned as null.
        Intent intent = new Intent();
        intent.putExtra("rise_time", riseTime);
        intent.putExtra("sleep_time", sleepTime);
        intent.putExtra("rise_time_status", riseTimeStatus);
        intent.putExtra("sleep_time_status", sleepTimeStatus);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onShareHandlerDone() {
        // The prompt is guarded by the same shared AppConfig.loginDialogShowing flag as the login
        // prompt in SleepRiseActivity, so only one such prompt is open at a time.
        if (!AppConfig.loginDialogShowing) {
            dialog = new AlertDialog.Builder(SleepRiseWarnActivity.this, R.style.AlertDialog).create();
            View dialogView = LayoutInflater.from(SleepRiseWarnActivity.this).inflate(R.layout.dialog_permission, null);
            TextView dialogContent = dialogView.findViewById(R.id.dialog_permission_content);
            dialogContent.setText(R.string.exit_quite);
            Button canBtn = dialogView.findViewById(R.id.btn_fourteen);
            Button selectBtn = dialogView.findViewById(R.id.btn_fifteen);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(dialogView);
            canBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // The cancel button logs out locally by saving an empty token and clearing the
                    // user and WdAct in AccountManager.
                    Prefs.saveToken(SleepRiseWarnActivity.this, "", true, false);
                    AccountManager.getInstance(SleepRiseWarnActivity.this).setUser(null);
                    AccountManager.getInstance(SleepRiseWarnActivity.this).setWdAct(null);
                }
            });
            selectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button opens the login page through cancelShare.
                    cancelShare();
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            dialog.getWindow().setLayout(ScreenUtil.dp2px(SleepRiseWarnActivity.this, 320.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void cancelShare() {
        Intent intent = new Intent(SleepRiseWarnActivity.this, LoginActivity.class);
        startActivity(intent);
    }


    // 当用户按下返回键时调用
    @Override
    public void onBackPressed() {
        // Sends the back key through back() so the caller still receives the current times.
        back();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_rise_warn);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sleep_rise_warn);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            riseTime = bundle.getString("rise_time");
            sleepTime = bundle.getString("sleep_time");
            riseTimeStatus = bundle.getString("rise_time_status");
            sleepTimeStatus = bundle.getString("sleep_time_status");
        }
        initPresenter();
        // Runs after the presenter exists; the screen stays usable behind the dialog.
        showNotificationDialog();
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Resets the shared flag so later screens can show their login prompt.
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (isSettingsOpened) {
            // Closes the screen without setting a result if the user came back from settings with
            // notifications still off.
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                finish();
            }
        }
    }

    @Override
    public void sendShare(String riseTime, String sleepTime, String riseTimeStatus, String sleepTimeStatus) {
        // Only stores the values; they reach the caller when back() runs.
        this.riseTime = riseTime;
        this.sleepTime = sleepTime;
        this.riseTimeStatus = riseTimeStatus;
        this.sleepTimeStatus = sleepTimeStatus;
    }
}
