package com.dorletor.vlwalk.start;

import android.app.Application;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import app.common.EventCollector;
import app.common.Prefs;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.db.CollectDao;
import app.server.BackendStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Start and end events reach the server in batches; the interstitial shows on return unless hidden. */
public class AppLifecycleTest extends AppTestBase {

    private Application app;
    private ActivityController<TopActivity> top;

    @Before
    public void openMainScreen() {
        app = RuntimeEnvironment.getApplication();
        Prefs.putBoolean(app, PrefKeys.POLICY_AGREED, true);
        AppConfig.spotScene = null;
        // A new process: the collector singleton of an earlier test holds that test's database.
        EventCollector.instance = null;
        top = Robolectric.buildActivity(TopActivity.class).setup();
        idle();
    }

    private static int serverEvents() throws Exception {
        Field events = BackendStore.class.getDeclaredField("events");
        events.setAccessible(true);
        return events.getInt(server.store);
    }

    private void background() {
        top.pause().stop();
        idle();
    }

    private void foreground() {
        top.restart().resume();
        idle();
    }

    @Test
    public void tabEventsWaitForTheBackgroundBatch() throws Exception {
        int before = serverEvents();
        top.get().binding.tabHost.setCurrentTab(4);
        top.get().binding.tabHost.setCurrentTab(1);
        int stored = new CollectDao(app).loadAll().size();
        assertEquals(before, serverEvents());

        background();
        assertEquals(before + stored + 1, serverEvents());
        assertEquals(0, new CollectDao(app).loadAll().size());
        foreground();
        assertEquals(before + stored + 2, serverEvents());
    }

    @Test
    public void returningShowsTheInterstitialUnlessHidden() {
        background();
        foreground();
        assertNull(AppConfig.spotScene);

        Prefs.putBoolean(app, PrefKeys.HIDE_SPOT_AD, false);
        background();
        foreground();
        assertNotNull(AppConfig.spotScene);
    }
}
