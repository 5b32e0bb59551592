package com.dorletor.vlwalk.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.GoodActivity;
import com.dorletor.vlwalk.view.activity.WelfareActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

public class WelfareActivityTest extends SignedInTestBase {

    private WelfareActivity open() {
        login("13800000001");
        WelfareActivity activity = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        idle();
        return activity;
    }

    private static RecyclerView list(WelfareActivity activity) {
        RecyclerView list = activity.findViewById(R.id.goods_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1500);
        return list;
    }

    @Test
    public void listsGoodsAndTickerAndOpensAProduct() throws Exception {
        ((List<String>) field(server.store, "orderLog")).add("user1 exchanged Umbrella");
        WelfareActivity activity = open();
        RecyclerView list = list(activity);
        // A header row, then the first page of goods.
        assertEquals(1 + Math.min(10, ((Map<?, ?>) field(server.store, "goods")).size()), list.getAdapter().getItemCount());
        TextSwitcher ticker = activity.findViewById(R.id.banner_switcher);
        assertEquals(View.VISIBLE, ticker.getVisibility());
        assertEquals("user1 exchanged Umbrella", ((TextView) ticker.getCurrentView()).getText().toString());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Tissue pack", ((TextView) row.findViewById(R.id.good_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g1", next.getStringExtra("product_id"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageAndPullRefreshesTheList() throws Exception {
        WelfareActivity activity = open();
        RecyclerView list = list(activity);
        assertEquals(11, list.getAdapter().getItemCount());
        list.scrollToPosition(10);
        list(activity);
        // No finger drags in Robolectric: the list goes through the drag-then-rest states a scroll leaves.
        Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(list, RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(list, RecyclerView.SCROLL_STATE_IDLE);
        idle();
        assertEquals(1 + ((Map<?, ?>) field(server.store, "goods")).size(), list.getAdapter().getItemCount());

        // A refresh starts again from the first page.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh_layout);
        ((SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener")).onRefresh();
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
        assertEquals(false, refresh.isRefreshing());
    }
}
