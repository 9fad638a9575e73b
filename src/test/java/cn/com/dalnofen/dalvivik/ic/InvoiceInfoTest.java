/*
 * Opens the invoice info page through OrderRouter.openInvoiceInfo with an invoice bean that Gson
 * parses from a stored order. It checks that a normal invoice shows two read-only rows, type and
 * header, and that an empty header shows a fixed placeholder text. It also checks that the order
 * whose invoice type is N012 shows three rows: type, company name and taxpayer number. Rows are
 * found by their label through IcScreens.field.
 */
package cn.com.dalnofen.dalvivik.ic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static cn.com.dalnofen.dalvivik.ic.IcScreens.field;

import android.view.ViewGroup;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.activity.DeliveryInvoiceMessageActivity;
import cn.com.dalnofen.dalvivik.oc.OrderRouter;
import cn.com.dalnofen.dalvivik.oc.net.domain.res.OrderDetailRes;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order's invoice info, opened the way the order detail's invoice row opens it, read only. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceInfoTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void anOrdersInvoiceShowsItsTypeAndHeaderOrItsCompanyAndTaxpayerNumber() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        DeliveryInvoiceMessageActivity normal = open(main, "2025061210001");
        ViewGroup rows = normal.findViewById(R.id.ll_item_container);
        // A normal invoice shows only the type row and the header row.
        assertEquals(2, rows.getChildCount());
        assertEquals(main.getString(R.string.ic_normal_invoice), value(rows, R.string.ic_invoice_type));
        assertEquals("Corner Store No.1", value(rows, R.string.ic_invoice_header));
        // A null key listener means the header field cannot be typed into.
        assertNull(field(rows, main.getString(R.string.ic_invoice_header)).getKeyListener());

        // A parsed copy with an empty header is opened directly, so the store is left unchanged;
        // its header row shows the fixed placeholder text.
        OrderDetailRes.OrderDetailBean.InvoiceBean unnamed = invoice("2025061210001");
        unnamed.setInvoiceHeader("");
        OrderRouter.openInvoiceInfo(main, unnamed);
        DeliveryInvoiceMessageActivity empty = AppDriver.start(DeliveryInvoiceMessageActivity.class);
        assertEquals("您未填写发票信息", value(empty.findViewById(R.id.ll_item_container), R.string.ic_invoice_header));

        // Scans the stored orders for one whose invoice type is N012; when several match, the last
        // one is kept.
        String vatOrder = null;
        for (com.google.gson.JsonElement e : server.server().store().list("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("invoice") && "N012".equals(o.getAsJsonObject("invoice").get("invoiceType").getAsString())) vatOrder = o.get("orderNo").getAsString();
        }
        ViewGroup vat = open(main, vatOrder).findViewById(R.id.ll_item_container);
        assertEquals(3, vat.getChildCount());
        assertEquals(main.getString(R.string.ic_add_invoice), value(vat, R.string.ic_invoice_type));
        assertEquals("Corner Store No.1", value(vat, R.string.ic_add_invoice_company_name));
        assertEquals("91110105MA01", value(vat, R.string.ic_myself_person_num));
    }

    /** The invoice info of the server's order, opened as its detail page's invoice row does. */
    private DeliveryInvoiceMessageActivity open(MainActivity main, String orderNo) {
        OrderRouter.openInvoiceInfo(main, invoice(orderNo));
        return AppDriver.start(DeliveryInvoiceMessageActivity.class);
    }

    /**
     * Parses the stored order's invoice JSON into the order detail response's invoice bean, which
     * is what openInvoiceInfo takes.
     */
    private OrderDetailRes.OrderDetailBean.InvoiceBean invoice(String orderNo) {
        JsonObject order = server.server().store().find("orders", "orderNo", orderNo);
        return new Gson().fromJson(order.get("invoice"), OrderDetailRes.OrderDetailBean.InvoiceBean.class);
    }

    /**
     * Text of the row whose label is the given string resource, resolved through the app context.
     */
    private static String value(ViewGroup rows, int label) {
        return field(rows, AppDriver.app().getString(label)).getText().toString();
    }
}
