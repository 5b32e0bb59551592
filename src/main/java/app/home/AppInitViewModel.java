/*
 * Runs the startup and reward-screen network work. Each public method builds a sorted parameter
 * map, passes it through RequestSigner, calls the API on the IO scheduler and handles the outcome
 * on the main thread, where the result becomes navigator calls. All subscriptions go into one
 * CompositeDisposable, and each method creates it if it is still null. The constructor starts the
 * version check. A registration that returns a token goes on to fetch the push registration id and
 * bind it. loadAward is guarded by the adLoading flag, and claimProgressAward reaches it only when
 * the shared progress view is full and not animating.
 */
package app.home;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;
import com.dorletor.vlwalk.model.entity.GetAwardEntity;
import com.dorletor.vlwalk.model.entity.StatEntity;
import com.dorletor.vlwalk.model.entity.StatPkgEntity;
import com.dorletor.vlwalk.view.components.RoundProgress;

import app.common.DeviceInfo;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.RequestSigner;
import app.common.ScreenUtil;
import app.config.AppConfig;
import app.data.remote.ApiManager;
import app.databinding.ActivityTopBinding;
import app.home.nav.MainActions;
import app.home.observer.ResultObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class AppInitViewModel {
    public MainActions navigator;
    public Context context;
    /**
     * Binding whose adView is cleared by loadAward. On success it is always cleared, and on status
     * 4022 it is cleared before going home.
     */
    public ActivityTopBinding adManager;
    /**
     * True while an award request is pending. It is set in loadAward and cleared by every outcome
     * callback of that request.
     */
    public boolean adLoading = false;
    /**
     * Holds every subscription made by this model. It is created lazily, because any request
     * method can run before the others.
     */
    public CompositeDisposable disposables;

    /**
     * The version check starts here, so an update dialog can appear as soon as the model is built.
     * The context is used to build an AlertDialog and inflate a layout, so it has to be one that
     * can host a dialog.
     */
    public AppInitViewModel(Context context, MainActions navigator, ActivityTopBinding adManager) {
        this.context = context;
        this.navigator = navigator;
        this.adManager = adManager;
        checkAppVersion();
    }

    /**
     * Fetches the stat flags with an empty signed map. Only a success whose award switch is on
     * moves to home; every other outcome is ignored.
     */
    public void checkStat(){
        TreeMap<String,String> paramsMap = new TreeMap<>();
        Observable observable = ApiManager.getStatApi()
                .getStat(RequestSigner.sign(paramsMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onErrorToken() {
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        // The cast assumes the payload of this call is a StatEntity; any other
                        // type throws inside the callback.
                        StatEntity statEntity = (StatEntity) t.getData();
                        boolean status = statEntity.getOpAwardEnableStatus();
                        if (status){
                            navigator.showHome();
                        }
                    }

                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onDoubleLogin() {

                    }
                }));
    }

    /**
     * The channel is passed both as the call argument and in the map given to the signer, so the
     * signature covers the value that is sent.
     */
    public void checkAppVersion(){
        TreeMap<String,String> paramMap = new TreeMap<>();
        paramMap.put("channel", AppConfig.channel);
        Observable observable = ApiManager.getStatApi()
                .getPackageInfo(AppConfig.channel, RequestSigner.sign(paramMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    // Every outcome other than success falls back to navigator.refresh(), so
                    // startup carries on without any dialog.
                    @Override
                    public void onOldUser() {
                        navigator.refresh();
                    }

                    @Override
                    public void onErrorToken() {
                        navigator.refresh();
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                        navigator.refresh();
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        StatPkgEntity statPkgEntity = (StatPkgEntity) t.getData();
                        // The dialog appears only when the server's version code is strictly
                        // greater than the installed one. For example, server 12 against installed
                        // 11 shows it, while 12 against 12 or 10 against 11 does nothing.
                        if (statPkgEntity.getVersionCode() > DeviceInfo.getVersionCode(context)) {
                            final AlertDialog dialog = new AlertDialog.Builder(context, R.style.DialogTheme).create();
                            View view = LayoutInflater.from(context).inflate(R.layout.activity_dialog, null);
                            TextView contentView = view.findViewById(R.id.tv_updateContent);
                            // The heading is the update string followed directly by the server's
                            // version name.
                            contentView.setText(context.getResources().getString(R.string.update_version) + statPkgEntity.getVersion());
                            TextView contentDes = view.findViewById(R.id.tv_content);
                            contentDes.setText(statPkgEntity.getUpdateInfo());
                            // The cancel button is relabelled with the confirm string and only
                            // dismisses the dialog. The sure button is labelled update and passes
                            // the download URL and version to the navigator.
                            Button btnCancel = view.findViewById(R.id.btn_cancel);
                            btnCancel.setText(R.string.action_confirm);
                            Button btnConfirm = view.findViewById(R.id.btn_sure);
                            btnConfirm.setText(R.string.action_update);
                            // show() comes before setContentView and setLayout, because an
                            // AlertDialog builds its window content when it is shown; content set
                            // earlier would be replaced by the default layout.
                            dialog.show();
                            // Not cancelable, so neither back nor an outside touch closes the
                            // dialog; only the two buttons do.
                            dialog.setCancelable(false);
                            dialog.setContentView(view);
                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            btnConfirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    navigator.showMessage(statPkgEntity.getUpdateUrl(),statPkgEntity.getVersion());
                                }
                            });
                            // The width is fixed at 320 dp, converted to pixels for this screen,
                            // and the height wraps the content.
                            dialog.getWindow().setLayout(ScreenUtil.dp2px(context, 320.0F),
                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                        }
                    }

                    @Override
                    public void onDelUser() {
                        navigator.refresh();
                    }

                    @Override
                    public void onDoubleLogin() {
                        navigator.refresh();
                    }
                }));
    }

    /**
     * A call made while a request is pending returns at once. Every outcome callback resets the
     * flag, so the next call can go through.
     */
    public void loadAward(){
        if (!adLoading){
            adLoading = true;
        }else{
            return;
        }
        TreeMap<String,String> paramsMap = new TreeMap<>();
        Observable observable = ApiManager.getTodoListApi()
                .getProgressAward(RequestSigner.sign(paramsMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onOldUser() {
                        adLoading = false;
                    }

                    @Override
                    public void onErrorToken() {
                        adLoading = false;
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                        // Each error shows the server's message. Only status 4022 also clears the
                        // ad and goes home.
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        if (statusCode == 4022){
                            adManager.adView.setAdv(null);
                            navigator.showHome();
                        }
                        adLoading = false;
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        GetAwardEntity entity = (GetAwardEntity) t.getData();
                        // The award number, balance and id from the nested award object are shown
                        // first; the ad is cleared after that.
                        navigator.showProgress(entity.getAward().getAwardNum(),
                                entity.getAward().getBalance(), entity.getAward().getAwardId());
                        adManager.adView.setAdv(null);
                        // With the award switch on, the user goes home. Otherwise the ad view is
                        // hidden but keeps its layout space, and the shared progress reference is
                        // dropped, so claimProgressAward does nothing until AppConfig.progress is
                        // set again.
                        if (entity.isOpAwardEnableStatus()){
                            navigator.showHome();
                        }else{
                            adManager.adView.setVisibility(View.INVISIBLE);
                            AppConfig.progress = null;
                        }
                        adLoading = false;
                    }

                    @Override
                    public void onDelUser() {
                        adLoading = false;
                    }

                    @Override
                    public void onDoubleLogin() {
                        adLoading = false;
                    }
                }));
    }

    /**
     * Registers the device. It gathers device, network and app details into JSON, Base64-encodes
     * the text and sends it as the request body and as the signed "data" parameter.
     */
    public void uploadDeviceInfo(){
        JSONObject json = new JSONObject();
        // Any exception while filling the JSON is caught and ignored. The upload still goes out
        // with whatever keys were added before the failure.
        try {
            json.put("uuid", DeviceInfo.getUuid(context));
            json.put("imei", DeviceInfo.getImei(context));
            json.put("mac", DeviceInfo.getMac(context));
            json.put("android_id", DeviceInfo.getAndroidId(context));
            json.put("device_name", DeviceInfo.getDeviceName());
            json.put("serial", DeviceInfo.getSerial());
            json.put("factory", DeviceInfo.getManufacturer());
            json.put("model", DeviceInfo.getModel());
            json.put("device_cookie", DeviceInfo.getDeviceCookie());
            json.put("is_notify", DeviceInfo.isNotifyEnabled(context));
            json.put("is_vpn", DeviceInfo.isVpn(context));
            json.put("is_jailbreak", DeviceInfo.isJailbreak());
            json.put("language", DeviceInfo.getLanguage());
            json.put("net_carrier", DeviceInfo.getNetCarrier(context));
            json.put("net_type", NetworkUtil.getNetworkType(context));
            json.put("os", DeviceInfo.getOsVersion());
            json.put("package_name", DeviceInfo.getPackageName(context));
            json.put("phone_number", DeviceInfo.getPhoneNumber(context));
            json.put("resolution", DeviceInfo.getResolution(context));
            json.put("battery_remain", DeviceInfo.getBatteryRemain(context));
            json.put("available_disk_size", DeviceInfo.getAvailableDiskSize());
            json.put("available_mem_size", DeviceInfo.getAvailableMemSize(context));
            json.put("total_disk_size", DeviceInfo.getTotalDiskSize());
            json.put("total_mem_size", DeviceInfo.getTotalMemSize(context));
            json.put("version", DeviceInfo.getVersion(context));
            json.put("channel", AppConfig.channel);
            json.put("location_city", AppConfig.locationCity);
            json.put("activity_id", AppConfig.activityId);
            json.put("oaid", VlwalkApplication.getPushId());
        } catch (Exception e) {

        }

        // NO_WRAP keeps the Base64 text on one line, so the body and the signed "data" value are
        // the same string. getBytes() uses the default charset.
        String data  = Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
        RequestBody bodyData = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        TreeMap<String,String> paramsMap = new TreeMap<>();
        paramsMap.put("data", data);
        Observable observable = ApiManager.getClientApi()
                .register(bodyData, RequestSigner.sign(paramsMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    // Every outcome marks the client as reported and shows the empty state, so
                    // startup moves on whether or not the server accepted the registration.
                    @Override
                    public void onOldUser() {
                        AppConfig.clientReported = true;
                        navigator.showEmpty();
                    }

                    @Override
                    public void onErrorToken() {
                        AppConfig.clientReported = true;
                        navigator.showEmpty();
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                        AppConfig.clientReported = true;
                        navigator.showEmpty();
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                        ClientEntity clientEntity = (ClientEntity) t.getData();
                        // The guid is stored on every success, even when no token comes back.
                        Prefs.saveGuid(context, clientEntity.getGuid());
                        // A non-empty token is saved before retryRegistration, so it is already
                        // stored when the bind request is built. Loading is then hidden and
                        // settings opened, and the common reported and empty-state steps still run
                        // afterwards.
                        if ((clientEntity.getToken() != null)
                                && !clientEntity.getToken().equals("")){
                            Prefs.saveToken(context, clientEntity.getToken(), true, false);
                            retryRegistration();
                            navigator.hideLoading();
                            navigator.openSettings();
                        }
                        AppConfig.clientReported = true;
                        navigator.showEmpty();
                    }

                    @Override
                    public void onDelUser() {
                        AppConfig.clientReported = true;
                        navigator.showEmpty();
                    }

                    @Override
                    public void onDoubleLogin() {
                        AppConfig.clientReported = true;
                        navigator.showEmpty();
                    }
                }));
    }

    /**
     * Acts only when the shared progress view exists, has reached 100 and is not animating; for
     * example, 99.5 or a running animation does nothing. After tracking the event, type "video"
     * closes the page and any other type requests the award. type must not be null, because equals
     * is called on it.
     */
    public void claimProgressAward(String type){
        RoundProgress progress = AppConfig.progress;
        if ((progress != null)
                && (progress.getNowProgress() >= 100.0F)
                && !AppConfig.progress.isNowAnimation()){
            EventCollector.getInstance(context).track("1001", "bbw_zzz_jbhb","" + System.currentTimeMillis(),
                    null, null, null , null, null);
            if (type.equals("video")){
                navigator.closePage();
            }else{
                loadAward();
            }
        }
    }

    /**
     * Asks the push SDK for the registration id through a callback. A null id is skipped, and any
     * other id is uploaded.
     */
    public final void retryRegistration(){
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String id) {
                if (id != null){
                    uploadRegistrationId(id);
                }
            }
        });
    }

    /**
     * Binds the push id, sent as the body and signed under "id". Every outcome handler is empty,
     * so a failed bind is not reported or retried here.
     */
    public final void uploadRegistrationId(String id) {
        RequestBody bodyId = RequestBody.create(MediaType.parse("multipart/form-data"), id);
        TreeMap<String,String> paramsMap = new TreeMap<>();
        paramsMap.put("id", id);
        Observable observable = ApiManager.getSettingApi()
                .bindPushId(bodyId,RequestSigner.sign(paramsMap));

        if(disposables == null){
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onOldUser() {
                    }

                    @Override
                    public void onErrorToken() {
                    }

                    @Override
                    public void onError(String msg, int statusCode) {
                    }

                    @Override
                    public void onSuccess(BaseEntity t) {
                    }

                    @Override
                    public void onDelUser() {
                    }

                    @Override
                    public void onDoubleLogin() {
                    }
                }));
    }
}
