package app.home;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;

import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.home.nav.DoneHandler;
import app.home.observer.ResultObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Presenter of the body data screen: sex, age, height, weight and daily step target, saved to the
 * user on the server. The zodiac is kept as it came and sent back unchanged.
 */
public class BodyPresenter {
    public static final String MALE = "male";
    public static final String FEMALE = "female";

    public DoneHandler navigator;
    public Context context;
    public String star;
    public ObservableField<String> sex;
    public ObservableField<String> ageText;
    public ObservableField<String> heightText;
    public ObservableField<String> weightText;
    public ObservableField<String> targetText;
    public CompositeDisposable disposables;
    public boolean saving = false;

    public BodyPresenter(DoneHandler navigator, Context context, String sex, int age, String star, int height, int weight, int footTarget) {
        this.navigator = navigator;
        this.context = context;
        this.star = star == null ? "" : star;
        this.sex = new ObservableField<>();
        this.ageText = new ObservableField<>();
        this.heightText = new ObservableField<>();
        this.weightText = new ObservableField<>();
        this.targetText = new ObservableField<>();
        this.sex.set(sex == null ? "" : sex);
        this.ageText.set(text(age));
        this.heightText.set(text(height));
        this.weightText.set(text(weight));
        this.targetText.set(text(footTarget));
    }

    /** An unset value (0) shows as an empty box. */
    private static String text(int value) {
        return value > 0 ? String.valueOf(value) : "";
    }

    /** The typed number, or 0 when the box is empty or not a number. */
    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public void onBack(View view) {
        navigator.back();
    }

    public void onMaleClick(View view) {
        sex.set(MALE);
    }

    public void onFemaleClick(View view) {
        sex.set(FEMALE);
    }

    public void onAgeChanged(CharSequence s, int start, int before, int count) {
        ageText.set(s.toString());
    }

    public void onHeightChanged(CharSequence s, int start, int before, int count) {
        heightText.set(s.toString());
    }

    public void onWeightChanged(CharSequence s, int start, int before, int count) {
        weightText.set(s.toString());
    }

    public void onTargetChanged(CharSequence s, int start, int before, int count) {
        targetText.set(s.toString());
    }

    public void onSave(View view) {
        int age = number(ageText.get());
        int height = number(heightText.get());
        int weight = number(weightText.get());
        int target = number(targetText.get());
        if ("".equals(sex.get()) || age <= 0 || height <= 0 || weight <= 0 || target <= 0) {
            Toast.makeText(context, R.string.body_incomplete, Toast.LENGTH_SHORT).show();
            return;
        }
        saveBody(sex.get(), age, height, weight, target);
    }

    public final void saveBody(String sexValue, int age, int height, int weight, int target) {
        // One request at a time; every callback clears the flag.
        if (saving) {
            return;
        }
        saving = true;

        TreeMap<String, String> params = new TreeMap<>();
        params.put("sex", sexValue);
        params.put("age", String.valueOf(age));
        params.put("zodiac", star);
        params.put("height", String.valueOf(height));
        params.put("weight", String.valueOf(weight));
        params.put("target", String.valueOf(target));
        MediaType type = MediaType.parse("multipart/form-data");

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(ApiManager.getUserApi().saveBody(RequestBody.create(type, params.get("sex")),
                RequestBody.create(type, params.get("age")), RequestBody.create(type, params.get("zodiac")),
                RequestBody.create(type, params.get("height")), RequestBody.create(type, params.get("weight")),
                RequestBody.create(type, params.get("target")), RequestSigner.sign(params))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<UserEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<UserEntity> result) {
                        saving = false;
                        // The home step ring and the profile tab read the cached user, so it is
                        // replaced by the saved one.
                        if (result.getData() != null) {
                            AccountManager.getInstance(context.getApplicationContext()).setUser(result.getData());
                        }
                        Toast.makeText(context, R.string.body_saved, Toast.LENGTH_SHORT).show();
                        navigator.back();
                    }

                    @Override
                    public void onError(String msg, int errorType) {
                        saving = false;
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() {
                        saving = false;
                        navigator.onDone();
                    }

                    @Override
                    public void onOldUser() {
                        saving = false;
                    }

                    @Override
                    public void onDelUser() {
                        saving = false;
                    }

                    @Override
                    public void onDoubleLogin() {
                        saving = false;
                        navigator.onDone();
                    }
                }));
    }
}
