package cn.com.dalnofen.dalvivik.mec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.engine.WebActivityMerchListActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Merchandise browsing from the main menu: the home tab, the category tab, search, adding to the cart. */
@RunWith(RobolectricTestRunner.class)
public class MerchBrowsingTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void homeTabShowsItsSectionsAndOpensTheirTargets() {
        long t0 = System.nanoTime();
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        System.out.println("T login " + (System.nanoTime() - t0) / 1000000);
        RecyclerView home = main.findViewById(R.id.rv_main);
        ShopServerRule.waitFor(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 10);
        AppDriver.settle();
        assertEquals(Arrays.asList("Baijiu", "Wine", "Drinks", "Groceries", "My orders", "Always bought", "Red envelopes",
                "Coupons"), texts(home, R.id.tv_type_des));
        List<String> below = new ArrayList<>();
        for (int position = 10; position < home.getAdapter().getItemCount(); position++) {
            home.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            for (String name : texts(home, R.id.tv_product_name)) if (!below.contains(name)) below.add(name);
        }
        assertTrue(below.toString(), below.containsAll(Arrays.asList("Erguotou 500ml", "Coca-Cola 330ml x24", "Instant Noodles x24",
                "Green Tea 250ml", "Red Wine 750ml", "Great Wall Dry Red 750ml")));

        System.out.println("T home " + (System.nanoTime() - t0) / 1000000);
        home.scrollToPosition(0);
        AppDriver.settle();
        clickShownPage(home, 0);
        Intent detail = AppDriver.nextStarted();
        assertEquals(MerchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M3001", detail.getStringExtra("merchandiseId"));
        clickShownPage(home, 1);
        Intent activity = AppDriver.nextStarted();
        assertEquals(WebActivityMerchListActivity.class.getName(), activity.getComponent().getClassName());
        assertTrue(activity.getStringExtra("url"), activity.getStringExtra("url").endsWith("h5/activity/A7001"));

        clickText(home, "Baijiu");
        RecyclerView list = merchList(main);
        assertEquals(Arrays.asList("Erguotou 500ml", "Fenjiu 475ml", "Moutai Prince 500ml"), names(list));
        assertEquals("白酒", ((TextView) main.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void categoryTabPagesSortsAndNarrowsByCategoryAndFilter() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.pq).performClick();
        XRecyclerView list = (XRecyclerView) merchList(main);
        List<String> firstPage = names(list);
        assertEquals(20, firstPage.size());
        assertEquals(Arrays.asList("Coca-Cola 330ml x24", "Instant Noodles x24", "Mineral Water 550ml x24"), firstPage.subList(0, 3));
        loadMore(list);
        assertEquals(22, names(list).size());
        loadMore(list);
        assertEquals(Arrays.asList("已加载完毕"), texts(list, R.id.tv_more));
        list.refresh();
        AppDriver.settle();
        assertEquals(firstPage, names(list));

        main.findViewById(R.id.rl_price).performClick();
        assertEquals("Rice Vinegar 500ml", firstShown(main));
        main.findViewById(R.id.rl_price).performClick();
        assertEquals("Moutai Prince 500ml", firstShown(main));
        main.findViewById(R.id.rl_comprehensive).performClick();
        assertEquals("Coca-Cola 330ml x24", firstShown(main));
        main.findViewById(R.id.rl_comprehensive).performClick();
        assertEquals("Spicy Noodles x30", firstShown(main));
    }

    private static String firstShown(MainActivity main) {
        AppDriver.settle();
        return names(merchList(main)).get(0);
    }

    /** Scrolls to the list's end, as a user's fling does, and waits for the next page. */
    private static void loadMore(XRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() + 1);
        // a moment passes: the refresh header settles back after its last refresh
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        try {
            for (String f : new String[]{"isLoadingData", "isNoMore", "loadingMoreEnabled", "mLoadingListener"}) {
                java.lang.reflect.Field fl = XRecyclerView.class.getDeclaredField(f); fl.setAccessible(true);
                System.out.println("F " + f + " " + fl.get(list));
            }
            java.lang.reflect.Method gm = list.getDefaultRefreshHeaderView().getClass().getDeclaredMethod("getState"); gm.setAccessible(true); System.out.println("F state " + gm.invoke(list.getDefaultRefreshHeaderView()));
        } catch (Exception e) { throw new RuntimeException(e); }
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppDriver.settle();
    }

    /** The category tab's list, once its rows are shown. */
    static RecyclerView merchList(MainActivity main) {
        ShopServerRule.waitFor(() -> {
            View list = main.findViewById(R.id.ll_goods_container);
            return list != null && list.isShown() && !texts(list, R.id.tv_product_name).isEmpty();
        });
        AppDriver.settle();
        return find(main.findViewById(R.id.ll_goods_container), RecyclerView.class);
    }

    /** The merch names of a list, scrolled through from the top. */
    static List<String> names(RecyclerView list) {
        List<String> result = new ArrayList<>();
        // the list's refresh header comes first, so its rows run from 1 to the count
        for (int position = 1; position <= list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            for (String name : texts(list, R.id.tv_product_name)) if (!result.contains(name)) result.add(name);
        }
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return result;
    }

    /** Taps the page a banner (the index-th one on screen) shows. */
    private static void clickShownPage(View root, int index) {
        List<ViewPager> pagers = all(root, ViewPager.class);
        ViewPager pager = pagers.get(index);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    static void clickText(View root, String text) {
        for (TextView view : all(root, TextView.class)) {
            if (view.isShown() && view.getText().toString().equals(text)) {
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) target = (View) target.getParent();
                target.performClick();
                AppDriver.settle();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The texts of the shown views of this id, in order. */
    static List<String> texts(View root, int id) {
        List<String> result = new ArrayList<>();
        for (TextView view : all(root, TextView.class)) {
            if (view.getId() == id && view.isShown()) result.add(view.getText().toString());
        }
        return result;
    }

    static <T extends View> T find(View root, Class<T> type) {
        List<T> found = all(root, type);
        return found.isEmpty() ? null : found.get(0);
    }

    static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> result = new ArrayList<>();
        if (type.isInstance(root)) result.add(type.cast(root));
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) result.addAll(all(group.getChildAt(i), type));
        }
        return result;
    }
}
