package app.profile;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;
import com.dorletor.vlwalk.model.entity.PureEntity;

import app.databinding.RefreshLayoutBinding;
import app.common.RequestSigner;
import app.common.NetworkUtil;
import app.common.DeviceInfo;
import app.common.Prefs;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.home.nav.ProfileView;
import app.home.observer.ResultObserver;

import app.config.AppConfig;
import app.config.PrefKeys;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * profileEntity stays null until loadProfile succeeds. The click handlers rely on that null check.
 */
public class UserProfileViewModel {
    public CompositeDisposable disposables;
    public ObservableField<String> stepText;
    public ObservableField<String> coinText;
    public Context context;
    public RefreshLayoutBinding binding;
    public ProfileView view;

    public PureEntity profileEntity;

    public UserProfileViewModel(ProfileView view, Context context, RefreshLayoutBinding binding) {
        this.context = context;
        this.view = view;
        this.binding = binding;
        initViews();
    }

    /**
     * A login is required, meaning a non-empty stored token. With a token but no profile loaded
     * yet, only a connect error toast is shown.
     */
    public void onFirstItemClick(View view) {
        String token = Prefs.getString(context, PrefKeys.TOKEN,"");
        if (token != null && !"".equals(token)) {

            if(profileEntity != null){

                this.view.openUrl(profileEntity.getSleepLogUrl());

            }else {
                Toast.makeText(context, R.string.connect_error, Toast.LENGTH_SHORT).show();
            }


        } else {
            this.view.showLogin();
        }
    }

    public void onSecondItemClick(View view) {
        String token = Prefs.getString(context, PrefKeys.TOKEN,"");
        if (token != null && !"".equals(token)) {


            if(profileEntity != null){

                this.view.openWebPage(profileEntity.getStretchActUrl(), context.getResources().getString(R.string.profile_stretch_detail_title));


            }else {
                Toast.makeText(context, R.string.connect_error, Toast.LENGTH_SHORT).show();
            }


        } else {
            this.view.showLogin();
        }
    }

    public void onThirdItemClick(View view) {
        String token = Prefs.getString(context, PrefKeys.TOKEN,"");
        if (token != null && !"".equals(token)) {


            if(profileEntity != null){

                this.view.openWebPage(profileEntity.getDrinkActUrl(), context.getResources().getString(R.string.profile_water_collection));


            }else {
                Toast.makeText(context, R.string.connect_error, Toast.LENGTH_SHORT).show();
            }


        } else {
            this.view.showLogin();
        }
    }



    public void uploadDeviceInfo(){
        JSONObject deviceInfo = new JSONObject();
        // A failing put is swallowed, and the upload still goes ahead with the fields put before
        // the failure.
        try {

            deviceInfo.put("uuid",DeviceInfo.getUuid(context));
            deviceInfo.put("imei", DeviceInfo.getImei(context));
            deviceInfo.put("mac", DeviceInfo.getMac(context));
            deviceInfo.put("android_id", DeviceInfo.getAndroidId(context));
            deviceInfo.put("device_name",DeviceInfo.getDeviceName());
            deviceInfo.put("serial", DeviceInfo.getSerial());
            deviceInfo.put("factory", DeviceInfo.getManufacturer());
            deviceInfo.put("model", DeviceInfo.getModel());
            deviceInfo.put("device_cookie", DeviceInfo.getDeviceCookie());
            deviceInfo.put("is_notify", DeviceInfo.isNotifyEnabled(context));
            deviceInfo.put("is_vpn", DeviceInfo.isVpn(context));
            deviceInfo.put("is_jailbreak", DeviceInfo.isJailbreak());
            deviceInfo.put("language", DeviceInfo.getLanguage());
            deviceInfo.put("net_carrier", DeviceInfo.getNetCarrier(context));
            deviceInfo.put("net_type", NetworkUtil.getNetworkType(context));
            deviceInfo.put("os",DeviceInfo.getOsVersion());
            deviceInfo.put("package_name",DeviceInfo.getPackageName(context));
            deviceInfo.put("phone_number",DeviceInfo.getPhoneNumber(context));
            deviceInfo.put("resolution", DeviceInfo.getResolution(context));
            deviceInfo.put("battery_remain", DeviceInfo.getBatteryRemain(context));
            deviceInfo.put("available_disk_size", DeviceInfo.getAvailableDiskSize());
            deviceInfo.put("available_mem_size", DeviceInfo.getAvailableMemSize(context));
            deviceInfo.put("total_disk_size", DeviceInfo.getTotalDiskSize());
            deviceInfo.put("total_mem_size", DeviceInfo.getTotalMemSize(context));
            deviceInfo.put("version",DeviceInfo.getVersion(context));
            deviceInfo.put("channel", AppConfig.channel);
            deviceInfo.put("location_city", AppConfig.locationCity);
            deviceInfo.put("activity_id", AppConfig.activityId);

            deviceInfo.put("oaid", VlwalkApplication.getPushId());

        } catch (Exception e) {

        }

        // NO_WRAP keeps line breaks out of the Base64. The same string is both the body and the
        // signed "data" value, so the two must stay identical. A 100-byte JSON becomes 4 ×
        // ceil(100/3) = 136 characters.
        String deviceInfoMd  = Base64.encodeToString(deviceInfo.toString().getBytes(), Base64.NO_WRAP);




        RequestBody deviceBody = RequestBody.create(MediaType.parse("multipart/form-data"),deviceInfoMd);

        // TreeMap iterates keys in sorted order before the map is passed to RequestSigner.sign.
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("data", deviceInfoMd);

        Observable observable = ApiManager.getClientApi().register(deviceBody, RequestSigner.sign(param));



        // Created lazily and shared by all three requests of this model.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver(){

                    @Override
                    public void onSuccess(BaseEntity result) {



                        ClientEntity clientEntity = (ClientEntity) result.getData();

                        // The guid is saved even when no token comes back. Later refreshes then
                        // skip device registration.
                        Prefs.saveGuid(context, clientEntity.getGuid());


                        if (clientEntity.getToken() != null && !clientEntity.getToken().equals("")) {

                            // The token is saved before the push id is requested and before the
                            // refresh, so both run in the logged-in state.
                            Prefs.saveToken(context, clientEntity.getToken(),true, false);

                            requestRegistrationId();

                            // Cached user and account are cleared so that the next load fills them
                            // for the new token.
                            AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                            AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);

                            //去做刷新
                            refresh(true);


                        }



                    }

                    @Override
                    public void onErrorToken() {

                        // Every failure path stops the spinner started by refresh.
                        binding.swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onOldUser() {

                        binding.swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onDelUser() {

                        binding.swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onDoubleLogin() {

                        binding.swipeLayout.setRefreshing(false);
                        // A double login also shows its prompt, besides stopping the spinner.
                        view.showDoubleLogin();

                    }

                    @Override
                    public void onError(String msg, int errorType) {

                        binding.swipeLayout.setRefreshing(false);

                    }
                }));
    }


    public final void loadProfile(){
        TreeMap<String, String> param = new TreeMap<String, String>();
        Observable observable = ApiManager.getProfileApi().getProfile(RequestSigner.sign(param));


        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {



                    @Override
                    public void onSuccess(BaseEntity result) {


                        // Throws if the data is null. ResultObserver then reports an unknown
                        // error, which stops the spinner.
                        profileEntity = (PureEntity) result.getData();

                        // String concatenation turns the numbers into text for the bound fields.
                        stepText.set(""+ profileEntity.getStretch());
                        coinText.set(""+ profileEntity.getDrink());


                        binding.swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onErrorToken() {

                        binding.swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onOldUser() {

                        binding.swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onDelUser() {

                        binding.swipeLayout.setRefreshing(false);

                    }

                    @Override
                    public void onDoubleLogin() {

                        binding.swipeLayout.setRefreshing(false);

                        view.showDoubleLogin();
                    }

                    @Override
                    public void onError(String msg, int errorType) {

                        binding.swipeLayout.setRefreshing(false);

                    }
                }));





    }



    /**
     * A null registration id is dropped and not sent.
     */
    public final void requestRegistrationId() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String s) {

                if (s != null) {

                    onRegistrationId(s);
                }

            }
        });
    }

    /**
     * This must run before any refresh, because refresh and loadProfile write stepText and
     * coinText. The constructor calls it, so a binding must be given there.
     */
    public final void initViews(){
        stepText = new ObservableField<>();
        coinText = new ObservableField<>();

        binding.swipeLayout.setColorSchemeResources(R.color.pink_494848, R.color.pink_ded7d7, R.color.yellow_feed07, R.color.blue_1fafe02);

        binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh(true);


            }
        });



        stepText.set("0");
        coinText.set("0");

    }


    //刷新数据
    public void refresh(boolean flag){



        // The flag only decides whether the spinner is shown. Each path below is meant to hide it
        // again.
        if (flag) {
            binding.swipeLayout.setRefreshing(true);
        }

            String deviceToken = Prefs.getGuid(context);

            // With no guid, the device is registered first. On success with a token, that request
            // calls refresh(true) again.
            if (deviceToken == null || "".equals(deviceToken)) {

                uploadDeviceInfo();



            }else {

                String token = Prefs.getString(context, PrefKeys.TOKEN,"");

                // When logged out, zeros are shown and no request is made.
                if(token == null || "".equals(token)){

                    stepText.set("0");
                    coinText.set("0");

                    binding.swipeLayout.setRefreshing(false);
                }else {
                    loadProfile();
                }


            }


    }
    //注册
    public final void onRegistrationId(String result){

        // The registration id is both the body and the signed "id" value.
        RequestBody reidBody = RequestBody.create(MediaType.parse("multipart/form-data"),result);

        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("id", result);

        Observable observable = ApiManager.getSettingApi().bindPushId(reidBody, RequestSigner.sign(param));


        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {



                    @Override
                    public void onSuccess(BaseEntity result) {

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
                        // Only a double login is shown to the user here; every other outcome of
                        // binding the push id is ignored.
                        view.showDoubleLogin();

                    }

                    @Override
                    public void onError(String msg, int errorType) {



                    }
                }));




    }

    /**
     * The binding and refresh listener are replaced without resetting the texts. Callbacks still
     * pending read the binding field when they run, so they act on the new binding.
     */
    public void attachBinding(RefreshLayoutBinding homeBinding) {

        this.binding = homeBinding;
        this.binding.swipeLayout.setColorSchemeResources(R.color.pink_494848, R.color.pink_ded7d7, R.color.yellow_feed07, R.color.blue_1fafe02);
        this.binding.swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refresh(true);
            }
        });
    }
}
