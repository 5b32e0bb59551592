package app.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.GetAwardNewRpEntity;
import com.dorletor.vlwalk.model.entity.NewRpAwardEntity;
import com.dorletor.vlwalk.model.entity.TokenEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivityGetCoinFirstBinding;
import app.home.nav.SwitchHandler;
import app.home.observer.ResultObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The opened new-user red packet (GetCoinFirstActivity): its award, a claim button, and the
 * follow-up awards for binding WeChat (login with the WeChat code), binding a phone (request 802)
 * and entering an invite code (request 803). Each row shows done once the user profile says so.
 */
public class AwardViewModel {
    static final int REQUEST_CLAIM = 101;
    static final int REQUEST_INVITE = 803;

    public ObservableField<String> awardText = new ObservableField<>();
    public ObservableField<String> wechatAwardText = new ObservableField<>();
    public ObservableField<String> wechatButtonText = new ObservableField<>();
    public ObservableField<String> phoneAwardText = new ObservableField<>();
    public ObservableField<String> phoneButtonText = new ObservableField<>();
    public ObservableField<String> inviteAwardText = new ObservableField<>();
    public ObservableField<String> inviteButtonText = new ObservableField<>();

    private final Activity activity;
    private final SwitchHandler navigator;
    private final GetAwardNewRpEntity award;
    private CompositeDisposable disposables;
    private boolean wechatBound;
    private boolean phoneBound;
    private boolean inviteDone;

    public AwardViewModel(Activity activity, ActivityGetCoinFirstBinding binding, SwitchHandler navigator, GetAwardNewRpEntity award) {
        this.activity = activity;
        this.navigator = navigator;
        this.award = award;
        if (award != null && award.getAward() != null) {
            awardText.set("+" + award.getAward().getAwardNum());
        }
        wechatAwardText.set(awardLine(award == null ? null : award.getBindWechatAward(), R.string.home_bind_wechat));
        phoneAwardText.set(awardLine(award == null ? null : award.getBindPhoneAward(), R.string.home_bind_phone));
        inviteAwardText.set(awardLine(award == null ? null : award.getInviteSubmitAward(), R.string.home_input_invite));
        UserEntity user = AccountManager.getInstance(activity.getApplicationContext()).getUser();
        if (user != null) {
            showUser(user);
        } else {
            showButtons();
        }
    }

    private String awardLine(NewRpAwardEntity entity, int defaultName) {
        String name = entity != null && entity.getName() != null ? entity.getName() : activity.getString(defaultName);
        return entity != null && entity.getAwardNum() > 0 ? name + " +" + entity.getAwardNum() : name;
    }

    private void showUser(UserEntity user) {
        wechatBound = user.isBindWeixin();
        phoneBound = user.isBindPhone();
        inviteDone = user.isInviteSubmit();
        showButtons();
    }

    private void showButtons() {
        String done = activity.getString(R.string.home_done);
        wechatButtonText.set(wechatBound ? done : activity.getString(R.string.home_bind_wechat));
        phoneButtonText.set(phoneBound ? done : activity.getString(R.string.home_bind_phone));
        inviteButtonText.set(inviteDone ? done : activity.getString(R.string.home_input_invite));
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    /** Shows the award as a coin popup; its result closes this screen (request 101). */
    public void onClaimClick(View view) {
        Intent intent = new Intent(activity, GetCoinActivity.class);
        intent.putExtra("award_id", award != null && award.getAward() != null ? award.getAward().getAwardId() : "");
        intent.putExtra("award", award != null && award.getAward() != null ? award.getAward().getAwardNum() : 0);
        intent.putExtra("balance", award != null && award.getAward() != null ? award.getAward().getBalance() : 0);
        intent.putExtra("btn_show", activity.getString(R.string.hook_fish));
        intent.putExtra("btn_status", 2002);
        intent.putExtra("limit", false);
        activity.startActivityForResult(intent, REQUEST_CLAIM);
    }

    /** Asks WeChat for a login code; it comes back in AppConfig.pendingUrl, read on resume. */
    public void onBindWechatClick(View view) {
        if (wechatBound) {
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", true);
        if (!ScreenUtil.isWeChatInstalled(activity, api)) {
            Toast.makeText(activity, R.string.wx_not_installed, Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }

    public void onBindPhoneClick(View view) {
        if (!phoneBound) {
            navigator.switchTab();
        }
    }

    public void onInviteClick(View view) {
        if (!inviteDone) {
            activity.startActivityForResult(new Intent(activity, InputInviteActivity.class), REQUEST_INVITE);
        }
    }

    /** Logs in with the WeChat code, then reloads the profile. */
    public void loginWithCode(final String code) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("tp", "weixin");
        params.put("code", code);
        String sign = RequestSigner.sign(params);
        RequestBody tp = RequestBody.create(MediaType.parse("multipart/form-data"), "weixin");
        RequestBody codeBody = RequestBody.create(MediaType.parse("multipart/form-data"), code);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(ApiManager.getUserApi().login(tp, codeBody, null, sign)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<TokenEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<TokenEntity> result) {
                        Prefs.saveToken(activity, result.getData().getToken(), false, true);
                        refreshUser();
                    }
                }));
    }

    /** The phone screen reported a bound phone. */
    public void bindPhone() {
        refreshUser();
    }

    /** The invite screen reported a submitted code. */
    public void bindInvite() {
        refreshUser();
    }

    private void refreshUser() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(ApiManager.getUserApi().getUserInfo(RequestSigner.sign(new TreeMap<>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new Observer<UserEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<UserEntity> result) {
                        AccountManager.getInstance(activity.getApplicationContext()).setUser(result.getData());
                        showUser(result.getData());
                    }
                }));
    }

    /** Errors are shown as a toast. */
    private abstract class Observer<T> extends ResultObserver<T> {
        @Override
        public void onError(String msg, int errorType) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onErrorToken() {
        }

        @Override
        public void onOldUser() {
        }

        @Override
        public void onDelUser() {
        }

        @Override
        public void onDoubleLogin() {
        }
    }
}
