/*
 * Shows the sleep-and-rise tips screen through data binding. In green mode it swaps in a different
 * tip text, then creates a SleepRiseTipsPresenter whose back() callback closes the screen.
 */
package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivitySleepRiseTipsBinding;
import app.home.SleepRiseTipsPresenter;
import app.home.nav.ExitHandler;

public class SleepRiseTipsActivity extends BaseActivity implements ExitHandler {
    public ActivitySleepRiseTipsBinding binding;

    public SleepRiseTipsPresenter presenter;

    public final void initPresenter() {
        presenter = new SleepRiseTipsPresenter(this, this);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_rise_tips);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sleep_rise_tips);
        // The flag is read once at creation; otherwise the text set in the layout stays.
        if (AppConfig.isGreenMode) {
            binding.tipsText.setText(R.string.green_rise_sleep_tips);
        }
        initPresenter();
    }


}
