package com.dorletor.vlwalk.recreation;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.NinePanActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.TaskActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.TurntableActivity;
import com.dorletor.vlwalk.view.activity.WaitVideoActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;

import app.common.Prefs;
import app.config.AppConfig;
import app.config.PrefKeys;
import app.data.remote.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecreationTest extends AppTestBase {

    private TopActivity top;
    private ActivityController<TopActivity> controller;

    @Before
    public void freshProcess() throws Exception {
        // Each test is a fresh install, but Robolectric keeps the app's statics: drop the cached account.
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppConfig.clientReported = false;
        AppConfig.loggedIn = false;
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.POLICY_AGREED, true);
        Prefs.putBoolean(RuntimeEnvironment.getApplication(), PrefKeys.NOTIFICATION_DIALOG_SHOWN, true);
    }

    /** Robolectric's clock starts near 0; the tab's one-second click and refresh guards need time to pass. */
    private static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    private View openTab() {
        later();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopActivity.class).putExtra("go_tab", "recreation_tab");
        controller = Robolectric.buildActivity(TopActivity.class, intent).setup();
        top = controller.get();
        idle();
        return tabView();
    }

    private View tabView() {
        return top.getSupportFragmentManager().findFragmentByTag("recreation_tab").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next screen of the given type the tab or its host started (null when none), skipping others. */
    private Intent next(String type) {
        Intent intent;
        do {
            intent = shadowOf(top).getNextStartedActivity();
        } while (intent != null && (intent.getComponent() == null || !intent.getComponent().getClassName().equals(type)));
        return intent;
    }

    private void tapTarget(String title) {
        ViewGroup list = tabView().findViewById(R.id.tab_container);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title.equals(text(list.getChildAt(i), R.id.tv_content))) {
                later();
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no target " + title);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The app's user as the server keeps it. */
    private static Object serverUser() throws Exception {
        Object id = ((Map<?, ?>) field(server.store, "sessions")).get(Prefs.getToken(RuntimeEnvironment.getApplication()));
        return ((Map<?, ?>) field(server.store, "users")).get(id);
    }

    private static int coins() throws Exception {
        return (Integer) field(serverUser(), "coin");
    }

    /** Opens the app on its profile tab (which registers the device and loads the user), then gives the user days signed before today. */
    @SuppressWarnings("unchecked")
    private void openProfileWithSignedDays(int days) throws Exception {
        later();
        top = Robolectric.buildActivity(TopActivity.class, new Intent(RuntimeEnvironment.getApplication(), TopActivity.class).putExtra("go_tab", "profile_tab")).setup().get();
        idle();
        Set<String> signDays = (Set<String>) field(serverUser(), "signDays");
        for (int i = 1; i <= days; i++) signDays.add(LocalDate.now(server.store.clock).minusDays(i).toString());
    }

    private View switchToTab() {
        later();
        top.binding.tabHost.setCurrentTab(3);
        idle();
        return tabView();
    }

    @Test
    public void signsTodayOnOpenAndDoublesWithAVideo() throws Exception {
        View tab = openTab();
        Intent coin = next(GetCoinActivity.class.getName());
        assertEquals(10, coin.getIntExtra("award", 0));
        assertTrue(((Set<?>) field(serverUser(), "signDays")).contains(LocalDate.now(server.store.clock).toString()));
        int signed = coins();
        assertEquals(top.getString(R.string.clean), text(tab, R.id.title_text));
        assertEquals("10", text(tab, R.id.reward_text));
        assertEquals("Signed 1 days in a row", text(tab, R.id.footer_text));
        later();
        tab.findViewById(R.id.sign_button).performClick();
        idle();
        assertTrue(next(GetCoinActivity.class.getName()).getBooleanExtra("double", false));
        assertEquals(signed + 10, coins());
        assertEquals(top.getString(R.string.card_after_double), text(tab, R.id.title_text));
        assertEquals("20", text(tab, R.id.reward_text));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void alreadySignedElsewhereIsRefusedAndShownSigned() throws Exception {
        openProfileWithSignedDays(0);
        int before = coins();
        // Today is signed from another screen while the tab still holds the unsigned user.
        Set<String> signDays = (Set<String>) field(serverUser(), "signDays");
        signDays.add(LocalDate.now(server.store.clock).toString());
        View tab = switchToTab();
        assertNull(next(GetCoinActivity.class.getName()));
        assertEquals(before, coins());
        assertEquals(top.getString(R.string.clean), text(tab, R.id.title_text));
        assertEquals("Signed 1 days in a row", text(tab, R.id.footer_text));
    }

    @Test
    public void seventhDayPaysTheLastAward() throws Exception {
        openProfileWithSignedDays(6);
        View tab = switchToTab();
        assertEquals(100, next(GetCoinActivity.class.getName()).getIntExtra("award", 0));
        assertEquals("100", text(tab, R.id.reward_text));
        assertEquals("Signed 7 days in a row", text(tab, R.id.footer_text));
    }

    @Test
    public void eighthDayStartsTheWeekAgain() throws Exception {
        openProfileWithSignedDays(7);
        View tab = switchToTab();
        assertEquals(10, next(GetCoinActivity.class.getName()).getIntExtra("award", 0));
        assertEquals("10", text(tab, R.id.reward_text));
        assertEquals("Signed 8 days in a row", text(tab, R.id.footer_text));
    }

    @Test
    public void eachFunTargetOpensItsScreen() {
        openTab();
        next(GetCoinActivity.class.getName());
        tapTarget("Drink water");
        assertTrue(next(WebActivity.class.getName()).getStringExtra("url").endsWith("h5/drink"));
        tapTarget("Stretch");
        assertTrue(next(WebActivity.class.getName()).getStringExtra("url").endsWith("h5/stretch"));
        tapTarget("Sleep early, rise early");
        assertEquals("22:30", next(SleepRiseActivity.class.getName()).getStringExtra("sleep_time"));
        tapTarget("Lucky wheel");
        next(TurntableActivity.class.getName());
        tapTarget("Lucky draw");
        next(NinePanActivity.class.getName());
    }

    @Test
    public void watchingAVideoAdvancesTheDayCountAndPays() throws Exception {
        View tab = openTab();
        next(GetCoinActivity.class.getName());
        int before = coins();
        tapTarget("Watch videos");
        assertEquals(30, next(GetCoinActivity.class.getName()).getIntExtra("award", 0));
        assertEquals(before + 30, coins());
        assertTrue(dump(tab).contains("1/10"));
        // A second video soon after waits on its own screen.
        tapTarget("Watch videos");
        next(WaitVideoActivity.class.getName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void noVideoLeftForTheDay() throws Exception {
        openProfileWithSignedDays(0);
        ((Map<String, Integer>) field(serverUser(), "daily")).put(LocalDate.now(server.store.clock) + "|video", 10);
        assertTrue(dump(switchToTab()).contains("10/10"));
        tapTarget("Watch videos");
        assertEquals(top.getString(R.string.no_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void coinCardExchangesTheSignAwardForItsDouble() throws Exception {
        View tab = openTab();
        Intent coin = next(GetCoinActivity.class.getName());
        GetCoinActivity card = Robolectric.buildActivity(GetCoinActivity.class, coin).setup().get();
        card.findViewById(R.id.next_button).performClick();
        idle();
        ShadowActivity shadowCard = shadowOf(card);
        assertEquals(-1, shadowCard.getResultCode());
        shadowOf(top).receiveResult(coin, shadowCard.getResultCode(), shadowCard.getResultIntent());
        idle();
        Intent doubled = next(GetCoinActivity.class.getName());
        assertTrue(doubled.getBooleanExtra("double", false));
        assertEquals(doubled.getIntExtra("balance", 0), coins());
        assertEquals("" + doubled.getIntExtra("balance", 0), text(tab, R.id.badge_text));
    }

    private static String dump(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.append(dump(((ViewGroup) v).getChildAt(i)));
        return out.toString();
    }

    /** The user leaves for WeChat, whose answer reaches the app's WXEntryActivity, and comes back. */
    private void comeBackWithWeChatCode(String code) {
        controller.pause();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        controller.resume();
        idle();
    }

    @Test
    public void guestLogsInWithWeChatFromTheTabAndKeepsProgress() throws Exception {
        openTab();
        Object guest = serverUser();
        String guestToken = Prefs.getToken(top);
        comeBackWithWeChatCode("wx-code-1");
        assertTrue(!guestToken.equals(Prefs.getToken(top)));
        assertEquals(guest, serverUser());
        assertEquals("wx-code-1", field(guest, "weixin"));
        assertEquals(false, field(guest, "guest"));
    }

    @Test
    public void weChatOfAnotherUserAsksFirstThenLogsIntoIt() throws Exception {
        openTab();
        comeBackWithWeChatCode("wx-owner");
        Object ownerId = ((Map<?, ?>) field(server.store, "accounts")).get("weixin:wx-owner");
        // A fresh install signs in as a new guest, then brings the same WeChat.
        freshProcess();
        Prefs.saveToken(top, "", true, false);
        Prefs.saveGuid(top, "");
        openTab();
        comeBackWithWeChatCode("wx-owner");
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_dialog_connect).performClick();
        idle();
        assertEquals(ownerId, ((Map<?, ?>) field(server.store, "sessions")).get(Prefs.getToken(top)));
    }

    @Test
    public void phoneUserBindsWeChatFromTheTab() throws Exception {
        openTab();
        Object user = serverUser();
        setField(user, "guest", false);
        setField(user, "phone", "13800000000");
        String token = Prefs.getToken(top);
        freshProcess();
        openTab();
        comeBackWithWeChatCode("wx-bind");
        assertEquals("wx-bind", field(user, "weixin"));
        assertEquals(token, Prefs.getToken(top));
    }

    @Test
    public void weChatCodeAskedByTheTaskCentreBindsWithTheTabNeverOpened() throws Exception {
        later();
        controller = Robolectric.buildActivity(TopActivity.class).setup();
        top = controller.get();
        idle();
        assertNull(top.getSupportFragmentManager().findFragmentByTag("recreation_tab"));
        controller.pause().stop();
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class).setup();
        task.get().newTab.performClick();
        idle();
        later();
        ((RecyclerView) task.get().findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        // No WeChat on this phone: the app says so. WeChat's answer reaches WXEntryActivity all the same.
        assertEquals(top.getString(R.string.withdraw_wx_not_install), ShadowToast.getTextOfLatestToast());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-task";
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        task.pause().stop().destroy();
        controller.restart().start().resume();
        idle();
        assertEquals("wx-task", field(serverUser(), "weixin"));
    }

    private static void setField(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(owner, value);
    }
}
