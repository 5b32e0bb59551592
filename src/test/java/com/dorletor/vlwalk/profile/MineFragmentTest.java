package com.dorletor.vlwalk.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.mall.SignedInTestBase;
import com.dorletor.vlwalk.view.activity.BodyActivity;
import com.dorletor.vlwalk.view.activity.FeedBackActivity;
import com.dorletor.vlwalk.view.activity.GetCashActivity;
import com.dorletor.vlwalk.view.activity.InputInviteActivity;
import com.dorletor.vlwalk.view.activity.LoginActivity;
import com.dorletor.vlwalk.view.activity.MessageListActivity;
import com.dorletor.vlwalk.view.activity.MyHighTaskActivity;
import com.dorletor.vlwalk.view.activity.SettingActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.AppConfig;
import app.fragment.MineFragment;

public class MineFragmentTest extends SignedInTestBase {

    private TopActivity top;

    private View openProfile() {
        Application app = RuntimeEnvironment.getApplication();
        top = Robolectric.buildActivity(TopActivity.class, new Intent(app, TopActivity.class).putExtra("go_tab", "profile_tab")).setup().get();
        idle();
        return ((MineFragment) top.getSupportFragmentManager().findFragmentByTag("profile_tab")).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the entry and answers the screen it opened (the next one started). */
    private String tap(View root, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        while (shadowOf(top).getNextStartedActivity() != null) ;
        root.findViewById(id).performClick();
        Intent next = shadowOf(top).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void showsTheUserFromTheServerAndCopiesTheAccountId() throws Exception {
        login("13800000041");
        setCoins(12345);
        View mine = openProfile();
        Object user = serverUser();
        assertEquals(field(user, "nickname"), text(mine, R.id.nickname_text));
        assertEquals("" + coins(), text(mine, R.id.balance_text));
        assertEquals(String.format("%.2f", coins() / 10000.0), text(mine, R.id.money_text));
        assertEquals(field(user, "inviteCode"), text(mine, R.id.user_id_text));
        // The header is pulled up under the status bar, not cut on the right.
        ViewGroup.MarginLayoutParams header = (ViewGroup.MarginLayoutParams) mine.findViewById(R.id.header_layout).getLayoutParams();
        assertEquals(-AppConfig.statusBarHeight, header.topMargin);
        assertEquals(0, header.rightMargin);
        mine.findViewById(R.id.copy_button).performClick();
        ClipboardManager clipboard = (ClipboardManager) top.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals(field(user, "inviteCode"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(top.getString(R.string.toast_account_copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshShowsTheNewBalance() throws Exception {
        login("13800000042");
        View mine = openProfile();
        setCoins(777);
        SwipeRefreshLayout refresh = mine.findViewById(R.id.refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        idle();
        assertEquals("777", text(mine, R.id.balance_text));
        assertEquals(false, refresh.isRefreshing());
    }

    @Test
    public void eachMenuEntryOpensItsScreen() {
        login("13800000043");
        View mine = openProfile();
        assertEquals(GetCashActivity.class.getName(), tap(mine, R.id.cash_item));
        assertEquals(InputInviteActivity.class.getName(), tap(mine, R.id.invite_code_item));
        assertEquals(WebActivity.class.getName(), tap(mine, R.id.invite_item));
        assertEquals(WebActivity.class.getName(), tap(mine, R.id.withdraw_log_item));
        assertEquals(WebActivity.class.getName(), tap(mine, R.id.step_log_item));
        assertEquals(MyHighTaskActivity.class.getName(), tap(mine, R.id.high_task_item));
        assertEquals(BodyActivity.class.getName(), tap(mine, R.id.body_item));
        assertEquals(MessageListActivity.class.getName(), tap(mine, R.id.message_item));
        assertEquals(FeedBackActivity.class.getName(), tap(mine, R.id.feedback_item));
        assertEquals(SettingActivity.class.getName(), tap(mine, R.id.setting_item));
    }

    @Test
    public void aGuestIsSentToLogInForInviteCodeAndWithdrawLog() {
        View mine = openProfile();
        assertEquals(LoginActivity.class.getName(), tap(mine, R.id.invite_code_item));
        assertEquals(LoginActivity.class.getName(), tap(mine, R.id.withdraw_log_item));
        assertEquals(FeedBackActivity.class.getName(), tap(mine, R.id.feedback_item));
    }
}
