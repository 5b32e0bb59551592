package com.dorletor.vlwalk.web;

import android.content.Intent;
import android.webkit.WebView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.cash.CashTestBase;
import com.dorletor.vlwalk.view.activity.DialogPolicyActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.data.remote.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DialogPolicyActivityTest extends CashTestBase {

    /** Taps the link and opens the page it starts; answers the URL the page loads. */
    private String follow(DialogPolicyActivity dialog, int link, String url) {
        idle();
        dialog.findViewById(link).performClick();
        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(url, next.getStringExtra("url"));
        WebActivity page = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void agreementAndPrivacyLinksOpenTheirPages() {
        DialogPolicyActivity dialog = Robolectric.buildActivity(DialogPolicyActivity.class, new Intent()).setup().get();
        assertTrue(follow(dialog, R.id.agreement_text, ApiManager.userAgreementAssetUrl).startsWith(ApiManager.userAgreementAssetUrl + "?isOnCheack="));
        assertTrue(follow(dialog, R.id.privacy_text, ApiManager.privacyAssetUrl).startsWith(ApiManager.privacyAssetUrl + "?isOnCheack="));
    }
}
