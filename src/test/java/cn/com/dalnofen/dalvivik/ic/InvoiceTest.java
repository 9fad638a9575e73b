/*
 * Drives my invoices from the profile tab: first the normal-header tab and the VAT tab, then the
 * whole life of one normal header. openInvoices checks that the profile entry starts the page with
 * invoice_type 0 and returns its ActivityController. With that controller the test pauses and
 * stops the list while the header page is in front, then restarts it and awaits the reloaded list.
 * Each change made through the screens is checked both in the list and in the store's invoices
 * list, where headers are found by their text.
 */
package cn.com.dalnofen.dalvivik.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static cn.com.dalnofen.dalvivik.ic.IcScreens.await;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.column;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.dialogSaying;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.field;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.frames;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.profile;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.row;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.tap;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.text;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.toast;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.type;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.activity.InvoiceActivity;
import cn.com.dalnofen.dalvivik.ic.activity.InvoiceHeaderActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** My invoices from the profile tab against the stand-in server: the two tabs and the normal headers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class InvoiceTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void myInvoicesShowTheNormalHeadersAndTheVatInvoiceOnTwoTabs() {
        // With invoice_type 0 the page is titled my invoices, shows the right-hand button, has two
        // tabs and hides the use-invoice confirm button.
        InvoiceActivity page = openInvoices().get();
        assertEquals(page.getString(R.string.ic_my_invoice), text(page, R.id.tv_title));
        assertTrue(page.findViewById(R.id.tv_right).isShown());
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(page.getString(R.string.ic_normal_invoice), tabs.getTabAt(0).getText().toString());
        assertEquals(page.getString(R.string.ic_add_invoice), tabs.getTabAt(1).getText().toString());
        assertFalse(page.findViewById(R.id.btn_use_invoice_confirm).isShown());
        ViewGroup normal = page.findViewById(R.id.normal_invoice_list);
        assertEquals(Arrays.asList("Corner Store No.1", "Li Ming"), column(normal, R.id.tv_invoice_title));
        // The default header's check box is ticked and the other header's is not.
        assertTrue(((CheckBox) row(normal, R.id.tv_invoice_title, "Corner Store No.1").findViewById(R.id.cb_my_invoice)).isChecked());
        assertFalse(((CheckBox) row(normal, R.id.tv_invoice_title, "Li Ming").findViewById(R.id.cb_my_invoice)).isChecked());

        // After the second tab is selected and frames run, the right-hand button is hidden and the
        // VAT details go into vat_list.
        tabs.getTabAt(1).select();
        frames(page);
        assertFalse(page.findViewById(R.id.tv_right).isShown());
        ViewGroup vat = page.findViewById(R.id.vat_list);
        // The VAT rows arrive after loading, so the company field is awaited before it is read; it
        // has no key listener, so it cannot be typed into.
        await(() -> field(vat, page.getString(R.string.ic_add_invoice_company_name)) != null);
        EditText company = field(vat, page.getString(R.string.ic_add_invoice_company_name));
        assertEquals("Corner Store No.1", company.getText().toString());
        assertNull(company.getKeyListener());
        assertEquals("91110105MA00000001", field(vat, page.getString(R.string.ic_add_invoice_taxpayer_ID)).getText().toString());
        assertEquals("13800000001", field(vat, page.getString(R.string.ic_add_invoice_taker_tel)).getText().toString());
        assertTrue(page.findViewById(R.id.btn_edit_vat_invoice).isShown());
    }

    @Test
    public void aNormalHeaderIsAddedViewedEditedMadeDefaultAndDeleted() {
        ActivityController<InvoiceActivity> controller = openInvoices();
        InvoiceActivity page = controller.get();
        ViewGroup list = page.findViewById(R.id.normal_invoice_list);

        // The right-hand button opens the add page. The list is paused and stopped while that page
        // is in front, and it is restarted after the add.
        tap(page.findViewById(R.id.tv_right));
        controller.pause().stop();
        InvoiceHeaderActivity add = AppDriver.start(InvoiceHeaderActivity.class);
        assertEquals(page.getString(R.string.ic_add_invoice_header), text(add, R.id.tv_title));
        // The counter starts at 50 characters left; typing 60 characters keeps only 50, and the
        // counter falls to 0.
        assertEquals(String.format(add.getString(R.string.ic_can_input_text_count), 50), text(add, R.id.tv_can_input_text_count));
        type(add, R.id.et_invoice_content, repeat("店", 60));
        assertEquals(50, text(add, R.id.et_invoice_content).length());
        assertEquals(String.format(add.getString(R.string.ic_can_input_text_count), 0), text(add, R.id.tv_can_input_text_count));
        // A name that differs from an existing header only by surrounding spaces is still refused
        // with the duplicate toast.
        type(add, R.id.et_invoice_content, " Li Ming ");
        tap(add.findViewById(R.id.btn_add_normal_invoice));
        toast("普通发票重名");
        type(add, R.id.et_invoice_content, "Night Shop Ltd");
        tap(add.findViewById(R.id.btn_add_normal_invoice));
        // A successful add closes the page, and the new header is stored with isDefault "1", the
        // value for a header that is not the default.
        toast(add.getString(R.string.add_sucess));
        assertTrue(add.isFinishing());
        assertEquals("1", header("Night Shop Ltd").get("isDefault").getAsString());
        // After the restart the new header appears at the end of the list.
        controller.restart().resume();
        await(() -> column(list, R.id.tv_invoice_title).equals(Arrays.asList("Corner Store No.1", "Li Ming", "Night Shop Ltd")));

        // Tapping the row body opens the header page in detail mode, where the field takes no
        // typing and the add button is hidden.
        tap(row(list, R.id.tv_invoice_title, "Night Shop Ltd").findViewById(R.id.rl_to_normal_invoice_detail));
        InvoiceHeaderActivity detail = AppDriver.start(InvoiceHeaderActivity.class);
        assertEquals(page.getString(R.string.ic_invoice_header_detail), text(detail, R.id.tv_title));
        assertEquals("Night Shop Ltd", text(detail, R.id.et_invoice_content));
        assertNull(((EditText) detail.findViewById(R.id.et_invoice_content)).getKeyListener());
        assertFalse(detail.findViewById(R.id.btn_add_normal_invoice).isShown());

        // The edit link opens the header page in edit mode, filled with the current name, and
        // saving renames the stored header.
        tap(row(list, R.id.tv_invoice_title, "Night Shop Ltd").findViewById(R.id.tv_edit_invoice));
        controller.pause().stop();
        InvoiceHeaderActivity edit = AppDriver.start(InvoiceHeaderActivity.class);
        assertEquals(page.getString(R.string.ic_edit_invoice_header), text(edit, R.id.tv_title));
        assertEquals("Night Shop Ltd", text(edit, R.id.et_invoice_content));
        type(edit, R.id.et_invoice_content, "Night Shop Co.");
        tap(edit.findViewById(R.id.btn_add_normal_invoice));
        toast(edit.getString(R.string.edit_sucess));
        controller.restart().resume();
        await(() -> column(list, R.id.tv_invoice_title).contains("Night Shop Co."));
        // The stored id is kept so the end of the test can show that later changes leave this
        // header's id as it was.
        String id = header("Night Shop Co.").get("invoiceId").getAsString();

        // a check box has no click listener of its own: its tick is the change
        row(list, R.id.tv_invoice_title, "Night Shop Co.").findViewById(R.id.cb_my_invoice).performClick();
        // Ticking the box makes this header the default: its isDefault turns "0" and the old
        // default's turns "1".
        await(() -> "0".equals(header("Night Shop Co.").get("isDefault").getAsString()));
        assertEquals("1", header("Corner Store No.1").get("isDefault").getAsString());
        CheckBox chosen = row(list, R.id.tv_invoice_title, "Night Shop Co.").findViewById(R.id.cb_my_invoice);
        // Once it is the default its box stays ticked and is disabled, and the old default's box
        // is cleared.
        await(() -> !chosen.isEnabled());
        assertTrue(chosen.isChecked());
        assertFalse(((CheckBox) row(list, R.id.tv_invoice_title, "Corner Store No.1").findViewById(R.id.cb_my_invoice)).isChecked());

        // Deleting needs the dialog's positive button; the row then leaves the list and the record
        // leaves the store, checked by its id.
        tap(row(list, R.id.tv_invoice_title, "Li Ming").findViewById(R.id.tv_delete_invoice));
        tap(dialogSaying(page.getString(R.string.ic_noraml_invoice_dialog_del_msg)).findViewById(R.id.btnPositive));
        toast(page.getString(R.string.del_sucess));
        await(() -> column(list, R.id.tv_invoice_title).equals(Arrays.asList("Corner Store No.1", "Night Shop Co.")));
        assertNull(store().find("invoices", "invoiceId", "IV1002"));
        assertEquals(id, header("Night Shop Co.").get("invoiceId").getAsString());
    }

    /** From the profile tab's "invoices" entry to my invoices, the headers loaded. */
    static ActivityController<InvoiceActivity> openInvoices() {
        // The profile entry must start the page with invoice_type 0, where the settlement's choice
        // uses 1.
        tap(profile().findViewById(R.id.mil_invoice));
        Intent intent = AppDriver.nextStarted();
        assertEquals(0, intent.getIntExtra("invoice_type", -1));
        // The page is built from the started intent, and its controller is returned so callers can
        // drive its lifecycle.
        ActivityController<InvoiceActivity> controller = Robolectric.buildActivity(InvoiceActivity.class, intent).setup();
        View list = controller.get().findViewById(R.id.normal_invoice_list);
        await(() -> !column((ViewGroup) list, R.id.tv_invoice_title).isEmpty());
        return controller;
    }

    /**
     * Stored invoice whose header text matches, or null when none does, as the delete check relies
     * on.
     */
    private com.google.gson.JsonObject header(String text) {
        return store().find("invoices", "invoiceHeader", text);
    }

    /**
     * Builds s repeated n times; an n of 0 or less gives an empty string.
     */
    private static String repeat(String s, int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(s);
        return b.toString();
    }

    private Store store() {
        return server.server().store();
    }
}
