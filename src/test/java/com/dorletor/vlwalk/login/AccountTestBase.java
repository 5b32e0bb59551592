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

import java.net.HttpURLConnection;
import java.net.URL;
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
        HttpURLConnection call = (HttpURLConnection) new URL(server.getBaseUrl() + "api/user/cancel").openConnection();
        call.setRequestMethod("POST");
        call.setRequestProperty("token", token);
        call.setRequestProperty("sign", BackendServer.sign(new TreeMap<>()));
        call.setDoOutput(true);
        call.getOutputStream().close();
        call.getInputStream().close();
    }
}
