/*
 * Runs the sleep-and-rise screen. It creates a SleepRisePresenter, binds it to the layout, and
 * serves as that presenter's SelectActions callback target, so the presenter can open the tips
 * page, open the log web page, show a login prompt or show a reward. When a reward screen started
 * with request code 601 returns OK, the activity calls presenter.claimAward with the awardId it
 * stored earlier. Rise and sleep times come from the launch extras. A result for request code 201
 * refreshes them and also copies them into the logged-in user's settings. Pause and resume are
 * passed on to the presenter.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.green.GreenAwardActivity;

import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.databinding.ActivitySleepRiseBinding;
import app.home.SleepRisePresenter;
import app.home.nav.SelectActions;

public class SleepRiseActivity extends BaseActivity implements SelectActions {
    public ActivitySleepRiseBinding binding;

    public SleepRisePresenter presenter;

    public long lastClickTime; // 用于记录上次点击的时间戳

    // 起床时间
    public String riseTime;
    // 就寝时间
    public String sleepTime;

    /**
     * The two status strings are only stored and copied into user settings; this class never
     * interprets them.
     */
    public String riseTimeStatus;

    public String sleepTimeStatus;

    // 日志地址
    public String logUrl;

    /**
     * Set only by setSelect outside green mode, and read when the 601 result comes back.
     */
    public String awardId;

    /**
     * Holds the login prompt so onDestroy can dismiss it and reset the shared flag.
     */
    public AlertDialog dialog;

    /**
     * Starts from the launch extra "c", which is 0 when absent, and is raised by one on each
     * resetSelect call.
     */
    public int resultCount;

    @Override
    public void showSelect() {
        // Debounced, so a fast double tap opens the tips page only once.
        if (isClickAllowed()) {
            Intent intent = new Intent(this, SleepRiseTipsActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void hideSelect() {
        if(isClickAllowed()){
            // A network type of "NONE" shows a timeout toast instead of opening the log page.
            if (NetworkUtil.getNetworkType(SleepRiseActivity.this).equals("NONE")) {
                Toast.makeText(this, R.string.http_timeout, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.log_text));
                bundle.putString("url", logUrl);
                bundle.putInt("from", 3001);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void resetSelect() {
        // The activity does not finish here, so each call only replaces the pending result. For
        // example, if it was launched with c=2 and resetSelect runs twice, the caller gets c=4.
        resultCount ++;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("c", resultCount);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    /**
     * Returns true only when more than 1000 ms of uptime have passed since the last allowed click.
     * A rejected click does not move the timestamp. For example, after an allowed click at 5000, a
     * tap at 5800 is rejected, a tap at 6000 is rejected (5000 < 5000 is false), and a tap at 6001
     * is allowed. Uptime is used so that changes to the wall clock have no effect.
     */
    public boolean isClickAllowed() {
        boolean isAllowed = false;
        // 检查两次点击之间的时间差，间隔时间为1秒
        if (lastClickTime < SystemClock.uptimeMillis() - 1000) {
            // 此处是防止重复点击的防抖动操作
            lastClickTime = SystemClock.uptimeMillis();
            isAllowed = true;
        }

        return isAllowed;
    }

    /**
     * Needs binding to be set already, so it must run after DataBindingUtil.setContentView in
     * onCreate.
     */
    public final void initPresenter() {
        presenter = new SleepRisePresenter(this, this);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onSelectDone() {
    // AppConfig.loginDialogShowing is shared across screens so only one login prompt is open at
    // a time. Both buttons clear it again.
    if(!AppConfig.loginDialogShowing){
            // setCancelable(false) below means the back key and outside taps cannot close the
            // prompt, so only its two buttons clear the shared flag.
            dialog = new AlertDialog.Builder(this, R.style.AlertDialog).create();
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null);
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
                    // The cancel button logs the user out locally: it saves an empty token and
                    // drops the user and the WdAct object held by AccountManager.
                    Prefs.saveToken(SleepRiseActivity.this, "", true, false);
                    AccountManager.getInstance(SleepRiseActivity.this).setUser(null);
                    AccountManager.getInstance(SleepRiseActivity.this).setWdAct(null);
                }
            });
            selectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The confirm button opens the login page through confirmSelect.
                    confirmSelect();
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            // Sets the width to 320 dp converted to pixels, with the height wrapping the content.
            dialog.getWindow().setLayout(ScreenUtil.dp2px(this, 320.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
            // The flag is set only after the dialog is built and shown.
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void confirmSelect() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * 显示coins或者荣誉值
     *
     * @param award    奖励值
     * @param balance  余额值
     * @param award_id 奖励id
     * @param times    倍数文字说明
     */
    @Override
    public void setSelect(int award, int balance, String award_id, String times) {

        // A zero award returns at once: no screen opens and awardId keeps its old value.
        if (award == 0) {
            return;
        }

        // In green mode, GreenAwardActivity opens with no award data at all.
        if (!AppConfig.isGreenMode) {
            // Saved here because onActivityResult claims with this stored id and does not read
            // anything from the result intent.
            this.awardId = award_id;
            Intent intent = new Intent(this, GetCoinActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("award_id", award_id);
            bundle.putInt("award", award);
            bundle.putInt("balance", balance);
            bundle.putString("btn_show", getResources().getString(R.string.i_changed));
            bundle.putInt("btn_status", 2002);
            bundle.putBoolean("limit", false);
            bundle.putBoolean("sign", false);
            bundle.putBoolean("double", false);
            bundle.putString("times", times);
            intent.putExtras(bundle);
            // Request code 601 routes the OK result back to presenter.claimAward.
            startActivityForResult(intent, 601);
        } else {
            Intent intent = new Intent(this, GreenAwardActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void updateSelect(int award, int balance, String award_id, boolean doubleStatus) {
        if (award == 0) {
            return;
        }

        if (!AppConfig.isGreenMode) {
            Intent intent = new Intent(this, GetCoinActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("award_id", award_id);
            bundle.putInt("award", award);
            bundle.putInt("balance", balance);
            bundle.putString("btn_show", "");
            bundle.putInt("btn_status", 2001);
            bundle.putBoolean("limit", false);
            bundle.putBoolean("sign", false);
            bundle.putBoolean("double", doubleStatus);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GreenAwardActivity.class);
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 601:
                if (resultCode == RESULT_OK) {
                    // The claim happens only on RESULT_OK; a cancelled reward screen claims
                    // nothing.
                    presenter.claimAward(awardId);
                }
                break;
            case 201:
                // Case 201 runs whatever the resultCode is. If data is null, the
                // NullPointerException is caught and all four fields stay as they were. Missing
                // extras come back as null and are still written.
                try {
                    riseTime = data.getStringExtra("rise_time");
                    sleepTime = data.getStringExtra("sleep_time");
                    riseTimeStatus = data.getStringExtra("rise_time_status");
                    sleepTimeStatus = data.getStringExtra("sleep_time_status");

                    // With no logged-in user, only the activity fields are updated.
                    if (AccountManager.getInstance(getApplicationContext()).getUser() != null) {
                        AccountManager.getInstance(getApplicationContext()).getUser().getSettings().setSnGetup(riseTime);
                        AccountManager.getInstance(getApplicationContext()).getUser().getSettings().setSnSleep(sleepTime);
                        AccountManager.getInstance(getApplicationContext()).getUser().getSettings().setSnGetupStatus(riseTimeStatus);
                        AccountManager.getInstance(getApplicationContext()).getUser().getSettings().setSnSleepStatus(sleepTimeStatus);
                    }
                } catch (Exception e) {
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_rise);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sleep_rise);
        Bundle bundle = getIntent().getExtras();
        // The extras are optional; without them, the times stay null and resultCount stays 0.
        if (bundle != null) {
            logUrl = bundle.getString("log_url");
            try {
                riseTime = bundle.getString("rise_time");
                sleepTime = bundle.getString("sleep_time");
                riseTimeStatus = bundle.getString("rise_time_status");
                sleepTimeStatus = bundle.getString("sleep_time_status");
            } catch (Exception e) {
            }
            try {
                resultCount = bundle.getInt("c");
            } catch (Exception e) {
            }

        }
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // Clears the shared flag while dismissing the dialog, so another screen can show its own
        // prompt later.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }
}
