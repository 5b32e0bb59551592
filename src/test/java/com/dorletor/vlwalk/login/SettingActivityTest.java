package com.dorletor.vlwalk.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.SettingActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.common.Prefs;
import app.fragment.MineFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account settings MineFragment opens (bind WeChat, bind phone, guest status, log out). */
public class SettingActivityTest extends AccountTestBase {

    private TopActivity top;

    /** The profile tab's settings row opens the screen with the user's values as extras. */
    private ActivityController<SettingActivity> openFromMine() {
        top = Robolectric.buildActivity(TopActivity.class, new Intent(app, TopActivity.class).putExtra("go_tab", "profile_tab")).setup().get();
        idle();
        shadowOf(top).clearNextStartedActivities();
        MineFragment mine = (MineFragment) top.getSupportFragmentManager().findFragmentByTag("profile_tab");
        idleUntil(() -> mine.presenter.user != null);
        mine.binding.settingItem.performClick();
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class, intent).setup();
        idle();
        return screen;
    }

    /** Asks for a code for the phone and submits it, as the user would type it from the SMS. */
    private LoginMobileActivity withSmsCode(LoginMobileActivity screen, String phone) {
        screen.binding.phoneInput.setText(phone);
        screen.binding.sendCodeButton.performClick();
        idleUntil(() -> server.getSmsCode(phone) != null);
        screen.binding.codeInput.setText(server.getSmsCode(phone));
        screen.binding.submitButton.performClick();
        idleUntil(screen::isFinishing);
        return screen;
    }

    private String text(SettingActivity screen, int id) {
        return ((android.widget.TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void guestStatusAndWeChatLoginFromSettings() {
        guestSession();
        ActivityController<SettingActivity> controller = openFromMine();
        SettingActivity screen = controller.get();
        assertEquals(app.getString(R.string.setting_guest), text(screen, R.id.guest_status));
        assertEquals(View.GONE, screen.binding.btnLogout.getVisibility());
        assertEquals(app.getString(R.string.text_pair), text(screen, R.id.wx_status));

        screen.binding.wxBind.performClick();
        controller.pause();
        weChatAnswers("wx-set1");
        controller.resume();
        idleUntil(() -> screen.isFinishing());
        assertEquals(app.getString(R.string.setting_registered), text(screen, R.id.guest_status));
        assertEquals(app.getString(R.string.text_paired), text(screen, R.id.wx_status));
        assertEquals("wx-set1", account().get("weixin"));
        assertEquals(false, account().get("guest"));
    }

    @Test
    public void bindWeChatToAPhoneAccount() {
        withSmsCode(Robolectric.buildActivity(LoginMobileActivity.class).setup().get(), "13900001111");

        ActivityController<SettingActivity> controller = openFromMine();
        SettingActivity screen = controller.get();
        assertEquals(app.getString(R.string.setting_registered), text(screen, R.id.guest_status));
        assertEquals(app.getString(R.string.text_paired), text(screen, R.id.phone_status));
        screen.binding.wxBind.performClick();
        controller.pause();
        weChatAnswers("wx-set2");
        controller.resume();
        idleUntil(() -> account().get("weixin") != null);
        assertEquals(app.getString(R.string.text_paired), text(screen, R.id.wx_status));
        assertEquals("wx-set2", account().get("weixin"));
        assertEquals("13900001111", account().get("phone"));
    }

    @Test
    public void bindPhoneOpensTheBindingScreen() {
        guestSession();
        SettingActivity screen = openFromMine().get();
        screen.binding.phoneBind.performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("go_bind", false));
        LoginMobileActivity bind = withSmsCode(Robolectric.buildActivity(LoginMobileActivity.class, intent).setup().get(), "13900002222");
        shadowOf(screen).receiveResult(intent, shadowOf(bind).getResultCode(), null);
        idle();
        assertEquals(app.getString(R.string.text_paired), text(screen, R.id.phone_status));
        assertEquals(app.getString(R.string.setting_registered), text(screen, R.id.guest_status));
        assertEquals("13900002222", account().get("phone"));
    }

    @Test
    public void logOutDropsTheSession() {
        weChatLogin("wx-set3");
        String token = Prefs.getToken(app);
        SettingActivity screen = openFromMine().get();
        assertEquals(View.VISIBLE, screen.binding.btnLogout.getVisibility());
        screen.binding.btnLogout.performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", Prefs.getToken(app));
        assertNull(account());
        assertEquals(false, server.store.account(token).get("deleted"));
    }
}
