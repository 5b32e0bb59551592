package com.dorletor.vlwalk.draws;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.ClientEntity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

import app.common.Prefs;
import app.common.RequestSigner;
import app.data.remote.ApiManager;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/** The draws' and SDK entries' tests: a device registered the way the app's start registers it. */
public abstract class DrawsTestBase extends AppTestBase {

    @Before
    public void registerDevice() {
        Context app = RuntimeEnvironment.getApplication();
        String data = Base64.encodeToString("{}".getBytes(), Base64.NO_WRAP);
        TreeMap<String, String> params = new TreeMap<>();
        params.put("data", data);
        ClientEntity client = ApiManager.getClientApi()
                .register(RequestBody.create(MediaType.parse("multipart/form-data"), data), RequestSigner.sign(params))
                .blockingFirst().getData();
        Prefs.saveGuid(app, client.getGuid());
        Prefs.saveToken(app, client.getToken(), true, false);
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The coin screen opened from {@code coin}: its video button is watched and its result goes back to {@code caller}. */
    protected static void watchDouble(Activity caller, Intent coin) {
        GetCoinActivity screen = open(GetCoinActivity.class, coin);
        screen.findViewById(R.id.next_button).performClick();
        idle();
        shadowOf(caller).receiveResult(coin, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    protected static <T extends Activity> T open(Class<T> type) {
        return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }
}
