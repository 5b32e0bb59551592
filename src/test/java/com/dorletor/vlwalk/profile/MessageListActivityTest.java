package com.dorletor.vlwalk.profile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.mall.SignedInTestBase;
import com.dorletor.vlwalk.view.activity.MessageDetailActivity;
import com.dorletor.vlwalk.view.activity.MessageListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessageListActivityTest extends SignedInTestBase {

    @Test
    public void listsMyMessagesAndARowOpensItsDetail() throws Exception {
        login("13800000051");
        setCoins(600);
        placeOrder("g1", addAddress("Han Mei", "13900000001", "2 Lake Street"));
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        String title = ((TextView) row.findViewById(R.id.title_text)).getText().toString();
        assertEquals(true, title.startsWith("Order VW"));
        assertEquals(View.GONE, list.findViewById(R.id.empty_text).getVisibility());

        row.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Tissue pack will be sent to 2 Lake Street", ((TextView) detail.findViewById(R.id.message_text)).getText().toString());
        detail.findViewById(R.id.back_button).performClick();
        assertEquals(true, detail.isFinishing());
    }

    @Test
    public void noMessagesShowsTheEmptyText() {
        login("13800000052");
        MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        idle();
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty_text).getVisibility());
    }
}
