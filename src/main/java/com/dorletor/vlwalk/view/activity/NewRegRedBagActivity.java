package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;

import app.data.remote.AccountManager;
import app.databinding.ActivityNewRegRedBagBinding;
import app.home.RedPacketResultViewModel;
import app.home.nav.AwardListener;

/**
 * The new-user red packet: shows its amount (the "award" extra, else the cached user's), opens
 * it on a tap and hands the award to GetCoinFirstActivity.
 */
public class NewRegRedBagActivity extends BaseActivity implements AwardListener {

    private RedPacketResultViewModel presenter;
    private ActivityNewRegRedBagBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_reg_red_bag);
        int amount = getIntent().getIntExtra("award", 0);
        if (amount == 0) {
            UserEntity user = AccountManager.getInstance(getApplicationContext()).getUser();
            if (user != null) {
                amount = user.getNewRpAward();
            }
        }
        presenter = new RedPacketResultViewModel(this, this, amount);
        binding.setPresenter(presenter);
    }

    @Override
    public void onAwardReceived(GetAwardNewRpEntity entity) {
        Intent intent = new Intent(this, GetCoinFirstActivity.class);
        intent.putExtra("award", entity);
        startActivity(intent);
    }

    @Override
    public void back() {
        finish();
    }
}
