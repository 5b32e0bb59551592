/*
 * Runs a reward-video step and then returns to the caller. onCreate binds the layout, registers a
 * RewardVideoAdB callback whose close shows a success dialog that finishes the activity, and
 * starts loading an ad under id 1011. One second later it shows the first ad and wires the click
 * button: the first five presses each show another ad, and the sixth sets RESULT_OK and finishes.
 * Each showRewardAd call sets a callback whose close sets RESULT_OK and finishes, which
 * GetCashActivity reads for request 8201. The back key is consumed, so back does not close this
 * screen.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.ScreenUtil;
import app.data.remote.RewardVideoAdB;
import app.data.remote.RewardVideoCallback;
import app.databinding.ActivityGetCashToastBinding;

public class GetCashToastActivity extends BaseActivity {
    private ActivityGetCashToastBinding binding;

    /**
     * Counts button presses that called showRewardAd; once it reaches 5 the next press returns
     * RESULT_OK instead.
     */
    private int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_cash_toast);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_cash_toast);

        // initAd only delegates to loadRewardAd, so loading starts before the delayed first show.
        initAd();

        // A Handler made with no arguments uses the current thread's looper, so the Runnable runs
        // on the main thread 1000 ms after onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                showRewardAd();

                binding.clickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: presses seen with clickCount 0 through 4 show an ad and raise
                        // it to 5; the sixth press sees 5 and finishes with RESULT_OK.
                        if (clickCount < 5) {
                            showRewardAd();
                            clickCount++;
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });

            }
        }, 1000L);
    }


    private void loadRewardAd() {

        // Unlike the callback set in showRewardAd, this onClosed shows a confirmation dialog and
        // finishes only when its button is pressed.
        RewardVideoAdB.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {

                EventCollector.getInstance(GetCashToastActivity.this).trackEvent("1011",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                        null, null, null, null, "receive");

            }

            @Override
            public void onClosed() {

                EventCollector.getInstance(GetCashToastActivity.this).trackEvent("1011",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                        null, null, null, null, "close");


                AlertDialog dialog;
                dialog = new AlertDialog.Builder(GetCashToastActivity.this, R.style.WalkPlateItemDialog).create();
                View view = LayoutInflater.from(GetCashToastActivity.this).inflate(R.layout.walk_open_permission_dialog, null);
                TextView textView = (TextView) view.findViewById(R.id.id_pop_mmc_text);
                textView.setText(R.string.get_cash_suc_tip);
                RelativeLayout reLay = (RelativeLayout) view.findViewById(R.id.id_pop_walk_permission_rlyout);
                Button sure = (Button) view.findViewById(R.id.id_pop_mmc_ok);
                // This RelativeLayout is hidden and the confirm button's label is reset to
                // R.string.confirm, so the shared dialog layout shows one action.
                reLay.setVisibility(View.GONE);

                dialog.show();
                dialog.setCancelable(false);
                dialog.setContentView(view);

                sure.setText(R.string.confirm);

                sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        // This finish has no setResult before it, so unless a result was set
                        // earlier the caller gets RESULT_CANCELED and does not refresh the
                        // balance.
                        finish();
                    }
                });

                Window window = dialog.getWindow();
                window.setLayout(ScreenUtil.dp2px(GetCashToastActivity.this, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT);

            }
        });

        // The id 1011 is the same one passed to show and to every event this screen tracks.
        RewardVideoAdB.getInstance(this).load(GetCashToastActivity.this,
                "1011");
    }


    private void initAd() {
        loadRewardAd();
    }


    private void showRewardAd() {

        // The show event is logged before the network check, so it is recorded even when no ad is
        // shown.
        EventCollector.getInstance(this).trackEvent("1011",
                "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                null, null, null, null, "show");

        // The click handler increments clickCount after this call whatever happens, so a press
        // made offline still counts toward the five.
        if (NetworkUtil.getNetworkType(this).equals("NONE")) {

            Toast.makeText(this, R.string.please_check_network, Toast.LENGTH_SHORT).show();

            return;
        }

        RewardVideoAdB.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {

                EventCollector.getInstance(GetCashToastActivity.this).trackEvent("1011",
                        "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null,
                        null, null, null, null, "receive");

            }

            @Override
            public void onClosed() {

                // Closing any ad shown through this method ends the screen with RESULT_OK, so the
                // caller refreshes the balance even before five presses.
                setResult(RESULT_OK);
                finish();

            }
        });

        RewardVideoAdB.getInstance(this).show(this,
                "1011");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Returning true consumes the back key, so onBackPressed is never reached from the
        // hardware back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//禁用返回键
        }

        return super.onKeyDown(keyCode, event);
    }

}
