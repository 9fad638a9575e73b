/*
 * Acts on orders straight from their rows in the "my orders" list and checks both the server's
 * stored order and the row's redraw. Each row action opens a confirmation dialog, found by its
 * message, and the positive button sends the request. The server record is read back through the
 * rule, and the row is polled until it shows the new status and buttons. Paying does not touch the
 * server: it only starts the pay activity with the order's number and amount as extras.
 */
package cn.com.dalnofen.dalvivik.oc;

import static cn.com.dalnofen.dalvivik.oc.OrderScreens.buttonsOf;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.dialogWith;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.functionRow;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.openMyOrders;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.order;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.orderNumbers;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.shownList;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.statusOf;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.statusRow;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.string;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.dalvivik.dlpay.bis.pay.activity.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Acting on an order from its row in my orders: receipt, the dealer's cancel request, paying. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {

    /**
     * A fresh rule per test, so orders changed in one test start unchanged in the next.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void confirmReceiptAndAgreeToOrRefuseTheDealersCancelFromTheRows() {
        MyOrdersActivity orders = openMyOrders("shop01");
        RecyclerView list = shownList(orders);
        // An order awaiting receipt offers confirm-receipt plus the "more" button.
        assertEquals(Arrays.asList(string(R.string.order_confirm_receive), string(R.string.order_more_oper)), buttonsOf(list, "2025060110005"));
        functionRow(list, "2025060110005").findViewById(R.id.btn_order_receive).performClick();
        dialogWith(string(R.string.myself_order_deal_receive_dialog)).findViewById(R.id.btnPositive).performClick();
        // The server write comes first and the row redraw after it, so each is polled separately.
        ShopServerRule.waitFor(() -> "C019".equals(order(server, "2025060110005").get("orderStatus").getAsString()));
        ShopServerRule.waitFor(() -> string(R.string.myself_deal_complete).equals(statusOf(list, "2025060110005")));
        // A finished order keeps only the "more" button.
        assertEquals(Arrays.asList(string(R.string.order_more_oper)), buttonsOf(list, "2025060110005"));

        // An order the dealer has asked to cancel shows "transaction cancelling" ("交易取消中") and
        // offers agree, refuse and more.
        assertEquals("交易取消中", texts(statusRow(list, "2025052810006").findViewById(R.id.tv_pay_status)).get(0));
        assertEquals(Arrays.asList(string(R.string.order_agree_cancel), string(R.string.order_refuse_cancel), string(R.string.order_more_oper)),
                buttonsOf(list, "2025052810006"));
        functionRow(list, "2025052810006").findViewById(R.id.btn_order_agreen_cancel).performClick();
        // Agreeing takes two dialogs: a confirmation question, then a notice that also carries the
        // coupon return tip.
        dialogWith(string(R.string.tips_quiz_cancel_order)).findViewById(R.id.btnPositive).performClick();
        Dialog agreed = dialogWith(string(R.string.tips_agreed_cancel_order));
        assertTrue(texts(agreed.getWindow().getDecorView()).contains(string(R.string.tips_coupon_back)));
        agreed.findViewById(R.id.btnPositive).performClick();
        // This is asserted at once, without polling: the server already holds C015 by the time the
        // second dialog is dismissed.
        assertEquals("C015", order(server, "2025052810006").get("orderStatus").getAsString());
        ShopServerRule.waitFor(() -> string(R.string.myself_order_cannel).equals(statusOf(list, "2025052810006")));
        assertEquals(Arrays.asList(string(R.string.order_more_oper)), buttonsOf(list, "2025052810006"));

        ((TabLayout) orders.findViewById(R.id.tabs)).getTabAt(2).select();
        // Tab index 2 lists three orders, including the older one that has a cancel request from
        // the dealer.
        RecyclerView toShip = shownList(orders);
        assertEquals(Arrays.asList("2025060810003", "2025060510004", "2025032010013"), orderNumbers(toShip));
        functionRow(toShip, "2025032010013").findViewById(R.id.btn_order_refuse_cancel).performClick();
        dialogWith(string(R.string.cancel_order_tips)).findViewById(R.id.btnPositive).performClick();
        // The success toast marks the point at which the refusal has reached the server.
        ShopServerRule.waitFor(() -> string(R.string.order_operation_success).equals(ShadowToast.getTextOfLatestToast()));
        // Refusing clears the cancel flag to "0" and leaves the order status at C020.
        assertEquals("0", order(server, "2025032010013").get("cancelStatus").getAsString());
        assertEquals("C020", order(server, "2025032010013").get("orderStatus").getAsString());
        ShopServerRule.waitFor(() -> !buttonsOf(toShip, "2025032010013").contains(string(R.string.order_refuse_cancel)));
        // Once the request is refused, the status label on that row is hidden again.
        assertFalse(statusRow(toShip, "2025032010013").findViewById(R.id.tv_pay_status).isShown());
    }

    @Test
    public void payFromARowOpensThePayPageForThatOrder() {
        MyOrdersActivity orders = openMyOrders("shop01");
        RecyclerView list = shownList(orders);
        // An order awaiting payment offers pay plus more.
        assertEquals(Arrays.asList(string(R.string.order_pay), string(R.string.order_more_oper)), buttonsOf(list, "2025061110002"));
        functionRow(list, "2025061110002").findViewById(R.id.btn_order_pay).performClick();
        Intent pay = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("2025061110002", pay.getStringExtra("order_no"));
        // The pay page gets the order number and the amount as string extras, the amount passed as
        // "8500".
        assertEquals("8500", pay.getStringExtra("pay_amount"));
    }
}
