/*
 * Hosts mobile-number sign-in. It reads show_bind and go_bind from the intent and hands them, with
 * the binding, to LoginMobileViewModel. Success is reported with RESULT_OK, which LoginActivity
 * (request code 101) takes as the cue to close too.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.databinding.ActivityLoginMobileBinding;
import app.home.LoginMobileViewModel;
import app.home.nav.ItemActions;

public class LoginMobileActivity extends BaseActivity implements ItemActions {

    public LoginMobileViewModel presenter;
    public ActivityLoginMobileBinding binding;
    public boolean showBind = false;
    public boolean goBind = false;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login_mobile);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login_mobile);
        Bundle argument = getIntent().getExtras();
        // getBoolean yields false for a missing key. Callers that pass no extras therefore get
        // both flags false, matching the field defaults.
        if(argument != null){
            showBind = argument.getBoolean("show_bind");
            goBind = argument.getBoolean("go_bind");
        }
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new LoginMobileViewModel(this, binding, this, showBind, goBind);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void showItem() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. onCreate always sets presenter before this runs.
        presenter.destroy();
    }
}
