/*
 * Runs the invoice choice started from the settlement page, and hands each result back to the
 * settlement because Robolectric does not return activity results by itself. It checks that
 * declining an invoice and choosing a header each change the settlement's invoice line. It also
 * checks that the order submitted afterwards carries the chosen header. The open helper asserts
 * that the started intent asks for invoice_type 1 and builds the page from that intent, then waits
 * until the headers have loaded.
 */
package cn.com.dalnofen.dalvivik.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.com.dalnofen.dalvivik.ic.IcScreens.await;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.column;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.row;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.tap;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.text;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.toast;

import android.content.Intent;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.activity.InvoiceActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderReferSuccessMultiActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity;
import cn.com.dalnofen.dalvivik.tc.TcScreens;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Choosing the order's invoice from the settlement against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class InvoiceChoiceTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void noInvoiceOrAChosenHeaderGoesBackToTheSettlementAndTheOrder() {
        SettlementActivity settlement = TcScreens.openSettlement(store());

        // Each tap on the invoice row starts the invoice page. The started intent is taken so the
        // page can be built from it, and the result is later sent back against that same intent.
        tap(settlement.findViewById(R.id.ll_invoice_msg));
        Intent first = AppDriver.nextStarted();
        InvoiceActivity none = open(first);
        // Declining closes the page with invoice_id 1 in the result, and the settlement then shows
        // its no-data label as the header.
        tap(none.findViewById(R.id.btn_not_need_invoice));
        assertTrue(none.isFinishing());
        assertEquals(1, shadowOf(none).getResultIntent().getIntExtra("invoice_id", 0));
        shadowOf(settlement).receiveResult(first, shadowOf(none).getResultCode(), shadowOf(none).getResultIntent());
        await(() -> settlement.getString(R.string.invoice_nodata_label).equals(text(settlement, R.id.tv_invoice_header)));

        tap(settlement.findViewById(R.id.ll_invoice_msg));
        Intent opened = AppDriver.nextStarted();
        InvoiceActivity choose = open(opened);
        // With invoice_type 1 the title and the right-hand button read as the use-invoice and edit
        // strings, and the note about VAT not being supported is visible.
        assertEquals(choose.getString(R.string.ic_use_invoice), text(choose, R.id.tv_title));
        assertEquals(choose.getString(R.string.ic_invoice_edit), text(choose, R.id.tv_right));
        assertTrue(choose.findViewById(R.id.tv_not_support_vat).getVisibility() == android.view.View.VISIBLE);
        ViewGroup list = choose.findViewById(R.id.normal_invoice_list);
        // Headers are read from the check box text, and only the first row is checked for the
        // default mark.
        assertEquals(Arrays.asList("Corner Store No.1", "Li Ming"), column(list, R.id.cb_use_invoice));
        assertTrue(row(list, R.id.cb_use_invoice, "Corner Store No.1").findViewById(R.id.tv_default_invoice).isShown());
        // editing needs a header ticked first
        tap(choose.findViewById(R.id.tv_right));
        toast(choose.getString(R.string.ic_please_choose_invoice));

        // Tapping the second row ticks its header; confirming returns invoice_id 2 together with
        // the header's name and its store id.
        tap(row(list, R.id.cb_use_invoice, "Li Ming"));
        tap(choose.findViewById(R.id.btn_use_invoice_confirm));
        assertTrue(choose.isFinishing());
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(2, result.getIntExtra("invoice_id", 0));
        assertEquals("Li Ming", result.getStringExtra("invoice_name"));
        assertEquals("IV1002", result.getStringExtra("invoiceId"));
        shadowOf(settlement).receiveResult(opened, shadowOf(choose).getResultCode(), result);
        await(() -> "Li Ming".equals(text(settlement, R.id.tv_invoice_header)));

        // Submitting creates a new order at the end of the store's list, and its invoice carries
        // type N011 and the chosen header.
        tap(settlement.findViewById(R.id.tv_commit));
        AppDriver.start(OrderReferSuccessMultiActivity.class);
        JsonObject order = store().list("orders").get(store().list("orders").size() - 1).getAsJsonObject();
        assertEquals("N011", order.getAsJsonObject("invoice").get("invoiceType").getAsString());
        assertEquals("Li Ming", order.getAsJsonObject("invoice").get("invoiceHeader").getAsString());
    }

    /**
     * Fails unless the intent targets the invoice page with invoice_type 1; the page is set up
     * from that intent and returned once its header list has rows.
     */
    private static InvoiceActivity open(Intent intent) {
        assertEquals(InvoiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("invoice_type", -1));
        InvoiceActivity page = Robolectric.buildActivity(InvoiceActivity.class, intent).setup().get();
        await(() -> !column(page.findViewById(R.id.normal_invoice_list), R.id.cb_use_invoice).isEmpty());
        return page;
    }

    private Store store() {
        return server.server().store();
    }
}
