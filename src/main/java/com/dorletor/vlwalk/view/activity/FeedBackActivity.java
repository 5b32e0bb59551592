/*
 * Shows a feedback screen whose BackClickHandler presenter calls back() through NavHandler. back()
 * finishes the screen only if no other back was accepted in the previous second.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.databinding.ActivityFeedBackBinding;
import app.home.BackClickHandler;
import app.home.nav.NavHandler;

public class FeedBackActivity extends BaseActivity implements NavHandler {
    public BackClickHandler presenter;
    public ActivityFeedBackBinding binding;
    /**
     * Uptime in milliseconds of the last accepted back; starts at 0.
     */
    public long lastClickTime;

    // 防止一秒内重复点击
    public boolean isClickAllowed() {
        long n = SystemClock.uptimeMillis();
        // Example: with a back accepted at 3000, a tap at 3900 fails (3000 < 2900 is false) and
        // one at 4100 passes.
        if (lastClickTime < n - 1000) {
            lastClickTime = SystemClock.uptimeMillis();
        } else {
            return false;
        }
        return true;
    }

    public final void initPresenter() {
        presenter = new BackClickHandler(this);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        if (isClickAllowed()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feed_back);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
