package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.RewardFragmentBinding;

import evvitra.cn.game.core.EvvitraGameManager;
import evvitra.cn.game.reward.interfaces.EvvitraMediaIdCallBack;

public class EvvitraRewardFragmentActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset here and set again in onDestroy, so the flag reads true once this page is gone.
        AppConfig.rewardPageClosed = false;
        setContentView(R.layout.reward_fragment);
        EvvitraGameManager.getInstance().getEvvitraRewardCustomFragment(AppConfig.mediaSceneId, new EvvitraMediaIdCallBack() {
            @Override
            public void evvitraGetFragmentSuccess(Fragment fragment) {
                // If the fragment request fails, nothing is added and only the back button stays
                // active.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_reward_fragment_main,fragment).commit();
            }

            @Override
            public void evvitraGetFragmentFail(String reason) {

            }
        });
        RewardFragmentBinding binding = DataBindingUtil.setContentView(this, R.layout.reward_fragment);
        binding.btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity(EvvitraRewardFragmentActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses go through back() rather than the default finish.
        back();
    }

    public final void back() {
        try {
            // EmptyActivity is started before finishing. If anything throws, the exception is
            // dropped and this screen may stay open.
            Intent intent = new Intent(this, EmptyActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.enter, R.anim.exit);
            finish();
        } catch (Exception e) {
        }
    }
    public static void closeActivity(EvvitraRewardFragmentActivity activity){
        activity.back();
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy() so the flag is already true while teardown runs.
        AppConfig.rewardPageClosed = true;
        super.onDestroy();
    }
}
