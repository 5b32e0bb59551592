package com.dorletor.vlwalk.start;

import android.content.Intent;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.application.VlwalkApplication;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.WelComeActivity;
import com.dorletor.vlwalk.view.activity.green.GreenTopActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.Prefs;
import app.config.AppConfig;
import app.config.PrefKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WelcomeTest extends AppTestBase {

    @After
    public void normalMode() {
        AppConfig.isGreenMode = false;
    }

    private static Intent launch() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    @Test
    public void launchInitialisesTheAppAndOpensTheMainScreen() {
        VlwalkApplication app = (VlwalkApplication) RuntimeEnvironment.getApplication();
        assertSame(app, VlwalkApplication.getAppContext());
        assertEquals(5, AppConfig.floatProbabilityList.size());
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class, launch()).setup().get();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, next.getFlags());
    }

    @Test
    public void launcherInARunningTaskOnlyFinishes() {
        ActivityController<WelComeActivity> controller = Robolectric.buildActivity(WelComeActivity.class, launch());
        shadowOf(controller.get()).setIsTaskRoot(false);
        WelComeActivity welcome = controller.create().get();
        assertTrue(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void greenModeOpensTheGreenMainScreen() {
        AppConfig.isGreenMode = true;
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class, launch()).setup().get();
        assertEquals(GreenTopActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashFlagShowsTheSplashBeforeTheMainScreen() {
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.SPLASH_FLAG, true);
        shadowOf(android.os.Looper.getMainLooper()).pause();
        ActivityController<WelComeActivity> controller = Robolectric.buildActivity(WelComeActivity.class, launch()).create();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.start().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TopActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
