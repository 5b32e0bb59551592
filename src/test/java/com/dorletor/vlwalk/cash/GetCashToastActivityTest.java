package com.dorletor.vlwalk.cash;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.GetCashToastActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GetCashToastActivityTest extends CashTestBase {

    @Test
    public void requiredVideoPlaysAfterWithdrawalThenBalanceIsRefreshed() throws Exception {
        login("13800000011");
        set(account(), "coin", 5000);
        GetCashActivity cash = Robolectric.buildActivity(GetCashActivity.class, new Intent()).setup().get();
        idle();
        ((RecyclerView) cash.findViewById(R.id.cash_list)).getChildAt(0).performClick();
        cash.findViewById(R.id.withdraw_button).performClick();
        idle();
        Intent next = shadowOf(cash).getNextStartedActivity();

        GetCashToastActivity toast = Robolectric.buildActivity(GetCashToastActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(toast.isFinishing());
        idle();
        assertTrue(toast.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(toast).getResultCode());

        set(account(), "coin", 2500);
        shadowOf(cash).receiveResult(next, Activity.RESULT_OK, null);
        idle();
        assertEquals("2500", ((TextView) cash.findViewById(R.id.balance_text)).getText().toString());
    }
}
