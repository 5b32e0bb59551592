package com.dorletor.vlwalk.draws;

import android.content.Intent;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.TurntableActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.common.RequestSigner;
import app.data.remote.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TurntableActivityTest extends DrawsTestBase {

    private static Intent spin(TurntableActivity activity) {
        activity.findViewById(R.id.spin_button).performClick();
        idle();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String left(TurntableActivity activity) {
        return ((TextView) activity.findViewById(R.id.left_text)).getText().toString();
    }

    @Test
    public void spinPaysThePrizeThroughTheCoinScreen() {
        TurntableActivity activity = open(TurntableActivity.class);
        assertEquals(activity.getString(R.string.spins_left, 5), left(activity));
        Intent coin = spin(activity);
        assertEquals(GetCoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals(activity.getString(R.string.turntable_result, coin.getIntExtra("award", -1)),
                ((TextView) activity.findViewById(R.id.result_text)).getText().toString());
        assertEquals(activity.getString(R.string.spins_left, 4), left(activity));
        java.util.List<String> prizes = ApiManager.getDrawApi().getDrawInfo("turntable", RequestSigner.sign(params())).blockingFirst().getData().prizes;
        float turned = activity.binding.wheelImage.getRotation() % 360f;
        int sector = Math.round(((360f - turned) % 360f) / (360f / prizes.size()));
        assertEquals(Integer.parseInt(prizes.get(sector)), coin.getIntExtra("award", -1));
    }

    private static java.util.TreeMap<String, String> params() {
        java.util.TreeMap<String, String> params = new java.util.TreeMap<>();
        params.put("t", "turntable");
        return params;
    }

    @Test
    public void aRewardVideoAddsSpins() {
        TurntableActivity activity = open(TurntableActivity.class);
        activity.findViewById(R.id.more_button).performClick();
        idle();
        assertEquals(activity.getString(R.string.spins_left, 8), left(activity));
    }

    @Test
    public void noSpinsLeftIsRefused() {
        TurntableActivity activity = open(TurntableActivity.class);
        for (int i = 0; i < 5; i++) spin(activity);
        ShadowToast.reset();
        assertNull(spin(activity));
        assertEquals(activity.getString(R.string.no_spins_left), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.spins_left, 0), left(activity));
    }
}
