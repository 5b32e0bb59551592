package com.dorletor.vlwalk.mall;

import com.dorletor.vlwalk.AppTestBase;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import app.common.Prefs;
import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Logs a phone user in through the app's own login calls and reaches the user the server keeps. */
public abstract class SignedInTestBase extends AppTestBase {

    /** The app's taps and resumes pass only a second after the last one; Robolectric's clock starts near 0. */
    @Before
    public void startClockLater() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // The app keeps its user in a process-wide holder; each test is a fresh start.
        AccountManager.getInstance(RuntimeEnvironment.getApplication()).setUser(null);
    }

    protected static String login(String phone) {
        MediaType type = MediaType.parse("multipart/form-data");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("phone", phone);
        ApiManager.getUserApi().sendSmsCode(RequestBody.create(type, phone), RequestSigner.sign(p)).blockingFirst();
        String code = server.getSmsCode(phone);
        p.put("tp", "phone");
        p.put("code", code);
        String token = ApiManager.getUserApi().loginWithPhone(RequestBody.create(type, "phone"), RequestBody.create(type, phone),
                RequestBody.create(type, code), null, RequestSigner.sign(p)).blockingFirst().getData().getToken();
        Prefs.saveToken(RuntimeEnvironment.getApplication(), token, false, false);
        return token;
    }

    /** Saves an address for the logged-in user through the app's address call; answers its id. */
    protected static int addAddress(String name, String phone, String address) {
        MediaType type = MediaType.parse("multipart/form-data");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("name", name);
        p.put("phone", phone);
        p.put("address", address);
        return ApiManager.getAddressApi().addAddress(RequestBody.create(type, name), RequestBody.create(type, phone),
                RequestBody.create(type, address), RequestSigner.sign(p)).blockingFirst().getData().getId();
    }

    /** Orders the goods to the address through the app's order call. */
    protected static void placeOrder(String goods, int address) {
        MediaType type = MediaType.parse("multipart/form-data");
        TreeMap<String, String> p = new TreeMap<>();
        p.put("goods_id", goods);
        p.put("address_id", "" + address);
        ApiManager.getNApi().placeOrder(RequestBody.create(type, goods), RequestBody.create(type, "" + address), RequestSigner.sign(p)).blockingFirst();
    }

    protected static void setCoins(int coins) throws Exception {
        setField(serverUser(), "coin", coins);
    }

    protected static int coins() throws Exception {
        return (Integer) field(serverUser(), "coin");
    }

    /** The first view under root with this id that shows on screen. */
    protected static View find(View root, int id) {
        if (root.getId() == id && root.getVisibility() == View.VISIBLE) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    /** The server's record of the logged-in user. */
    protected static Object serverUser() throws Exception {
        Map<?, ?> sessions = (Map<?, ?>) field(server.store, "sessions");
        return ((Map<?, ?>) field(server.store, "users")).get(sessions.get(Prefs.getToken(RuntimeEnvironment.getApplication())));
    }

    protected static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    protected static void setField(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
