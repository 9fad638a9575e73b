/*
 * Opens an order's detail page from its row in "my orders" and checks what it shows, its invoice
 * link and cancelling from it. Cancelling opens a sheet of reasons; the outcome depends on the
 * order's state on the server. An unpaid order is cancelled, a paid one is refunded to the company
 * wallet, a cash-on-delivery one sends a cancel request to the dealer, and an order changed on the
 * server after the page loaded cannot be cancelled. The first test also returns the detail page's
 * result to the list so the row updates. The helpers open a detail page and wait for it to load,
 * and pick a cancel reason.
 */
package cn.com.dalnofen.dalvivik.oc;

import static cn.com.dalnofen.dalvivik.oc.OrderScreens.dialogWith;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.openMyOrders;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.order;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.popup;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.shownList;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.statusOf;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.statusRow;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.string;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.activity.DeliveryInvoiceMessageActivity;
import cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderDetailActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** An order's detail page, opened from its row in my orders, and cancelling the order there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class OrderDetailTest {

    /**
     * A fresh rule per test, because cancelling and receipt change orders and wallet balances on
     * the server.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void detailShowsTheOrderAndCancelsItWithTheCouponReturnTip() {
        MyOrdersActivity orders = openMyOrders("shop01");
        RecyclerView list = shownList(orders);
        // The click records the start intent; the detail page is built from that same intent so it
        // gets the row's extras, and the intent is kept to deliver the result later.
        statusRow(list, "2025061210001").performClick();
        Intent opened = AppDriver.nextStarted();
        OrderDetailActivity detail = org.robolectric.Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().get();
        // The detail page loads its data asynchronously; the dealer's name showing marks the load
        // as done.
        ShopServerRule.waitFor(() -> texts(detail).contains("North Wine Dealer"));
        List<String> shown = texts(detail);
        // The totals check the arithmetic: 156.00 minus 10.00 and 20.00 in discounts gives the
        // 126.00 that the list row also shows.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(string(R.string.myself_deal_wait_pay), "P2025061200001",
                "2025-06-12 09:30:00", "Li Ming", "13800000001", "No.1 Chaoyang Road, Beijing", string(R.string.pay_online),
                "Erguotou 500ml", "Green Tea 250ml", "¥156.00", "-¥10.00", "-¥20.00", "¥126.00", string(R.string.order_pay),
                string(R.string.order_cancel_deal))));

        detail.findViewById(R.id.rl_invoice_msg).performClick();
        Intent invoice = AppDriver.nextStarted();
        assertEquals(DeliveryInvoiceMessageActivity.class.getName(), invoice.getComponent().getClassName());
        // The invoice page receives the invoice header and the order sort N011 as extras.
        assertEquals("Corner Store No.1", invoice.getStringExtra("NORMAL_INVOICE_HEADER"));
        assertEquals("N011", invoice.getStringExtra("orderSort"));

        detail.findViewById(R.id.btn_order_cancel).performClick();
        PopupWindow reasons = popup();
        View sheet = reasons.getContentView();
        // For this order the sheet shows the "used in several orders" and "overdue" reasons;
        // cancelWith expects the first of these to be hidden for the other orders.
        assertTrue(sheet.findViewById(R.id.ll_multi_order_used).getVisibility() == View.VISIBLE);
        assertTrue(sheet.findViewById(R.id.ll_overdue).getVisibility() == View.VISIBLE);
        ((RadioButton) sheet.findViewById(R.id.acrb_other_reason)).setChecked(true);
        ((EditText) sheet.findViewById(R.id.et_cancel_reason)).setText("ordered twice");
        sheet.findViewById(R.id.tv_complete).performClick();
        Dialog done = dialogWith(string(R.string.tips_title_cancel_succ));
        assertTrue(texts(done.getWindow().getDecorView()).contains(string(R.string.tips_coupon_back)));
        done.findViewById(R.id.btnPositive).performClick();
        assertEquals("C012", order(server, "2025061210001").get("orderStatus").getAsString());
        // The stored reason is the "other reason" ("其他原因：") prefix followed by the typed text with
        // its space removed, so "ordered twice" becomes "orderedtwice".
        assertEquals("其他原因：orderedtwice", order(server, "2025061210001").get("cancelReason").getAsString());
        // Once the cancel is done, the cancel and pay buttons are gone from the page.
        ShopServerRule.waitFor(() -> !texts(detail).contains(string(R.string.order_cancel_deal)));
        assertFalse(texts(detail).contains(string(R.string.order_pay)));

        detail.onBackPressed();
        // Leaving the page puts the order number in the result under "small_order".
        assertEquals("2025061210001", shadowOf(detail).getResultIntent().getStringExtra("small_order"));
        // The result is handed to the list by hand, paired with the original start intent and
        // RESULT_CANCELED; the list then redraws that row as cancelled.
        shadowOf(orders).receiveResult(opened, Activity.RESULT_CANCELED, shadowOf(detail).getResultIntent());
        ShopServerRule.waitFor(() -> string(R.string.myself_order_cannel).equals(statusOf(list, "2025061210001")));
    }

    @Test
    public void cancelByStateRefundsToTheWalletAsksTheDealerOrFailsOnAStaleScreen() {
        MyOrdersActivity orders = openMyOrders("shop01");
        RecyclerView list = shownList(orders);

        // A paid order cancels directly and its money goes back to the wallet.
        OrderDetailActivity paid = openDetail(list, "2025060510004");
        cancelWith(paid, R.id.acrb_no_intent);
        dialogWith(string(R.string.tips_money_back_to_wallet)).findViewById(R.id.btnPositive).performClick();
        assertEquals("C012", order(server, "2025060510004").get("orderStatus").getAsString());
        assertEquals(string(R.string.reason_no_intent), order(server, "2025060510004").get("cancelReason").getAsString());
        // The refund shows as the company's available wallet balance becoming "54200".
        assertEquals("54200", server.server().store().find("payWallets", "companyId", "C1001")
                .getAsJsonArray("balances").get(0).getAsJsonObject().get("avl_bal").getAsString());

        // A cash-on-delivery order is not cancelled outright: a request goes to the dealer,
        // cancelStatus becomes "1", and the status stays C020.
        OrderDetailActivity cod = openDetail(list, "2025060810003");
        cancelWith(cod, R.id.acrb_rebuy);
        ShopServerRule.waitFor(() -> string(R.string.myself_order_deal_cancle_comfirm).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", order(server, "2025060810003").get("cancelStatus").getAsString());
        assertEquals("C020", order(server, "2025060810003").get("orderStatus").getAsString());
        // The page then shows "cancelling" in place of the cancel button.
        ShopServerRule.waitFor(() -> texts(cod).contains(string(R.string.order_canceling)));
        assertFalse(texts(cod).contains(string(R.string.order_cancel_deal)));

        OrderDetailActivity stale = openDetail(list, "2025061110002");
        // The order is changed on the server after its page has loaded, so the page still offers a
        // cancel that the server refuses.
        order(server, "2025061110002").addProperty("orderStatus", "C020");
        order(server, "2025061110002").addProperty("payTime", "2025-06-11 16:30:00");
        cancelWith(stale, R.id.acrb_payfailure);
        ShopServerRule.waitFor(() -> string(R.string.tips_cancel_failed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("C020", order(server, "2025061110002").get("orderStatus").getAsString());
        // After the refusal, both the status and the cancel flag are left as they were.
        assertEquals("0", order(server, "2025061110002").get("cancelStatus").getAsString());
    }

    @Test
    public void confirmingReceiptOnTheDetailShowsTheOrderDone() {
        OrderDetailActivity detail = openDetail(shownList(openMyOrders("shop01")), "2025060110005");
        detail.findViewById(R.id.btn_order_receive).performClick();
        dialogWith(string(R.string.myself_order_deal_receive_dialog)).findViewById(R.id.btnPositive).performClick();
        // As on the list, the server write and the page redraw are polled separately.
        ShopServerRule.waitFor(() -> "C019".equals(order(server, "2025060110005").get("orderStatus").getAsString()));
        ShopServerRule.waitFor(() -> texts(detail).contains(string(R.string.myself_deal_complete)));
        assertFalse(texts(detail).contains(string(R.string.order_confirm_receive)));
    }

    /**
     * Unlike the first test, starts the page through AppDriver.start, so no result is passed back
     * to the list; it returns only once the dealer's name has loaded.
     */
    private static OrderDetailActivity openDetail(RecyclerView list, String orderNo) {
        statusRow(list, orderNo).performClick();
        OrderDetailActivity detail = AppDriver.start(OrderDetailActivity.class);
        ShopServerRule.waitFor(() -> texts(detail).contains("North Wine Dealer"));
        return detail;
    }

    /** Taps "cancel order" on the detail page, picks a reason and confirms it. */
    private static void cancelWith(OrderDetailActivity detail, int reason) {
        detail.findViewById(R.id.btn_order_cancel).performClick();
        View sheet = popup().getContentView();
        assertEquals(View.GONE, sheet.findViewById(R.id.ll_multi_order_used).getVisibility());
        ((RadioButton) sheet.findViewById(reason)).setChecked(true);
        sheet.findViewById(R.id.tv_complete).performClick();
    }
}
