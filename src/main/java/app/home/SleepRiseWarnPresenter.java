package app.home;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;

import java.util.Locale;
import java.util.TreeMap;

import app.common.RequestSigner;
import app.data.remote.ApiManager;
import app.databinding.ActivitySleepRiseWarnBinding;
import app.home.nav.ShareHandler;
import app.home.observer.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The rise and sleep reminders: their times (HH:mm) and whether each is on ("1"). A change is
 * kept on the server, handed to the screen and the daily alarms are set or cancelled.
 */
public class SleepRiseWarnPresenter {
    public final ObservableField<String> riseTimeText = new ObservableField<>();
    public final ObservableField<String> sleepTimeText = new ObservableField<>();
    public final ObservableField<Boolean> riseOn = new ObservableField<>();
    public final ObservableField<Boolean> sleepOn = new ObservableField<>();

    private final Context context;
    private final ShareHandler navigator;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private String riseTime;
    private String sleepTime;
    private String riseTimeStatus;
    private String sleepTimeStatus;

    public SleepRiseWarnPresenter(Context context, ShareHandler navigator, ActivitySleepRiseWarnBinding binding,
                                  String riseTime, String sleepTime, String riseTimeStatus, String sleepTimeStatus) {
        this.context = context;
        this.navigator = navigator;
        this.riseTime = riseTime == null ? "07:00" : riseTime;
        this.sleepTime = sleepTime == null ? "22:30" : sleepTime;
        this.riseTimeStatus = "1".equals(riseTimeStatus) ? "1" : "0";
        this.sleepTimeStatus = "1".equals(sleepTimeStatus) ? "1" : "0";
        show();
    }

    private void show() {
        riseTimeText.set(riseTime);
        sleepTimeText.set(sleepTime);
        riseOn.set("1".equals(riseTimeStatus));
        sleepOn.set("1".equals(sleepTimeStatus));
    }

    public void onBackClick(View v) {
        navigator.back();
    }

    public void onRiseTimeClick(View v) {
        pickTime(riseTime, true);
    }

    public void onSleepTimeClick(View v) {
        pickTime(sleepTime, false);
    }

    public void onRiseSwitch(CompoundButton button, boolean checked) {
        if (checked != "1".equals(riseTimeStatus)) {
            save(riseTime, sleepTime, checked ? "1" : "0", sleepTimeStatus);
        }
    }

    public void onSleepSwitch(CompoundButton button, boolean checked) {
        if (checked != "1".equals(sleepTimeStatus)) {
            save(riseTime, sleepTime, riseTimeStatus, checked ? "1" : "0");
        }
    }

    private void pickTime(String current, final boolean rise) {
        String[] parts = current.split(":");
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                if (rise) {
                    save(time, sleepTime, riseTimeStatus, sleepTimeStatus);
                } else {
                    save(riseTime, time, riseTimeStatus, sleepTimeStatus);
                }
            }
        }, Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), true).show();
    }

    private void save(final String rise, final String sleep, final String riseStatus, final String sleepStatus) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("sn_getup", rise);
        params.put("sn_sleep", sleep);
        params.put("sn_getup_status", riseStatus);
        params.put("sn_sleep_status", sleepStatus);
        disposables.add((Disposable) ApiManager.getSleepApi().saveSettings(part(rise), part(sleep), part(riseStatus), part(sleepStatus), RequestSigner.sign(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<StatusEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<StatusEntity> result) {
                        riseTime = rise;
                        sleepTime = sleep;
                        riseTimeStatus = riseStatus;
                        sleepTimeStatus = sleepStatus;
                        show();
                        navigator.sendShare(riseTime, sleepTime, riseTimeStatus, sleepTimeStatus);
                        SleepReminderReceiver.schedule(context, SleepReminderReceiver.RISE, riseTime, "1".equals(riseTimeStatus));
                        SleepReminderReceiver.schedule(context, SleepReminderReceiver.SLEEP, sleepTime, "1".equals(sleepTimeStatus));
                    }

                    @Override
                    public void onError(String msg, int code) {
                        show();
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        show();
                        navigator.onShareHandlerDone();
                    }

                    @Override
                    public void onOldUser() {
                        show();
                    }

                    @Override
                    public void onDelUser() {
                        show();
                    }

                    @Override
                    public void onDoubleLogin() {
                        show();
                        navigator.onShareHandlerDone();
                    }
                }));
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }
}
