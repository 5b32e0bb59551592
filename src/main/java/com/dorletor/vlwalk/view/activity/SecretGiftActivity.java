package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.UserEntity;

import app.data.remote.AccountManager;
import app.databinding.ActivitySecretGiftBinding;

/**
 * The lucky draw's gift page (NinePanActivity's gift button): what the draws pay and the coins
 * the user holds.
 */
public class SecretGiftActivity extends BaseActivity {
    public ActivitySecretGiftBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_secret_gift);
        UserEntity user = AccountManager.getInstance(getApplicationContext()).getUser();
        if (user != null) {
            binding.balanceText.setText(getString(R.string.secret_gift_balance, user.getCoin()));
        }
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
