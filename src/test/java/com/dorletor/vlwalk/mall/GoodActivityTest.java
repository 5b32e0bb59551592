package com.dorletor.vlwalk.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GoodActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.NewRegRedBagActivity;
import com.dorletor.vlwalk.view.activity.OrderDetailActivity;
import com.dorletor.vlwalk.view.activity.ShowImageActivity;

import org.junit.Test;

import app.common.Prefs;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class GoodActivityTest extends SignedInTestBase {

    private GoodActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodActivity.class).putExtra("product_id", id);
        GoodActivity activity = Robolectric.buildActivity(GoodActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static String text(GoodActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheProductAndItsGalleryAndRedeemOpensTheOrder() throws Exception {
        login("13800000011");
        setCoins(600);
        GoodActivity activity = open("g1");
        assertEquals("Tissue pack", text(activity, R.id.title_text));
        assertEquals("500金币", text(activity, R.id.coin_text));
        assertEquals(NewRegRedBagActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The gallery shows the product's picture.
        ImageView picture = (ImageView) find(activity.findViewById(R.id.banner), R.id.image);
        assertNotNull(picture.getDrawable());
        ((View) picture.getParent()).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), gallery.getComponent().getClassName());

        activity.findViewById(R.id.buy_button).performClick();
        ShadowActivity.IntentForResult order = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OrderDetailActivity.class.getName(), order.intent.getComponent().getClassName());
        assertEquals("g1", order.intent.getStringExtra("product_id"));
        assertEquals(301, order.requestCode);
        shadowOf(activity).receiveResult(order.intent, GoodActivity.RESULT_OK, null);
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void notLoggedInRedeemAsksToLogIn() {
        GoodActivity activity = open("g2");
        activity.findViewById(R.id.buy_button).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortBalanceRedeemShowsTheCoinNotice() throws Exception {
        login("13800000012");
        setCoins(400);
        Prefs.markRedBagShown(RuntimeEnvironment.getApplication());
        GoodActivity activity = open("g1");
        activity.findViewById(R.id.buy_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.gallery_dialog_confirm_coin_hint), shadowOf(dialog).getMessage().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
