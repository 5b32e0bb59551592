package com.dorletor.vlwalk.profile;

import static org.junit.Assert.assertEquals;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.mall.SignedInTestBase;
import com.dorletor.vlwalk.view.activity.FeedBackActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FeedBackActivityTest extends SignedInTestBase {

    @Test
    public void showsThePageAndBackCloses() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        assertEquals(true, activity.findViewById(R.id.back_button).isShown());
        activity.findViewById(R.id.back_button).performClick();
        assertEquals(true, activity.isFinishing());
    }
}
