package com.dorletor.vlwalk.view.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;

/**
 * A blank page that closes itself at once, so leaving a game page ends on the screen below it.
 */
public class EmptyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_empty);
        finish();
    }
}
