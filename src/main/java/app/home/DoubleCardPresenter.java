package app.home;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;

import app.databinding.ActivityDoubleCardBinding;
import app.home.nav.ActionCloseHandler;

/**
 * The coin double card the H5 page handed over ("times": the card's multiple); closing the card
 * leaves the screen.
 */
public class DoubleCardPresenter {
    public final ObservableField<String> timesText = new ObservableField<>();

    private final ActionCloseHandler navigator;

    public DoubleCardPresenter(Context context, ActivityDoubleCardBinding binding, ActionCloseHandler navigator, String times) {
        this.navigator = navigator;
        timesText.set(context.getString(R.string.double_card_times, times == null || times.isEmpty() ? "2" : times));
    }

    public void onCloseClick(View v) {
        navigator.back();
    }
}
