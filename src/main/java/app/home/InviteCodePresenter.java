/*
 * Handles the invite-code input screen: it mirrors typed text into codeText, toggles a clear
 * button, and submits a non-empty code to the server one request at a time. initView must run
 * first because it creates the observable fields that onTextChanged, clearText and onSubmit use.
 * onSubmit rejects an empty code, submitCode sets the submitting flag, and each of the six result
 * callbacks clears it so a later tap can submit again. On success the cached user is marked as
 * having submitted and the navigator's timer is stopped.
 */
package app.home;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.StatusEntity;

import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityInputInviteCodeBinding;
import app.home.nav.TimerHandler;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InviteCodePresenter {
    public Context context;
    /**
     * View.VISIBLE while codeText has at least one character, View.GONE otherwise.
     */
    public ObservableField<Integer> clearVisibility;
    public ObservableField<String> codeText;
    public TimerHandler navigator;
    public ActivityInputInviteCodeBinding binding;
    public CompositeDisposable disposables;
    /**
     * Set only by submitCode and cleared in each of its result callbacks.
     */
    public boolean submitting = false;

    public InviteCodePresenter(TimerHandler nav, Context con, ActivityInputInviteCodeBinding b) {
        context = con;
        navigator = nav;
        binding = b;
        initView();
    }

    public void onBack(View view) {
        navigator.back();
    }

    public void clearText(View view) {
        // Only the text is emptied here; clearVisibility changes in onTextChanged, not in this
        // method.
        codeText.set("");
    }

    public final void initView() {
        clearVisibility = new ObservableField<>();
        codeText = new ObservableField<>();
        clearVisibility.set(View.GONE);

        // The middle string is wrapped in a red font tag and the whole text is parsed as HTML, so
        // only that part shows in red.
        String hintCode = context.getResources().getString(R.string.invite_hint) +
                "<font color=#ff0000>" +
                context.getResources().getString(R.string.invite_hint2) + "</font>" +
                context.getResources().getString(R.string.invite_hint3);
        Spanned hintSpan = Html.fromHtml(hintCode);
        binding.hintText.setText(hintSpan);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The start, before and count arguments are ignored; only the full text matters, so "abc"
        // makes the clear button VISIBLE and "" makes it GONE.
        codeText.set(s.toString());
        if (codeText.get() != null && codeText.get().length() > 0) {
            clearVisibility.set(View.VISIBLE);
        } else {
            clearVisibility.set(View.GONE);
        }
    }

    public void onSubmit(View view) {
        // Only null and the exact empty string get the warning toast; a code made of spaces such
        // as " " is sent as typed.
        if (codeText.get() != null && !codeText.get().equals("")) {
            submitCode();

        } else {
            Toast.makeText(context, R.string.warn_blank, Toast.LENGTH_SHORT).show();
        }
    }


    public final void submitCode() {
        // Ignore taps while a submission is still in flight
        if (submitting) {
            return;
        }

        submitting = true;

        // The code goes out twice: as a multipart body part and as the "code" entry of the sorted
        // map given to RequestSigner.sign.
        RequestBody requestCode = RequestBody.create(MediaType.parse("multipart/form-data"), codeText.get());
        TreeMap<String, String> params = new TreeMap<>();
        params.put("code", codeText.get());

        Observable<BaseEntity<StatusEntity>> observable = ApiManager.getInviteApi().submitInviteCode(requestCode, RequestSigner.sign(params));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // Work runs on the io scheduler and results arrive on the main thread, where the toast,
        // the cached user and the flag are updated.
        disposables.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new ResultObserver<StatusEntity>() {


            @Override
            public void onSuccess(BaseEntity<StatusEntity> result) {
                StatusEntity status = result.getData();

                Toast.makeText(context, R.string.invite_success, Toast.LENGTH_SHORT).show();
                // The invite flag is set on the cached user object only when AccountManager holds
                // one; otherwise only the toast and the timer stop happen.
                if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null) {
                    AccountManager.getInstance(context.getApplicationContext()).getUser().setInviteSubmit(true);
                }

                navigator.stopTick();
                submitting = false;
            }

            @Override
            public void onError(String reason, int code) {
                Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
                // Clearing the flag in every outcome is what lets the user retry after a failure;
                // a callback without this line would block every later submit.
                submitting = false;
            }

            @Override
            public void onErrorToken() {
                submitting = false;
            }

            @Override
            public void onDoubleLogin() {
                // On this result the navigator's onTimerTick is invoked directly instead of
                // showing a message.
                navigator.onTimerTick();
                submitting = false;
            }

            @Override
            public void onOldUser() {
                submitting = false;
            }

            @Override
            public void onDelUser() {
                submitting = false;
            }

        }));
    }
}
