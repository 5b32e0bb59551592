/*
 * Shows the invite-code entry screen, with InviteCodePresenter driving the bound layout and
 * calling back through TimerHandler. onTimerTick shows the same two-button sign-in dialog as other
 * screens, guarded by the static AppConfig.loginDialogShowing flag. stopTick closes the screen
 * with RESULT_OK for a caller that asked for a result, and back() finishes it at most once per
 * second.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.common.Prefs;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.databinding.ActivityInputInviteCodeBinding;
import app.home.InviteCodePresenter;
import app.home.nav.TimerHandler;

public class InputInviteActivity extends BaseActivity implements TimerHandler {

    public ActivityInputInviteCodeBinding binding;
    public AlertDialog dialog;
    /**
     * Uptime of the last accepted back tap; a rejected tap leaves it unchanged.
     */
    public long lastClickTime;
    public InviteCodePresenter presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_input_invite_code);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_input_invite_code);
        // Called after binding is assigned, since the presenter receives it.
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new InviteCodePresenter(this, this, binding);
        binding.setPresenter(presenter);
    }

    // Accepts at most one call per second.
    public boolean isNotDoubleClick() {
        // Example: with the last accept at 2000, a tap at 2900 gives 2000 >= 1900 and is ignored;
        // a tap at 3001 passes.
        if (lastClickTime >= (SystemClock.uptimeMillis() - 1000L)) {
            return false;
        }
        lastClickTime = SystemClock.uptimeMillis();
        return true;
    }

    /**
     * Only delegates; pausing and resuming take no extra steps here.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void back() {
        if(isNotDoubleClick()){
            finish();
        }
    }

    @Override
    public void onTimerTick() {
        // The shared flag keeps the dialog from being shown more than once at a time.
        if(!AppConfig.loginDialogShowing){
            dialog = new AlertDialog.Builder(this, R.style.CustomDialog).create();
            View view = LayoutInflater.from(this).inflate(R.layout.two_button_dialog, null);
            TextView title = view.findViewById(R.id.txt_title);
            title.setText(R.string.other_device_login_copy);
            Button btnCancel = (Button)view.findViewById(R.id.btn_cancel);
            Button btnSure = (Button)view.findViewById(R.id.btn_sure);
            // Shown before setContentView so that the custom view replaces the layout AlertDialog
            // installs on its first show.
            dialog.show();
            // Only the buttons or onDestroy close it, and all three paths clear the shared flag.
            dialog.setCancelable(false);
            dialog.setContentView(view);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Empties the saved token and sets the cached user and WdAct value to null,
                    // which signs out locally.
                    Prefs.saveToken(InputInviteActivity.this, "", true, false);
                    AccountManager.getInstance(InputInviteActivity.this).setUser(null);
                    AccountManager.getInstance(InputInviteActivity.this).setWdAct(null);
                }
            });
            btnSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // Opens LoginActivity, then dismisses the dialog and frees the flag.
                    Intent intent = new Intent(InputInviteActivity.this, LoginActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            // The width is 320 dp in pixels and the height wraps the content.
            dialog.getWindow().setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void stopTick() {
        // RESULT_OK reaches a caller that used startActivityForResult.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears the flag when the screen is destroyed with the dialog up, so other screens can
        // still show it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
    }
}
