package com.dorletor.vlwalk.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.AddAddrEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;

import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivityAddAddressBinding;
import app.home.observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Adds a delivery address (name, mobile phone, address). The saved address is the result, under
 * OrderDetailActivity's keys; leaving without saving answers 101.
 */
public class AddAddressActivity extends BaseActivity {

    public static final int RESULT_NO_CHOICE = 101;
    /** A mainland mobile number: 11 digits starting with 1. */
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");

    public ActivityAddAddressBinding binding;
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_address);
        Intent intent = getIntent();
        binding.nameInput.setText(intent.getStringExtra(OrderDetailActivity.NAME_KEY));
        binding.phoneInput.setText(intent.getStringExtra(OrderDetailActivity.PHONE_KEY));
        binding.addressInput.setText(intent.getStringExtra(OrderDetailActivity.ADDRESS_KEY));
        binding.backButton.setOnClickListener(v -> onBackPressed());
        binding.saveButton.setOnClickListener(v -> save());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_NO_CHOICE);
        finish();
    }

    public void save() {
        String name = binding.nameInput.getText().toString().trim();
        String phone = binding.phoneInput.getText().toString().trim();
        String address = binding.addressInput.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, R.string.address_name_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PHONE.matcher(phone).matches()) {
            Toast.makeText(this, R.string.address_phone_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (address.isEmpty()) {
            Toast.makeText(this, R.string.address_detail_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        binding.saveButton.setEnabled(false);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("name", name);
        params.put("phone", phone);
        params.put("address", address);
        MediaType type = MediaType.parse("multipart/form-data");
        disposables.add(ApiManager.getAddressApi().addAddress(RequestBody.create(type, name), RequestBody.create(type, phone),
                RequestBody.create(type, address), RequestSigner.sign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<AddAddrEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<AddAddrEntity> result) {
                        Intent data = new Intent();
                        data.putExtra(OrderDetailActivity.NAME_KEY, name);
                        data.putExtra(OrderDetailActivity.PHONE_KEY, phone);
                        data.putExtra(OrderDetailActivity.ADDRESS_KEY, address);
                        data.putExtra(OrderDetailActivity.ID_KEY, result.getData().getId());
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(String msg, int errorType) {
                        failed(msg);
                    }

                    @Override
                    public void onErrorToken() {
                        failed(getString(R.string.msg_login));
                    }

                    @Override
                    public void onOldUser() {
                        failed(getString(R.string.msg_login));
                    }

                    @Override
                    public void onDelUser() {
                        failed(getString(R.string.msg_login));
                    }

                    @Override
                    public void onDoubleLogin() {
                        failed(getString(R.string.msg_login));
                    }
                }));
    }

    private void failed(String message) {
        binding.saveButton.setEnabled(true);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposables.dispose();
    }
}
