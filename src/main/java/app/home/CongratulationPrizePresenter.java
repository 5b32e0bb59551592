package app.home;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;

import app.databinding.ActivityCongratulationPrizeBinding;
import app.home.nav.BackAction;

/**
 * The invite prize: confirming returns RESULT_OK to the page, which then claims the award
 * (callback_getInviteAward).
 */
public class CongratulationPrizePresenter {
    public final ObservableField<String> prizeText = new ObservableField<>();

    private final BackAction navigator;

    public CongratulationPrizePresenter(Context context, ActivityCongratulationPrizeBinding binding, BackAction navigator) {
        this.navigator = navigator;
        prizeText.set(context.getString(R.string.invite_prize_text));
    }

    public void onConfirmClick(View v) {
        navigator.onBack();
    }
}
