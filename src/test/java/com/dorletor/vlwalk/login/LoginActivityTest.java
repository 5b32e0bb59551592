package com.dorletor.vlwalk.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.DialogPolicyActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;

import com.mob.pushsdk.MobPush;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

import app.common.Prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Device registration, WeChat and guest login, push id upload. */
public class LoginActivityTest extends AccountTestBase {

    @Test
    public void firstUseRegistersTheDeviceAndKeepsGuidAndToken() {
        shadowOf(app).grantPermissions(TopActivity.locationPermissions);
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        Intent policy = shadowOf(top).getNextStartedActivity();
        assertEquals(DialogPolicyActivity.class.getName(), policy.getComponent().getClassName());
        shadowOf(top).receiveResult(policy, 6602, null);
        idleUntil(() -> !Prefs.getToken(app).isEmpty());
        String guid = Prefs.getGuid(app);
        assertNotEquals("", Prefs.getToken(app));
        Map<String, Object> device = server.store.device(guid);
        assertNotNull(device);
        assertEquals(android.os.Build.MODEL, ((Map<?, ?>) device.get("profile")).get("model"));
        assertEquals(device.get("user"), account().get("id"));
    }

    @Test
    public void weChatLoginSavesTheToken() {
        LoginActivity screen = weChatLogin("wx-a1");
        assertTrue(screen.isFinishing());
        Map<String, Object> account = account();
        assertEquals("wx-a1", account.get("weixin"));
        assertEquals(false, account.get("guest"));
    }

    @Test
    public void loginUploadsThePushRegistrationId() {
        weChatLogin("wx-push");
        String[] rid = new String[1];
        MobPush.getRegistrationId(id -> rid[0] = id);
        idleUntil(() -> rid[0] != null);
        assertNotNull(rid[0]);
        assertEquals(rid[0], account().get("push_id"));
    }

    @Test
    public void guestLoginGetsAGuestSession() {
        LoginActivity screen = guestSession();
        assertTrue(screen.isFinishing());
        assertEquals(true, account().get("guest"));
        assertNull(account().get("weixin"));
        // A guest's push id goes up as a login's does.
        String[] rid = new String[1];
        MobPush.getRegistrationId(id -> rid[0] = id);
        idleUntil(() -> rid[0] != null && rid[0].equals(account().get("push_id")));
        assertEquals(rid[0], account().get("push_id"));
    }

    /** A WeChat account owned by another user answers 4602; the dialog's confirm sends REG_GUEST. */
    @Test
    public void oldUserDialogLogsInWithRegGuest() {
        weChatLogin("wx-old");
        Object owner = account().get("id");
        Prefs.saveToken(app, "", false, false);
        guestSession();
        assertNotEquals(owner, account().get("id"));

        LoginActivity screen = weChatLogin("wx-old");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.old_user_tips), ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        assertFalse(screen.isFinishing());
        dialog.findViewById(R.id.confirm).performClick();
        idleUntil(screen::isFinishing);
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        assertEquals(owner, account().get("id"));
    }

    /** A cancelled WeChat account answers 4601; cancel keeps the screen, confirm sends CLOSE_REG. */
    @Test
    public void deletedUserDialogOpensANewAccountWithCloseReg() throws Exception {
        weChatLogin("wx-gone");
        Object cancelled = account().get("id");
        cancelAccount(Prefs.getToken(app));
        Prefs.saveToken(app, "", false, false);

        LoginActivity screen = weChatLogin("wx-gone");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(app.getString(R.string.del_user_tips), ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        LoginActivity again = weChatLogin("wx-gone");
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.confirm).performClick();
        idleUntil(again::isFinishing);
        assertTrue(again.isFinishing());
        assertNotEquals(cancelled, account().get("id"));
        assertEquals("wx-gone", account().get("weixin"));
    }
}
