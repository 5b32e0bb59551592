package com.dorletor.vlwalk.web;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.cash.CashTestBase;
import com.dorletor.vlwalk.model.entity.UserEntity;
import com.dorletor.vlwalk.view.activity.InviteShareActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.Map;

import app.data.remote.ApiManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InviteShareActivityTest extends CashTestBase {

    private static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void posterCarriesTheInviteQrCodeAndSharingIsReported() throws Exception {
        login("13900000021");
        UserEntity user = loadUser();
        InviteShareActivity activity = Robolectric.buildActivity(InviteShareActivity.class, new Intent()).setup().get();
        idle();
        assertEquals(user.getNickname(), ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.header_text)).getText().toString().endsWith(user.getInviteCode()));
        Bitmap qr = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.qr_image)).getDrawable()).getBitmap();
        assertEquals(ApiManager.inviteCodeUrl + user.getInviteCode(), decode(qr));

        activity.findViewById(R.id.more_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
        activity.findViewById(R.id.share_friend).performClick();
        idle();
        // No WeChat on this device: the app says so; the share is still reported to the server.
        assertEquals(activity.getString(R.string.you_not_install_we_chat), ShadowToast.getTextOfLatestToast());
        assertEquals(1, (int) ((Map<String, Integer>) field(account(), "daily")).get(LocalDate.now() + "|share"));
        assertEquals(View.GONE, activity.findViewById(R.id.overlay).getVisibility());
    }
}
