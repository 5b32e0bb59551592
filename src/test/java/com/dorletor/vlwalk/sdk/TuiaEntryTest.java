package com.dorletor.vlwalk.sdk;

import android.content.Intent;
import android.webkit.WebView;

import com.dorletor.vlwalk.draws.DrawsTestBase;
import com.dorletor.vlwalk.view.activity.NinePanActivity;
import com.selbevia.midunovel.view.FoxActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The draw screen's Tuia entry: FoxCustomerTm opens the SDK copy's FoxActivity on the ad's page. */
public class TuiaEntryTest extends DrawsTestBase {

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void tuiaEntryOpensTheAdPageInFoxActivity() {
        NinePanActivity draws = open(NinePanActivity.class);
        RecyclerView list = draws.binding.topList;
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FoxActivity.class.getName(), intent.getComponent().getClassName());

        FoxActivity page = open(FoxActivity.class, intent);
        String url = shadowOf(findWebView(page.getWindow().getDecorView())).getLastLoadedUrl();
        assertTrue(url, url.contains("adslotId=" + AppConfig.foxAdId));
        page.back();
        assertTrue(page.isFinishing());
    }
}
