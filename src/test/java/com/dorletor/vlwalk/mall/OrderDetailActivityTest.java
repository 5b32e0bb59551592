package com.dorletor.vlwalk.mall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorletor.vlwalk.R;
import com.dorletor.vlwalk.view.activity.AddAddressActivity;
import com.dorletor.vlwalk.view.activity.AddrListActivity;
import com.dorletor.vlwalk.view.activity.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class OrderDetailActivityTest extends SignedInTestBase {

    private OrderDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("product_id", id);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private Intent started;

    /** Runs the screen the order screen started for a result and hands its answer back. */
    private <T extends Activity> T child(OrderDetailActivity order, Class<T> type, int requestCode) {
        ShadowActivity.IntentForResult started = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        this.started = started.intent;
        T child = Robolectric.buildActivity(type, started.intent).setup().get();
        idle();
        return child;
    }

    private void giveBack(OrderDetailActivity order, Activity child) {
        shadowOf(order).receiveResult(started, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void fill(AddAddressActivity form, String name, String phone, String address) {
        ((EditText) form.findViewById(R.id.name_input)).setText(name);
        ((EditText) form.findViewById(R.id.phone_input)).setText(phone);
        ((EditText) form.findViewById(R.id.address_input)).setText(address);
        form.findViewById(R.id.save_button).performClick();
        idle();
    }

    @Test
    public void addsAnAddressAndPlacesTheOrderForCoins() throws Exception {
        login("13800000021");
        setCoins(1200);
        OrderDetailActivity order = open("g2");
        assertEquals("Toothbrush", text(order, R.id.product_title));
        order.findViewById(R.id.no_address_view).performClick();
        AddAddressActivity form = child(order, AddAddressActivity.class, 1201);
        fill(form, "Li Lei", "13912345678", "1 Park Road");
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        giveBack(order, form);
        assertEquals("Li Lei", text(order, R.id.contact_name));
        assertEquals("1 Park Road", text(order, R.id.contact_address));

        order.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals(200, coins());
        assertEquals(1, ((List<?>) field(server.store, "orders")).size());
        assertEquals(order.getString(R.string.order_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(order).getResultCode());
        assertEquals(true, order.isFinishing());
    }

    @Test
    public void choosesAnAddressFromTheList() throws Exception {
        login("13800000022");
        addAddress("Han Mei", "13900000001", "2 Lake Street");
        int second = addAddress("Wang Wu", "13900000002", "3 Hill Lane");
        OrderDetailActivity order = open("g1");
        assertEquals("Han Mei", text(order, R.id.contact_name));
        order.findViewById(R.id.address_layout).performClick();
        AddrListActivity list = child(order, AddrListActivity.class, 1202);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(second, shadowOf(list).getResultIntent().getIntExtra(OrderDetailActivity.ID_KEY, -1));
        giveBack(order, list);
        assertEquals("Wang Wu", text(order, R.id.contact_name));
        assertEquals("3 Hill Lane", text(order, R.id.contact_address));
    }

    @Test
    public void aShortBalanceIsRefusedAndKeepsTheCoins() throws Exception {
        login("13800000023");
        setCoins(400);
        addAddress("Han Mei", "13900000001", "2 Lake Street");
        OrderDetailActivity order = open("g1");
        order.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals(400, coins());
        assertEquals(0, ((List<?>) field(server.store, "orders")).size());
        assertEquals(false, order.isFinishing());
        assertEquals(order.getString(R.string.order_coin_short_text),
                ((TextView) order.dialog.findViewById(R.id.dialog_text)).getText().toString());
    }

    @Test
    public void anAddressWithAnEmptyOrBadFieldIsRefused() throws Exception {
        login("13800000024");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        fill(form, " ", "13912345678", "1 Park Road");
        assertEquals(form.getString(R.string.address_name_empty), ShadowToast.getTextOfLatestToast());
        fill(form, "Li Lei", "1391234", "1 Park Road");
        assertEquals(form.getString(R.string.address_phone_invalid), ShadowToast.getTextOfLatestToast());
        fill(form, "Li Lei", "13912345678", "");
        assertEquals(form.getString(R.string.address_detail_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((List<?>) field(serverUser(), "addresses")).size());
        assertEquals(false, form.isFinishing());
    }
}
