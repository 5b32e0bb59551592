/*
 * Hosts the nine-pan screen by binding its layout to a NinePanPresenter. The activity passes
 * itself to the presenter as the NinePanView, so the presenter can call back() to close the screen
 * and openAwardPage() to open the award screen. A back press first hides a visible result layout
 * and only leaves the screen when none is showing.
 */
package com.dorletor.vlwalk.view.activity.green;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.BaseActivity;

import app.databinding.GreenActivityNinePanBinding;
import app.profile.NinePanPresenter;
import app.main.core.mvp.view.contract.NinePanView;

public class GreenNinePanActivity extends BaseActivity implements NinePanView {

    public GreenActivityNinePanBinding binding;
    public NinePanPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.green_activity_nine_pan);
        binding = DataBindingUtil.setContentView(this, R.layout.green_activity_nine_pan);

        initPresenter();
    }

    public final void initPresenter() {
        // The activity is passed as both context and view, along with the binding, so this must
        // run after the binding is assigned in onCreate; setPresenter then exposes the presenter
        // to the layout's bindings.
        presenter = new NinePanPresenter(this, this, binding);
        binding.setPresenter(presenter);
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void openAwardPage() {
        Intent intent = new Intent(this, GreenAwardActivity.class);
        Bundle bundle = new Bundle();
        // A false "award" value is what makes GreenAwardActivity replace its default image with
        // the congratulations drawable.
        bundle.putBoolean("award", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // A visible result layout takes the back press, so the first press only hides it and a
        // second press leaves the screen.
        if (binding.resultLayout.getVisibility() == View.VISIBLE) {
            presenter.hideResult();
        } else {
            super.onBackPressed();
        }
    }
}
