/*
 * Shows a body-data screen. onCreate copies sex, age, star, height, weight and foot target from
 * the launching intent's extras into fields, then builds a BodyPresenter from them and binds it
 * into the layout. The presenter reports back through DoneHandler: back() closes the screen, and
 * onDone() opens a non-cancelable login-guide dialog. That dialog is gated by the process-wide
 * AppConfig.loginDialogShowing flag, which is set once the dialog is built and cleared by either
 * button or by onDestroy.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityBodyBinding;
import app.data.remote.AccountManager;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.home.BodyPresenter;
import app.home.nav.DoneHandler;

public class BodyActivity extends BaseActivity implements DoneHandler {
    public BodyPresenter presenter;
    public ActivityBodyBinding binding;
    //选择的用户身体数据
    public String sex, star;
    /**
     * With no extras these keep their defaults, null strings and zero ints, and the presenter is
     * built from those values.
     */
    public int age, height, weight, footTarget;
    public AlertDialog dialog;

    public final void initPresenter() {
        // Runs after the extras are read, because the presenter receives the current values at
        // construction; reassigning a field afterwards does not reach it.
        presenter = new BodyPresenter(this, this, sex, age, star, height, weight, footTarget);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onDone() {
        // AppConfig.loginDialogShowing is shared across the process, so no second guide opens while
        // one is up. Both buttons clear the flag again.
        if(!AppConfig.loginDialogShowing)
        {
            dialog = new AlertDialog.Builder(this,R.style.MyDialog).create();
            View view  = LayoutInflater.from(this).inflate(R.layout.layout_loginguide,null);
            TextView txt = view.findViewById(R.id.text1);
            txt.setText(R.string.login_guide_txt);
            Button btncancel = view.findViewById(R.id.btncancel);
            Button btnlogin = view.findViewById(R.id.btnlogin);
            // show() comes before setContentView because AlertDialog installs its own layout when
            // first shown, which would replace a view set earlier.
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Cancel clears the local login: the saved token becomes an empty string, and
                    // AccountManager drops its user and its WdAct.
                    Prefs.saveToken(BodyActivity.this, "",true,false);
                    AccountManager.getInstance(BodyActivity.this).setUser(null);
                    AccountManager.getInstance(BodyActivity.this).setWdAct(null);
                }
            });
            btnlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(BodyActivity.this, LoginActivity.class);
                    startActivity(intent);
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            Window dialogWindow = dialog.getWindow();
            // Width is fixed at 320 dp converted to pixels, and height follows the inflated
            // content.
            dialogWindow.setLayout(ScreenUtil.dp2px(this, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_body);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            sex = bundle.getString("sex");
            age = bundle.getInt("age");
            star = bundle.getString("star");
            height = bundle.getInt("height");
            weight = bundle.getInt("weight");
            footTarget = bundle.getInt("foot_target");
        }
        initPresenter();
    }

    @Override
    public void onDestroy() {
        // The shared flag is cleared only if this screen's own dialog is still up, so closing the
        // screen leaves the flag alone when no guide was opened here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
    }
}
