package com.dorletor.vlwalk.cash;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.ChallengeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChallengeActivityTest extends CashTestBase {

    private ChallengeActivity open() {
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private int joined() throws Exception {
        int n = 0;
        for (Set<?> day : ((Map<?, Set<?>>) field(server.store, "challenges")).values()) n += day.size();
        return n;
    }

    @Test
    public void joinsAfterTheVideoAndCountsDown() throws Exception {
        login("13800000041");
        set(account(), "coin", 500);
        ChallengeActivity activity = open();
        Button action = activity.findViewById(R.id.action_button);
        assertEquals(activity.getString(R.string.clg_go_make), action.getText().toString());
        assertTrue(action.isEnabled());
        assertFalse(((TextView) activity.findViewById(R.id.countdown_text)).getText().toString().isEmpty());
        CountDownTimer first = activity.presenter.countDownTimer;

        action.performClick();
        idle();

        assertEquals(400, field(account(), "coin"));
        assertEquals(1, joined());
        assertEquals(activity.getString(R.string.clg_disable), action.getText().toString());
        assertFalse(action.isEnabled());
        // The reload started a new countdown and stopped the first: one timer runs.
        assertNotSame(first, activity.presenter.countDownTimer);
        assertFalse(shadowOf(first).hasStarted());
    }

    @Test
    public void joiningTwiceIsRefused() throws Exception {
        login("13800000042");
        set(account(), "coin", 500);
        ChallengeActivity activity = open();
        activity.presenter.claimReward();
        idle();
        activity.presenter.claimReward();
        idle();

        assertEquals("already joined", ShadowToast.getTextOfLatestToast());
        assertEquals(400, field(account(), "coin"));
    }
}
