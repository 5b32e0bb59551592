package com.dorletor.vlwalk.web;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.cash.CashTestBase;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.data.remote.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InputInviteActivityTest extends CashTestBase {

    private InputInviteActivity submit(InputInviteActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.code_edit)).setText(code);
        activity.findViewById(R.id.submit_button).performClick();
        idle();
        return activity;
    }

    private InputInviteActivity open(String phone) {
        login(phone);
        loadUser();
        return Robolectric.buildActivity(InputInviteActivity.class, new Intent()).setup().get();
    }

    @Test
    public void goodCodeIsRecordedAndMarksTheUserInvited() throws Exception {
        login("13900000031");
        Object inviter = account();
        String code = (String) field(inviter, "inviteCode");
        InputInviteActivity activity = submit(open("13900000032"), code);

        assertEquals(activity.getString(R.string.invite_success), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(code, field(account(), "invitedBy"));
        assertEquals(1, field(inviter, "invites"));
        assertTrue(AccountManager.getInstance(context()).getUser().isInviteSubmit());
        assertTrue(loadUser().isInviteSubmit());
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() throws Exception {
        InputInviteActivity activity = submit(open("13900000033"), "");
        assertEquals(activity.getString(R.string.warn_blank), ShadowToast.getTextOfLatestToast());

        submit(activity, "000000");
        assertEquals("no such invite code", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(field(account(), "invitedBy"));
        assertFalse(AccountManager.getInstance(context()).getUser().isInviteSubmit());
    }
}
