package com.dorletor.vlwalk.web;

import android.content.Intent;
import android.webkit.WebView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.cash.CashTestBase;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import app.config.AppConfig;
import app.data.remote.ApiManager;
import app.home.nav.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The play tab: the withdrawal page in TaskWebFragment, with WxLoginHelper as its bridge. */
public class TaskWebFragmentTest extends CashTestBase {

    @Test
    public void playTabLoadsTheWithdrawalPageAndServesItsBridge() throws Exception {
        String token = login("13900000011");
        ActivityController<TopActivity> controller = Robolectric.buildActivity(TopActivity.class,
                new Intent().putExtra("go_tab", "play_tab")).setup();
        idle();
        TopActivity top = controller.get();
        WebView web = top.getSupportFragmentManager().findFragmentByTag("play_tab").getView().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiManager.withdrawalUrl + "?isOnCheack=0&v="));
        assertTrue(url, url.contains("&token=" + token + "&AppKey=" + ApiManager.appKey + "&Channel=" + AppConfig.channel));

        JsBridge bridge = (JsBridge) shadowOf(web).getJavascriptInterface("vlwalkAndroid");
        bridge.js_open_withdrawal("");
        assertEquals(GetCashActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());

        bridge.bind_wx("");
        idle();
        AppConfig.pendingUrl = "wx-code-11";
        controller.pause().resume();
        idle();
        assertEquals("wx-code-11", field(account(), "weixin"));
        assertEquals("javascript:callback_bindWxSuccess()", shadowOf(web).getLastLoadedUrl());
    }
}
