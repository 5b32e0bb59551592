/*
 * Hosts the invite share screen. ShareViewModel receives this activity in three roles, together
 * with the binding, and calls back through BackHandler to close it. On destroy, the view model's
 * WeChat refresh registration is removed before the activity goes.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.databinding.ActivityInviteShareBinding;
import app.home.ShareViewModel;
import app.home.nav.BackHandler;

public class InviteShareActivity extends BaseActivity implements BackHandler {

    public ActivityInviteShareBinding binding;
    public ShareViewModel presenter;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_invite_share);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_invite_share);
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new ShareViewModel(this, this, this, binding);
        binding.setPresenter(presenter);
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
        // Runs before super.onDestroy, while the activity is still alive. presenter was set in
        // onCreate.
        presenter.unregisterWxRefresh();
        super.onDestroy();
    }

    @Override
    public void back() {
        finish();
    }
}
