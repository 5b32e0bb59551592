package app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.TokenEntity;

import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityLoginMobileBinding;
import app.home.nav.ItemActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Phone login and phone binding with an SMS code. showBind titles the screen as binding; goBind
 * binds the phone to the logged-in user instead of logging in with it.
 */
public class LoginMobileViewModel {
    public ItemActions navigator;
    public ActivityLoginMobileBinding binding;
    public Context context;
    public boolean showBind, goBind;
    public boolean loading;
    public CompositeDisposable disposables;
    public CountDownTimer timer;
    public AlertDialog dialog;

    public ObservableField<String> title, submitText, sendCodeText;
    public ObservableField<Boolean> sendCodeEnabled;
    public ObservableField<Integer> progressVisibility;

    public LoginMobileViewModel(ItemActions navigator, ActivityLoginMobileBinding binding, Context context,
                                boolean showBind, boolean goBind) {
        this.navigator = navigator;
        this.binding = binding;
        this.context = context;
        this.showBind = showBind;
        this.goBind = goBind;
        title = new ObservableField<>();
        submitText = new ObservableField<>();
        sendCodeText = new ObservableField<>();
        sendCodeEnabled = new ObservableField<>();
        progressVisibility = new ObservableField<>();
        title.set(context.getString(showBind ? R.string.bind_phone_title : R.string.phone_login_title));
        submitText.set(context.getString(goBind ? R.string.bind_phone_submit : R.string.phone_login_submit));
        sendCodeText.set(context.getString(R.string.send_sms_code));
        sendCodeEnabled.set(true);
        progressVisibility.set(View.GONE);
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    public void onSendCodeClick(View view) {
        String phone = phone();
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(context, R.string.phone_number_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        sendCodeEnabled.set(false);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        subscribe(ApiManager.getUserApi().sendSmsCode(part(phone), RequestSigner.sign(params)), new Result() {
            @Override
            public void onSuccess(BaseEntity result) {
                Toast.makeText(context, R.string.sms_code_sent, Toast.LENGTH_SHORT).show();
                startCountDown();
            }

            @Override
            public void onError(String msg, int errorType) {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                sendCodeEnabled.set(true);
            }

            @Override
            public void done() {
                sendCodeEnabled.set(true);
            }
        });
    }

    public void onSubmitClick(View view) {
        String phone = phone();
        String code = binding.codeInput.getText().toString().trim();
        if (!phone.matches("1\\d{10}")) {
            Toast.makeText(context, R.string.phone_number_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (code.isEmpty()) {
            Toast.makeText(context, R.string.sms_code_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (loading) {
            return;
        }
        if (goBind) {
            bindPhone(phone, code);
        } else {
            login(phone, code, null);
        }
    }

    /** Logs in with the phone; confirm is null, "REG_GUEST" or "CLOSE_REG". */
    public final void login(final String phone, final String code, String confirm) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("tp", "phone");
        params.put("phone", phone);
        params.put("code", code);
        if (confirm != null) {
            params.put("confirm", confirm);
        }
        Observable call = ApiManager.getUserApi().loginWithPhone(part("phone"), part(phone), part(code),
                confirm == null ? null : part(confirm), RequestSigner.sign(params));
        startLoading();
        subscribe(call, new Result() {
            @Override
            public void onSuccess(BaseEntity result) {
                TokenEntity info = (TokenEntity) result.getData();
                Prefs.saveToken(context, info.getToken(), false, false);
                AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                fetchPushRegistrationId();
                stopLoading();
                navigator.showItem();
            }

            @Override
            public void onOldUser() {
                stopLoading();
                showConfirmDialog(R.string.old_user_tips, phone, code, "REG_GUEST");
            }

            @Override
            public void onDelUser() {
                stopLoading();
                showConfirmDialog(R.string.del_user_tips, phone, code, "CLOSE_REG");
            }
        });
    }

    public final void bindPhone(String phone, String code) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        params.put("code", code);
        startLoading();
        subscribe(ApiManager.getBindApi().bindPhone(part(phone), part(code), RequestSigner.sign(params)), new Result() {
            @Override
            public void onSuccess(BaseEntity result) {
                if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null) {
                    AccountManager.getInstance(context.getApplicationContext()).getUser().setBindPhone(true);
                }
                stopLoading();
                Toast.makeText(context, R.string.bind_phone_done, Toast.LENGTH_SHORT).show();
                navigator.showItem();
            }
        });
    }

    /** The old-user / deleted-user question; confirming logs in again with the same code. */
    public final void showConfirmDialog(int tipsId, final String phone, final String code, final String confirm) {
        dialog = new AlertDialog.Builder(context, R.style.AlertDialogStyle).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_user, null);
        ((TextView) view.findViewById(R.id.tips)).setText(tipsId);
        Button btnDismiss = view.findViewById(R.id.cancel);
        Button btnConfirm = view.findViewById(R.id.confirm);
        dialog.show();
        dialog.setCancelable(false);
        dialog.setContentView(view);
        btnDismiss.setOnClickListener(v -> dialog.dismiss());
        btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            login(phone, code, confirm);
        });
        dialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320f), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Uploads the push registration id for the new login; the answer is not needed. */
    public final void fetchPushRegistrationId() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String rid) {
                if (rid == null) {
                    return;
                }
                TreeMap<String, String> params = new TreeMap<>();
                params.put("id", rid);
                ApiManager.getSettingApi().bindPushId(part(rid), RequestSigner.sign(params))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Result() {
                            @Override
                            public void onError(String msg, int errorType) {
                            }
                        });
            }
        });
    }

    public final void startCountDown() {
        timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeEnabled.set(false);
                sendCodeText.set(context.getString(R.string.sms_code_resend_in, (int) ((millisUntilFinished + 999L) / 1000L)));
            }

            @Override
            public void onFinish() {
                sendCodeText.set(context.getString(R.string.send_sms_code));
                sendCodeEnabled.set(true);
            }
        };
        timer.start();
    }

    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }
        if (disposables != null) {
            disposables.dispose();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private String phone() {
        return binding.phoneInput.getText().toString().trim();
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    private void startLoading() {
        loading = true;
        progressVisibility.set(View.VISIBLE);
    }

    private void stopLoading() {
        loading = false;
        progressVisibility.set(View.GONE);
    }

    private void subscribe(Observable call, Result observer) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    /**
     * Shared answer handling: errors are shown, the account answers only end the wait unless a
     * request overrides them.
     */
    private class Result extends ResultObserver {
        @Override
        public void onSuccess(BaseEntity result) {
        }

        @Override
        public void onError(String msg, int errorType) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            done();
        }

        @Override
        public void onErrorToken() {
            done();
        }

        @Override
        public void onOldUser() {
            done();
        }

        @Override
        public void onDelUser() {
            done();
        }

        @Override
        public void onDoubleLogin() {
            done();
        }

        public void done() {
            stopLoading();
        }
    }
}
