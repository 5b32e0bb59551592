package com.dorletor.vlwalk.draws;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.NinePanActivity;
import com.dorletor.vlwalk.view.activity.ThreeMaoActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;
import com.dorletor.vlwalk.view.activity.SleepRiseActivity;
import com.dorletor.vlwalk.view.activity.TurntableActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.Prefs;
import app.common.RequestSigner;
import app.data.remote.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NinePanActivityTest extends DrawsTestBase {

    private static Intent draw(NinePanActivity activity) {
        activity.findViewById(com.dorletor.vlwalk.R.id.icon).performClick();
        activity.findViewById(com.dorletor.vlwalk.R.id.left_layout).performClick();
        idle();
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    public static View entry(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void drawLandsOnTheServersPrizeAndPaysThroughTheCoinScreen() {
        NinePanActivity activity = open(NinePanActivity.class);
        Intent coin = draw(activity);
        List<String> prizes = ApiManager.getDrawApi().getDrawInfo("nine", RequestSigner.sign(params())).blockingFirst().getData().prizes;
        assertEquals(GetCoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals(Integer.parseInt(prizes.get(activity.binding.luckPan.getHighlight())), coin.getIntExtra("award", -1));
        assertEquals("2", coin.getStringExtra("times"));

        watchDouble(activity, coin);
        Intent doubled = shadowOf(activity).getNextStartedActivity();
        assertTrue(doubled.getBooleanExtra("double", false));
        assertEquals(coin.getIntExtra("award", 0), doubled.getIntExtra("award", -1));
        assertEquals(coin.getIntExtra("balance", 0) + coin.getIntExtra("award", 0), doubled.getIntExtra("balance", -1));
    }

    @Test
    public void noDrawsLeftIsRefused() {
        NinePanActivity activity = open(NinePanActivity.class);
        for (int i = 0; i < 5; i++) draw(activity);
        ShadowToast.reset();
        assertEquals(null, draw(activity));
        assertEquals(activity.getString(com.dorletor.vlwalk.R.string.no_draws_left), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityEntriesOpenTheirScreens() {
        NinePanActivity activity = open(NinePanActivity.class);
        entry(activity.binding.topList, 0).performClick();
        assertEquals(TurntableActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        entry(activity.binding.topList, 1).performClick();
        Intent sleep = shadowOf(activity).getNextStartedActivity();
        assertEquals(SleepRiseActivity.class.getName(), sleep.getComponent().getClassName());
        assertTrue(sleep.getStringExtra("log_url").endsWith("h5/sleep"));
        // The banners lead to the 0.30 hub and the coin mall.
        entry(activity.binding.bottomList, 1).performClick();
        assertEquals(ThreeMaoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        entry(activity.binding.bottomList, 2).performClick();
        assertEquals(WelfareActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsAsksToLogIn() {
        Prefs.saveToken(RuntimeEnvironment.getApplication(), "expired", true, false);
        NinePanActivity activity = open(NinePanActivity.class);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(com.dorletor.vlwalk.R.id.dialog_btn_right).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prompt.isShowing());
    }

    private static java.util.TreeMap<String, String> params() {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("t", "nine");
        return params;
    }
}
