package com.dorletor.vlwalk.sdk;

import android.view.View;

import com.dorletor.vlwalk.draws.DrawsTestBase;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import com.dorletor.vlwalk.draws.EvvitraRewardFragmentActivityTest;

import evvitra.cn.game.R;

import static org.junit.Assert.assertEquals;

/** The game centre's page (the SDK copy's CustomRewardFragment) when the game server does not answer. */
public class GameCentreTest extends DrawsTestBase {

    @Test
    public void gameListFailureOffersARetryThatReloads() {
        ActivityController<EvvitraRewardFragmentActivity> screen = EvvitraRewardFragmentActivityTest.openGameCentre();
        EvvitraRewardFragmentActivity activity = screen.get();
        View retry = activity.findViewById(R.id.evvitra_click_retry);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.evvitra_retry).getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.evvitra_progressbar).getVisibility());

        retry.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.evvitra_progressbar).getVisibility());
        idle();
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.evvitra_progressbar).getVisibility());
        screen.pause().stop().destroy();
    }
}
