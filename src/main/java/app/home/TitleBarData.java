package app.home;

import android.content.Context;
import android.view.View;

import app.home.nav.ResultHandler;

/**
 * Presenter of the cancelled-account notice: back, the reinstatement page, and closing the notice.
 */
public class TitleBarData {
    public ResultHandler navigator;
    public Context context;

    public TitleBarData(ResultHandler navigator, Context context) {
        this.navigator = navigator;
        this.context = context;
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    public void onReInstateClick(View view) {
        navigator.onResultDone();
    }

    public void onCloseClick(View view) {
        navigator.showResultEmpty();
    }
}
