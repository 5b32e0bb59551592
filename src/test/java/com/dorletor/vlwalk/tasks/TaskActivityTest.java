package com.dorletor.vlwalk.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.mall.SignedInTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.BodyActivity;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.HighTaskDetailActivity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.MyHighTaskActivity;
import com.dorletor.vlwalk.view.activity.TaskActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.net.URL;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.common.RequestSigner;
import app.data.remote.AccountManager;
import app.data.remote.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task centre (TaskActivity): its daily, new-user and high-reward tabs. */
public class TaskActivityTest extends SignedInTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dailyTaskIsDoneThenItsRewardClaimed() throws Exception {
        String token = TaskCalls.register(server, app);
        ActivityController<TaskActivity> task = open();
        assertTrue(rows(task.get(), R.id.title_text).startsWith("Walk 3000 steps|Watch 3 videos|Share once"));

        Intent share = tapRow(task.get(), 2);
        assertEquals(InviteShareActivity.class.getName(), share.getComponent().getClassName());
        ActivityController<InviteShareActivity> shareScreen = Robolectric.buildActivity(InviteShareActivity.class, share).setup();
        shareScreen.get().binding.shareFriend.performClick();
        idle();
        backTo(task, shareScreen);
        assertEquals(app.getString(R.string.home_receive), rows(task.get(), R.id.action_text).split("\\|")[2]);

        assertCoinScreen(tapRow(task.get(), 2), 20, 20);
        assertEquals(20, TaskCalls.coins(server, token));
        idle();
        assertEquals(app.getString(R.string.home_received), rows(task.get(), R.id.action_text).split("\\|")[2]);
    }

    @Test
    public void newUserTaskDoneElsewhereIsClaimedOnItsTab() throws Exception {
        String token = TaskCalls.register(server, app);
        ActivityController<TaskActivity> task = open();
        task.get().newTab.performClick();
        idle();
        assertTrue(rows(task.get(), R.id.title_text).startsWith("Bind WeChat|Enter an invite code|Exchange steps for coins"));
        // Entering an inviter's code needs a signed-in account: a guest is sent to log in.
        assertEquals(LoginActivity.class.getName(), tapRow(task.get(), 1).getComponent().getClassName());

        // The home screen exchanges the day's steps: 500 steps give 50 coins.
        TaskCalls.post(server, "api/step/collect", token, "dt", "today", "amount", "500");
        TaskCalls.post(server, "api/step/exchange", token, "ts", "1", "ex_type", "normal");
        task.pause().resume();
        idle();
        assertEquals(app.getString(R.string.home_receive), rows(task.get(), R.id.action_text).split("\\|")[2]);

        assertCoinScreen(tapRow(task.get(), 2), 50, 100);
        assertEquals(100, TaskCalls.coins(server, token));
        idle();
        assertEquals(app.getString(R.string.home_received), rows(task.get(), R.id.action_text).split("\\|")[2]);
    }

    @Test
    public void eachEverydayRowOpensItsScreenThenPaysOnceWhenDone() throws Exception {
        String token = TaskCalls.register(server, app);
        ActivityController<TaskActivity> task = open();
        assertEquals(InviteShareActivity.class.getName(), tapRow(task.get(), 3).getComponent().getClassName());
        assertEquals(WelfareActivity.class.getName(), tapRow(task.get(), 4).getComponent().getClassName());
        Intent tips = tapRow(task.get(), 5);
        assertEquals("Read today's walking tips", tips.getStringExtra("title"));
        // The in-app page is seen as WebActivity loads it (with the user's token), the other in the phone's browser.
        visit(shadowOf((WebView) Robolectric.buildActivity(WebActivity.class, tips).setup().get().findViewById(R.id.web_view)).getLastLoadedUrl());
        Intent browser = tapRow(task.get(), 6);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        visit(browser.getDataString());
        assertEquals(EvvitraRewardFragmentActivity.class.getName(), tapRow(task.get(), 7).getComponent().getClassName());

        // A friend enters the user's invite code (+200 to the inviter); the user orders goods for all the coins.
        String friend = TaskCalls.post(server, "api/client/register", "", "data", "e30=").get("token").getAsString();
        TaskCalls.post(server, "api/invite/submit", friend, "code", (String) field(serverUser(), "inviteCode"));
        setCoins(500);
        placeOrder("g1", addAddress("Li Lei", "13800000000", "1 Park Road"));
        task.pause().resume();
        idle();
        assertCoinScreen(tapRow(task.get(), 3), 50, 50);
        Intent rebate = tapRow(task.get(), 4);
        assertTrue(rebate.getBooleanExtra("limit", false));
        assertCoinScreen(rebate, 30, 80);
        assertCoinScreen(tapRow(task.get(), 5), 10, 90);
        assertCoinScreen(tapRow(task.get(), 6), 10, 100);
        for (int row = 3; row <= 6; row++) {
            assertEquals(app.getString(R.string.home_received), action(task.get(), row));
            assertNull(tapRow(task.get(), row));
        }
        try {
            TaskCalls.post(server, "api/award/named", token, "id", "104", "name", "invite");
            throw new AssertionError("paid twice");
        } catch (IllegalStateException refused) {
            assertEquals(100, TaskCalls.coins(server, token));
        }
    }

    @Test
    public void eachNewUserRowOpensItsScreenThenPaysOnceWhenDone() throws Exception {
        String token = TaskCalls.register(server, app);
        // The main screen has loaded the guest before the task centre opens.
        AccountManager.getInstance(app).setUser(ApiManager.getUserApi().getUserInfo(RequestSigner.sign(new TreeMap<String, String>())).blockingFirst().getData());
        ActivityController<TaskActivity> task = open();
        task.get().newTab.performClick();
        idle();
        Intent phone = tapRow(task.get(), 3);
        assertEquals(LoginMobileActivity.class.getName(), phone.getComponent().getClassName());
        assertFalse(phone.getBooleanExtra("go_bind", true));
        for (int row = 4; row <= 5; row++) {
            Intent body = tapRow(task.get(), row);
            assertEquals(BodyActivity.class.getName(), body.getComponent().getClassName());
            assertEquals(6000, body.getIntExtra("foot_target", 0));
        }
        Intent profile = tapRow(task.get(), 6);
        assertEquals(TopActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("profile_tab", profile.getStringExtra("go_tab"));
        assertEquals(WelfareActivity.class.getName(), tapRow(task.get(), 7).getComponent().getClassName());
        // A guest logs in before seeing orders; its login red packet waits for that login.
        assertEquals(LoginActivity.class.getName(), tapRow(task.get(), 8).getComponent().getClassName());
        assertNull(tapRow(task.get(), 9));
        assertCoinScreen(tapRow(task.get(), 10), 100, 100);

        // Elsewhere the user binds a phone, saves body data with a step target, cashes out and orders.
        TaskCalls.post(server, "api/user/sms", token, "phone", "13900000000");
        TaskCalls.post(server, "api/bind/phone", token, "phone", "13900000000", "code", server.getSmsCode("13900000000"));
        TaskCalls.post(server, "api/user/body", token, "sex", "male", "age", "30", "height", "175", "weight", "70", "target", "8000");
        setCoins(3500);
        TaskCalls.post(server, "api/cash/withdraw", token, "id", "1");
        placeOrder("g1", addAddress("Li Lei", "13900000000", "1 Park Road"));
        task.pause().resume();
        idle();
        int[] awards = {100, 50, 50, 100, 50, 50};
        for (int row = 3, balance = 0; row <= 8; row++) {
            assertCoinScreen(tapRow(task.get(), row), awards[row - 3], balance += awards[row - 3]);
        }
        // The login red packet pays cash, as the new-user one (fen).
        assertCoinScreen(tapRow(task.get(), 9), 30, 130);
        for (int row = 3; row <= 10; row++) {
            assertEquals(app.getString(R.string.home_received), action(task.get(), row));
        }
        try {
            TaskCalls.post(server, "api/award/red-packet", token);
            throw new AssertionError("paid twice");
        } catch (IllegalStateException refused) {
            assertEquals(130, (int) field(serverUser(), "cash"));
        }
    }

    @Test
    public void highTabListsOpenTasksAndAnnouncesOnesToReceive() throws Exception {
        String token = TaskCalls.register(server, app);
        TaskCalls.apply(server, token, 1);
        TaskCalls.review(server, token, 1, true, "");
        ActivityController<TaskActivity> task = open();
        task.get().highTab.performClick();
        idle();
        assertEquals("Follow the official account|Fill in a survey", rows(task.get(), R.id.title_text));
        assertEquals("Download and try an app +300 coins - To receive",
                ((TextView) task.get().binding.tipsSwitcher.getCurrentView()).getText().toString());

        Intent detail = tapRow(task.get(), 0);
        assertEquals(HighTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("task_id", 0));
        assertEquals("new", detail.getStringExtra("operate"));

        task.get().binding.myHighTaskButton.performClick();
        ShadowActivity.IntentForResult mine = shadowOf(task.get()).getNextStartedActivityForResult();
        assertEquals(MyHighTaskActivity.class.getName(), mine.intent.getComponent().getClassName());
        assertEquals(6666, mine.requestCode);
    }

    /** The screen as the app opens it; the clock is past the app's two-second refresh guard, as on a device. */
    private ActivityController<TaskActivity> open() {
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        ActivityController<TaskActivity> task = Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class)).setup();
        idle();
        return task;
    }

    private static Intent tapRow(Activity activity, int row) {
        row(activity, row).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list's row at this position, scrolled into view. */
    private static View row(Activity activity, int row) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.scrollToPosition(row);
        idle();
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    private static String action(Activity activity, int row) {
        return ((TextView) row(activity, row).findViewById(R.id.action_text)).getText().toString();
    }

    /** Opens a page as a browser or WebView would, with the address the app gave it. */
    private static void visit(String url) throws Exception {
        new URL(url).openStream().close();
    }

    /** The texts of one view of each row of the current tab's list, joined by "|". */
    static String rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.append(i > 0 ? "|" : "").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
        }
        return texts.toString();
    }

    private static void backTo(ActivityController<?> below, ActivityController<?> above) {
        above.pause().stop().destroy();
        below.restart().start().resume();
        idle();
    }

    /** The coin screen the claim opens shows the award and the new balance. */
    private void assertCoinScreen(Intent coin, int award, int balance) {
        assertEquals(GetCoinActivity.class.getName(), coin.getComponent().getClassName());
        String shown = shown(Robolectric.buildActivity(GetCoinActivity.class, coin).setup().get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("+" + award) && shown.contains(app.getString(R.string.home_balance) + " " + balance));
    }

    static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        String text = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text += shown(((ViewGroup) view).getChildAt(i));
        return text;
    }
}
