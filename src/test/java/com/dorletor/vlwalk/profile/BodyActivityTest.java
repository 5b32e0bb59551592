package com.dorletor.vlwalk.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.mall.SignedInTestBase;
import com.dorletor.vlwalk.view.activity.BodyActivity;
import com.dorletor.vlwalk.view.activity.TopActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BodyActivityTest extends SignedInTestBase {

    /** The body screen as the profile tab's body entry opens it. */
    private BodyActivity openFromProfile() {
        Application app = RuntimeEnvironment.getApplication();
        TopActivity top = Robolectric.buildActivity(TopActivity.class, new Intent(app, TopActivity.class).putExtra("go_tab", "profile_tab")).setup().get();
        idle();
        while (shadowOf(top).getNextStartedActivity() != null) ;
        top.findViewById(R.id.body_item).performClick();
        return Robolectric.buildActivity(BodyActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
    }

    private static void fill(BodyActivity body, String age, String height, String weight, String target) {
        body.findViewById(R.id.male_button).performClick();
        ((EditText) body.findViewById(R.id.age_edit)).setText(age);
        ((EditText) body.findViewById(R.id.height_edit)).setText(height);
        ((EditText) body.findViewById(R.id.weight_edit)).setText(weight);
        ((EditText) body.findViewById(R.id.target_edit)).setText(target);
        body.findViewById(R.id.save_button).performClick();
        idle();
    }

    @Test
    public void savesBodyDataAndTheStepRingUsesTheNewTarget() throws Exception {
        login("13800000061");
        BodyActivity body = openFromProfile();
        fill(body, "30", "175", "70", "8000");
        assertEquals(body.getString(R.string.body_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(true, body.isFinishing());
        Object user = serverUser();
        assertEquals(8000, field(user, "target"));
        assertEquals("male", field(user, "sex"));
        assertEquals(175, field(user, "height"));

        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        idle();
        assertEquals("8000", ((TextView) top.findViewById(R.id.step_goal)).getText().toString());
    }

    @Test
    public void incompleteOrOutOfRangeDataIsNotSaved() throws Exception {
        login("13800000062");
        BodyActivity body = openFromProfile();
        fill(body, "", "175", "70", "8000");
        assertEquals(body.getString(R.string.body_incomplete), ShadowToast.getTextOfLatestToast());
        fill(body, "30", "175", "70", "500");
        assertEquals("out of range", ShadowToast.getTextOfLatestToast());
        assertEquals(false, body.isFinishing());
        assertEquals(6000, field(serverUser(), "target"));
    }
}
