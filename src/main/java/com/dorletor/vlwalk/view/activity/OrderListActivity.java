/*
 * Binds OrderListPresenter to its layout and carries out the SubmitActions it can trigger. Back is
 * throttled to one finish per second, and onSubmitDone shows the shared log-in prompt when no
 * other screen has it open. onDestroy closes the prompt if it is still visible and resets
 * AppConfig.loginDialogShowing so later screens can show it.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityOrderListBinding;
import app.data.remote.AccountManager;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.home.OrderListPresenter;
import app.home.nav.SubmitActions;

public class OrderListActivity extends BaseActivity implements SubmitActions {

    public ActivityOrderListBinding binding;
    public OrderListPresenter presenter;
    public AlertDialog dialog;

    public long lastClickTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_order_list);
        initPresenter();
    }

    public final void initPresenter() {
        // binding.setData exposes the presenter to the layout's data expressions, so it has to
        // follow the DataBindingUtil call in onCreate.
        presenter = new OrderListPresenter(this, this, binding);
        binding.setData(presenter);
    }

    @Override
    public void back() {
        if (checkClickThrottle()) {
            finish();
        }
    }

    // Shows the log-in prompt once; one button clears the stored account, the other opens the login screen
    @Override
    public void onSubmitDone() {
        if (!AppConfig.loginDialogShowing) {
            dialog = new AlertDialog.Builder(this, R.style.DialogTheme).create();
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_relogin, null);
            TextView textView = (TextView) view.findViewById(R.id.dialog_text);
            textView.setText(R.string.relogin_notice);
            Button btn1 = (Button) view.findViewById(R.id.dialog_btn_left);
            Button btn2 = (Button) view.findViewById(R.id.dialog_btn_right);

            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);

            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The left button logs out locally: it saves an empty token, clears the user
                    // and the WdAct, and the user stays on this screen.
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    Prefs.saveToken(OrderListActivity.this, "", true, false);
                    AccountManager.getInstance(OrderListActivity.this).setUser(null);
                    AccountManager.getInstance(OrderListActivity.this).setWdAct(null);
                }
            });

            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent it = new Intent(OrderListActivity.this, LoginActivity.class);
                    startActivity(it);
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ScreenUtil.dp2px(this, 320.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Set after the dialog is built, so a repeated call from this or any other screen
            // skips the block until a button or onDestroy resets it.
            AppConfig.loginDialogShowing = true;
        }
    }

    // Lets a click through at most once per second
    public boolean checkClickThrottle() {
        // The stored uptime moves forward only when a click passes, so rapid taps keep failing
        // until a full second has gone by since the last accepted one.
        if (lastClickTime < SystemClock.uptimeMillis() - 1000L) {
            lastClickTime = SystemClock.uptimeMillis();
            return true;
        } else
            return false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Resetting the flag here keeps it from staying true after this screen is gone, which
        // would block the prompt on every screen that checks it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
    }
}
