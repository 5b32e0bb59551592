package com.dorletor.vlwalk.start;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.CloseDialogActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import app.common.Prefs;
import app.config.AppConfig;
import app.config.PrefKeys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Back leads to the leave dialog; permissions, location and the notification prompt at start. */
public class CloseDialogTest extends AppTestBase {

    private Application app;

    @Before
    public void agreed() {
        app = RuntimeEnvironment.getApplication();
        Prefs.putBoolean(app, PrefKeys.POLICY_AGREED, true);
    }

    private static TopActivity top() {
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        idle();
        return top;
    }

    private static CloseDialogActivity backFrom(TopActivity top, ShadowActivity.IntentForResult[] request) {
        top.onBackPressed();
        request[0] = shadowOf(top).getNextStartedActivityForResult();
        assertEquals(CloseDialogActivity.class.getName(), request[0].intent.getComponent().getClassName());
        assertEquals(6604, request[0].requestCode);
        return Robolectric.buildActivity(CloseDialogActivity.class, request[0].intent).setup().get();
    }

    @Test
    public void backAsksBeforeLeaving() {
        TopActivity top = top();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        CloseDialogActivity stay = backFrom(top, request);
        stay.binding.stayButton.performClick();
        assertTrue(stay.isFinishing());
        shadowOf(top).receiveResult(request[0].intent, shadowOf(stay).getResultCode(), null);
        assertFalse(top.isFinishing());

        CloseDialogActivity leave = backFrom(top, request);
        leave.binding.exitButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        shadowOf(top).receiveResult(request[0].intent, Activity.RESULT_OK, null);
        assertTrue(top.isFinishing());
    }

    private static int[] denied(int n) {
        int[] results = new int[n];
        java.util.Arrays.fill(results, -1);
        return results;
    }

    @Test
    public void deniedLocationStillRegistersTheDevice() {
        TopActivity top = top();
        assertEquals(10001, shadowOf(top).getLastRequestedPermission().requestCode);
        assertArrayEquals(TopActivity.locationPermissions, shadowOf(top).getLastRequestedPermission().requestedPermissions);
        assertEquals("", Prefs.getToken(app));
        top.onRequestPermissionsResult(10001, TopActivity.locationPermissions, denied(TopActivity.locationPermissions.length));
        idle();
        assertTrue(Prefs.getToken(app).length() > 0);
    }

    @Test
    public void grantedLocationIsRecorded() {
        shadowOf(app).grantPermissions(TopActivity.locationPermissions);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        TopActivity top = top();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        shadowOf(locations).simulateLocation(fix);
        idle();
        assertEquals(31.23, AppConfig.latitude, 1e-6);
        assertTrue(top.locationStarted);
        assertTrue(Prefs.getToken(app).length() > 0);
    }

    @Test
    public void notificationPromptOpensSettingsOnce() {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        TopActivity top = top();
        AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(0);
        assertTrue(prompt.findViewById(R.id.btn_skip) != null);
        prompt.findViewById(R.id.btn_to_opensetting).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(top).getNextStartedActivity().getAction());
        assertTrue(Prefs.getBoolean(app, PrefKeys.NOTIFICATION_DIALOG_SHOWN, false));

        top();
        int prompts = 0;
        for (android.app.Dialog shown : ShadowAlertDialog.getShownDialogs())
            if (shown.findViewById(R.id.btn_skip) != null) prompts++;
        assertEquals(1, prompts);
    }
}
