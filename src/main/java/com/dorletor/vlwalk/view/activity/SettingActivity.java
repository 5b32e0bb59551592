package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.common.Prefs;
import app.config.AppConfig;
import app.data.remote.AccountManager;
import app.databinding.ActivitySettingBinding;
import app.home.WxLoginViewModel;
import app.home.nav.ShareDialogActions;

/**
 * Account settings: bind WeChat, bind a phone, guest status, log out, the cancelled-account notice
 * (ToReInstateActivity) and About. Started by MineFragment with
 * the user's values as extras (request 206); RESULT_OK tells the caller the account changed.
 */
public class SettingActivity extends BaseActivity implements ShareDialogActions {

    public static final int REQUEST_BIND_PHONE = 802;

    public ActivitySettingBinding binding;
    public WxLoginViewModel presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            extras = new Bundle();
        }
        presenter = new WxLoginViewModel(this, this, binding, extras.getString("icon"), extras.getString("userName"),
                extras.getString("inviteCode"), extras.getBoolean("phoneBind"), extras.getBoolean("wxBind"),
                extras.getBoolean("isGuest"));
        binding.setPresenter(presenter);
        binding.btnLogout.setOnClickListener(this::logout);
        findViewById(R.id.re_instate_row).setOnClickListener(v -> startActivity(new Intent(this, ToReInstateActivity.class)));
        findViewById(R.id.about_row).setOnClickListener(v -> startActivity(new Intent(this, AboutActivity.class)));
        showGuestStatus(presenter.guestMode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A WeChat code left by WXEntryActivity logs a guest in or binds WeChat, once.
        String code = AppConfig.pendingUrl;
        if (code != null && code.length() > 0) {
            AppConfig.pendingUrl = null;
            presenter.onWeChatCodeReceived(code);
        }
    }

    @Override
    public void onDestroy() {
        presenter.unregisterWxRefresh();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BIND_PHONE && resultCode == RESULT_OK) {
            presenter.resetToPhoneBound();
        }
    }

    /** Shows the account's current state after a login, a binding or a reload. */
    @Override
    public void showShareDialog(String avatarUrl, String nickname, String inviteCode, boolean phoneBound,
                                boolean wxBound, boolean guest) {
        showGuestStatus(guest);
        setResult(RESULT_OK);
    }

    /** The session was taken over by another device: the screen closes. */
    @Override
    public void onShareDialogDone() {
        setResult(RESULT_OK);
        finish();
    }

    /** A new login's red packet is waiting: the caller refreshes and shows it. */
    @Override
    public void dismissShareDialog() {
        setResult(RESULT_OK);
        finish();
    }

    /** Binds a phone with an SMS code. */
    @Override
    public void openShareDialog() {
        Intent intent = new Intent(this, LoginMobileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_bind", true);
        bundle.putBoolean("go_bind", true);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_BIND_PHONE);
    }

    @Override
    public void back() {
        finish();
    }

    public void showGuestStatus(boolean guest) {
        binding.guestStatus.setText(guest ? R.string.setting_guest : R.string.setting_registered);
        binding.btnLogout.setVisibility(guest ? View.GONE : View.VISIBLE);
    }

    /** Drops the session on this device; the next start registers it again as a guest. */
    public void logout(View view) {
        Prefs.saveToken(this, "", false, false);
        AccountManager.getInstance(getApplicationContext()).setUser(null);
        AccountManager.getInstance(getApplicationContext()).setWdAct(null);
        setResult(RESULT_OK);
        finish();
    }
}
