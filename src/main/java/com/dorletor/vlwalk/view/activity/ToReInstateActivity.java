/*
 * Shows a title-bar screen whose TitleBarData presenter calls back into it. The back and result
 * callbacks pass through isClickAllowed, a one-second throttle. When a network is available,
 * onResultDone opens the cancellation page in WebActivity; otherwise it shows a toast.
 * showResultEmpty returns RESULT_OK to the caller and closes the screen.
 */
package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.common.NetworkUtil;
import app.data.remote.ApiManager;
import app.databinding.ToolbarBinding;
import app.home.TitleBarData;
import app.home.nav.ResultHandler;

public class ToReInstateActivity extends BaseActivity implements ResultHandler {

    public ToolbarBinding binding;

    public TitleBarData presenter;
    /**
     * Uptime in milliseconds of the last accepted click; zero lets the first click through once
     * the device has been up for more than a second.
     */
    public long lastClickTime = 0;

    @Override
    public void back() {
        if (isClickAllowed()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_re_instate);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_to_re_instate);
        initPresenter();
    }

    @Override
    public void onResultDone(){
        if (isClickAllowed()) {
            String type = NetworkUtil.getNetworkType(ToReInstateActivity.this);
            // "NONE" is the value NetworkUtil returns when there is no connection; in that case
            // only a toast is shown.
            if (type.equals("NONE")) {
                Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(ToReInstateActivity.this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.toReInstate));
                bundle.putString("url", ApiManager.cancellationUrl);
                bundle.putInt("from", 3003);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showResultEmpty() {
        // RESULT_OK tells the screen that started this one that the flow finished.
        setResult(RESULT_OK);
        finish();
    }

    public final void initPresenter(){
        presenter = new TitleBarData(ToReInstateActivity.this, ToReInstateActivity.this);
        binding.setData(presenter);
    }

    // Allows one click per second; rejected clicks do not restart the interval.
    public boolean isClickAllowed() {
        boolean isAllowed = false;
        // The comparison is strict: with the last accepted click at 5000, a click at 5800 fails
        // (5000 < 4800 is false), one at 6000 still fails, and one at 6001 passes.
        if (lastClickTime < (SystemClock.uptimeMillis() - 1 * 1000)) {
            lastClickTime = SystemClock.uptimeMillis();
            isAllowed = true;
        }
        return isAllowed;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
