package com.dorletor.vlwalk.view.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

import app.config.AppConfig;
import app.databinding.ActivityAddrListBinding;
import app.home.AddressListViewModel;
import app.home.nav.ShareActions;

/**
 * The saved addresses. A tapped address, or one just added here, goes back to OrderDetailActivity
 * as the result; leaving without a choice answers 101.
 */
public class AddrListActivity extends BaseActivity implements ShareActions {

    public static final int RESULT_NO_CHOICE = 101;

    public ActivityAddrListBinding binding;
    private AlertDialog dialog;
    public AddressListViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addr_list);
        viewModel = new AddressListViewModel(this, this, binding);
        binding.setPresenter(viewModel);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.loadAddresses();
    }

    @Override
    public void shareToWx(String name, String phone, String address, int id) {
        Intent data = new Intent();
        data.putExtra(OrderDetailActivity.NAME_KEY, name);
        data.putExtra(OrderDetailActivity.PHONE_KEY, phone);
        data.putExtra(OrderDetailActivity.ADDRESS_KEY, address.trim());
        data.putExtra(OrderDetailActivity.ID_KEY, id);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void back() {
        setResult(RESULT_NO_CHOICE);
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onShareDone() {
        if (!AppConfig.loginDialogShowing) {
            AppConfig.loginDialogShowing = true;
            dialog = new AlertDialog.Builder(this)
                    .setMessage(R.string.msg_login)
                    .setCancelable(false)
                    .setPositiveButton(R.string.basic_confirm, (dialog, which) -> {
                        AppConfig.loginDialogShowing = false;
                        startActivity(new Intent(this, LoginActivity.class));
                    })
                    .setNegativeButton(R.string.basic_cancel, (dialog, which) -> AppConfig.loginDialogShowing = false)
                    .show();
        }
    }

    @Override
    public void showShareMenu() {
        startActivityForResult(new Intent(this, AddAddressActivity.class), 1301);
    }

    /** Opens the address form filled with this address; saving it adds it as a new entry. */
    @Override
    public void shareCard(String name, String phone, String province, String city, String district, String address,
                          int id, int isDefault) {
        Intent intent = new Intent(this, AddAddressActivity.class);
        intent.putExtra(OrderDetailActivity.NAME_KEY, name);
        intent.putExtra(OrderDetailActivity.PHONE_KEY, phone);
        intent.putExtra(OrderDetailActivity.ADDRESS_KEY, address);
        startActivityForResult(intent, 1302);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 1301 || requestCode == 1302) && resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            AppConfig.loginDialogShowing = false;
        }
        super.onDestroy();
    }
}
