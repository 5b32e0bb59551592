package app.profile;

import android.content.Context;
import android.util.Base64;

import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;

import java.util.TreeMap;

import app.common.DeviceInfo;
import app.common.Prefs;
import app.common.RequestSigner;
import app.config.AppConfig;
import app.data.remote.ApiManager;
import app.databinding.GreenActivityTopBinding;
import app.home.observer.ResultObserver;
import app.main.core.mvp.view.contract.HomeViewContract;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Presenter of the green home (GreenTopActivity). The green mode has no account screen: the
 * openId is the token the server hands out when the device registers.
 */
public class HomePresenter {
    public Context context;
    public HomeViewContract view;
    public GreenActivityTopBinding binding;
    public CompositeDisposable disposables;

    public HomePresenter(Context context, HomeViewContract view, GreenActivityTopBinding binding) {
        this.context = context;
        this.view = view;
        this.binding = binding;
    }

    /**
     * Registers the device; the token that comes back is stored as the openId and the home tab
     * is refreshed.
     */
    public void requestLogin() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("uuid", DeviceInfo.getUuid(context));
            deviceInfo.put("android_id", DeviceInfo.getAndroidId(context));
            deviceInfo.put("factory", DeviceInfo.getManufacturer());
            deviceInfo.put("model", DeviceInfo.getModel());
            deviceInfo.put("os", DeviceInfo.getOsVersion());
            deviceInfo.put("package_name", DeviceInfo.getPackageName(context));
            deviceInfo.put("version", DeviceInfo.getVersion(context));
            deviceInfo.put("channel", AppConfig.channel);
            deviceInfo.put("location_city", AppConfig.locationCity);
        } catch (Exception e) {
        }
        String data = Base64.encodeToString(deviceInfo.toString().getBytes(), Base64.NO_WRAP);
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), data);
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("data", data);
        Observable<BaseEntity<ClientEntity>> observable = ApiManager.getClientApi().register(body, RequestSigner.sign(param));
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add((Disposable) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver<ClientEntity>() {
                    @Override
                    public void onSuccess(BaseEntity<ClientEntity> result) {
                        ClientEntity client = result.getData();
                        if (client == null) {
                            return;
                        }
                        Prefs.saveGuid(context, client.getGuid());
                        if (client.getToken() != null && !"".equals(client.getToken())) {
                            Prefs.saveToken(context, client.getToken(), true, false);
                            AppConfig.loggedIn = true;
                            view.refreshHomeTab();
                        }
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

                    @Override
                    public void onError(String msg, int errorType) {
                    }
                }));
    }
}
