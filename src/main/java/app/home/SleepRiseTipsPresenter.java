package app.home;

import android.content.Context;
import android.view.View;

import app.home.nav.ExitHandler;

/**
 * The early-rise / early-sleep rules page: only its back button.
 */
public class SleepRiseTipsPresenter {
    private final ExitHandler navigator;

    public SleepRiseTipsPresenter(Context context, ExitHandler navigator) {
        this.navigator = navigator;
    }

    public void onBackClick(View v) {
        navigator.back();
    }
}
