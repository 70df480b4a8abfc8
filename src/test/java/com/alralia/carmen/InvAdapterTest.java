/*
 * Tests the row views that Invoice.InvAdapter builds from two parsed invoices. @Before parses the
 * rows with updateInvoiceList and copies invList into invListFiltered by hand, because setFilter
 * would move the status-105 row last. It then builds the adapter over that list, as MainActivity
 * does.
 */
package com.alralia.carmen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InvAdapterTest {
    private final Invoice invoice = new Invoice();
    private Invoice.InvAdapter adapter;
    private FrameLayout parent;

    @Before
    public void rows() {
        Global.ACTIVITY = Robolectric.buildActivity(MainActivity.class).get();
        Global.CONTEXT = Global.ACTIVITY;
        parent = new FrameLayout(Global.CONTEXT);
        invoice.updateInvoiceList(InvoiceTest.row("1", "Роза", 105, "EFF", "1", "в брой", "0", "") + "\n"
                + InvoiceTest.row("2", "Лале", 101, "GKR", "2", "по банка", "0", ""));
        invoice.invListFiltered.addAll(invoice.invList);
        adapter = new Invoice.InvAdapter(R.layout.inv_list_row, invoice.invListFiltered);
    }

    private static int drawable(View row, int id) {
        // Robolectric records the resource a drawable was created from, so icons compare by their
        // R.drawable id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void aRowShowsItsStatusFirmAndPayment() {
        View row = adapter.getView(0, null, parent);
        // status 105: greyed, ok icon; cash: money icon
        assertEquals(R.drawable.ic_ok2, drawable(row, R.id.img_Marker));
        assertEquals(Color.rgb(160, 200, 160), color(row, R.id.tv_Cust));
        assertEquals(R.drawable.ic_money, drawable(row, R.id.img_Money));

        // the same view recycled for a GKR non-cash row under a default status
        row = adapter.getView(1, row, parent);
        assertEquals(R.drawable.ic_coffee, drawable(row, R.id.img_Marker));
        // For a GKR row the code text takes this purple.
        assertEquals(Color.rgb(138, 43, 226), color(row, R.id.tv_ZCode));
        assertEquals(Color.BLACK, color(row, R.id.tv_Cust));
        // A non-cash row must clear the money icon that the recycled view still had.
        assertNull(((ImageView) row.findViewById(R.id.img_Money)).getDrawable());
    }

    @Test
    public void aTapOnTheCodeTogglesTheSelection() {
        View row = adapter.getView(1, null, parent);
        // getView set the click listener on the code. getView is called again to redraw the row
        // from its stored selection.
        row.findViewById(R.id.tv_ZCode).performClick();
        row = adapter.getView(1, row, parent);
        assertEquals(R.drawable.gradient_green, shadowOf(row.getBackground()).getCreatedFromResId());

        row.findViewById(R.id.tv_ZCode).performClick();
        row = adapter.getView(1, row, parent);
        // A second tap puts the transparent background back.
        assertEquals(android.R.color.transparent, shadowOf(row.getBackground()).getCreatedFromResId());
    }
}
