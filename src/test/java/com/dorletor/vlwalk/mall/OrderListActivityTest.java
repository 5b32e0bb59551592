package com.dorletor.vlwalk.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;



public class OrderListActivityTest extends SignedInTestBase {

    @Test
    public void listsMyOrdersWithTheirStatusIcons() throws Exception {
        login("13800000031");
        setCoins(1000);
        int address = addAddress("Han Mei", "13900000001", "2 Lake Street");
        placeOrder("g1", address);

        OrderListActivity activity = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        idle();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tissue pack", ((TextView) row.findViewById(R.id.product_title)).getText().toString());
        assertEquals("Han Mei", ((TextView) row.findViewById(R.id.contact_name)).getText().toString());
        assertEquals(R.drawable.wen_icon_fat, org.robolectric.Shadows.shadowOf(((ImageView) row.findViewById(R.id.status_icon)).getDrawable()).getCreatedFromResId());
        assertNotNull(((TextView) row.findViewById(R.id.status_text)).getText());
    }
}
