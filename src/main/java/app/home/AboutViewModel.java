/*
 * Backs an about screen. The constructor builds an observable version label, and each click
 * handler forwards its tap to one navigator method: back, reload or loadMore.
 */
package app.home;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;

import app.common.DeviceInfo;
import app.home.nav.ListActions;

public class AboutViewModel {
    public Context context;
    public ListActions navigator;
    public ObservableField<String> version;

    public AboutViewModel(ListActions navigator, Context context) {
        this.context = context;
        this.navigator = navigator;
        initVersion();
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    public void onRateClick(View view) {
        navigator.reload();
    }

    public void onCheckUpdateClick(View view) {
        navigator.loadMore();
    }

    public final void initVersion() {
        version = new ObservableField<>();
        // The label is "V " followed by the value DeviceInfo reports. The constructor assigns
        // context before calling this because the lookup needs it.
        version.set("V " + DeviceInfo.getVersion(context));
    }
}
