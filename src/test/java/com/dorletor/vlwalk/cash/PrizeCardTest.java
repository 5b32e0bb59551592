package com.dorletor.vlwalk.cash;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.CongratulationPrizeActivity;
import com.dorletor.vlwalk.view.activity.DoubleCardActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.data.remote.ApiManager;
import app.home.nav.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The double card and the invite prize, both opened by the H5 page through the bridge. */
public class PrizeCardTest extends CashTestBase {

    private WebActivity page;

    private JsBridge openPage() {
        Intent intent = new Intent().putExtra("url", ApiManager.inviteFriendsUrl).putExtra("title", "invite");
        page = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = page.findViewById(R.id.web_view);
        return (JsBridge) shadowOf(web).getJavascriptInterface("vlwalkAndroid");
    }

    @Test
    public void doubleCardFromThePageShowsItsTimesAndCloses() {
        login("13800000031");
        openPage().js_open_doubleCard("3");
        idle();
        Intent next = shadowOf(page).getNextStartedActivity();

        DoubleCardActivity card = Robolectric.buildActivity(DoubleCardActivity.class, next).setup().get();
        assertEquals(card.getString(R.string.double_card_times, "3"), ((TextView) card.findViewById(R.id.times_text)).getText().toString());
        card.findViewById(R.id.close_button).performClick();
        assertTrue(card.isFinishing());
    }

    @Test
    public void invitePrizeConfirmedAnswersThePage() {
        login("13800000032");
        openPage().js_open_winning("");
        Intent next = shadowOf(page).getNextStartedActivity();

        CongratulationPrizeActivity prize = Robolectric.buildActivity(CongratulationPrizeActivity.class, next).setup().get();
        assertEquals(prize.getString(R.string.invite_prize_text), ((TextView) prize.findViewById(R.id.prize_text)).getText().toString());
        prize.findViewById(R.id.confirm_button).performClick();
        assertTrue(prize.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(prize).getResultCode());

        shadowOf(page).receiveResult(next, Activity.RESULT_OK, null);
        assertEquals("javascript:callback_getInviteAward()", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
