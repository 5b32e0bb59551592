package com.dorletor.vlwalk.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.cash.CashTestBase;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.GetCoinActivity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.dorletor.vlwalk.view.activity.LoginMobileActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.data.remote.ApiManager;
import app.home.nav.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 page host: the URL it loads and the vlwalkAndroid bridge, called as the page calls it. */
public class WebActivityTest extends CashTestBase {

    private ActivityController<WebActivity> controller;
    private WebActivity page;
    private JsBridge bridge;

    private void open(String url) {
        controller = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", url).putExtra("title", "Invite")).setup();
        page = controller.get();
        bridge = (JsBridge) shadowOf(web()).getJavascriptInterface("vlwalkAndroid");
    }

    private WebView web() {
        return page.findViewById(R.id.web_view);
    }

    private String started() {
        Intent next = shadowOf(page).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The WeChat code handed back to the app (as its WeChat entry screen leaves it), then a resume. */
    private void returnFromWeChat(String code) {
        AppConfig.pendingUrl = code;
        controller.pause().resume();
        idle();
    }

    @Test
    public void loadsThePageWithTheAppQueryAndOpensScreensForTheBridge() {
        String token = login("13900000001");
        open(ApiManager.inviteFriendsUrl);
        String url = shadowOf(web()).getLastLoadedUrl();
        assertTrue(url, url.startsWith(ApiManager.inviteFriendsUrl + "?isOnCheack=0&v="));
        assertTrue(url, url.contains("&token=" + token + "&AppKey=" + ApiManager.appKey + "&Channel=" + AppConfig.channel));

        bridge.js_set_pageTitle("Invite friends");
        idle();
        assertEquals("Invite friends", ((TextView) page.findViewById(R.id.title_text)).getText().toString());
        bridge.js_open_getCoinDialog("{\"award_id\":\"video\",\"award_num\":50,\"balance\":1050}");
        idle();
        Intent coin = shadowOf(page).getNextStartedActivity();
        assertEquals(GetCoinActivity.class.getName(), coin.getComponent().getClassName());
        assertEquals(50, coin.getIntExtra("award", 0));
        bridge.js_open_withdrawal("");
        assertEquals(GetCashActivity.class.getName(), started());
        bridge.js_open_inviteFriends("1001_3");
        assertEquals(InviteShareActivity.class.getName(), started());
    }

    @Test
    public void rewardVideoAndPhoneBindingAnswerThePage() {
        login("13900000002");
        open(ApiManager.inviteFriendsUrl);
        bridge.js_read_BURewardedVideo();
        idle();
        bridge.js_open_BURewardedVideo("");
        idle();
        assertEquals("javascript:callback_BURewardedVideo()", shadowOf(web()).getLastLoadedUrl());

        bridge.bind_phone("");
        Intent bind = shadowOf(page).getNextStartedActivity();
        assertEquals(LoginMobileActivity.class.getName(), bind.getComponent().getClassName());
        shadowOf(page).receiveResult(bind, Activity.RESULT_OK, null);
        idle();
        assertEquals("javascript:callback_bindPhoneSuccess()", shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void weChatLoginShareAndBindingFollowThrough() throws Exception {
        login("13900000003");
        open(ApiManager.inviteFriendsUrl);
        bridge.login_wx("");
        idle();
        assertEquals(page.getString(R.string.h5_wx_not_installed), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        bridge.js_share_web("{\"collect_id\":\"1001_3\",\"url\":\"" + ApiManager.inviteFriendsUrl + "\",\"title\":\"Walk\"}");
        assertEquals(page.getString(R.string.h5_wx_not_installed), ShadowToast.getTextOfLatestToast());

        bridge.bind_wx("");
        idle();
        returnFromWeChat("wx-code-3");
        assertEquals("wx-code-3", field(account(), "weixin"));
        assertEquals("javascript:callback_bindWxSuccess()", shadowOf(web()).getLastLoadedUrl());
    }

    @Test
    public void bridgeCallWithoutLoginGetsNoAnswer() throws Exception {
        open(ApiManager.inviteFriendsUrl);
        String url = shadowOf(web()).getLastLoadedUrl();
        assertFalse(url, url.contains("&token="));

        bridge.bind_wx("");
        idle();
        returnFromWeChat("wx-code-4");
        assertEquals(url, shadowOf(web()).getLastLoadedUrl());
        assertNull(account());
    }
}
