package app.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.AwardEntity;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.SettingsEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseWarnActivity;

import java.util.TreeMap;

import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.home.nav.SelectActions;
import app.home.observer.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Early rise / early sleep: check in for coins (the server accepts it only inside each time
 * window, once a day), the award through the coin screen and its double, the reminder times.
 */
public class SleepRisePresenter {
    public final ObservableField<String> riseTimeText = new ObservableField<>();
    public final ObservableField<String> sleepTimeText = new ObservableField<>();

    private final SleepRiseActivity activity;
    private final SelectActions navigator;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean busy;

    public SleepRisePresenter(SleepRiseActivity activity, SelectActions navigator) {
        this.activity = activity;
        this.navigator = navigator;
        showTimes();
    }

    /** The logged-in user's settings win over the values the screen was opened with. */
    private void showTimes() {
        UserEntity user = AccountManager.getInstance(activity.getApplicationContext()).getUser();
        SettingsEntity settings = user == null ? null : user.getSettings();
        if (settings != null && settings.getSnGetup() != null) {
            activity.riseTime = settings.getSnGetup();
            activity.sleepTime = settings.getSnSleep();
            activity.riseTimeStatus = settings.getSnGetupStatus();
            activity.sleepTimeStatus = settings.getSnSleepStatus();
        }
        riseTimeText.set(reminder(activity.riseTime, activity.riseTimeStatus));
        sleepTimeText.set(reminder(activity.sleepTime, activity.sleepTimeStatus));
    }

    private String reminder(String time, String status) {
        if (time == null || !"1".equals(status)) {
            return activity.getString(R.string.sleep_rise_reminder_off);
        }
        return activity.getString(R.string.sleep_rise_reminder_at, time);
    }

    public void pause() {
        if (activity.isFinishing()) {
            disposables.clear();
        }
    }

    public void resume() {
        showTimes();
    }

    public void onBackClick(View v) {
        navigator.back();
    }

    public void onTipsClick(View v) {
        navigator.showSelect();
    }

    public void onLogClick(View v) {
        navigator.hideSelect();
    }

    public void onRiseClick(View v) {
        checkIn("rise");
    }

    public void onSleepClick(View v) {
        checkIn("sleep");
    }

    /** Opens the reminder settings; the result (request 201) comes back to the activity. */
    public void onWarnClick(View v) {
        Intent intent = new Intent(activity, SleepRiseWarnActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("rise_time", activity.riseTime);
        bundle.putString("sleep_time", activity.sleepTime);
        bundle.putString("rise_time_status", activity.riseTimeStatus);
        bundle.putString("sleep_time_status", activity.sleepTimeStatus);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 201);
    }

    private void checkIn(String type) {
        if (busy) {
            return;
        }
        busy = true;
        TreeMap<String, String> params = new TreeMap<>();
        params.put("t", type);
        subscribe(ApiManager.getSleepApi().checkIn(part(type), RequestSigner.sign(params)), new Done() {
            @Override
            public void onSuccess(BaseEntity<GetAwardEntity> result) {
                busy = false;
                AwardEntity award = result.getData().getAward();
                navigator.resetSelect();
                navigator.setSelect(award.getAwardNum(), award.getBalance(), award.getAwardId(), String.valueOf(award.getTimesNum()));
            }
        });
    }

    /** The coin screen's video was watched: the check-in award is paid once more. */
    public void claimAward(String awardId) {
        if (awardId == null) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", awardId);
        subscribe(ApiManager.getAwardApi().claimAward(part(awardId), RequestSigner.sign(params)), new Done() {
            @Override
            public void onSuccess(BaseEntity<GetAwardEntity> result) {
                busy = false;
                AwardEntity award = result.getData().getAward();
                navigator.updateSelect(award.getAwardNum(), award.getBalance(), award.getAwardId(), true);
            }
        });
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    private void subscribe(io.reactivex.Observable<BaseEntity<GetAwardEntity>> observable, Done observer) {
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    abstract class Done extends ResultObserver<GetAwardEntity> {
        @Override
        public void onError(String msg, int code) {
            busy = false;
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorToken() {
            busy = false;
            navigator.onSelectDone();
        }

        @Override
        public void onOldUser() {
            busy = false;
        }

        @Override
        public void onDelUser() {
            busy = false;
        }

        @Override
        public void onDoubleLogin() {
            busy = false;
            navigator.onSelectDone();
        }
    }
}
