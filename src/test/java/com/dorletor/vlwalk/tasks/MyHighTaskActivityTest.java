package com.dorletor.vlwalk.tasks;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.AppTestBase;
import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.HighTaskDetailActivity;
import com.dorletor.vlwalk.view.activity.MyHighTaskActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My high-reward tasks (MyHighTaskActivity): one tab per status. */
public class MyHighTaskActivityTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private String token;

    @Test
    public void eachTabListsItsTasksAndAnApprovedOneIsReceived() throws Exception {
        token = TaskCalls.register(server, app);
        handIn(1, true, "");
        handIn(2, false, "Screenshot unreadable");
        ActivityController<MyHighTaskActivity> mine = open(null);
        assertEquals("Fill in a survey:Answer 10 questions:+500:Do it", rows(mine));
        assertEquals("", rows(select(mine, "verify_tab")));
        assertEquals(View.VISIBLE, mine.get().binding.tabHost.getCurrentView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("Follow the official account:Follow and send a screenshot:Screenshot unreadable:+200:Redo", rows(select(mine, "not_access_tab")));
        assertEquals("Download and try an app:Install the app and open it for 1 minute:+300:Receive", rows(select(mine, "wait_receive_tab")));

        tapRow(mine, 0);
        Intent coin = shadowOf(mine.get()).getNextStartedActivity();
        assertEquals(GetCoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals(300, coin.getIntExtra("award", 0));
        assertEquals(300, coin.getIntExtra("balance", 0));
        assertEquals(300, TaskCalls.coins(server, token));
        assertEquals("", rows(mine));
        assertEquals("Download and try an app:Install the app and open it for 1 minute:+300:Done", rows(select(mine, "receive_tab")));
    }

    @Test
    public void aTaskReceivedTwiceIsPaidOnce() throws Exception {
        token = TaskCalls.register(server, app);
        handIn(1, true, "");
        ActivityController<MyHighTaskActivity> mine = open("wait_receive_tab");
        RecyclerView list = mine.get().binding.tabHost.getCurrentView().findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        idle();
        assertEquals("award already received", ShadowToast.getTextOfLatestToast());
        assertEquals(300, TaskCalls.coins(server, token));
        assertEquals("SUCCESS", TaskCalls.state(server, token, 1));
    }

    @Test
    public void refusedListEmptiesWhenItsLastTaskIsHandedInAgain() throws Exception {
        token = TaskCalls.register(server, app);
        handIn(2, false, "Screenshot unreadable");
        ActivityController<MyHighTaskActivity> mine = open("not_access_tab");
        tapRow(mine, 0);
        Intent redo = shadowOf(mine.get()).getNextStartedActivity();
        assertEquals(HighTaskDetailActivity.class.getName(), redo.getComponent().getClassName());
        assertEquals("edit", redo.getStringExtra("operate"));

        // The detail screen hands the proof in again; the server answers the refused list as null.
        mine.pause().stop();
        TaskCalls.apply(server, token, 2);
        mine.restart().start().resume();
        idle();
        assertEquals("", rows(mine));
        assertEquals(View.VISIBLE, mine.get().binding.tabHost.getCurrentView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("Follow the official account:Follow and send a screenshot:+200:Reviewing", rows(select(mine, "verify_tab")));
    }

    @Test
    public void handingInTheLastOpenTaskEmptiesTheToDoTab() throws Exception {
        token = TaskCalls.register(server, app);
        TaskCalls.apply(server, token, 1);
        TaskCalls.apply(server, token, 2);
        ActivityController<MyHighTaskActivity> mine = open(null);
        tapRow(mine, 0);
        assertEquals("new", shadowOf(mine.get()).getNextStartedActivity().getStringExtra("operate"));

        mine.pause().stop();
        TaskCalls.apply(server, token, 3);
        mine.restart().start().resume();
        idle();
        assertEquals("", rows(mine));
        assertEquals(View.VISIBLE, mine.get().binding.tabHost.getCurrentView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aReviewedTaskMovesFromReviewingToItsVerdictTab() throws Exception {
        token = TaskCalls.register(server, app);
        TaskCalls.apply(server, token, 3);
        ActivityController<MyHighTaskActivity> mine = open("verify_tab");
        assertEquals("Fill in a survey:Answer 10 questions:+500:Reviewing", rows(mine));

        mine.pause().stop();
        TaskCalls.review(server, token, 3, true, "");
        mine.restart().start().resume();
        idle();
        assertEquals("", rows(mine));
        assertEquals("Fill in a survey:Answer 10 questions:+500:Receive", rows(select(mine, "wait_receive_tab")));
    }

    private void handIn(int taskId, boolean pass, String reason) throws Exception {
        TaskCalls.apply(server, token, taskId);
        TaskCalls.review(server, token, taskId, pass, reason);
    }

    private ActivityController<MyHighTaskActivity> open(String tab) {
        Intent intent = new Intent(app, MyHighTaskActivity.class);
        if (tab != null) intent.putExtra("go_tab", tab);
        ActivityController<MyHighTaskActivity> mine = Robolectric.buildActivity(MyHighTaskActivity.class, intent).setup();
        idle();
        return mine;
    }

    private static ActivityController<MyHighTaskActivity> select(ActivityController<MyHighTaskActivity> mine, String tab) {
        mine.get().indicators.get(tab).getRoot().performClick();
        idle();
        return mine;
    }

    private static void tapRow(ActivityController<MyHighTaskActivity> mine, int row) {
        RecyclerView list = mine.get().binding.tabHost.getCurrentView().findViewById(R.id.recycler_view);
        list.getChildAt(row).performClick();
        idle();
    }

    /** The current tab's rows: their shown texts joined by ":", rows by "|". */
    private static String rows(ActivityController<MyHighTaskActivity> mine) {
        RecyclerView list = mine.get().binding.tabHost.getCurrentView().findViewById(R.id.recycler_view);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            String shown = TaskActivityTest.shown(list.getChildAt(i));
            texts.append(i > 0 ? "|" : "").append(shown.trim().replace("\n", ":"));
        }
        return texts.toString();
    }
}
