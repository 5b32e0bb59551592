package com.dorletor.vlwalk.start;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.common.Prefs;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.ApiManager;
import app.fragment.HomeFragment;
import app.fragment.RecreationFragment;
import app.fragment.MineFragment;
import app.fragment.TaskWebFragment;

import com.dorletor.vlwalk.view.components.RoundProgress;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import org.robolectric.shadows.ShadowLooper;
import java.util.concurrent.TimeUnit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TopActivityTest extends AppTestBase {

    @Before
    public void agreed() {
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.POLICY_AGREED, true);
    }

    private static TopActivity top(String goTab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopActivity.class);
        if (goTab != null) intent.putExtra("go_tab", goTab);
        TopActivity top = Robolectric.buildActivity(TopActivity.class, intent).setup().get();
        idle();
        return top;
    }

    /** With the location permissions granted, the first resume registers the device and keeps its guest token. */
    static TopActivity loggedInTop() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(TopActivity.locationPermissions);
        TopActivity top = top(null);
        idle();
        assertTrue(Prefs.getToken(app).length() > 0);
        return top;
    }

    private static String nextStarted(TopActivity top) {
        return shadowOf(top).getNextStartedActivity().getComponent().getClassName();
    }

    /** The login check ran on the one-second fallback; the first location that comes later is kept and stops locating. */
    @Test
    public void aLocationAfterTheFallbackStillStopsLocating() {
        TopActivity top = loggedInTop();
        LocationManager locations = (LocationManager) top.getSystemService(Context.LOCATION_SERVICE);
        assertTrue(top.locationStarted);
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        shadowOf(locations).simulateLocation(fix);
        idle();
        assertEquals(31.2, AppConfig.latitude, 0);
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void fiveTabsAndGoTabSelectsOne() {
        TabHost tabs = top(null).binding.tabHost;
        assertEquals(5, tabs.getTabWidget().getTabCount());
        assertEquals("home_tab", tabs.getCurrentTabTag());
        assertTrue(top(null).getSupportFragmentManager().findFragmentByTag("home_tab") instanceof HomeFragment);
        Object[][] cases = {{"play_tab", TaskWebFragment.class}, {"recreation_tab", RecreationFragment.class}, {"profile_tab", MineFragment.class}};
        for (Object[] c : cases) {
            TopActivity top = top((String) c[0]);
            assertEquals(c[0], top.binding.tabHost.getCurrentTabTag());
            assertEquals(c[1], top.getSupportFragmentManager().findFragmentByTag((String) c[0]).getClass());
        }
    }

    @Test
    public void tappingATabShowsItsPage() {
        TopActivity top = top(null);
        top.binding.tabHost.getTabWidget().getChildTabViewAt(4).performClick();
        idle();
        assertEquals("profile_tab", top.currentTab);
        assertTrue(top.profileTab.isSelected() || top.getSupportFragmentManager().findFragmentByTag("profile_tab").isVisible());
    }

    @Test
    public void shareTabAsksLoggedOutUsersToLogIn() {
        TopActivity top = top(null);
        top.binding.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(top));
        assertEquals("home_tab", top.binding.tabHost.getCurrentTabTag());
    }

    @Test
    public void shareTabOpensTheAdPageAndTheRedPacketShowsItsCoins() {
        TopActivity top = loggedInTop();
        while (shadowOf(top).getNextStartedActivity() != null) ;
        top.binding.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
        Intent web = shadowOf(top).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The home feed's entry activity is the stored ad page: a new user, short of a cash-out's coins, is led to invite.
        assertEquals(ApiManager.inviteFriendsUrl, web.getStringExtra("url"));
        assertEquals(top.adTitle, web.getStringExtra("title"));

        assertEquals(View.VISIBLE, top.binding.adView.getVisibility());
        assertEquals("+5", ((TextView) top.binding.adView.findViewById(R.id.txt_coin)).getText().toString());
    }

    @Test
    public void redPacketFillsThenATapClaimsItsCoins() {
        TopActivity top = loggedInTop();
        while (shadowOf(top).getNextStartedActivity() != null) ;
        RoundProgress ring = top.binding.adView.findViewById(R.id.roundProgress);

        // The ring fills in steps of the progress table; the open packet is then claimable.
        for (int i = 0; i < 90 && ring.isNowAnimation(); i++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(100f, ring.getNowProgress(), 0f);
        top.binding.adView.performClick();
        idle();
        Intent coin = shadowOf(top).getNextStartedActivity();
        assertEquals(GetCoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals(5, coin.getIntExtra("award", 0));
        // Only the award the user was shown is paid (the packet's previews pay nothing), and the packet comes back.
        assertEquals(5, coin.getIntExtra("balance", 0));
        assertEquals(5, server.store.taskUser(Prefs.getToken(RuntimeEnvironment.getApplication())).get("coin"));
        assertEquals(View.VISIBLE, top.binding.adView.getVisibility());
    }
}
