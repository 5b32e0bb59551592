package com.dorletor.vlwalk.home;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.mall.SignedInTestBase;
import com.dorletor.vlwalk.service.StepService;
import com.dorletor.vlwalk.view.activity.ChallengeActivity;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.GetCoinFirstActivity;
import com.dorletor.vlwalk.view.activity.HighTaskDetailActivity;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.NewRegRedBagActivity;
import com.dorletor.vlwalk.view.activity.NinePanActivity;
import com.dorletor.vlwalk.view.activity.OrderListActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.TaskActivity;
import com.dorletor.vlwalk.view.activity.ThreeMaoActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.TurntableActivity;
import com.dorletor.vlwalk.view.activity.WaitVideoActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;

import com.selbevia.midunovel.view.FoxActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import app.common.Prefs;
import app.config.PrefKeys;
import app.db.StepDb;
import app.fragment.HomeFragment;

import com.dorletor.vlwalk.model.entity.StepEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: steps, exchange, coin slots, banners and entries, red packets, header. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class HomeTest extends SignedInTestBase {
    private Application app;
    private Sensor counter;
    private StepService service;
    private ActivityController<TopActivity> controller;
    private TopActivity top;

    @Before
    public void agreeAndBind() {
        app = RuntimeEnvironment.getApplication();
        // The device has been up a while: the home screen's 1-2 s tap and reload guards start at 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Prefs.putBoolean(app, PrefKeys.POLICY_AGREED, true);
        counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors().addSensor(counter);
    }

    private ShadowSensorManager sensors() {
        return shadowOf((SensorManager) app.getSystemService(Application.SENSOR_SERVICE));
    }

    /** Robolectric does not create a bound service: the home screen gets this one's binder. */
    private void startStepService() {
        service = Robolectric.buildService(StepService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, StepService.class), service.onBind(null));
    }

    private HomeFragment openHome() {
        if (service == null) startStepService();
        controller = Robolectric.buildActivity(TopActivity.class, new Intent(app, TopActivity.class).putExtra("go_tab", "home_tab")).setup();
        top = controller.get();
        idle();
        return home();
    }

    private HomeFragment home() {
        return (HomeFragment) top.getSupportFragmentManager().findFragmentByTag("home_tab");
    }

    private void walk(float reading) {
        sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter)
                .setValues(new float[]{reading}).setTimestamp(System.nanoTime()).build());
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 15 && !condition.getAsBoolean(); i++) idle();
        assertTrue(condition.getAsBoolean());
    }

    private void waitForButton(HomeFragment home, int res) {
        for (int i = 0; i < 15 && !app.getString(res).equals(home.binding.btConfirm.getText().toString()); i++) idle();
        assertEquals(app.getString(res), home.binding.btConfirm.getText().toString());
    }

    /** The coin count at the end of a coin popup's balance line. */
    private static int balance(Activity coin) {
        String line = text(coin, R.id.subtitle_text);
        return Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
    }

    /** The next screen of the app started from there (earlier ones are dropped as they are read). */
    private Intent next(Activity from) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null)
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) return intent;
        return null;
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The first view under root showing text (or its nearest clickable parent). */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View v = root;
            while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
            return v;
        }
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps what shows this title under root and answers the screen it opened. */
    private Intent tap(View root, String title) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        next(top);
        find(root, title).performClick();
        idle();
        return next(top);
    }

    /** The banner, held on the page showing this title as a swipe leaves it (it binds only the pages near the current one). */
    private View bannerPage(HomeFragment home, String title) {
        for (int i = 0; i < 10 && find(home.binding.banner, title) == null; i++) {
            home.binding.banner.stop();
            home.binding.banner.setCurrentItem(i % 5, false);
            idle();
        }
        return home.binding.banner;
    }

    /** Plays the coin popup's button: the reward video closes and the popup finishes with its result. */
    private Intent playPopup(Intent popup) {
        GetCoinActivity coin = open(GetCoinActivity.class, popup);
        coin.findViewById(R.id.next_button).performClick();
        idle();
        assertTrue(coin.isFinishing());
        shadowOf(top).receiveResult(popup, shadowOf(coin).getResultCode(), null);
        idle();
        return next(top);
    }

    @Test
    public void stepsAreCountedShownUploadedAndExchanged() {
        HomeFragment home = openHome();
        walk(1000);
        walk(1500);
        waitFor(() -> "500".equals(home.binding.stepText.getText().toString()));
        assertEquals("6000", home.binding.stepGoal.getText().toString());
        controller.pause().resume();
        waitForButton(home, R.string.exchange);
        next(top);
        home.binding.btConfirm.performClick();
        Intent award = playPopup(next(top));
        GetCoinActivity coin = open(GetCoinActivity.class, award);
        assertEquals("+50", text(coin, R.id.title_text));
        assertTrue(balance(coin) >= 50);
        // All walked steps are exchanged: the button no longer offers an exchange.
        waitFor(() -> !home.binding.btConfirm.isEnabled());
    }

    @Test
    public void stepsOfYesterdayStayOnTheirDay() {
        String yesterday = LocalDate.now().minusDays(1).toString();
        StepDb db = new StepDb(app);
        db.saveStep(new StepEntity(yesterday, "7000", "50000"));
        HomeFragment home = openHome();
        walk(50300);
        walk(50500);
        waitFor(() -> "200".equals(home.binding.stepText.getText().toString()));
        assertEquals("7000", db.getStepByDate(yesterday).getSteps());
        assertEquals("200", db.getStepByDate(LocalDate.now().toString()).getSteps());
        db.close();
    }

    @Test
    public void exchangeIsRefusedWhenNothingWasWalked() {
        HomeFragment home = openHome();
        controller.pause().resume();
        waitForButton(home, R.string.wd_and_gold_less_than_125_coins);
        assertFalse(home.binding.btConfirm.isEnabled());
        next(top);
        home.binding.btConfirm.performClick();
        idle();
        assertNull(next(top));
        // The server refuses too when the exchange screen asks for it directly.
        home.refreshByTag("direct");
        idle();
        assertEquals("no steps to exchange", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinSlotIsClaimedAndDoubledAfterAVideo() {
        HomeFragment home = openHome();
        next(top);
        find(home.binding.getRoot(), "10").performClick();
        idle();
        Intent popup = next(top);
        GetCoinActivity coin = open(GetCoinActivity.class, popup);
        assertEquals("+10", text(coin, R.id.title_text));
        assertEquals(app.getString(R.string.str_tip14) + " x2", text(coin, R.id.next_button));
        assertEquals(View.INVISIBLE, home.binding.slot1View.getVisibility());
        int before = balance(coin);
        Intent doubled = playPopup(popup);
        coin = open(GetCoinActivity.class, doubled);
        assertEquals("+10", text(coin, R.id.title_text));
        assertEquals(before + 10, balance(coin));
    }

    @Test
    public void videoSlotPaysAfterTheVideoAndVideosWaitAfterOne() {
        HomeFragment home = openHome();
        next(top);
        find(home.binding.getRoot(), "30").performClick();
        idle();
        GetCoinActivity coin = open(GetCoinActivity.class, next(top));
        assertEquals("+30", text(coin, R.id.title_text));
        // A video of the "Watch videos" entry is paid and starts the cooldown.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        find(home.binding.getRoot(), "Watch videos").performClick();
        idle();
        coin = open(GetCoinActivity.class, next(top));
        assertEquals("+30", text(coin, R.id.title_text));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        find(home.binding.getRoot(), "Watch videos").performClick();
        idle();
        WaitVideoActivity wait = open(WaitVideoActivity.class, next(top));
        assertTrue(text(wait, R.id.time_text).length() > 0);
        // Once the cooldown is over, the screen closes as soon as it opens.
        Prefs.putLong(app, PrefKeys.VIDEO_TIME, System.currentTimeMillis() - Duration.ofDays(4).toMillis());
        assertTrue(open(WaitVideoActivity.class, new Intent(app, WaitVideoActivity.class)).isFinishing());
    }

    @Test
    public void bannersTasksAndEntriesOpenTheirScreens() {
        login("13800000051");
        HomeFragment home = openHome();
        View root = home.binding.getRoot();
        Intent web = tap(bannerPage(home, "Invite friends"), "Invite friends");
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "h5/invite", web.getStringExtra("url"));
        assertEquals(ThreeMaoActivity.class.getName(), tap(bannerPage(home, "0.30 yuan cash-out"), "0.30 yuan cash-out").getComponent().getClassName());
        assertEquals(WelfareActivity.class.getName(), tap(bannerPage(home, "Coin mall"), "Coin mall").getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "h5/withdraw", tap(root, "Cash out").getStringExtra("url"));
        Object[][] entries = {{"Lucky wheel", TurntableActivity.class}, {"Lucky draw", NinePanActivity.class},
                {"Sleep early", SleepRiseActivity.class}, {"Step challenge", ChallengeActivity.class},
                {"Games", EvvitraRewardFragmentActivity.class}, {"Read and earn", TopActivity.class}, {"Tasks", TaskActivity.class},
                {"Exchange goods in the coin mall", OrderListActivity.class}, {"Lucky box", FoxActivity.class}};
        for (Object[] entry : entries) {
            assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), tap(root, (String) entry[0]).getComponent().getClassName());
        }
        Intent task = tap(root, "Download and try an app");
        assertEquals(HighTaskDetailActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(1, task.getIntExtra("task_id", 0));
        // The page lays out every task row, the last as well as the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        find(home.binding.getRoot(), "Fill in a survey").performClick();
        assertEquals(3, next(top).getIntExtra("task_id", 0));
    }

    @Test
    public void redPacketTasksOpenTheirPackets() {
        login("13800000052");
        View root = openHome().binding.getRoot();
        Intent packet = tap(root, "New-user red packet");
        assertEquals(GetCoinActivity.class.getName(), packet.getComponent().getClassName());
        assertEquals(100, packet.getIntExtra("award", 0));
        packet = tap(root, "Log in for a red packet");
        assertEquals(30, packet.getIntExtra("award", 0));
        // Both pay cash: the balance holds the two.
        assertEquals(130, packet.getIntExtra("balance", 0));
    }

    @Test
    public void newUserRedPacketOpensOnceAndOffersItsTasks() {
        openHome();
        Intent intent = next(top);
        NewRegRedBagActivity bag = open(NewRegRedBagActivity.class, intent);
        bag.findViewById(R.id.open_button).performClick();
        idle();
        assertTrue(bag.isFinishing());
        GetCoinFirstActivity first = open(GetCoinFirstActivity.class, next(bag));
        assertEquals("+100", text(first, R.id.award_text));
        first.findViewById(R.id.claim_button).performClick();
        assertEquals(GetCoinActivity.class.getName(), next(first).getComponent().getClassName());
        first.findViewById(R.id.phone_button).performClick();
        assertEquals(LoginMobileActivity.class.getName(), next(first).getComponent().getClassName());
        first.findViewById(R.id.invite_button).performClick();
        assertEquals(InputInviteActivity.class.getName(), next(first).getComponent().getClassName());
        // A second opening is refused by the server.
        NewRegRedBagActivity again = open(NewRegRedBagActivity.class, intent);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        again.findViewById(R.id.open_button).performClick();
        idle();
        assertEquals("red packet already opened", ShadowToast.getTextOfLatestToast());
        assertNull(next(again));
    }

    @Test
    public void headerOpensItsPageAndMiniProgramGoesToWeChat() {
        HomeFragment home = openHome();
        next(top);
        // A new user, short of a cash-out's coins, is led to invite friends.
        assertEquals("Invite friends", home.binding.pageTitle.getText().toString());
        home.binding.pageTitle.performClick();
        Intent web = next(top);
        assertEquals(server.getBaseUrl() + "h5/invite", web.getStringExtra("url"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        home.binding.miniProgram.performClick();
        // Without WeChat installed the SDK turns the launch request down: nothing opens.
        assertNull(next(top));
    }

    @Test
    public void headerLeadsWhoHasACashOutsCoinsToCashOut() throws Exception {
        login("13800000053");
        setCoins(3000);
        assertEquals("Cash out", openHome().binding.pageTitle.getText().toString());
    }
}
