/*
 * Runs the challenge screen around a RedPacketViewModel that calls back through ProfileActions.
 * Those callbacks preload or show a rewarded video from the RewardVideoAdB singleton under id
 * "1004", open LoginActivity or a WebActivity page, or show the login-guide dialog behind the
 * shared AppConfig.loginDialogShowing flag. Both ad paths register a callback that logs "receive"
 * and "close" events and has the view model claim the reward when the video closes.
 * isClickAllowed() throttles back and page opening to one accepted tap per second. onDestroy
 * cancels the view model's timer and stops the ad singleton.
 */
package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.config.PrefKeys;
import app.databinding.ActivityChallengeBinding;
import app.data.remote.AccountManager;
import app.data.remote.RewardVideoAdB;
import app.data.remote.RewardVideoCallback;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.ScreenUtil;
import app.home.RedPacketViewModel;
import app.home.nav.ProfileActions;

public class ChallengeActivity extends BaseActivity implements ProfileActions {
    public RedPacketViewModel presenter;
    public ActivityChallengeBinding binding;
    public AlertDialog dialog;
    /**
     * Uptime in milliseconds of the last accepted click. It starts at 0 and moves only when a
     * click is accepted.
     */
    public long lastClickTime;

    // 防止一秒内重复点击
    public boolean isClickAllowed() {
        long n = SystemClock.uptimeMillis();
        // Example: with the last click accepted at 5000, a tap at 5600 fails since 5000 < 4600 is
        // false, and one at 6100 passes since 5000 < 5100. A tap exactly 1000 ms later is still
        // rejected because the test is strict.
        if (lastClickTime < n - 1000)
            lastClickTime = SystemClock.uptimeMillis();
        else {
            return false;
        }
        return true;
    }

    public final void initPresenter() {
        presenter = new RedPacketViewModel(this, this);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        if(isClickAllowed()) {
            finish();
        }
    }

    public final void loadRewardAd()
    {
        // The callback is installed before load(), so this request's cache event is logged.
        // showProfile registers the same listener body.
        RewardVideoAdB.getInstance(this).setCallback(new RewardVideoCallback() {
            @Override
            public void onCached() {
                EventCollector.getInstance(ChallengeActivity.this).trackEvent("1004", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
            }

            @Override
            public void onClosed() {
                EventCollector.getInstance(ChallengeActivity.this).trackEvent("1004", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "close");
                // Closing the video is what triggers the reward claim in the view model.
                presenter.claimReward();
            }
        });
        RewardVideoAdB.getInstance(this).load(this, "1004");
    }

    @Override
    public void onProfileDone() {
        // Nothing happens while any login guide is marked as showing.
        if(!AppConfig.loginDialogShowing)
        {
            dialog = new AlertDialog.Builder(this,R.style.MyDialog).create();
            View view  = LayoutInflater.from(this).inflate(R.layout.layout_loginguide,null);
            TextView txt = view.findViewById(R.id.text1);
            txt.setText(R.string.login_guide_txt);
            Button btncancel = view.findViewById(R.id.btncancel);
            Button btnlogin = view.findViewById(R.id.btnlogin);
            dialog.show();
            dialog.setCancelable(false);
            dialog.setContentView(view);
            btncancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                    // Cancel logs the user out locally by saving an empty token and clearing
                    // AccountManager's user and WdAct.
                    Prefs.saveToken(ChallengeActivity.this, "",true,false);
                    AccountManager.getInstance(ChallengeActivity.this).setUser(null);
                    AccountManager.getInstance(ChallengeActivity.this).setWdAct(null);
                }
            });
            btnlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Login goes through editProfile(), which opens LoginActivity, before the
                    // dialog is dismissed and the flag is cleared.
                    editProfile();
                    dialog.dismiss();
                    AppConfig.loginDialogShowing = false;
                }
            });
            Window dialogWindow = dialog.getWindow();
            dialogWindow.setLayout(ScreenUtil.dp2px(this, 320.0F), WindowManager.LayoutParams.WRAP_CONTENT);
            AppConfig.loginDialogShowing = true;
        }
    }

    @Override
    public void editProfile() {
        Intent intent = new Intent(ChallengeActivity.this, LoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void saveProfile() {
        // saveProfile only loads the ad; playback starts through showProfile.
        loadRewardAd();
    }

    @Override
    public void showProfile() {
        // The "show" event is logged before the network check, so it is recorded even when no
        // video can be shown.
        EventCollector.getInstance(this).trackEvent("1004", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "show");
        if (NetworkUtil.getNetworkType(this).equals("NONE")) {
            Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
        } else {
            RewardVideoAdB.getInstance(this).setCallback(new RewardVideoCallback() {
                @Override
                public void onCached() {
                    EventCollector.getInstance(ChallengeActivity.this).trackEvent("1004", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "receive");
                }

                @Override
                public void onClosed() {
                    EventCollector.getInstance(ChallengeActivity.this).trackEvent("1004", "bbw_ad_jlsp", System.currentTimeMillis() + "", null, null, null, null, null, null, "close");
                    presenter.claimReward();
                }
            });
            RewardVideoAdB.getInstance(this).show(this, "1004");
        }
    }

    @Override
    public void updateProfile(String url, String title, boolean isInvite) {
        if(isClickAllowed())
        {
            if (isInvite) {
                String token = Prefs.getString(this, PrefKeys.TOKEN, "");
                // Invite pages need a login. With a null or empty saved token, the user is sent to
                // LoginActivity and no page opens. The tap has already been counted by the
                // throttle.
                if(null == token || "".equals(token))
                {
                    editProfile();
                    return;
                }
            }
            if (NetworkUtil.getNetworkType(this).equals("NONE")) {
                Toast.makeText(this, R.string.network_not_available, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, WebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", url);
                // The "from" extra tags the caller for WebActivity; DialogPolicyActivity passes
                // 3003 instead.
                bundle.putInt("from",3001);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_challenge);
        initPresenter();
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
        // Runs after super.onDestroy(). The presenter is assigned in onCreate.
        presenter.cancelTimer();
        RewardVideoAdB.getInstance(this).stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The ad singleton is paused with the activity and has release() called on each resume.
        RewardVideoAdB.getInstance(this).pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        RewardVideoAdB.getInstance(this).release();
    }
}
