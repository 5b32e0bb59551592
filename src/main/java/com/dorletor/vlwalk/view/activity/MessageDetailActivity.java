/*
 * Shows one message: the title, message, time and id come from the intent extras and go to
 * DialogViewModel, which drives the bound layout. The back callback closes the screen at most once
 * per second.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;
import android.os.SystemClock;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.databinding.ActivityMessageDetailBinding;
import app.home.DialogViewModel;
import app.home.nav.CloseListener;

public class MessageDetailActivity extends BaseActivity implements CloseListener {
    public ActivityMessageDetailBinding binding;
    public DialogViewModel presenter;
    public long lastClickTime;
    public String title;
    public String message;
    public String time;
    public int messageId;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_message_detail);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail);
        Bundle argument = getIntent().getExtras();
        // Without extras, the strings stay null and messageId stays 0, and the view model gets
        // them that way.
        if(argument != null){
            title = argument.getString("title");
            message = argument.getString("message");
            time = argument.getString("time");
            messageId = argument.getInt("id");
        }
        initPresenter();
    }

    public final void initPresenter() {
        presenter = new DialogViewModel(this, title, message, time, messageId);
        binding.setPresenter(presenter);
    }

    // Accepts at most one call per second.
    public boolean isNotDoubleClick() {
        // Example: with the last accept at 7000, a tap at 7500 gives 7000 >= 6500 and is ignored;
        // a tap at 8100 passes and stores 8100.
        if (lastClickTime >= (SystemClock.uptimeMillis() - 1000L)) {
            return false;
        }
        lastClickTime = SystemClock.uptimeMillis();
        return true;
    }

    @Override
    public void back() {
        if(isNotDoubleClick()){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates; nothing is released here.
        super.onDestroy();
    }
}
