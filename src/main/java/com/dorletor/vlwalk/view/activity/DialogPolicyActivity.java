/*
 * Shows a policy prompt whose LoginActions presenter calls back through ItemClickActions. Two
 * links open the user agreement or the privacy policy in WebActivity when a network is available.
 * Two exits finish with RESULT_OK or the custom code 6602, so a caller can tell them apart. Every
 * action, system back included, passes the same one-second click guard.
 */
package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.databinding.ActivityDialogPolicyBinding;
import app.data.remote.ApiManager;
import app.common.NetworkUtil;
import app.home.LoginActions;
import app.home.nav.ItemClickActions;

public class DialogPolicyActivity extends BaseActivity implements ItemClickActions {
    public LoginActions presenter;
    public ActivityDialogPolicyBinding binding;
    /**
     * One timestamp serves all four actions, so opening a link also blocks an exit tap for the
     * next second.
     */
    public long lastClickTime;

    // 防止一秒内重复点击
    public boolean isClickAllowed() {
        long n = SystemClock.uptimeMillis();
        // The test is strict: a tap exactly 1000 ms after the last accepted one is still rejected,
        // and a rejected tap does not restart the window.
        if (lastClickTime < n - 1000) {
            lastClickTime = SystemClock.uptimeMillis();
        } else {
            return false;
        }
        return true;
    }

    public final void initPresenter() {
        presenter = new LoginActions(this, this);
        binding.setPresenter(presenter);
    }

    @Override
    public void onBackPressed() {
        // Back counts as declining and returns RESULT_OK. It passes through the click guard, so a
        // second back within a second is ignored.
        finishWithOk();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_policy);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dialog_policy);
        initPresenter();
    }

    @Override
    public void showUserAgreement() {
        if (isClickAllowed()) {
            // Without a network only a toast is shown, and the tap still counts against the guard.
            if (NetworkUtil.getNetworkType(this).equals("NONE")) {
                Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.agreement));
                // The title comes from a string resource and the address from ApiManager; "from"
                // is 3003 for both links.
                bundle.putString("url", ApiManager.userAgreementAssetUrl);
                bundle.putInt("from", 3003);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void finishWithOk() {
        if (isClickAllowed()) {
            // -1 is Activity.RESULT_OK.
            setResult(-1);
            finish();
        }
    }

    @Override
    public void showPrivacyPolicy() {
        if (isClickAllowed()) {
            if (NetworkUtil.getNetworkType(this).equals("NONE")) {
                Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.policy));
                bundle.putString("url", ApiManager.privacyAssetUrl);
                bundle.putInt("from", 3003);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void finishWithCustomResult() {
        if (isClickAllowed()) {
            // 6602 is a custom result code distinct from RESULT_OK and RESULT_CANCELED.
            setResult(6602);
            finish();
        }
    }
}
