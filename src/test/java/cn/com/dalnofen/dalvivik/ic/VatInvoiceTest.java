/*
 * Drives the VAT invoice flow of the invoice screens against the stub server's store as one long
 * scenario: the invoice list starts with no VAT invoice, the add form is filled with some bad
 * values, and the save button is pressed once per rule so that each refusal toast shows in turn.
 * Once a save succeeds, the stored JSON is checked, the list page is brought back, and the same
 * invoice is edited. The helpers resolve label strings to form fields, pair a save tap with its
 * expected toast, and read the user's VAT invoice straight from the store.
 */
package cn.com.dalnofen.dalvivik.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static cn.com.dalnofen.dalvivik.ic.IcScreens.await;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.field;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.frames;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.tap;
import static cn.com.dalnofen.dalvivik.ic.IcScreens.toast;

import android.support.design.widget.TabLayout;
import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.activity.EditVatInvoiceActivity;
import cn.com.dalnofen.dalvivik.ic.activity.InvoiceActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The VAT invoice from my invoices against the stand-in server: added, checked, shown, edited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class VatInvoiceTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void theVatInvoiceIsAddedWithEachRuleRefusingABadValueShownAndEdited() {
        // After this removal the store holds no invoice that vat() matches, so the list shows an
        // empty company name and the form starts as an add, not an edit.
        store().list("invoices").remove(store().find("invoices", "invoiceId", "IV1003"));
        ActivityController<InvoiceActivity> controller = InvoiceTest.openInvoices();
        InvoiceActivity page = controller.get();
        TabLayout tabs = page.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        frames(page);
        ViewGroup shown = page.findViewById(R.id.vat_list);
        // The row is awaited before it is read, and its empty text confirms that no VAT invoice is
        // held yet.
        await(() -> field(shown, label(R.string.ic_add_invoice_company_name)) != null);
        assertEquals("", field(shown, label(R.string.ic_add_invoice_company_name)).getText().toString());

        tap(page.findViewById(R.id.btn_edit_vat_invoice));
        // The list page is paused and stopped while the form runs, so that restarting it later
        // makes it load the invoice list again.
        controller.pause().stop();
        EditVatInvoiceActivity add = AppDriver.start(EditVatInvoiceActivity.class);
        ViewGroup form = add.findViewById(R.id.vat_invoice_list);
        await(() -> field(form, label(R.string.ic_add_invoice_detail_address)) != null);
        fill(form, R.string.ic_add_invoice_company_name, "Night Market Shop");
        fill(form, R.string.ic_add_invoice_register_address, "北京市朝阳区朝外大街9号");
        fill(form, R.string.ic_add_invoice_register_tel, "12345");
        fill(form, R.string.ic_add_invoice_open_bank, "中国银行北京朝外支行");
        fill(form, R.string.ic_add_invoice_bank_acount, "6222 0212");
        fill(form, R.string.ic_add_invoice_taker_name, "Wang Fang");
        fill(form, R.string.ic_add_invoice_taker_tel, "13800000002");
        fill(form, R.string.ic_add_invoice_taker_province, "北京市");
        fill(form, R.string.ic_add_invoice_detail_address, "朝阳区朝外大街9号");
        // Each save expects one refusal, in a fixed order: an empty taxpayer number first, then
        // the bad register phone "12345", then the bank account with a space. Each bad value is
        // corrected only after its own toast, so reordering these steps changes which message
        // comes first.
        save(add, R.string.ic_vat_axpayer_id_not_null);
        fill(form, R.string.ic_add_invoice_taxpayer_ID, "91110105MA00000002");
        save(add, R.string.ic_vat_register_tel_not_null);
        fill(form, R.string.ic_add_invoice_register_tel, "010-85000002");
        save(add, R.string.ic_vat_account_bank_not_null);
        // Refused saves must leave the store untouched, so there is still no VAT invoice for the
        // user.
        assertEquals(null, vat());
        fill(form, R.string.ic_add_invoice_bank_acount, "62220212345678");
        save(add, R.string.add_sucess);
        JsonObject added = vat();
        assertEquals("Night Market Shop", added.get("companyName").getAsString());
        assertEquals("010-85000002", added.get("registerTel").getAsString());
        assertEquals("62220212345678", added.get("accountBank").getAsString());

        // Returning to the list page must show the new company name; await keeps checking the same
        // row view until its text follows.
        controller.restart().resume();
        await(() -> "Night Market Shop".equals(field(shown, label(R.string.ic_add_invoice_company_name)).getText().toString()));

        tap(page.findViewById(R.id.btn_edit_vat_invoice));
        controller.pause().stop();
        EditVatInvoiceActivity edit = AppDriver.start(EditVatInvoiceActivity.class);
        ViewGroup again = edit.findViewById(R.id.vat_invoice_list);
        // The edit form is filled from the stored invoice, so its company name must arrive before
        // any field is changed.
        await(() -> field(again, label(R.string.ic_add_invoice_company_name)) != null
                && "Night Market Shop".equals(field(again, label(R.string.ic_add_invoice_company_name)).getText().toString()));
        // the server's own check of the taxpayer number
        fill(again, R.string.ic_add_invoice_taxpayer_ID, "123");
        tap(edit.findViewById(R.id.btn_save_vat_invoice));
        toast("纳税人识别号格式不正确");
        fill(again, R.string.ic_add_invoice_taxpayer_ID, "91110105MA00000002");
        fill(again, R.string.ic_add_invoice_detail_address, "朝阳区朝外大街10号");
        save(edit, R.string.edit_sucess);
        // The same invoiceId after saving means the edit replaced the stored record rather than
        // adding a second one.
        assertEquals(added.get("invoiceId").getAsString(), vat().get("invoiceId").getAsString());
        assertEquals("朝阳区朝外大街10号", vat().get("receiveManAddress").getAsString());
        // The taxpayer number refused by the server must not appear anywhere in the stored
        // invoices.
        assertFalse(store().list("invoices").toString().contains("\"123\""));
    }

    /**
     * Looks up the input for a label through field() and overwrites its text. The label is
     * resolved from its string resource first, because field() takes the shown text, not an id.
     */
    private static void fill(ViewGroup form, int label, String text) {
        field(form, AppDriver.app().getString(label)).setText(text);
    }

    /**
     * Taps save, then passes the resolved text of the given message resource to toast(), so that
     * each save step states the message it expects.
     */
    private static void save(EditVatInvoiceActivity page, int toast) {
        tap(page.findViewById(R.id.btn_save_vat_invoice));
        toast(page.getString(toast));
    }

    private static String label(int id) {
        return AppDriver.app().getString(id);
    }

    /**
     * Returns the first stored invoice of user U1001 whose type is N012, or null when there is
     * none. The edit test relies on this to find the same record before and after the edit.
     */
    private JsonObject vat() {
        for (com.google.gson.JsonElement e : store().list("invoices")) {
            JsonObject invoice = e.getAsJsonObject();
            if ("U1001".equals(invoice.get("userId").getAsString()) && "N012".equals(invoice.get("invoiceType").getAsString())) {
                return invoice;
            }
        }
        return null;
    }

    private Store store() {
        return server.server().store();
    }
}
