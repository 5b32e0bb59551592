package com.dorletor.vlwalk.login;

import android.content.Intent;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.SettingActivity;
import com.dorletor.vlwalk.view.activity.ToReInstateActivity;
import com.dorletor.vlwalk.view.activity.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The cancelled account's notice, opened from the settings, and its button to the reinstatement page. */
public class ToReInstateActivityTest extends AccountTestBase {

    @Test
    public void noticeButtonOpensTheReinstatementPage() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.re_instate_row).performClick();
        Intent notice = shadowOf(settings).getNextStartedActivity();
        assertEquals(ToReInstateActivity.class.getName(), notice.getComponent().getClassName());
        ToReInstateActivity screen = Robolectric.buildActivity(ToReInstateActivity.class, notice).setup().get();
        TextView title = screen.findViewById(R.id.title_text);
        assertEquals(app.getString(R.string.toReInstate), title.getText().toString());
        idle();
        screen.binding.getRoot().findViewById(R.id.re_instate_button).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "h5/cancellation", page.getStringExtra("url"));
        assertEquals(app.getString(R.string.toReInstate), page.getStringExtra("title"));
    }
}
