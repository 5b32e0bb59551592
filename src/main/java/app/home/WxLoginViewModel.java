/*
 * Backs a settings screen that shows the nickname, invite code, avatar and two bound/unbound
 * labels. Its flags phoneBound, wxBound and guestMode gate the click handlers. Tapping WeChat
 * while unbound starts WeChat authorization. The code later given to onWeChatCodeReceived either
 * logs in (guest mode) or binds WeChat to the current account. Each request signs its parameters
 * with RequestSigner, runs on the io scheduler, delivers on the main thread and is added to a
 * lazily created CompositeDisposable. Results update the observable fields and ask the navigator
 * to redisplay the share dialog.
 */
package app.home;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;

import app.common.DateUtils;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.ActivitySettingBinding;
import app.home.nav.ShareDialogActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import okhttp3.RequestBody;

public class WxLoginViewModel {
    public IWXAPI wxApi;
    private BroadcastReceiver wxRefreshReceiver;
    public ShareDialogActions navigator;
    /**
     * phoneBound gates onPhoneBindClick, wxBound gates onWeChatClick, and guestMode decides
     * whether a received WeChat code logs in or binds.
     */
    public boolean phoneBound, wxBound, guestMode;
    /**
     * Null until the first request method runs; every subscription made here is added to it.
     */
    public CompositeDisposable disposables;

    /**
     * The current confirm dialog, replaced by each onDelUser or onOldUser in TokenLoginObserver
     * and dismissed by that dialog's button listeners.
     */
    public AlertDialog dialog;

    // 可被观察的字段
    public ObservableField<Integer> loadingVisibility;
    /**
     * Holds View.GONE or View.VISIBLE, chosen once in the constructor from AppConfig.hideActions.
     */
    public ObservableField<Integer> actionVisibility;
    /**
     * phone is filled from the user's invite code in loadUserInfo, not from a phone number.
     */
    public ObservableField<String> nickname, phone;
    /**
     * Each holds text_paired or text_pair; wxStatusText follows phoneBound and guestStatusText
     * follows wxBound.
     */
    public ObservableField<String> wxStatusText, guestStatusText;

    public Context context;
    public ActivitySettingBinding binding;
    public String avatarUrl;

    public WxLoginViewModel(ShareDialogActions navigator, Context context, ActivitySettingBinding binding, String avatarUrl, String nickname,
                     String phone, boolean phoneBound, boolean wxBound, boolean guestMode) {

        this.context = context;
        this.navigator = navigator;
        this.binding = binding;
        this.avatarUrl = avatarUrl;
        // Must run first, because the set calls below would otherwise hit null fields.
        initObservables();

        // 初始化数据
        this.nickname.set(nickname);
        this.phone.set(phone);
        if (phoneBound) {
            wxStatusText.set(context.getResources().getString(R.string.text_paired));
        } else {
            wxStatusText.set(context.getResources().getString(R.string.text_pair));
        }

        if (wxBound) {
            guestStatusText.set(context.getResources().getString(R.string.text_paired));
        } else {
            guestStatusText.set(context.getResources().getString(R.string.text_pair));
        }

        this.phoneBound = phoneBound;
        this.wxBound = wxBound;
        this.guestMode = guestMode;

        // Glide loads the avatar asynchronously; unlike loadUserInfo, no placeholder is applied
        // here.
        Glide.with(context).load(avatarUrl).into(binding.ivAvatar);

        if (AppConfig.hideActions) {
            actionVisibility.set(View.GONE);
        } else {
            actionVisibility.set(View.VISIBLE);
        }
    }

    /**
     * Only loadingVisibility gets a starting value here (View.GONE); the constructor fills the
     * rest.
     */
    public final void initObservables() {
        loadingVisibility = new ObservableField<>();
        actionVisibility = new ObservableField<>();
        nickname = new ObservableField<>();
        phone = new ObservableField<>();
        wxStatusText = new ObservableField<>();
        guestStatusText = new ObservableField<>();

        loadingVisibility.set(View.GONE);
    }

    /**
     * Sends the push registration ID as a multipart part, signed over {id}. Results are ignored
     * except a double login, which is handed to the navigator.
     */
    public final void postUserId(String id) {
        RequestBody pushId = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), id);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", id);

        String sign = RequestSigner.sign(params);
        Observable call = ApiManager.getSettingApi().bindPushId(pushId, sign);
        // Lazy creation, repeated in each request method, so whichever request runs first creates
        // the container.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add((Disposable) call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity result) { }

                    @Override
                    public void onError(String message, int statusCode) { }

                    @Override
                    public void onErrorToken() { }

                    @Override
                    public void onDelUser() { }

                    @Override
                    public void onOldUser() { }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onShareDialogDone();
                    }
                }));
    }

    /**
     * Marks the account phone-bound and out of guest mode, then redisplays the share dialog using
     * the current nickname and phone field values.
     */
    public void resetToPhoneBound() {
        guestMode = false;
        phoneBound = true;
        wxStatusText.set(context.getResources().getString(R.string.text_paired));
        navigator.showShareDialog(avatarUrl, nickname.get(), phone.get(), phoneBound, wxBound, guestMode);
    }

    /**
     * Fetches the current user with a signature over an empty map. On success it replaces the
     * cached user, the fields, the avatar and all three flags from the response.
     */
    public void loadUserInfo() {
        TreeMap<String, String> params = new TreeMap<>();
        String sign = RequestSigner.sign(params);
        Observable call = ApiManager.getUserApi().getUserInfo(sign);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add((Disposable) call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity entity) {
                        UserEntity user = (UserEntity)entity.getData();

                        AccountManager.getInstance(context.getApplicationContext()).setUser(user);

                        // Stores the date each time user info loads successfully.
                        Prefs.putString(context, PrefKeys.USER_DATE, DateUtils.today());

                        nickname.set(user.getNickname());
                        // The phone field shows the invite code.
                        phone.set(user.getInviteCode());
                        avatarUrl = user.getAvatarUrl();

                        RequestOptions requestOptions = new RequestOptions()
                                .placeholder(R.drawable.ic_protrait);
                        Glide.with(context).load(user.getAvatarUrl()).apply(requestOptions).into(binding.ivAvatar);

                        // Guest mode now comes from the server record rather than the value passed
                        // to the constructor.
                        guestMode = user.isGuest();
                        if (user.isBindPhone()) {
                            wxStatusText.set(context.getResources().getString(R.string.text_paired));
                            phoneBound = true;
                        } else {
                            wxStatusText.set(context.getResources().getString(R.string.text_pair));
                            phoneBound = false;
                        }
                        if (user.isBindWeixin()) {
                            guestStatusText.set(context.getResources().getString(R.string.text_paired));
                            wxBound = true;
                        } else {
                            guestStatusText.set(context.getResources().getString(R.string.text_pair));
                            wxBound = false;
                        }

                        // Passes values straight from user, which match the flags just stored.
                        navigator.showShareDialog(avatarUrl, user.getNickname(), user.getInviteCode(),
                                user.isBindPhone(), user.isBindWeixin(), user.isGuest());
                        // When isHasNewLoginRp is true and Prefs.isLoginRpShown is false, the
                        // share dialog shown just above is dismissed at once.
                        if (user.isHasNewLoginRp() && !Prefs.isLoginRpShown(context)) {
                            navigator.dismissShareDialog();
                        }
                    }

                    @Override
                    public void onError(String message, int statusCode) { }

                    @Override
                    public void onErrorToken() { }

                    @Override
                    public void onDelUser() { }

                    @Override
                    public void onOldUser() { }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onShareDialogDone();
                    }
                }));
    }

    /**
     * Binds the WeChat code to the signed-in account; the signature covers key value and the body
     * part carries the same code.
     */
    public void bindWeChatCode(String code) {
        RequestBody wxCode = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), code);

        TreeMap<String, String> params = new TreeMap<>();
        params.put("value", code);

        String sign = RequestSigner.sign(params);
        Observable call = ApiManager.getBindApi().bindWeixin(wxCode, sign);
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        disposables.add((Disposable) call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity result) {
                        // The cached user can be null, since TokenLoginObserver clears it after a
                        // login, so its flag is updated only when a user is present.
                        if (AccountManager.getInstance(context.getApplicationContext()).getUser() != null) {
                            AccountManager.getInstance(context.getApplicationContext()).getUser().setBindWeixin(true);
                        }
                        guestStatusText.set(context.getResources().getString(R.string.text_paired));
                        wxBound = true;

                        // Redisplays the share dialog with wxBound now true and the other values
                        // unchanged.
                        navigator.showShareDialog(avatarUrl, nickname.get(), phone.get(), phoneBound, wxBound, guestMode);
                    }

                    @Override
                    public void onError(String message, int statusCode) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onErrorToken() { }

                    @Override
                    public void onDelUser() { }

                    @Override
                    public void onOldUser() { }

                    @Override
                    public void onDoubleLogin() {
                        navigator.onShareDialogDone();
                    }
                }));
    }

    /**
     * Drops the refresh receiver first, since authorization has finished. Guest mode then logs in
     * with the code without a confirmation flag; otherwise the code is bound to the current
     * account.
     */
    public void onWeChatCodeReceived(String code) {
        if (wxRefreshReceiver != null) {
            context.unregisterReceiver(wxRefreshReceiver);
            wxRefreshReceiver = null;
        }
        if (guestMode) {
            loginWithWeChatCode(code, false, false);
        } else {
            bindWeChatCode(code);
        }
    }

    public void onBackClick(View view) {
        navigator.back();
    }

    public void onWeChatClick(View view) {
        // An already bound account ignores the tap.
        if (!wxBound) {
            loginWithWeChat();
        }
    }

    public void onPhoneBindClick(View view) {
        // An already bound phone ignores the tap.
        if (!phoneBound) {
            navigator.openShareDialog();
        }
    }

    /**
     * Sends a WeChat login with type weixin and the code. regGuest adds confirm=REG_GUEST;
     * otherwise closeReg adds confirm=CLOSE_REG, so regGuest wins if both are true. Example:
     * loginWithWeChatCode(c, false, true) signs the TreeMap in key order {code=c,
     * confirm=CLOSE_REG, tp=weixin}.
     */
    public final void loginWithWeChatCode(String code, boolean regGuest, boolean closeReg) {
        String tp = "weixin";

        RequestBody type = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), tp);
        RequestBody signCode = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), code);

        Observable call;
        if (regGuest) {
            RequestBody confirm = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), "REG_GUEST");
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", tp);
            params.put("code", code);
            params.put("confirm", "REG_GUEST");
            String sign = RequestSigner.sign(params);
            call = ApiManager.getUserApi().login(type, signCode, confirm, sign);
        } else if (closeReg) {
            RequestBody confirm = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), "CLOSE_REG");
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", tp);
            params.put("code", code);
            params.put("confirm", "CLOSE_REG");
            String sign = RequestSigner.sign(params);
            call = ApiManager.getUserApi().login(type, signCode, confirm, sign);
        } else {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("tp", tp);
            params.put("code", code);
            String sign = RequestSigner.sign(params);
            // Without a confirmation, the confirm part is passed as null and the signed map holds
            // only code and tp.
            call = ApiManager.getUserApi().login(type, signCode, null, sign);
        }

        if (disposables == null) {
            disposables = new CompositeDisposable();
        }

        // The observer keeps the code so its confirm dialogs can resend it with a flag.
        disposables.add((Disposable) call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new TokenLoginObserver(this, code)));
    }

    public final void loginWithWeChat() {
        // A new IWXAPI is created on every call and replaces the previous one, which the refresh
        // receiver also uses.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        // If WeChat is not installed, only the install hint toast is shown.
        boolean supported = ScreenUtil.isWeChatInstalled(context, wxApi);
        if (supported) {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            // Registers the app again whenever WeChat sends its refresh broadcast. Only one
            // receiver is kept, until a code is received.
            if (wxRefreshReceiver == null) {
                wxRefreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        wxApi.registerApp("YOUR_WECHAT_APP_ID");
                    }
                };
                // Registered on the view model's context; onWeChatCodeReceived or
                // unregisterWxRefresh removes it and resets the field to null.
                context.registerReceiver(wxRefreshReceiver, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"));
            }

            // Asks WeChat for an authorization with scope snsapi_userinfo and a fixed state value.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
        } else {
            Toast.makeText(context, R.string.text_hint_install_weixin, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks MobPush for the registration ID asynchronously and posts it through postUserId; a null
     * ID is skipped.
     */
    public final void fetchPushRegistrationId() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String id) {
                if (id != null) {
                    postUserId(id);
                }
            }
        });
    }

    /**
     * Unregisters the WeChat refresh receiver, if one was registered; the owning screen calls this
     * at destroy.
     */
    public void unregisterWxRefresh() {
        if (wxRefreshReceiver != null) {
            context.unregisterReceiver(wxRefreshReceiver);
            wxRefreshReceiver = null;
        }
    }
}
