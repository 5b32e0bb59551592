package com.dorletor.vlwalk.draws;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.EmptyActivity;
import com.dorletor.vlwalk.view.activity.EvvitraRewardFragmentActivity;
import com.dorletor.vlwalk.view.activity.NinePanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.config.AppConfig;
import evvitra.cn.game.custom.fragment.CustomRewardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EvvitraRewardFragmentActivityTest extends DrawsTestBase {

    /** The game centre as the draw screen's "game_v2" entry opens it. */
    public static ActivityController<EvvitraRewardFragmentActivity> openGameCentre() {
        NinePanActivity draws = open(NinePanActivity.class);
        NinePanActivityTest.entry(draws.binding.topList, 2).performClick();
        Intent intent = shadowOf(draws).getNextStartedActivity();
        assertEquals(EvvitraRewardFragmentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<EvvitraRewardFragmentActivity> screen = Robolectric.buildActivity(EvvitraRewardFragmentActivity.class, intent).setup();
        idle();
        return screen;
    }

    @Test
    public void gameCentreFragmentOpensAndCloses() {
        ActivityController<EvvitraRewardFragmentActivity> screen = openGameCentre();
        EvvitraRewardFragmentActivity activity = screen.get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.fl_reward_fragment_main);
        assertTrue(page instanceof CustomRewardFragment);
        assertTrue(page.isVisible());
        assertFalse(AppConfig.rewardPageClosed);

        activity.findViewById(R.id.btn_back).performClick();
        assertEquals(EmptyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        assertTrue(AppConfig.rewardPageClosed);
    }
}
