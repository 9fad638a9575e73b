/*
 * Drives the "my orders" screen in a simulated activity runtime against the server that
 * ShopServerRule starts for each test. The first test reads the order counts on the profile tab,
 * opens the list, pages through it until the server has nothing left, and switches to one status
 * tab. The second test narrows the list in the side drawer by pay type, a date range and a week
 * option until nothing matches, then resets it. After each tap the tests wait with
 * AppDriver.settle, frames or idle, because lists and drawers update asynchronously.
 */
package cn.com.dalnofen.dalvivik.oc;

import static cn.com.dalnofen.dalvivik.oc.OrderScreens.openMyOrders;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.orderNumbers;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.shownList;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.statusOf;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.string;
import static cn.com.dalnofen.dalvivik.oc.OrderScreens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.dalvivik.lib.wheelview.DateWheelPicker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** My orders: status tabs, paging, the filter drawer and the empty list; against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class MyOrdersTest {

    /**
     * A new rule instance per test, so each test starts from the same server data and one test's
     * changes never reach another.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void myOrdersFromTheProfileTabByStatusTabPageByPage() {
        MainActivity profile = OrderScreens.profile("shop01");
        // The profile counts arrive from the server asynchronously, so the first count is polled;
        // once it shows, the other counts have loaded too.
        ShopServerRule.waitFor(() -> texts(profile.findViewById(R.id.ll_await_pay)).contains("3"));
        assertTrue(texts(profile.findViewById(R.id.ll_await_send)).contains("3"));
        assertTrue(texts(profile.findViewById(R.id.ll_await_receive)).contains("2"));
        // The click only records the start request; AppDriver.start then brings the orders
        // activity up so the test can hold a reference to it.
        profile.findViewById(R.id.mil_orders).performClick();
        MyOrdersActivity orders = AppDriver.start(MyOrdersActivity.class);
        TabLayout tabs = orders.findViewById(R.id.tabs);
        // Six status tabs, with the first (all orders) selected on entry.
        assertEquals(6, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());

        RecyclerView list = shownList(orders);
        // The first page holds ten orders, newest first.
        assertEquals(Arrays.asList("2025061210001", "2025061110002", "2025060810003", "2025060510004", "2025060110005",
                "2025052810006", "2025052010007", "2025051510008", "2025051010009", "2025042510010"), orderNumbers(list));
        assertEquals(string(R.string.myself_deal_wait_pay), statusOf(list, "2025061210001"));
        assertTrue(texts(list).containsAll(Arrays.asList("Erguotou 500ml", "Green Tea 250ml", "¥126.00")));

        // The second page adds three orders, which land at list positions 10 to 12, for 13 rows in
        // total.
        loadMore(list);
        assertEquals(Arrays.asList("2025041810011", "2025040210012", "2025032010013"), orderNumbers(list).subList(10, 13));
        assertEquals(string(R.string.myself_order_cannel), statusOf(list, "2025040210012"));
        loadMore(list);
        // The server has nothing after the second page, so a third pull shows the "no more data"
        // toast ("没有更多数据") and adds no rows.
        assertEquals("没有更多数据", ShadowToast.getTextOfLatestToast());
        assertEquals(13, orderNumbers(list).size());

        // Tab index 3 lists the two orders awaiting receipt, matching the count of 2 shown on the
        // profile.
        tabs.getTabAt(3).select();
        AppDriver.settle();
        // Switching tabs shows a different list, so it is looked up again rather than reused.
        list = shownList(orders);
        assertEquals(Arrays.asList("2025060110005", "2025052810006"), orderNumbers(list));
        assertEquals(string(R.string.myself_deal_wait_receive), statusOf(list, "2025060110005"));
    }

    @Test
    public void filterDrawerByPayTypeAndOrderDateDownToAnEmptyList() {
        MyOrdersActivity orders = openMyOrders("shop01");
        DrawerLayout drawer = orders.findViewById(R.id.drawer);
        orders.findViewById(R.id.layout_filter).performClick();
        // frames lets the drawer's opening animation run; without it isDrawerOpen would still be
        // false.
        OrderScreens.frames(orders);
        assertTrue(drawer.isDrawerOpen(Gravity.END));

        // Choosing cash on delivery shows its tick and clears the tick on "all".
        orders.findViewById(R.id.layout_cod).performClick();
        assertTrue(orders.findViewById(R.id.iv_cod).isShown());
        assertFalse(orders.findViewById(R.id.iv_all).isShown());
        // Opens the "order time" ("下单时间") entry, which brings up the date picker.
        OrderScreens.withText(orders.findViewById(R.id.tab_rv), "下单时间").performClick();
        AppDriver.settle();
        DateWheelPicker picker = orders.findViewById(R.id.date_picker);
        // The start is set later than the end on purpose, to check that the range is put in order
        // on confirm.
        orders.findViewById(R.id.layout_start).performClick();
        picker.setDate("2025-06-30");
        orders.findViewById(R.id.layout_end).performClick();
        picker.setDate("2025-05-01");
        AppDriver.settle();
        // Before confirming, the start label still shows the date exactly as it was picked.
        assertEquals("2025-06-30", texts(orders.findViewById(R.id.tv_start)).get(0));
        orders.findViewById(R.id.btn_sure).performClick();
        OrderScreens.frames(orders);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        // cash on delivery, placed in May or June (the reversed range is put in order)
        assertEquals(Arrays.asList("2025060810003", "2025052810006"), orderNumbers(shownList(orders)));
        // After confirming, the start label holds the earlier date, so the swap is visible in the
        // drawer as well as in the results.
        assertEquals("2025-05-01", texts(orders.findViewById(R.id.tv_start)).get(0));

        orders.findViewById(R.id.layout_filter).performClick();
        // Adding the week option on top of the earlier choices leaves no order matching.
        orders.findViewById(R.id.layout_week).performClick();
        orders.findViewById(R.id.btn_sure).performClick();
        OrderScreens.frames(orders);
        RecyclerView list = shownList(orders);
        assertTrue(orderNumbers(list).isEmpty());
        // When nothing matches, the list view is hidden and its parent shows the "no data yet"
        // text ("暂无数据").
        assertFalse(list.isShown());
        assertTrue(texts((View) list.getParent()).contains("暂无数据"));

        orders.findViewById(R.id.layout_filter).performClick();
        // Reset clears every choice and reloads the first page of ten, while the drawer stays
        // open.
        orders.findViewById(R.id.btn_reset).performClick();
        OrderScreens.frames(orders);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        assertEquals(10, orderNumbers(shownList(orders)).size());
    }

    /** Scrolls the list to its end, where it asks for the next page, and waits for the answer. */
    private static void loadMore(RecyclerView list) {
        // The target position is past the last item, so the list scrolls fully to its end before
        // the drag.
        list.scrollToPosition(list.getAdapter().getItemCount() + 1);
        AppDriver.settle();
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        // A synthetic upward drag from the centre: five moves of 40 px each, 100 ms apart, then
        // release 200 px above the start at 1000 ms. Pulling past the end this way is what asks
        // the list for the next page.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 200, 0));
        // Waits until the page request has been answered and the rows are bound.
        OrderScreens.idle();
    }
}
