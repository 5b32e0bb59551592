/*
 * Runs the sign-in screen. A WeChat code first triggers a device registration when no guid is
 * stored, and the code is sent once that registration succeeds. The guest path registers the
 * device only when no token exists. The registration sends device details as Base64 JSON and
 * stores the returned guid and token. requestWechatLogin chooses between a plain login and the
 * REG_GUEST or CLOSE_REG confirmations, and LoginResultCallback handles the answer, including
 * dialogs whose buttons call back into this class. After a login, or a guest registration, the
 * push registration id is fetched and bound. All requests share one CompositeDisposable that is
 * created on first use.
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

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;

import app.common.DeviceInfo;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.ApiManager;
import app.home.nav.SignActions;
import app.home.observer.ResultObserver;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LoginViewModel {

    public SignActions navigator;
    public Context context;

    /**
     * Holds the most recent dialog opened by LoginResultCallback; the button listeners dismiss it
     * through this field.
     */
    public AlertDialog dialog;
    public ObservableField<Integer> progressVisibility;

    /**
     * Each callback that ends a request clears it, together with progressVisibility.
     */
    public boolean loading;
    public io.reactivex.disposables.CompositeDisposable disposables;

    /**
     * Replaced on every WeChat button press; the broadcast receiver reads this field, so it uses
     * the latest instance.
     */
    public IWXAPI wxApi;

    /**
     * Holds the one receiver that gets registered, so repeated presses do not register another.
     */
    private BroadcastReceiver wxReceiver;

    public LoginViewModel(SignActions navigator, Context context) {
        this.context = context;
        this.navigator = navigator;
        initViews();
    }

    /**
     * 开始登陆
     */
    public void login(String code) {
        // A null or empty guid means the device has not registered yet. In that case the
        // registration runs first, and its success continues with this same code.
        String guid = Prefs.getGuid(context);
        if (guid == null || "".equals(guid)) {
             uploadDeviceInfo(code);
        } else {
            requestWechatLogin(code, false,false);
        }
    }

    public void onBackClick(View view) {
        this.navigator.back();
    }


    public void uploadDeviceInfo(String code) {

        // Progress stays visible until a callback hides it, or until the login that follows hides
        // it.
        progressVisibility.set(View.VISIBLE);

        // All fields are added inside one try block. An exception from any getter skips the fields
        // after it, and the request is still sent with the fields collected so far.
        JSONObject params = new JSONObject();
        try{
            params.put("uuid", DeviceInfo.getUuid(context));
            params.put("imei", DeviceInfo.getImei(context));
            params.put("mac", DeviceInfo.getMac(context));
            params.put("android_id", DeviceInfo.getAndroidId(context));
            params.put("device_name", DeviceInfo.getDeviceName());
            params.put("serial", DeviceInfo.getSerial());
            params.put("factory", DeviceInfo.getManufacturer());
            params.put("model", DeviceInfo.getModel());
            params.put("device_cookie", DeviceInfo.getDeviceCookie());
            params.put("is_notify", DeviceInfo.isNotifyEnabled(context));
            params.put("is_vpn", DeviceInfo.isVpn(context));
            params.put("is_jailbreak", DeviceInfo.isJailbreak());
            params.put("language", DeviceInfo.getLanguage());
            params.put("net_carrier", DeviceInfo.getNetCarrier(context));
            params.put("net_type", NetworkUtil.getNetworkType(context));
            params.put("os", DeviceInfo.getOsVersion());
            params.put("package_name", DeviceInfo.getPackageName(context));
            params.put("phone_number", DeviceInfo.getPhoneNumber(context));
            params.put("resolution", DeviceInfo.getResolution(context));
            params.put("battery_remain", DeviceInfo.getBatteryRemain(context));
            params.put("available_disk_size", DeviceInfo.getAvailableDiskSize());
            params.put("available_mem_size", DeviceInfo.getAvailableMemSize(context));
            params.put("total_disk_size", DeviceInfo.getTotalDiskSize());
            params.put("total_mem_size", DeviceInfo.getTotalMemSize(context));
            params.put("version", DeviceInfo.getVersion(context));
            params.put("channel", AppConfig.channel);
            params.put("location_city",AppConfig.locationCity);
            params.put("activity_id",AppConfig.activityId);
            params.put("oaid", VlwalkApplication.getPushId());

        }catch (Exception e){

        }
        // The JSON text is Base64-encoded without line breaks. The same string is signed under
        // "data" and, encoded again to the same value, sent as the body, so the signature matches
        // the body.
        String data = android.util.Base64.encodeToString(params.toString().getBytes(), android.util.Base64.NO_WRAP);
        RequestBody bodyData= RequestBody.create(MediaType.parse("multipart/form-data"), android.util.Base64.encodeToString(params.toString().getBytes(), android.util.Base64.NO_WRAP));

        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("data",data);

        String headerMap = RequestSigner.sign(paramsMap);

        io.reactivex.Observable requestObservable = ApiManager.getClientApi().register(bodyData, headerMap);

        if(disposables == null){
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {

                    // Outcomes other than success only end the busy state; an error also shows the
                    // server's message.
                    @Override
                    public void onDoubleLogin() {
                        loading = false;
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onErrorToken() {
                        loading = false;
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onOldUser() {
                        loading = false;
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onDelUser() {
                        loading = false;
                        progressVisibility.set(View.GONE);
                    }

                    @Override
                    public void onSuccess(BaseEntity result) {
                        ClientEntity info = (ClientEntity)result.getData();
                        // The guid is stored first, so a later login() skips registration. The
                        // token is saved only when it is present and not empty.
                        Prefs.saveGuid(context, info.getGuid());

                        if(info.getToken() != null && !info.getToken().equals("")){
                            Prefs.saveToken(context, info.getToken(), true, false);
                        }
                        // Login starts only after the guid has been stored, so it always follows a
                        // successful upload. Without a code (guest) the device token is the session,
                        // and the push id goes up as after a login.
                        if (code == null) {
                            fetchPushRegistrationId();
                            progressVisibility.set(View.GONE);
                            navigator.showSignDone();
                            return;
                        }
                        requestWechatLogin(code, false,false);
                    }

                    @Override
                    public void onError(String msg,int errorCode) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        loading = false;
                        progressVisibility.set(View.GONE);
                    }
                }));
    }

    /**
     * 使用微信code登陆或注册
     * @param code
     * @param reg
     * @param regConfirm
     */
    public final void requestWechatLogin(String code, boolean reg, boolean regConfirm) {

        // Progress is shown again here, because this method can also be called from a dialog
        // button after the indicator was hidden.
        progressVisibility.set(View.VISIBLE);

        // The login type is always "weixin"; the code is sent as its own text part.
        RequestBody type= RequestBody.create(MediaType.parse("multipart/form-data"), "weixin");
        RequestBody bodyCode= RequestBody.create(MediaType.parse("multipart/form-data"), code);

        io.reactivex.Observable requestObservable;

        // reg is checked first, so it wins if both flags are set. OldUserRegisterListener passes
        // (true, false) and gets REG_GUEST. DeletedUserCloseRegListener passes (false, true) and
        // gets CLOSE_REG. login() passes (false, false) and sends null for confirm.
        if (reg) {

            RequestBody confirm= RequestBody.create(MediaType.parse("multipart/form-data"), "REG_GUEST");

            // Each branch signs exactly the fields it sends, in key order from the TreeMap.
            Map<String, String> paramsMap = new TreeMap<>();
            paramsMap.put("tp","weixin");
            paramsMap.put("code", code);
            paramsMap.put("confirm","REG_GUEST");

            String headerMap = RequestSigner.sign(paramsMap);

            requestObservable = ApiManager.getUserApi().login(type, bodyCode, confirm, headerMap);

        } else if (regConfirm) {

            RequestBody confirm= RequestBody.create(MediaType.parse("multipart/form-data"), "CLOSE_REG");

            Map<String, String> paramsMap = new TreeMap<>();
            paramsMap.put("tp","weixin");
            paramsMap.put("code", code);
            paramsMap.put("confirm","CLOSE_REG");

            String headerMap = RequestSigner.sign(paramsMap);

            requestObservable = ApiManager.getUserApi().login(type, bodyCode, confirm, headerMap);
        } else {
            Map<String, String> paramsMap = new TreeMap<>();
            paramsMap.put("tp","weixin");
            paramsMap.put("code", code);

            String headerMap = RequestSigner.sign(paramsMap);

            requestObservable = ApiManager.getUserApi().login(type, bodyCode, null, headerMap);
        }

        if(disposables == null){
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new LoginResultCallback(this, code)));

    }

    /**
     * 初始化页面配置
     */
    public final void initViews() {
        this.progressVisibility = new ObservableField<>();
        // Progress starts hidden until a request begins.
        this.progressVisibility.set(View.GONE);
    }

    public void onPhoneLoginClick(View view) {
        navigator.signIn();
    }

    public void onAgreementClick(View view) {
        navigator.showSignRules();
    }

    /**
     * Goes on as a guest: with no session yet the device is registered first, which gives the
     * guest token.
     */
    public void onGuestClick(View view) {
        // A guest who already holds a token moves on without any network call.
        String token = Prefs.getToken(context);
        if (token == null || "".equals(token)) {
            uploadDeviceInfo(null);
        } else {
            navigator.showSignDone();
        }
    }

    public void onWechatLoginClick(View view) {
        // A new API object is created on every press, with the app id and signature checking
        // enabled.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        if (ScreenUtil.isWeChatInstalled(context, wxApi)) {

            // 将该app注册到微信
            wxApi.registerApp("YOUR_WECHAT_APP_ID");

            // 监听微信客户端启动广播
            IntentFilter intentFilter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
            // When the WeChat client broadcasts a refresh, the app is registered with it again.
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
            };
            // Only the first press registers its receiver; receivers created on later presses are
            // discarded.
            if (wxReceiver == null) {
                wxReceiver = receiver;
                context.registerReceiver(receiver, intentFilter);
            }

            // 启动微信登陆授权
            final SendAuth.Req req = new SendAuth.Req();
            // Requests user-info authorization with a fixed state value. The code WeChat returns
            // reaches this class through login().
            req.scope = "snsapi_userinfo";
            req.state = "none";
            wxApi.sendReq(req);
        } else {
            Toast.makeText(context, R.string.wechat_not_installed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取推送
     */
    public final void fetchPushRegistrationId(){
        // The id arrives in an asynchronous callback; a null id skips the upload.
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String rid) {
                if(rid != null){
                    uploadPushId(rid);
                }
            }
        });
    }

    public final void uploadPushId(String rid){
        // The push id is sent as the body and signed under "id" with the same value.
        RequestBody bodyRid= RequestBody.create(MediaType.parse("multipart/form-data"), rid);

        Map<String, String> paramsMap = new TreeMap<>();
        paramsMap.put("id",rid);

        String headerMap = RequestSigner.sign(paramsMap);

        io.reactivex.Observable requestObservable = ApiManager.getSettingApi().bindPushId(bodyRid, headerMap);

        if(disposables == null){
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }

        disposables.add((io.reactivex.disposables.Disposable) requestObservable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {

                    // Every outcome of the push binding is ignored, so a failure leaves the screen
                    // unchanged.
                    @Override
                    public void onDoubleLogin() {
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
                    public void onSuccess(BaseEntity result) {

                    }

                    @Override
                    public void onError(String msg,int errorCode) {
                    }
                }));
    }

}
