/*
 * Shows the first-award screen for a GetAwardNewRpEntity passed as the award extra, with an
 * AwardViewModel bound to the layout that calls back through SwitchHandler. switchTab opens the
 * mobile login screen with show_bind and go_bind set under request 802, and on RESULT_OK the model
 * binds the phone. onActivityResult also handles 803 by binding the invite, and 101 by finishing,
 * first opening TopActivity on the recreation tab when the result is OK. onResume passes any
 * AppConfig.pendingUrl to loginWithCode once and clears it, and the back key is consumed.
 */
package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.databinding.DataBindingUtil;

import app.config.AppConfig;
import app.databinding.ActivityGetCoinFirstBinding;
import app.home.AwardViewModel;
import app.home.nav.SwitchHandler;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;

public class GetCoinFirstActivity extends BaseActivity implements SwitchHandler {

    private AwardViewModel presenter;

    private ActivityGetCoinFirstBinding binding;

    private GetAwardNewRpEntity award;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_coin_first);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_get_coin_first);

        // getSerializableExtra returns null when the extra is absent, and the model then receives
        // null.
        award = (GetAwardNewRpEntity) getIntent().getSerializableExtra("award");

        initPresenter();

    }

    private void initPresenter() {
        presenter = new AwardViewModel(this, binding, this, award);
        binding.setViewModel(presenter);
    }

    @Override
    public void back() {

        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Returning true consumes the back key, so this screen cannot be closed with back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//禁用返回键
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (AppConfig.pendingUrl != null && AppConfig.pendingUrl.length() > 0) {
            presenter.loginWithCode(AppConfig.pendingUrl);
            // Cleared after use so the same URL is not sent again on a later resume;
            // GetCashActivity reads and clears the same shared field.
            AppConfig.pendingUrl = null;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void switchTab() {

        final Intent intent = new Intent(this, LoginMobileActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_bind", true);
        bundle.putBoolean("go_bind", true);
        intent.putExtras(bundle);

        // Request 802 is matched in onActivityResult, where RESULT_OK triggers bindPhone.
        startActivityForResult(intent, 802);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case 101:

                // -1 is RESULT_OK; only then is TopActivity brought back with
                // FLAG_ACTIVITY_CLEAR_TOP on the recreation_tab.
                if (resultCode == -1) {

                    final Intent intent = new Intent(this, TopActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("go_tab", "recreation_tab");
                    startActivity(intent);
                }

                // Request 101 finishes this activity whatever the result, so a cancelled result
                // simply returns to the previous screen.
                finish();

                break;


            case 802:

                if (resultCode == -1) {
                    presenter.bindPhone();
                }

                break;

            case 803:

                if (resultCode == -1) {
                    presenter.bindInvite();
                }

                break;

            // Unknown request codes are ignored.
            default:
                break;

        }


    }
}
