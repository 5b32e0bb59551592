package com.dorletor.vlwalk.cash;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.GetCashToastActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import app.data.remote.AccountManager;
import app.data.remote.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class GetCashActivityTest extends CashTestBase {

    private GetCashActivity open() {
        GetCashActivity activity = Robolectric.buildActivity(GetCashActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    /** Picks the amount at position and taps withdraw; answers the screen started next. */
    private Intent withdraw(GetCashActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.cash_list);
        list.getChildAt(position).performClick();
        idle();
        activity.findViewById(R.id.withdraw_button).performClick();
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private String balance(GetCashActivity activity) {
        return ((TextView) activity.findViewById(R.id.balance_text)).getText().toString();
    }

    @Test
    public void withdrawsPickedAmountThenPlaysRequiredVideos() throws Exception {
        login("13800000001");
        set(account(), "coin", 5000);
        GetCashActivity activity = open();
        assertEquals("5000", balance(activity));
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.cash_list)).getChildCount());

        Intent next = withdraw(activity, 0);

        assertEquals(GetCashToastActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2000, field(account(), "coin"));
        assertEquals("2000", balance(activity));
        // The screen's own desc_text sits just above the withdraw button (the amounts hold one each).
        View button = activity.findViewById(R.id.withdraw_button);
        ViewGroup column = (ViewGroup) button.getParent();
        assertEquals("0.30 yuan withdrawn", ((TextView) column.getChildAt(column.indexOfChild(button) - 1)).getText().toString());
    }

    @Test
    public void withdrawingTheWholeBalanceLeavesNoCoinsCached() throws Exception {
        login("13800000004");
        set(account(), "coin", 3000);
        loadUser();
        withdraw(open(), 0);

        assertEquals(0, field(account(), "coin"));
        assertEquals(0, AccountManager.getInstance(context()).getUser().getCoin());
    }

    @Test
    public void guestWithoutPhoneIsSentToBindOne() throws Exception {
        guest();
        set(account(), "coin", 5000);
        Intent next = withdraw(open(), 0);

        assertEquals(LoginMobileActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("go_bind", true));
        assertEquals(5000, field(account(), "coin"));
    }

    @Test
    public void amountNeedingAnInviteOpensTheInvitePage() throws Exception {
        login("13800000002");
        set(account(), "coin", 60000);
        Intent next = withdraw(open(), 2);

        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiManager.inviteFriendsUrl, next.getStringExtra("url"));
        assertEquals(60000, field(account(), "coin"));
    }

    @Test
    public void shortBalanceIsRefused() throws Exception {
        login("13800000003");
        set(account(), "coin", 9999);
        GetCashActivity activity = open();

        assertNull(withdraw(activity, 1));
        assertEquals("not enough coins", ShadowToast.getTextOfLatestToast());
        assertEquals(9999, field(account(), "coin"));
        assertEquals("9999", balance(activity));
    }
}
