package com.dorletor.vlwalk.login;

import android.app.Application;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BooleanSupplier;

import app.common.Prefs;
import app.server.BackendServer;

import static org.junit.Assert.assertTrue;

/** Shared steps of the account tests: sessions made through the app, WeChat's answer, the server's view. */
public abstract class AccountTestBase extends AppTestBase {

    protected final Application app = RuntimeEnvironment.getApplication();

    /** WeChat hands its answer to the app's WXEntryActivity, whose handler keeps the code. */
    protected static void weChatAnswers(String code) {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
    }

    /** Opens the login screen, lets WeChat answer with the code and comes back to the screen. */
    protected LoginActivity weChatLogin(String code) {
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        screen.get().binding.wechatLogin.performClick();
        screen.pause();
        weChatAnswers(code);
        screen.resume();
        idleUntil(() -> screen.get().isFinishing() || ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        return screen.get();
    }

    /** Goes on as a guest from the login screen. */
    protected LoginActivity guestSession() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        screen.binding.guestLogin.performClick();
        idleUntil(screen::isFinishing);
        return screen;
    }

    /** Lets the looper and the server answer until done holds (a first call may take a while). */
    protected static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            idle();
        }
        idle();
    }

    /** The server's record of the account the app's stored token is on. */
    protected Map<String, Object> account() {
        return server.store.account(Prefs.getToken(app));
    }

    /** The user cancels the account through the server's own call (the cancellation page's). */
    protected static void cancelAccount(String token) throws Exception {
        call("api/user/cancel", token, new TreeMap<>());
    }

    /** The same WeChat account logs in on another device, which gets a new session. */
    protected static void weChatLoginElsewhere(String code) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("tp", "weixin");
        params.put("code", code);
        call("api/user/login", "", params);
    }

    private static void call(String path, String token, TreeMap<String, String> params) throws Exception {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            form.append(form.length() > 0 ? "&" : "").append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        HttpURLConnection call = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        call.setRequestProperty("token", token);
        call.setRequestProperty("sign", BackendServer.sign(params));
        call.setDoOutput(true);
        try (OutputStream out = call.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        call.getInputStream().close();
    }
}
