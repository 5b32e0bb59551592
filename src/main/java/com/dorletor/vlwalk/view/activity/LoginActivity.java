/*
 * Shows the sign-in choices and sends LoginViewModel's SignActions callbacks on to other screens.
 * Mobile sign-in runs in LoginMobileActivity, started with request code 101, and its RESULT_OK
 * closes this screen too. onResume checks the static AppConfig.pendingUrl and passes any non-empty
 * value to the view model's login. Help pages open in WebActivity only when the network type is
 * not "NONE".
 */
package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.common.NetworkUtil;
import app.config.AppConfig;
import app.data.remote.ApiManager;
import app.databinding.ActivityLoginBinding;
import app.home.LoginViewModel;
import app.home.nav.SignActions;

public class LoginActivity extends BaseActivity implements SignActions {

    public LoginViewModel presenter;
    public ActivityLoginBinding binding;
    public long lastClickTime;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Consumes a pending login code once.
        String googleLogin = AppConfig.pendingUrl;
        // An empty string is skipped and left in place; only a non-empty value is cleared after
        // use.
        if(googleLogin != null && googleLogin.length() > 0){
            presenter.login(AppConfig.pendingUrl);
            AppConfig.pendingUrl = null;
        }
    }

    public final void initPresenter() {
        presenter = new LoginViewModel(this, this);
        binding.setPresenter(presenter);
    }

    // Accepts at most one call per second.
    public boolean isNotDoubleClick() {
        // Example: with the last accept at 10000, a tap at 10999 gives 10000 >= 9999 and is
        // dropped; one at 11001 passes and is stored.
        if (lastClickTime >= (SystemClock.uptimeMillis() - 1000L)) {
            return false;
        }
        lastClickTime = SystemClock.uptimeMillis();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent deliver) {
        super.onActivityResult(requestCode, resultCode, deliver);
        // LoginMobileActivity.showItem returns RESULT_OK, so a finished mobile sign-in closes this
        // screen as well.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void signIn() {
        if(isNotDoubleClick()){
            startActivityForResult(new Intent(this, LoginMobileActivity.class), 101);
        }
    }

    @Override
    public void showSignRules() {
        if(isNotDoubleClick()){
            if(NetworkUtil.getNetworkType(this).equals("NONE")){
                Toast.makeText(this, R.string.can_not_get_valid_detect, Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, WebActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", getResources().getString(R.string.sign_rules));
            bundle.putString("url", ApiManager.signRulesUrl);
            // WebActivity reads title, url and from; both pages opened here pass the same from
            // value.
            bundle.putInt("from", 3003);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void back() {
        if(isNotDoubleClick()){
            finish();
        }
    }

    @Override
    public void refreshSign() {
        // Not passed through isNotDoubleClick; only the network check gates it.
        if(NetworkUtil.getNetworkType(this).equals("NONE")){
            Toast.makeText(this, R.string.can_not_get_valid_detect, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", getResources().getString(R.string.result_play_withdraw));
        bundle.putString("url", ApiManager.withdrawUrl);
        bundle.putInt("from", 3003);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showSignDone() {
        finish();
    }
}
