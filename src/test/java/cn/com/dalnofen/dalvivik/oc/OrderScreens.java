package cn.com.dalnofen.dalvivik.oc;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity;
import cn.com.dalnofen.dalvivik.oc.entity.bean.BaseHolderBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderFuncBean;
import cn.com.dalnofen.dalvivik.oc.entity.bean.OrderStatusBean;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Finds what the order screens show, the way a user looks at them. */
final class OrderScreens extends Screens {

    private OrderScreens() {
    }

    /** Logs in and opens "my orders" from the profile tab, the way the user does. */
    static MyOrdersActivity openMyOrders(String account) {
        profile(account).findViewById(R.id.mil_orders).performClick();
        MyOrdersActivity orders = AppDriver.start(MyOrdersActivity.class);
        AppDriver.settle();
        return orders;
    }

    /** Lets animations run their course and the server's answers arrive. */
    static void idle() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AppDriver.settle();
    }

    /** The order list of the tab on screen. */
    static RecyclerView shownList(MyOrdersActivity orders) {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        frames(orders);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) return page.findViewById(R.id.dr_orders);
        }
        throw new AssertionError("no page on screen");
    }

    /** The order numbers that the list holds, top to bottom. */
    static List<String> orderNumbers(RecyclerView list) {
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            Object item = ((cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter) list.getAdapter()).getItem(i);
            if (item instanceof OrderStatusBean) numbers.add(((OrderStatusBean) item).getOrderNo());
        }
        return numbers;
    }

    /** The status row (head) of an order, scrolled onto the screen. */
    static View statusRow(RecyclerView list, String orderNo) {
        return row(list, orderNo, OrderStatusBean.class);
    }

    /** The function row (foot with the buttons) of an order, scrolled onto the screen. */
    static View functionRow(RecyclerView list, String orderNo) {
        return row(list, orderNo, OrderFuncBean.class);
    }

    private static View row(RecyclerView list, String orderNo, Class<?> type) {
        cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter adapter =
                (cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Object item = adapter.getItem(i);
            if (type.isInstance(item) && orderNo.equals(((BaseHolderBean) item).getOrderNo())) {
                list.scrollToPosition(i + 1);
                AppDriver.settle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i + 1);
                assertNotNull("row of " + orderNo + " not laid out", holder);
                return holder.itemView;
            }
        }
        throw new AssertionError("no row of " + orderNo);
    }

    /** The status label of an order's row. */
    static String statusOf(RecyclerView list, String orderNo) {
        return ((TextView) statusRow(list, orderNo).findViewById(R.id.tv_order_status)).getText().toString();
    }

    /** The texts of the buttons shown in an order's function row. */
    static List<String> buttonsOf(RecyclerView list, String orderNo) {
        return texts(functionRow(list, orderNo).findViewById(R.id.ofv_order));
    }

    /** The texts of a list's rows (not of its refresh header or footer), top to bottom. */
    static List<String> rowTexts(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            if (position >= 1 && position <= list.getAdapter().getItemCount()) out.addAll(texts(row));
        }
        return out;
    }

    /** The shown text views' texts under a view, in order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && !TextUtils.isEmpty(((TextView) view).getText())) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static List<String> texts(Activity page) {
        return texts(page.getWindow().getDecorView());
    }

    /** The showing dialog (waiting for it) whose texts include this one. */
    static Dialog dialogWith(String text) {
        ShopServerRule.waitFor(() -> findDialog(text) != null);
        return findDialog(text);
    }

    private static Dialog findDialog(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) return dialog;
        }
        return null;
    }

    /** The popup window showing now (waiting for it). */
    static PopupWindow popup() {
        ShopServerRule.waitFor(() -> shadowOf(AppDriver.app()).getLatestPopupWindow() != null
                && shadowOf(AppDriver.app()).getLatestPopupWindow().isShowing());
        return shadowOf(AppDriver.app()).getLatestPopupWindow();
    }

    /** A view with this text under the root (e.g. a button of a popup), or null. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** An order as the stand-in server holds it. */
    static JsonObject order(ShopServerRule server, String orderNo) {
        return server.server().store().find("orders", "orderNo", orderNo);
    }
}
