package com.dorletor.vlwalk.profile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.mall.SignedInTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import app.databinding.ImageOverlayBinding;
import app.home.AboutViewModel;
import app.home.nav.ListActions;

/** Nothing in the app opens the about page: its layout is bound to its view model as the binding does. */
public class AboutViewModelTest extends SignedInTestBase {

    @Test
    public void showsTheVersionAndPassesUpdateRateAndBackOn() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> asked = new ArrayList<>();
        ListActions actions = new ListActions() {
            public void loadMore() { asked.add("update"); }
            public void back() { asked.add("back"); }
            public void reload() { asked.add("rate"); }
        };
        ImageOverlayBinding binding = DataBindingUtil.inflate(LayoutInflater.from(host), R.layout.activity_about_us, null, false);
        binding.setData(new AboutViewModel(actions, host));
        binding.executePendingBindings();
        String version = host.getPackageManager().getPackageInfo(host.getPackageName(), 0).versionName;
        assertEquals("V " + version, ((TextView) binding.getRoot().findViewById(R.id.about_version_text)).getText().toString());
        binding.getRoot().findViewById(R.id.about_update_row).performClick();
        binding.getRoot().findViewById(R.id.about_rate_row).performClick();
        binding.getRoot().findViewById(R.id.about_back).performClick();
        assertEquals(List.of("update", "rate", "back"), asked);
    }
}
