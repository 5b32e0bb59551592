package com.dorletor.vlwalk.draws;

import android.content.Intent;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.CloseDialogActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CloseDialogActivityTest extends DrawsTestBase {

    /** TopActivity's back opens the dialog; its answer goes back to TopActivity. */
    private static TopActivity backAndAnswer(int button) {
        TopActivity top = open(TopActivity.class);
        top.onBackPressed();
        Intent intent = shadowOf(top).getNextStartedActivity();
        assertEquals(CloseDialogActivity.class.getName(), intent.getComponent().getClassName());
        CloseDialogActivity dialog = open(CloseDialogActivity.class, intent);
        dialog.findViewById(button).performClick();
        assertTrue(dialog.isFinishing());
        shadowOf(top).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle();
        return top;
    }

    @Test
    public void stayKeepsTheAppOpen() {
        assertFalse(backAndAnswer(R.id.stay_button).isFinishing());
    }

    @Test
    public void leaveClosesTheApp() {
        assertTrue(backAndAnswer(R.id.exit_button).isFinishing());
    }
}
