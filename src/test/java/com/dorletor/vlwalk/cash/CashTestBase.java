package com.dorletor.vlwalk.cash;

import android.content.Context;

import com.dorletor.vlwalk.AppTestBase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

import app.common.Prefs;
import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import com.dorletor.vlwalk.model.entity.UserEntity;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Base of the cash-out and H5 tests: signs in through the app's own calls (a guest device or a
 * phone with the SMS code the server sent) and reads or sets the account as the server keeps it.
 */
public abstract class CashTestBase extends AppTestBase {

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static RequestBody part(String value) {
        return RequestBody.create(MediaType.parse("multipart/form-data"), value);
    }

    /** A new guest of this device (no phone), as the app registers at its start (data: base64 of "{}"). */
    protected static String guest() {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("data", "e30=");
        String token = ApiManager.getClientApi().register(part("e30="), RequestSigner.sign(params)).blockingFirst().getData().getToken();
        Prefs.saveToken(context(), token, true, false);
        return token;
    }

    /** Logs in with a phone and the SMS code the server sent to it. */
    protected static String login(String phone) {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("phone", phone);
        ApiManager.getUserApi().sendSmsCode(part(phone), RequestSigner.sign(params)).blockingFirst();
        String code = server.getSmsCode(phone);
        params.put("tp", "phone");
        params.put("code", code);
        String token = ApiManager.getUserApi().loginWithPhone(part("phone"), part(phone), part(code), null,
                RequestSigner.sign(params)).blockingFirst().getData().getToken();
        Prefs.saveToken(context(), token, false, false);
        return token;
    }

    /** Loads the signed-in user into the app's account cache, as the app does after a login. */
    protected static UserEntity loadUser() {
        UserEntity user = ApiManager.getUserApi().getUserInfo(RequestSigner.sign(new TreeMap<String, String>())).blockingFirst().getData();
        AccountManager.getInstance(context()).setUser(user);
        return user;
    }

    /** The server's record of the user holding the stored token. */
    protected static Object account() throws Exception {
        Map<?, ?> sessions = (Map<?, ?>) field(server.store, "sessions");
        Map<?, ?> users = (Map<?, ?>) field(server.store, "users");
        return users.get(sessions.get(Prefs.getToken(context())));
    }

    protected static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    protected static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }

    /** Sets today's income of the account, as the server counts paid awards. */
    @SuppressWarnings("unchecked")
    protected static void setIncome(int coins) throws Exception {
        ((Map<String, Integer>) field(account(), "daily")).put(LocalDate.now() + "|income", coins);
    }
}
