package com.dorletor.vlwalk.login;

import android.app.Activity;
import android.content.Intent;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Phone login and phone binding with an SMS code, and a refused code. */
public class LoginMobileActivityTest extends AccountTestBase {

    private static final String PHONE = "13800001234", BIND_PHONE = "13800005678";

    /** The screen as the login screen's phone button opens it. */
    private LoginMobileActivity fromLoginScreen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.binding.phoneLogin.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(LoginMobileActivity.class, next).setup().get();
    }

    /** Types the phone, asks for a code and waits for the server's SMS. */
    private String askCode(LoginMobileActivity screen, String phone) {
        screen.binding.phoneInput.setText(phone);
        screen.binding.sendCodeButton.performClick();
        idleUntil(() -> app.getString(R.string.sms_code_sent).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.sms_code_sent), ShadowToast.getTextOfLatestToast());
        return server.getSmsCode(phone);
    }

    private void submit(LoginMobileActivity screen, String code) {
        screen.binding.codeInput.setText(code);
        String before = ShadowToast.getTextOfLatestToast();
        screen.binding.submitButton.performClick();
        idleUntil(() -> screen.isFinishing() || !before.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phoneLoginWithTheSmsCode() {
        LoginMobileActivity screen = fromLoginScreen();
        assertEquals(app.getString(R.string.phone_login_title), screen.binding.titleText.getText().toString());
        submit(screen, askCode(screen, PHONE));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(PHONE, account().get("phone"));
        assertEquals(false, account().get("guest"));
    }

    @Test
    public void bindPhoneToTheSession() {
        guestSession();
        Intent intent = new Intent(app, LoginMobileActivity.class).putExtra("show_bind", true).putExtra("go_bind", true);
        LoginMobileActivity screen = Robolectric.buildActivity(LoginMobileActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.bind_phone_title), screen.binding.titleText.getText().toString());
        Object guest = account().get("id");
        submit(screen, askCode(screen, BIND_PHONE));
        assertEquals(app.getString(R.string.bind_phone_done), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(guest, account().get("id"));
        assertEquals(BIND_PHONE, account().get("phone"));
    }

    @Test
    public void emptyOrWrongCodeIsRefused() {
        LoginMobileActivity screen = fromLoginScreen();
        String code = askCode(screen, "13800009999");
        submit(screen, "");
        assertEquals(app.getString(R.string.sms_code_empty), ShadowToast.getTextOfLatestToast());
        submit(screen, code.equals("000000") ? "111111" : "000000");
        assertEquals("wrong SMS code", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(account());
        assertEquals(code, server.getSmsCode("13800009999"));
    }
}
