/*
 * Drives an order's more sheet in my orders under Robolectric, against the server that
 * ShopServerRule runs. The test opens the list for account shop01 and finds the order's row. It
 * then follows three sheet entries in turn: the split-payment list, the tracking log and the
 * price-change note popup. The more helper is called again before each entry, so each tap starts
 * from a newly opened sheet. Each screen fills in only after the server answers, so every check
 * first waits for a text that comes with that answer.
 */
package cn.com.dalnofen.dalvivik.oc;

import static cn.com.dalnofen.dalvivik.oc.OrderScreens.functionRow;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.openMyOrders;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.popup;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.shownList;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.string;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.texts;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderSplitListActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderTrackActivity;
import cn.com.dalnofen.dalvivik.oc.view.OrderMoreOperationBtn;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** An order's "more" sheet in my orders: its split payments, its tracking log and the dealer's price-change note. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class OrderMoreActionsTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void splitPaymentsTrackingAndPriceChangeNoteFromTheMoreSheet() {
        MyOrdersActivity orders = openMyOrders("shop01");
        RecyclerView list = shownList(orders);

        View sheet = more(list, "2025051510008");
        // The sheet's first four texts must be exactly these entries, in this order. subList(0, 4)
        // ignores any texts after them and throws if fewer than four show.
        assertEquals(Arrays.asList(string(R.string.order_track), string(R.string.view_order_split), string(R.string.view_change_price_note),
                string(R.string.oc_cancel)), texts(sheet).subList(0, 4));
        withText(sheet, string(R.string.view_order_split)).performClick();
        OrderSplitListActivity split = AppDriver.start(OrderSplitListActivity.class);
        // Waits for a text that arrives only with the loaded split list; read earlier, the list
        // could still be empty.
        ShopServerRule.waitFor(() -> texts(split).contains("已支付"));
        List<String> payments = texts(split);
        // containsAll ignores other texts on the screen, and payments.toString() as the message
        // shows all that was found on failure. Payment numbers are matched in their spaced groups
        // of four.
        assertTrue(payments.toString(), payments.containsAll(Arrays.asList("支付单：S202 5051 5000 81", "支付金额：130.00",
                "支付单：S202 5051 5000 82", "支付金额：100.00")));

        // The same list is reused, but a new sheet is opened for this entry.
        withText(more(list, "2025051510008"), string(R.string.order_track)).performClick();
        OrderTrackActivity track = AppDriver.start(OrderTrackActivity.class);
        ShopServerRule.waitFor(() -> texts(track).contains("Receipt confirmed"));
        List<String> log = texts(track);
        // The operator lines are a label string joined directly to a name, so they match only if
        // the app puts nothing between the two.
        assertTrue(log.toString(), log.containsAll(Arrays.asList("Order placed", "Price changed by the dealer", "10.00 off",
                "Paid in two parts", "Shipped by the dealer", string(R.string.user_operate) + "Li Ming",
                string(R.string.account_operate) + "shop01")));

        withText(more(list, "2025051510008"), string(R.string.view_change_price_note)).performClick();
        // The note opens in a popup, not an activity, so the texts are read from its content view.
        PopupWindow note = popup();
        ShopServerRule.waitFor(() -> texts(note.getContentView()).contains("2025-05-15 09:05:00"));
        assertTrue(texts(note.getContentView()).contains("\u3000\u300010.00 off for a regular customer"));
    }

    /** Taps the "more" button of an order's row; the sheet that opens. */
    private static View more(RecyclerView list, String orderNo) {
        View button = withText(functionRow(list, orderNo), string(R.string.order_more_oper));
        while (!(button instanceof OrderMoreOperationBtn)) button = (View) button.getParent();
        button.performClick();
        // popup() waits until the latest popup window is showing, so the sheet is returned only
        // once it is up.
        return popup().getContentView();
    }
}
