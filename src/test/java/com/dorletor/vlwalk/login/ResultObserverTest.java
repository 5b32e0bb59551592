package com.dorletor.vlwalk.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.Prefs;
import app.data.remote.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account answers ResultObserver handles (4030, 4031, 4601, 4602) as the screens meet them. */
public class ResultObserverTest extends AccountTestBase {

    private LoginMobileActivity phoneScreen(boolean bind) {
        Intent intent = new Intent(app, LoginMobileActivity.class).putExtra("show_bind", bind).putExtra("go_bind", bind);
        return Robolectric.buildActivity(LoginMobileActivity.class, intent).setup().get();
    }

    private void submitWithSms(LoginMobileActivity screen, String phone) {
        screen.binding.phoneInput.setText(phone);
        screen.binding.sendCodeButton.performClick();
        idleUntil(() -> server.getSmsCode(phone) != null);
        screen.binding.codeInput.setText(server.getSmsCode(phone));
        screen.binding.submitButton.performClick();
        idleUntil(() -> screen.isFinishing() || !screen.presenter.loading);
    }

    private String dialogTips(int id) {
        return ((TextView) ShadowAlertDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    /** 4030: the session's account is gone; the stored token and the cached user are dropped. */
    @Test
    public void tokenErrorDropsTheSession() throws Exception {
        weChatLogin("wx-r1");
        AccountManager.getInstance(app).setUser(new UserEntity());
        cancelAccount(Prefs.getToken(app));
        LoginMobileActivity screen = phoneScreen(true);
        submitWithSms(screen, "13700000001");
        assertEquals("", Prefs.getToken(app));
        assertNull(AccountManager.getInstance(app).getUser());
        assertFalse(screen.isFinishing());
        assertEquals(View.GONE, (int) screen.presenter.progressVisibility.get());
    }

    /** 4031: the account logged in on another device; the session is dropped and settings close. */
    @Test
    public void doubleLoginClosesSettings() throws Exception {
        weChatLogin("wx-r2");
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("isGuest", false)).setup();
        SettingActivity screen = controller.get();
        weChatLoginElsewhere("wx-r2");
        controller.pause();
        weChatAnswers("wx-r2-bind");
        controller.resume();
        idleUntil(screen::isFinishing);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("", Prefs.getToken(app));
    }

    /** 4602 then 4601 on the phone screen: each opens its question; confirming logs in with REG_GUEST / CLOSE_REG. */
    @Test
    public void phoneLoginOldAndDeletedUserQuestions() throws Exception {
        submitWithSms(phoneScreen(false), "13700000003");
        Object owner = account().get("id");
        Prefs.saveToken(app, "", false, false);
        guestSession();

        LoginMobileActivity screen = phoneScreen(false);
        submitWithSms(screen, "13700000003");
        assertEquals(app.getString(R.string.old_user_tips), dialogTips(R.id.tips));
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleUntil(screen::isFinishing);
        assertEquals(owner, account().get("id"));

        cancelAccount(Prefs.getToken(app));
        Prefs.saveToken(app, "", false, false);
        LoginMobileActivity again = phoneScreen(false);
        submitWithSms(again, "13700000003");
        assertEquals(app.getString(R.string.del_user_tips), dialogTips(R.id.tips));
        ShadowAlertDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        idleUntil(again::isFinishing);
        assertEquals("13700000003", account().get("phone"));
        assertFalse(owner.equals(account().get("id")));
    }

    /** 4602 for a guest logging in from settings: the settings question confirms with REG_GUEST. */
    @Test
    public void settingsGuestLoginToAnOldAccount() {
        weChatLogin("wx-r4");
        Object owner = account().get("id");
        Prefs.saveToken(app, "", false, false);
        guestSession();
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class,
                new Intent(app, SettingActivity.class).putExtra("isGuest", true)).setup();
        controller.pause();
        weChatAnswers("wx-r4");
        controller.resume();
        idleUntil(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.text_is_old_user), dialogTips(R.id.txt_dialog_confirm));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        idleUntil(() -> owner.equals(account() == null ? null : account().get("id")));
        assertFalse(dialog.isShowing());
        assertEquals(owner, account().get("id"));
    }
}
