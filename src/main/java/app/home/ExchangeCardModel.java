package app.home;

import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;

import app.databinding.FoxStreamerLayoutBinding;
import app.home.nav.ExitActions;

/**
 * Content of the coin popup (GetCoinActivity): the award and balance, the action button (double
 * with a video, exchange, or back to walking, as the caller's label says) and the invite button.
 */
public class ExchangeCardModel {
    public ObservableField<String> titleText = new ObservableField<>();
    public ObservableField<String> subtitleText = new ObservableField<>();
    public ObservableField<String> buttonText = new ObservableField<>();
    public ObservableField<Integer> buttonVisibility = new ObservableField<>();
    public ObservableField<Integer> inviteVisibility = new ObservableField<>();

    private final ExitActions navigator;

    public ExchangeCardModel(Context context, FoxStreamerLayoutBinding binding, ExitActions navigator, int award, int balance,
                             String btnShow, boolean limit, boolean sign, boolean doubleReward, String times, boolean fudai,
                             String awardId, boolean exchange) {
        this.navigator = navigator;
        String coins = context.getString(R.string.home_balance) + " " + balance;
        if (exchange) {
            // Exchange mode: the balance is shown and the button exchanges the day's steps after a
            // video.
            titleText.set(String.valueOf(balance));
            subtitleText.set(context.getString(R.string.home_balance));
            buttonText.set(context.getString(R.string.exchange));
            buttonVisibility.set(limit ? View.GONE : View.VISIBLE);
        } else {
            titleText.set("+" + award);
            subtitleText.set(coins);
            boolean hasButton = btnShow != null && !btnShow.equals("") && !limit;
            if (hasButton && times != null && !times.equals("") && !times.equals("0")) {
                buttonText.set(btnShow + " x" + times);
            } else {
                buttonText.set(btnShow);
            }
            buttonVisibility.set(hasButton ? View.VISIBLE : View.GONE);
        }
        inviteVisibility.set(View.VISIBLE);
    }

    public void onCloseClick(View view) {
        navigator.cancelExit();
    }

    public void onConfirmClick(View view) {
        navigator.confirmExit();
    }

    public void onInviteClick(View view) {
        navigator.exitApp();
    }
}
