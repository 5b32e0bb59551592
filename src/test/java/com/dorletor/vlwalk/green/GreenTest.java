package com.dorletor.vlwalk.green;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.hardware.SensorManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.service.StepService;
import com.dorletor.vlwalk.view.activity.DialogPolicyActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.activity.WelComeActivity;
import com.dorletor.vlwalk.view.activity.green.GreenAwardActivity;
import com.dorletor.vlwalk.view.activity.green.GreenNinePanActivity;
import com.dorletor.vlwalk.view.activity.green.GreenTopActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;

import app.common.Prefs;
import app.config.AppConfig;
import app.config.PrefKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GreenTest extends AppTestBase {

    @Before
    public void greenMode() {
        AppConfig.isGreenMode = true;
        // Robolectric's clock starts near 0; the app's one-second click guards need a running clock.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.NOTIFICATION_DIALOG_SHOWN, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(GreenTopActivity.fullPermissions);
    }

    /** Starts the app, follows the welcome screen to the green home, and agrees to the policy. */
    private GreenTopActivity openGreenHome() {
        Activity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GreenTopActivity.class.getName(), next.getComponent().getClassName());
        GreenTopActivity top = Robolectric.buildActivity(GreenTopActivity.class, next).setup().get();
        idle();
        Intent gate = shadowOf(top).getNextStartedActivityForResult().intent;
        assertEquals(DialogPolicyActivity.class.getName(), gate.getComponent().getClassName());
        DialogPolicyActivity policy = Robolectric.buildActivity(DialogPolicyActivity.class, gate).setup().get();
        policy.findViewById(R.id.agree_button).performClick();
        shadowOf(top).receiveResult(gate, shadowOf(policy).getResultCode(), null);
        idle();
        return top;
    }

    private View tab(GreenTopActivity top, int index) {
        top.binding.tabHost.setCurrentTab(index);
        idle();
        return top.getSupportFragmentManager().findFragmentByTag(top.currentTab).getView();
    }

    @SuppressWarnings("unchecked")
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static Object userField(Activity app, String name) throws Exception {
        Object id = ((Map<?, ?>) field(server.store, "sessions")).get(Prefs.getToken(RuntimeEnvironment.getApplication()));
        return field(((Map<?, ?>) field(server.store, "users")).get(id), name);
    }

    /** Sets one of today's counters of the app's user as the server keeps it ("day|what"). */
    @SuppressWarnings("unchecked")
    private static void setServerCount(String what, int value) throws Exception {
        ((Map<String, Integer>) userField(null, "daily")).put(LocalDate.now(server.store.clock) + "|" + what, value);
    }

    @Test
    public void greenModeOpensGreenHomeAndLogsInByOpenIdAfterThePolicy() {
        GreenTopActivity top = openGreenHome();
        assertTrue(Prefs.getBoolean(top, PrefKeys.POLICY_AGREED, false));
        // No openId yet: the presenter registers the device and keeps the token it is given.
        String openId = Prefs.getToken(top);
        assertFalse(openId == null || openId.isEmpty());
        assertEquals("0", ((TextView) tab(top, 0).findViewById(R.id.step_text)).getText().toString());
        LinearLayout tips = tab(top, 1).findViewById(R.id.read_list);
        assertEquals(top.getResources().getStringArray(R.array.green_health_tip_titles).length, tips.getChildCount());
        assertTrue(tab(top, 2).findViewById(R.id.sleep_layout).isShown());
        // The login check ran on the one-second fallback; the first location that comes later still stops locating.
        LocationManager locations = (LocationManager) top.getSystemService(Context.LOCATION_SERVICE);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        shadowOf(locations).simulateLocation(new Location(LocationManager.GPS_PROVIDER));
        idle();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void homeTabShowsTheStepsWalked() {
        ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);
        GreenTopActivity top = openGreenHome();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);
        for (float reading : new float[]{5000, 5120}) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                    .setValues(new float[]{reading}).setTimestamp(System.nanoTime()).build());
        }
        idle();
        assertEquals("120", ((TextView) top.getSupportFragmentManager().findFragmentByTag("home_tab").getView()
                .findViewById(R.id.step_text)).getText().toString());
    }

    @Test
    public void laterStartsSkipThePolicyAndKeepTheOpenId() throws Exception {
        GreenTopActivity first = openGreenHome();
        String openId = Prefs.getToken(first);
        while (shadowOf(first).getNextStartedActivity() != null) ;
        int sessions = ((Map<?, ?>) field(server.store, "sessions")).size();
        GreenTopActivity again = Robolectric.buildActivity(GreenTopActivity.class).setup().get();
        idle();
        assertNull(shadowOf(again).getNextStartedActivity());
        assertEquals(openId, Prefs.getToken(again));
        assertEquals(sessions, ((Map<?, ?>) field(server.store, "sessions")).size());
    }

    @Test
    public void backTwiceExits() {
        GreenTopActivity top = openGreenHome();
        top.onBackPressed();
        assertEquals(top.getString(R.string.exit_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(top.isFinishing());
        top.onBackPressed();
        assertTrue(top.isFinishing());
    }

    @Test
    public void healthProfileShowsStretchAndDrinkCountsAndOpensTheSleepLog() throws Exception {
        GreenTopActivity top = openGreenHome();
        setServerCount("stretch", 2);
        setServerCount("drink", 5);
        View profile = tab(top, 2);
        assertEquals("2", ((TextView) profile.findViewById(R.id.step_text)).getText().toString());
        assertEquals("5", ((TextView) profile.findViewById(R.id.coin_text)).getText().toString());
        profile.findViewById(R.id.sleep_layout).performClick();
        Intent web = shadowOf(top).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("h5/sleep"));
    }

    @Test
    public void ninePanDrawsWithoutCoinsUntilTheDayIsUsedUp() throws Exception {
        GreenTopActivity top = openGreenHome();
        tab(top, 0).findViewById(R.id.draw_button).performClick();
        Intent intent = shadowOf(top).getNextStartedActivity();
        GreenNinePanActivity pan = Robolectric.buildActivity(GreenNinePanActivity.class, intent).setup().get();
        Object coins = userField(top, "coin");
        for (int left = 2; left >= 0; left--) {
            pan.binding.drawButton.performClick();
            idle();
            assertEquals(View.VISIBLE, pan.binding.resultLayout.getVisibility());
            assertEquals(pan.getString(R.string.green_nine_pan_count, left), pan.binding.countText.getText().toString());
            pan.onBackPressed();
            idle();
            assertEquals(View.GONE, pan.binding.resultLayout.getVisibility());
        }
        pan.binding.drawButton.performClick();
        assertEquals(pan.getString(R.string.green_nine_pan_no_chance), ShadowToast.getTextOfLatestToast());
        assertEquals(coins, userField(top, "coin"));
    }

    @Test
    public void awardShowsTheCongratulationPictureAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GreenNinePanActivity.class);
        GreenNinePanActivity pan = Robolectric.buildActivity(GreenNinePanActivity.class, intent).setup().get();
        pan.binding.drawButton.performClick();
        idle();
        String prize = pan.binding.resultText.getText().toString();
        assertNotEquals("", prize);
        pan.binding.receiveButton.performClick();
        Intent next = shadowOf(pan).getNextStartedActivity();
        GreenAwardActivity award = Robolectric.buildActivity(GreenAwardActivity.class, next).setup().get();
        assertEquals(R.drawable.congratulations01, shadowOf(award.binding.awardImage.getDrawable()).getCreatedFromResId());
        award.binding.closeButton.performClick();
        assertTrue(award.isFinishing());
    }
}
