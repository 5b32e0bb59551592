package com.dorletor.vlwalk.view.activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.receiver.DownloadReceiver;

import app.common.ApkDownloader;
import app.databinding.ActivityAboutUsBinding;
import app.home.AboutViewModel;
import app.home.AppInitViewModel;
import app.home.nav.ListActions;
import app.home.nav.MainActions;

/**
 * About screen, opened from the settings screen: the version, rating the app in the app store and
 * the update check, which is AppInitViewModel's (its dialog offers a newer version, whose download
 * goes to the installer as the main screen's does).
 */
public class AboutActivity extends BaseActivity implements ListActions {

    public ActivityAboutUsBinding binding;

    private static DownloadReceiver downloadReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        binding.setData(new AboutViewModel(this, this));
    }

    @Override
    public void loadMore() {
        new AppInitViewModel(this, new MainActions() {
            @Override
            public void showMessage(String url, String version) {
                if (downloadReceiver == null) {
                    downloadReceiver = new DownloadReceiver();
                    getApplicationContext().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                }
                ApkDownloader.download(AboutActivity.this, url, getResources().getString(R.string.app_name), version);
            }

            @Override
            public void showHome() {
            }

            @Override
            public void showProgress(int current, int total, String message) {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void refresh() {
            }

            @Override
            public void openSettings() {
            }

            @Override
            public void showEmpty() {
            }

            @Override
            public void closePage() {
            }
        }, null);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void reload() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            // no app store on the device
        }
    }
}
