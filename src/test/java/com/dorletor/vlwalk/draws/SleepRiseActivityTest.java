package com.dorletor.vlwalk.draws;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.model.entity.SettingsEntity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseTipsActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseWarnActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import app.common.RequestSigner;
import app.data.remote.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SleepRiseActivityTest extends DrawsTestBase {

    @After
    public void realClock() {
        server.store.clock = Clock.systemDefaultZone();
    }

    private static void serverTime(int hour, int minute) {
        server.store.clock = Clock.fixed(LocalDate.now().atTime(LocalTime.of(hour, minute))
                .atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    private static SleepRiseActivity openSleep() {
        SleepRiseActivity activity = open(SleepRiseActivity.class);
        // Clicks are debounced against uptime, which starts near zero under Robolectric.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return activity;
    }

    @Test
    public void riseCheckInInsideTheWindowPaysCoinsAndTheirDouble() {
        serverTime(7, 30);
        SleepRiseActivity activity = openSleep();
        activity.findViewById(R.id.rise_button).performClick();
        idle();
        Intent coin = shadowOf(activity).getNextStartedActivity();
        assertEquals(GetCoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals(50, coin.getIntExtra("award", 0));
        watchDouble(activity, coin);
        Intent doubled = shadowOf(activity).getNextStartedActivity();
        assertTrue(doubled.getBooleanExtra("double", false));
        assertEquals(coin.getIntExtra("balance", 0) + 50, doubled.getIntExtra("balance", 0));
    }

    @Test
    public void checkInOutsideTheWindowOrTwiceIsRefused() {
        serverTime(12, 0);
        SleepRiseActivity activity = openSleep();
        activity.findViewById(R.id.sleep_button).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("not in the check-in time window", ShadowToast.getTextOfLatestToast());

        serverTime(21, 0);
        activity.findViewById(R.id.sleep_button).performClick();
        idle();
        assertEquals(50, shadowOf(activity).getNextStartedActivity().getIntExtra("award", 0));
        activity.findViewById(R.id.sleep_button).performClick();
        idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("already checked in today", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reminderTimesAreKeptAndAlarmsScheduled() throws Exception {
        ActivityController<SleepRiseActivity> screen = Robolectric.buildActivity(SleepRiseActivity.class).setup();
        SleepRiseActivity activity = screen.get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        activity.findViewById(R.id.warn_button).performClick();
        screen.pause();
        Intent warnIntent = shadowOf(activity).getNextStartedActivity();
        SleepRiseWarnActivity warn = open(SleepRiseWarnActivity.class, warnIntent);
        ShadowDialog.reset();

        warn.findViewById(R.id.rise_time_text).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(6, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        warn.findViewById(R.id.rise_switch).performClick();
        idle();
        assertEquals("06:15", ((TextView) warn.findViewById(R.id.rise_time_text)).getText().toString());

        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarm.operation.send();
        idle();
        NotificationManager notes = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent opens = shadowOf(shadowOf(notes).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(SleepRiseActivity.class.getName(), opens.getComponent().getClassName());

        SettingsEntity kept = ApiManager.getUserApi().getUserInfo(RequestSigner.sign(new java.util.TreeMap<>()))
                .blockingFirst().getData().getSettings();
        assertEquals("06:15", kept.getSnGetup());
        assertEquals("1", kept.getSnGetupStatus());

        warn.onBackPressed();
        shadowOf(activity).receiveResult(warnIntent, shadowOf(warn).getResultCode(), shadowOf(warn).getResultIntent());
        screen.resume();
        idle();
        assertEquals(activity.getString(R.string.sleep_rise_reminder_at, "06:15"),
                ((TextView) activity.findViewById(R.id.rise_time_text)).getText().toString());
    }

    @Test
    public void tipsOpenAndCloseFromTheCheckInScreen() {
        SleepRiseActivity activity = openSleep();
        activity.findViewById(R.id.tips_button).performClick();
        Intent tipsIntent = shadowOf(activity).getNextStartedActivity();
        SleepRiseTipsActivity tips = open(SleepRiseTipsActivity.class, tipsIntent);
        assertFalse(((TextView) tips.findViewById(R.id.tips_text)).getText().toString().isEmpty());
        tips.findViewById(R.id.back_button).performClick();
        assertTrue(tips.isFinishing());
    }
}
