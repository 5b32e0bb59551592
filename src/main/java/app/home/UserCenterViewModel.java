/*
 * Backs a profile screen: it holds observable text, icon and visibility fields plus a WebActions
 * callback, and routes taps, pull-to-refresh and network results into them. refreshData() is the
 * hub. Without a device guid it calls uploadDeviceInfo(), which calls refreshData() again once a
 * token arrives. Without a token it shows a logged-out layout; otherwise it re-fetches the user
 * through loadUser() or reuses the one kept in AccountManager, then calls loadStats(). Request
 * results come back on the main thread and land in updateUserInfo() or in reset branches, and most
 * tap handlers send the user to the callback when the saved token is empty.
 */
package app.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.ObservableField;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCallback;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.model.entity.BaseEntity;
import com.dorletor.vlwalk.model.entity.ClientEntity;
import com.dorletor.vlwalk.model.entity.StatEntity;
import com.dorletor.vlwalk.model.entity.UserEntity;

import app.R;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.common.DeviceInfo;
import app.common.DateUtils;
import app.common.EventCollector;
import app.common.NetworkUtil;
import app.common.Prefs;
import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import app.databinding.FragmentProfileBinding;
import app.home.nav.WebActions;
import app.home.observer.ResultObserver;

import java.text.DecimalFormat;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class UserCenterViewModel {

    /**
     * The user currently shown. It is null when logged out, after a day change, or after any
     * failed loadUser(). Tap handlers treat null as no data and show a toast.
     */
    public UserEntity user;
    /**
     * initialize() creates every bound field before any method sets one, so none of the
     * ObservableField objects is null after construction.
     */
    public ObservableField<String> nickname;
    public ObservableField<Drawable> vipIcon;
    public ObservableField<String> userId;
    public ObservableField<String> balanceText;
    public ObservableField<String> moneyText;
    /**
     * Visibility fields hold View.VISIBLE, INVISIBLE or GONE. Three layouts are set: logged out
     * shows team and vip; guest shows invite, withdraw and bonus; full account shows level and
     * bonus. vip is hidden with GONE once the invite is submitted.
     */
    public ObservableField<Integer> teamVisibility;
    public ObservableField<Integer> levelVisibility;
    public ObservableField<Integer> inviteVisibility;
    public ObservableField<Integer> withdrawVisibility;
    public ObservableField<Integer> vipVisibility;
    public ObservableField<Integer> bonusVisibility;
    /**
     * Holds a resolved colour int, not a resource id: app_color while logged out,
     * user_card_bg_color once a user is shown.
     */
    public ObservableField<Integer> textColor;
    /**
     * Day string from DateUtils.today() as of the last refreshData() call. It is only compared
     * with equals(), never parsed.
     */
    public String lastDate;
    public WebActions callback;
    public Context context;
    /**
     * Holds every request subscription started here. Whichever request runs first creates it, and
     * all later requests share it.
     */
    public io.reactivex.disposables.CompositeDisposable disposables;
    /**
     * bindView() replaces this field. Request callbacks read it when they fire, so they update
     * whichever binding is current at that moment.
     */
    public FragmentProfileBinding binding;

    /**
     * binding and context are stored before initialize() runs, because it uses both for the
     * refresh layout and for resources.
     */
    public UserCenterViewModel(WebActions callback, Context context, FragmentProfileBinding binding) {
        this.context = context;
        this.callback = callback;
        this.binding = binding;
        initialize();
    }

    /**
     * Boxed flag passed to setWebOptions(). It is true until loadStats() replaces it with the
     * server's notice setting.
     */
    public Boolean vip;

    /**
     * Hands off to the callback directly, with no token check and no tracking event.
     */
    public void onLoginClick(View view) {
        callback.enableWeb();
    }

    /**
     * clearWeb() needs both a token and a loaded non-guest user. A missing token, a guest, or a
     * user not yet loaded all go to enableWeb() instead.
     */
    public void onWalletClick(View view) {
        // The event carries the current time in milliseconds as a string; the remaining five slots
        // are null.
        EventCollector.getInstance(context).track("1003", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }

        // Equivalent to user == null || user.isGuest(); the null test inside the first clause
        // keeps isGuest() from running on null.
        if ((user != null && user.isGuest()) || user == null) {
            callback.enableWeb();
            return;
        }

        callback.clearWeb();
    }

    /**
     * Rebuilds the screen. refresh forces a new loadUser() even when a user is cached, and
     * needloading shows the spinner. Example: lastDate is day A, today is day B and USER_DATE is
     * day A. The account cache is cleared and user is nulled; with a token, getUser() is then
     * null, so loadUser() runs. The spinner is stopped later by whichever branch finishes.
     */
    public void refreshData(boolean refresh, boolean needloading) {
        // The cached user is dropped when the date has changed
        if (!lastDate.equals(DateUtils.today())) {
            // The account cache is cleared only when the date saved by the last successful
            // loadUser() also differs. A user cached under the current date survives; the field is
            // reset in either case.
            if (!Prefs.getString(context, PrefKeys.USER_DATE, "").equals(DateUtils.today())) {
                AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
            }
            this.user = null;
        }
        // Updated after the comparison, so the next call compares against this call's day.
        lastDate = DateUtils.today();
        // The spinner is shown only on demand; pull-to-refresh passes true.
        if (needloading) {
            binding.refreshLayout.setRefreshing(true);
        }

        // Nothing else can load without a device guid. Registration runs and this call ends; its
        // success path calls refreshData() again.
        String guid = Prefs.getGuid(context);
        if (guid == null || "".equals(guid)) {
            uploadDeviceInfo();
            return;
        }

        // An empty token means logged out. This resets to the same placeholder layout initialize()
        // sets, plus the default avatar, and returns without loading stats.
        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            this.user = null;
            teamVisibility.set(View.VISIBLE);
            levelVisibility.set(View.INVISIBLE);
            inviteVisibility.set(View.INVISIBLE);
            withdrawVisibility.set(View.INVISIBLE);
            vipVisibility.set(View.VISIBLE);
            bonusVisibility.set(View.INVISIBLE);
            balanceText.set("--");
            moneyText.set("--");
            textColor.set(context.getResources().getColor(R.color.app_color));
            binding.avatar.setImageResource(R.drawable.default_head);
            binding.refreshLayout.setRefreshing(false);
            vipIcon.set(context.getResources().getDrawable(R.drawable.mine_vip_forbid));
            this.vip = true;
            return;
        }

        // The cached AccountManager user is reused unless refresh is set. Loading goes through
        // loadUser(), which fills that cache and USER_DATE.
        if (AccountManager.getInstance(context.getApplicationContext()).getUser() == null || refresh) {
            loadUser();
        } else {
            // The cached path renders synchronously, so the spinner stops here before any stats
            // reply arrives.
            user = AccountManager.getInstance(context.getApplicationContext()).getUser();
            updateUserInfo();
        }

        // Runs alongside loadUser(). The two replies may arrive in either order, since loadStats()
        // touches only vipIcon and vip and loadUser() never sets those.
        loadStats();

    }

    /**
     * Sends a push registration id to the server. The same id goes as the request body and as the
     * single "id" entry the signature is built from. Only a double-login result acts; every other
     * outcome is ignored.
     */
    public final void bindPushId(String pushId) {
        RequestBody postPushIdBody = RequestBody.create(MediaType.parse("multipart/form-data"), pushId);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("id", pushId);
        String signStr = RequestSigner.sign(params);
        io.reactivex.Observable observable = ApiManager.getSettingApi().bindPushId(postPushIdBody, signStr);
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        // subscribeOn(io) runs the network call off the main thread, and observeOn(mainThread)
        // lets the callbacks touch bound fields and views. Every request here uses the same chain.
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity objectBaseEntity) {

                    }

                    @Override
                    public void onError(String message, int code) {

                    }

                    @Override
                    public void onDoubleLogin() {
                        callback.onWebDone();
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
                }));
    }

    /**
     * Re-attaches to a new binding. It repeats the refresh colours and listener that initialize()
     * set on the first binding. It also loads the avatar now if a user is already known, because
     * updateUserInfo() only runs after a load.
     */
    public void bindView(FragmentProfileBinding binding) {
        this.binding = binding;
        binding.refreshLayout.setColorSchemeResources(R.color.app_color_blue,
                R.color.app_color_purple,
                R.color.app_color_green,
                R.color.app_color_orange);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true, true);
            }
        });
        if (user != null) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.default_head);
            Glide.with(context).load(user.getAvatarUrl()).apply(options).into(binding.avatar);
        }
    }

    /**
     * Passes the loaded user's profile fields plus vip to setWebOptions(). With a token but no
     * loaded user, it shows the no-data toast. A guest still passes this check.
     */
    public void onEditInfoClick(View view) {
        EventCollector.getInstance(context).track("1011", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }

        if (user != null) {
            callback.setWebOptions(user.getAvatarUrl(), user.getNickname(), user.getInviteCode(), user.isBindPhone(), user.isBindWeixin(), user.isGuest(), vip);
        } else {
            Toast.makeText(context, R.string.toast_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With a token and a loaded user, passes the user's sex, age, zodiac, height, weight and
     * target getters to callback.loadUrl(); otherwise it shows the enableWeb() or no-data path.
     */
    public void onWithdrawClick(View view) {
        // 体重管理点击事件
        EventCollector.getInstance(context).track("1009", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }

        if (user != null) {
            callback.loadUrl(user.getSex(), user.getAge(), user.getZodiac(), user.getHeight(), user.getWeight(), user.getTarget());
        } else {
            Toast.makeText(context, R.string.toast_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Divides by 10000 as a float and formats to two decimals: 25000 gives "2.50", 12345 gives
     * "1.23", and 0 gives "0.00".
     */
    public final String formatMoney(int money) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(money / 10000.0f);
    }

    /**
     * Requires non-null user and binding; every caller sets user just before calling. It copies
     * the coin count raw and as money, switches the text colour, loads the avatar with the default
     * placeholder, picks the guest or full-account layout and stops the spinner.
     */
    public final void updateUserInfo() {
        nickname.set(user.getNickname());
        userId.set(user.getInviteCode());
        // Raw coin count as text; moneyText shows the same value through formatMoney().
        balanceText.set(user.getCoin() + "");
        textColor.set(context.getResources().getColor(R.color.user_card_bg_color));
        moneyText.set(formatMoney(user.getCoin()));

        RequestOptions options = new RequestOptions().placeholder(R.drawable.default_head);
        Glide.with(context).load(user.getAvatarUrl()).apply(options).into(binding.avatar);

        if (user.isGuest()) {
            teamVisibility.set(View.INVISIBLE);
            levelVisibility.set(View.INVISIBLE);
            inviteVisibility.set(View.VISIBLE);
            withdrawVisibility.set(View.VISIBLE);
            bonusVisibility.set(View.VISIBLE);
        } else {
            teamVisibility.set(View.INVISIBLE);
            levelVisibility.set(View.VISIBLE);
            inviteVisibility.set(View.INVISIBLE);
            withdrawVisibility.set(View.INVISIBLE);
            bonusVisibility.set(View.VISIBLE);
        }

        // Uses GONE rather than INVISIBLE, so the vip row also gives up its space once the invite
        // is submitted.
        if (user.isInviteSubmit()) {
            vipVisibility.set(View.GONE);
        } else {
            vipVisibility.set(View.VISIBLE);
        }

        binding.refreshLayout.setRefreshing(false);

        // Nothing in this class sets the Prefs flag checked here, so disableWeb() fires on every
        // update while the user has a new login reward and the flag is unset.
        if (user.isHasNewLoginRp() && !Prefs.isLoginRpShown(context)) {
            callback.disableWeb();
        }
    }

    /**
     * Guests go to enableWeb() like logged-out users. Only a loaded full account reaches postWeb()
     * with the withdrawal log URL and its title.
     */
    public void onInviteClick(View view) {
        EventCollector.getInstance(context).track("1006", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }

        if (user != null && user.isGuest()) {
            callback.enableWeb();
            return;
        }

        if (user != null) {
            callback.postWeb(user.getWithdrawalLogUrl(), context.getResources().getString(R.string.page_title_withdraw_after));
        } else {
            Toast.makeText(context, R.string.toast_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No token check and no tracking. It copies the invite code, the value shown in userId, only
     * for a loaded non-guest user. Any failure, such as a null clipboard service, is swallowed
     * without a toast.
     */
    public void onCopyAccountClick(View view) {
        if (user != null) {
            if (!user.isGuest()) {
                try {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText(null, user.getInviteCode());
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(context, R.string.toast_account_copied, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Posts the step-count log URL with the address title string for any loaded user. Guests are
     * allowed here, unlike in onInviteClick().
     */
    public void onAddressClick(View view) {
        EventCollector.getInstance(context).track("1005", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }
        if (user != null) {
            callback.postWeb(user.getStepNumberLogUrl(), context.getResources().getString(R.string.user_item_address));
        } else {
            Toast.makeText(context, R.string.toast_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With a loaded user it calls stopWeb(); no user data is passed along.
     */
    public void onMyTeamClick(View view) {
        EventCollector.getInstance(context).track("1004", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }
        if (user != null) {
            callback.stopWeb();
        } else {
            Toast.makeText(context, R.string.toast_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Needs only the token, not a loaded user.
     */
    public void onSettingClick(View view) {
        EventCollector.getInstance(context).track("1008", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }

        callback.goBack();
    }

    /**
     * Same gate as onMyTeamClick(), but it calls reloadWeb().
     */
    public void onProfileClick(View view) {
        EventCollector.getInstance(context).track("1007", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }

        if (user != null) {
            callback.reloadWeb();
        } else {
            Toast.makeText(context, R.string.toast_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs for everyone, with no token check.
     */
    public void onServiceClick(View view) {
        EventCollector.getInstance(context).track("1010", "zbz_wd", System.currentTimeMillis() + "", null, null, null, null, null);

        callback.notifyWeb();
    }

    /**
     * Registers the device. It collects device, network and app details into JSON, Base64-encodes
     * and signs the result, then posts it. The reply carries the guid and possibly a token.
     */
    public void uploadDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        // Any exception stops the filling. The JSON keeps the keys put so far and is sent anyway.
        try {
            jsonObject.put("uuid", DeviceInfo.getUuid(context));
            jsonObject.put("imei", DeviceInfo.getImei(context));
            jsonObject.put("mac", DeviceInfo.getMac(context));
            jsonObject.put("android_id", DeviceInfo.getAndroidId(context));
            jsonObject.put("device_name", DeviceInfo.getDeviceName());
            jsonObject.put("serial", DeviceInfo.getSerial());
            jsonObject.put("factory", DeviceInfo.getManufacturer());
            jsonObject.put("model", DeviceInfo.getModel());
            jsonObject.put("device_cookie", DeviceInfo.getDeviceCookie());
            jsonObject.put("is_notify", DeviceInfo.isNotifyEnabled(context));
            jsonObject.put("is_vpn", DeviceInfo.isVpn(context));
            jsonObject.put("is_jailbreak", DeviceInfo.isJailbreak());
            jsonObject.put("language", DeviceInfo.getLanguage());
            jsonObject.put("net_carrier", DeviceInfo.getNetCarrier(context));
            jsonObject.put("net_type", NetworkUtil.getNetworkType(context));
            jsonObject.put("os", DeviceInfo.getOsVersion());
            jsonObject.put("package_name", DeviceInfo.getPackageName(context));
            jsonObject.put("phone_number", DeviceInfo.getPhoneNumber(context));
            jsonObject.put("resolution", DeviceInfo.getResolution(context));
            jsonObject.put("battery_remain", DeviceInfo.getBatteryRemain(context));
            jsonObject.put("available_disk_size", DeviceInfo.getAvailableDiskSize());
            jsonObject.put("available_mem_size", DeviceInfo.getAvailableMemSize(context));
            jsonObject.put("total_disk_size", DeviceInfo.getTotalDiskSize());
            jsonObject.put("total_mem_size", DeviceInfo.getTotalMemSize(context));
            jsonObject.put("version", DeviceInfo.getVersion(context));
            jsonObject.put("channel", AppConfig.channel);
            jsonObject.put("location_city", AppConfig.locationCity);
            jsonObject.put("activity_id", AppConfig.activityId);
            // The "oaid" key carries the push id read from the application class.
            jsonObject.put("oaid", VlwalkApplication.getPushId());
        } catch (Exception e) {
        }
        // NO_WRAP keeps the Base64 text on one line, so the signed "data" value and the body are
        // the same single string. getBytes() uses the platform default charset.
        String encodeStr = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), encodeStr);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("data", encodeStr);
        String signStr = RequestSigner.sign(params);
        io.reactivex.Observable observable = ApiManager.getClientApi().register(requestBody, signStr);
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity clientEntityBaseEntity) {
                        // The guid is saved before any token handling, because the refreshData()
                        // call below checks Prefs.getGuid() first and would otherwise register
                        // again.
                        ClientEntity clientEntity = (ClientEntity) clientEntityBaseEntity.getData();
                        Prefs.saveGuid(context, clientEntity.getGuid());
                        // A token means the device is now logged in. The code saves it, binds the
                        // push id, and clears any cached account so refreshData() must call
                        // loadUser(). It then notifies the callback.
                        if (clientEntity.getToken() != null && !clientEntity.getToken().equals("")) {
                            Prefs.saveToken(context, clientEntity.getToken(), true, false);
                            fetchPushId();
                            AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                            AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                            refreshData(false, true);
                            callback.cancelWeb();
                        } else {
                            // Without a token refreshData() is not re-run, so the spinner it
                            // started must be stopped here.
                            binding.refreshLayout.setRefreshing(false);
                        }
                    }

                    // Each failure outcome only stops the spinner; onDoubleLogin also notifies the
                    // callback.
                    @Override
                    public void onError(String message, int code) {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDoubleLogin() {
                        binding.refreshLayout.setRefreshing(false);
                        callback.onWebDone();
                    }

                    @Override
                    public void onErrorToken() {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onOldUser() {
                        binding.refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onDelUser() {
                        binding.refreshLayout.setRefreshing(false);
                    }
                }));
    }

    /**
     * Asks MobPush for this device's registration id asynchronously and forwards a non-null id to
     * bindPushId(). A null id is dropped without a retry.
     */
    public final void fetchPushId() {
        MobPush.getRegistrationId(new MobPushCallback<String>() {
            @Override
            public void onCallback(String cid) {
                if (cid != null) {
                    bindPushId(cid);
                }
            }
        });
    }

    /**
     * Fetches status flags with a signature built over an empty parameter map. Its results set
     * only the icon and the vip flag.
     */
    public final void loadStats() {
        io.reactivex.Observable observable = ApiManager.getStatApi().getStat(RequestSigner.sign(new TreeMap<String, String>()));
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity clientHomeEntityBaseEntity) {
                        StatEntity entity = (StatEntity) clientHomeEntityBaseEntity.getData();
                        // A new message switches the icon to mine_vip_new; otherwise it falls back
                        // to the mine_vip_forbid icon set at start.
                        if (entity.getHasNewMsg()) {
                            vipIcon.set(context.getResources().getDrawable(R.drawable.mine_vip_new));
                        } else {
                            vipIcon.set(context.getResources().getDrawable(R.drawable.mine_vip_forbid));
                        }
                        // Overrides the default true set in initialize(); onEditInfoClick() later
                        // passes this value to setWebOptions().
                        vip = entity.getNoticeEnable();
                    }

                    // On failure the previous icon and vip value stay as they were.
                    @Override
                    public void onError(String message, int code) {
                    }

                    @Override
                    public void onDoubleLogin() {
                        callback.onWebDone();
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
                }));
    }

    /**
     * No tracking event. With a token and a loaded user it calls message(); otherwise it shows the
     * enableWeb() or no-data path.
     */
    public void onMessageClick(View view) {
        String token = Prefs.getString(context, PrefKeys.TOKEN, "");
        if (token == null || "".equals(token)) {
            callback.enableWeb();
            return;
        }

        if (user != null) {
            callback.message();
        } else {
            Toast.makeText(context, R.string.toast_no_data, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the user with a signature over an empty map. Success caches the user and its load
     * day, then renders it. Every failure outcome clears the cached account and shows zero
     * balances with the default avatar.
     */
    public final void loadUser() {
        io.reactivex.Observable observable = ApiManager.getUserApi().getUserInfo(RequestSigner.sign(new TreeMap<String, String>()));
        if (disposables == null) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        disposables.add((io.reactivex.disposables.Disposable) observable.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new ResultObserver() {
                    @Override
                    public void onSuccess(BaseEntity userEntityBaseEntity) {
                        UserEntity userEntity = (UserEntity) userEntityBaseEntity.getData();
                        // The user is stored first and then read back, so the user field holds
                        // whatever AccountManager keeps.
                        AccountManager.getInstance(context.getApplicationContext()).setUser(userEntity);
                        // Records which date this user was loaded on; refreshData()
                        // compares against it before clearing the cache.
                        Prefs.putString(context, PrefKeys.USER_DATE, DateUtils.today());
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        updateUserInfo();
                    }

                    @Override
                    public void onError(String message, int code) {
                        binding.refreshLayout.setRefreshing(false);
                        AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                        // Reads back the cache just set to null, so user becomes null and tap
                        // handlers show the no-data toast. Balance reads "0" and money "0.00"
                        // here, unlike the "--" of the logged-out layout; textColor keeps its
                        // previous value.
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        teamVisibility.set(View.VISIBLE);
                        levelVisibility.set(View.INVISIBLE);
                        inviteVisibility.set(View.INVISIBLE);
                        withdrawVisibility.set(View.INVISIBLE);
                        vipVisibility.set(View.VISIBLE);
                        bonusVisibility.set(View.INVISIBLE);
                        balanceText.set("0");
                        moneyText.set(formatMoney(0));
                        binding.avatar.setImageResource(R.drawable.default_head);
                    }

                    // Same reset as onError, followed by handing the double-login case to the
                    // callback.
                    @Override
                    public void onDoubleLogin() {
                        binding.refreshLayout.setRefreshing(false);
                        AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        teamVisibility.set(View.VISIBLE);
                        levelVisibility.set(View.INVISIBLE);
                        inviteVisibility.set(View.INVISIBLE);
                        withdrawVisibility.set(View.INVISIBLE);
                        vipVisibility.set(View.VISIBLE);
                        bonusVisibility.set(View.INVISIBLE);
                        balanceText.set("0");
                        moneyText.set(formatMoney(0));
                        binding.avatar.setImageResource(R.drawable.default_head);

                        callback.onWebDone();
                    }

                    @Override
                    public void onErrorToken() {
                        binding.refreshLayout.setRefreshing(false);
                        AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        teamVisibility.set(View.VISIBLE);
                        levelVisibility.set(View.INVISIBLE);
                        inviteVisibility.set(View.INVISIBLE);
                        withdrawVisibility.set(View.INVISIBLE);
                        vipVisibility.set(View.VISIBLE);
                        bonusVisibility.set(View.INVISIBLE);
                        balanceText.set("0");
                        moneyText.set(formatMoney(0));
                        binding.avatar.setImageResource(R.drawable.default_head);
                    }

                    @Override
                    public void onOldUser() {
                        binding.refreshLayout.setRefreshing(false);
                        AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        teamVisibility.set(View.VISIBLE);
                        levelVisibility.set(View.INVISIBLE);
                        inviteVisibility.set(View.INVISIBLE);
                        withdrawVisibility.set(View.INVISIBLE);
                        vipVisibility.set(View.VISIBLE);
                        bonusVisibility.set(View.INVISIBLE);
                        balanceText.set("0");
                        moneyText.set(formatMoney(0));
                        binding.avatar.setImageResource(R.drawable.default_head);
                    }

                    @Override
                    public void onDelUser() {
                        binding.refreshLayout.setRefreshing(false);
                        AccountManager.getInstance(context.getApplicationContext()).setUser(null);
                        AccountManager.getInstance(context.getApplicationContext()).setWdAct(null);
                        user = AccountManager.getInstance(context.getApplicationContext()).getUser();
                        teamVisibility.set(View.VISIBLE);
                        levelVisibility.set(View.INVISIBLE);
                        inviteVisibility.set(View.INVISIBLE);
                        withdrawVisibility.set(View.INVISIBLE);
                        vipVisibility.set(View.VISIBLE);
                        bonusVisibility.set(View.INVISIBLE);
                        balanceText.set("0");
                        moneyText.set(formatMoney(0));
                        binding.avatar.setImageResource(R.drawable.default_head);
                    }
                }));
    }

    /**
     * Creates all bound fields and installs the logged-out layout. It is called once from the
     * constructor, so binding must already be set.
     */
    public final void initialize() {
        // Taken at construction, so the first refreshData() drops nothing unless the date
        // changes in between.
        lastDate = DateUtils.today();
        // The fields are created before any set() call below; their order among themselves does
        // not matter.
        vipIcon = new ObservableField<>();
        nickname = new ObservableField<>();
        vipVisibility = new ObservableField<>();
        userId = new ObservableField<>();
        balanceText = new ObservableField<>();
        moneyText = new ObservableField<>();
        teamVisibility = new ObservableField<>();
        levelVisibility = new ObservableField<>();
        inviteVisibility = new ObservableField<>();
        withdrawVisibility = new ObservableField<>();
        bonusVisibility = new ObservableField<>();
        textColor = new ObservableField<>();

        // Same colour scheme and listener as bindView(). Pull-to-refresh always forces a reload
        // with the spinner.
        binding.refreshLayout.setColorSchemeResources(R.color.app_color_blue,
                R.color.app_color_purple,
                R.color.app_color_green,
                R.color.app_color_orange);
        binding.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true, true);
            }
        });
        // Placeholder state until refreshData() runs: "--" for the amounts, app_color text and the
        // mine_vip_forbid icon. These match the logged-out branch of refreshData(), which also
        // sets the default avatar.
        teamVisibility.set(View.VISIBLE);
        levelVisibility.set(View.INVISIBLE);
        inviteVisibility.set(View.INVISIBLE);
        withdrawVisibility.set(View.INVISIBLE);
        vipVisibility.set(View.VISIBLE);
        bonusVisibility.set(View.INVISIBLE);
        balanceText.set("--");
        moneyText.set("--");
        textColor.set(context.getResources().getColor(R.color.app_color));
        vipIcon.set(context.getResources().getDrawable(R.drawable.mine_vip_forbid));
        // vip starts true, and the logged-out branch of refreshData() sets it to true again.
        vip = true;
    }
}
