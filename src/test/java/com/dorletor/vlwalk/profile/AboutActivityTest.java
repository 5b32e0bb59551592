package com.dorletor.vlwalk.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.mall.SignedInTestBase;
import com.dorletor.vlwalk.view.activity.AboutActivity;
import com.dorletor.vlwalk.view.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** About, opened from the settings: the version, the update check and its download, rating, back. */
public class AboutActivityTest extends SignedInTestBase {

    @Test
    public void showsTheVersionChecksForAnUpdateRatesAndGoesBack() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about_row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("V " + version, ((TextView) about.findViewById(R.id.about_version_text)).getText().toString());

        // The installed build is older than the server's: the offer comes, and its confirm downloads.
        shadowOf(about.getPackageManager()).getInternalMutablePackageInfo(about.getPackageName()).versionCode = 0;
        about.findViewById(R.id.about_update_row).performClick();
        idle();
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(((TextView) offer.findViewById(R.id.tv_updateContent)).getText().toString().endsWith("1.0.0"));
        offer.findViewById(R.id.btn_sure).performClick();
        DownloadManager downloads = (DownloadManager) about.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(server.getBaseUrl() + "download/vlwalk.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());

        about.findViewById(R.id.about_rate_row).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + about.getPackageName(), rate.getDataString());
        about.findViewById(R.id.about_back).performClick();
        assertTrue(about.isFinishing());
    }
}
