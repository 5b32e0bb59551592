package app.home;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;

import androidx.databinding.ObservableField;

import java.util.Calendar;

import app.common.DateUtils;
import app.common.Prefs;
import app.config.PrefKeys;
import app.databinding.ActivityWaitVideoBinding;
import app.home.nav.CloseHandler;

/**
 * The reward-video cooldown screen (WaitVideoActivity): counts down to the day the home screen
 * plays videos again, three calendar days after the last one (PrefKeys.VIDEO_TIME), and closes
 * when it is over.
 */
public class WaitVideoPresenter {
    static final int WAIT_DAYS = 3;

    public ObservableField<String> timeText = new ObservableField<>();
    private final CloseHandler navigator;
    private CountDownTimer countDownTimer;

    public WaitVideoPresenter(Context context, CloseHandler navigator, ActivityWaitVideoBinding binding) {
        this.navigator = navigator;
        long videoTime = Prefs.getLong(context, PrefKeys.VIDEO_TIME, 0);
        long left = videoTime == 0 ? 0 : waitEnd(videoTime) - System.currentTimeMillis();
        if (left <= 0) {
            timeText.set(DateUtils.formatSeconds(0));
            navigator.back();
            return;
        }
        timeText.set(DateUtils.formatSeconds(left / 1000L));
        countDownTimer = new CountDownTimer(left, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.set(DateUtils.formatSeconds(millisUntilFinished / 1000L));
            }

            @Override
            public void onFinish() {
                timeText.set(DateUtils.formatSeconds(0));
                navigator.back();
            }
        }.start();
    }

    /** The start of the day WAIT_DAYS after the day of videoTime. */
    static long waitEnd(long videoTime) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(videoTime);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, WAIT_DAYS);
        return c.getTimeInMillis();
    }

    public void onBackClick(View view) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        navigator.back();
    }
}
