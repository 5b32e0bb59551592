package com.dorletor.vlwalk.cash;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.ChallengeActivity;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.ThreeMaoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ThreeMaoActivityTest extends CashTestBase {

    private ThreeMaoActivity open() {
        ThreeMaoActivity activity = Robolectric.buildActivity(ThreeMaoActivity.class, new Intent()).setup().get();
        idle();
        return activity;
    }

    private String text(ThreeMaoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void hubShowsTargetsEntriesAndOpensWithdrawal() throws Exception {
        login("13800000021");
        setIncome(3000);
        ThreeMaoActivity activity = open();
        assertEquals("3000", text(activity, R.id.income_text));
        assertEquals("3000/3000", text(activity, R.id.target1_text));
        assertEquals("1/1", text(activity, R.id.target2_text));
        RecyclerView acts = activity.findViewById(R.id.act_recycler);
        assertEquals(4, acts.getChildCount());
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.banner_recycler)).getAdapter().getItemCount());

        acts.getChildAt(1).performClick();
        assertEquals(ChallengeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.withdraw_button).performClick();
        assertEquals(GetCashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withdrawalStaysClosedBelowTheTarget() throws Exception {
        login("13800000022");
        setIncome(2999);
        ThreeMaoActivity activity = open();
        assertEquals("2999/3000", text(activity, R.id.target1_text));

        activity.findViewById(R.id.withdraw_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.three_mao_not_reached), ShadowToast.getTextOfLatestToast());
    }
}
