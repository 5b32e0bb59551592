package com.dorletor.vlwalk.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.HighTaskDetailActivity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.MyHighTaskActivity;
import com.dorletor.vlwalk.view.activity.TaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The task centre (TaskActivity): its daily, new-user and high-reward tabs. */
public class TaskActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void dailyTaskIsDoneThenItsRewardClaimed() throws Exception {
        String token = TaskCalls.register(server, app);
        ActivityController<TaskActivity> task = open();
        assertEquals("Walk 3000 steps|Watch 3 videos|Share once", rows(task.get(), R.id.title_text));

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
        assertEquals("Bind WeChat|Enter an invite code|Exchange steps for coins", rows(task.get(), R.id.title_text));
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
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.getChildAt(row).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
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
