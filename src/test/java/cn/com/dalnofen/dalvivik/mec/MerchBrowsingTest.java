package cn.com.dalnofen.dalvivik.mec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.engine.WebActivityMerchListActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.search.SearchActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonArray;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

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

    /** Opens the filter drawer of the category tab and waits for its options. */
    private static View openFilter(MainActivity main) {
        main.findViewById(R.id.rl_filter).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View drawer = main.findViewById(R.id.fl_filter_drawer);
        frames(main.findViewById(R.id.root_view));
        ShopServerRule.waitFor(() -> texts(drawer, R.id.tv_content).size() > 1);
        AppDriver.settle();
        return drawer;
    }

    /** On a filter row: opens its page, picks the option and confirms the page. */
    private static void choose(View drawer, String row, String option) {
        clickText(drawer.findViewById(R.id.ll_filter_items), row);
        View page = drawer.findViewById(R.id.fl_filter_page);
        clickText(page, option);
        page.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void setPrice(View drawer, String low, String high) {
        clickText(drawer.findViewById(R.id.ll_filter_items), "价格");
        View page = drawer.findViewById(R.id.fl_filter_page);
        ((TextView) page.findViewById(R.id.et_low_price)).setText(low);
        ((TextView) page.findViewById(R.id.et_high_price)).setText(high);
        page.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void confirm(View drawer) {
        drawer.findViewById(R.id.filter_title_bar).findViewById(R.id.tv_confirm).performClick();
        frames((View) drawer.getParent());
        AppDriver.settle();
    }

    /** Lets a moment of frames pass, so that a sliding view (the drawer) moves to its place. */
    private static void frames(View view) {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    @Test
    public void searchListsTheGoodsWhoseNameHasTheWord() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        ShopServerRule.waitFor(() -> main.findViewById(R.id.rl_search) != null);
        main.findViewById(R.id.rl_search).performClick();
        SearchActivity search = AppDriver.start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText(" tea ");
        search.findViewById(R.id.llytSearch).performClick();
        assertTrue(search.isFinishing());
        AppDriver.settle();
        assertEquals(Arrays.asList("Green Tea 250ml", "Iced Tea 500ml x15", "Jasmine Tea Drink 500ml x15", "Longjing Tea 250g",
                "Biluochun Tea 250g", "Keemun Black Tea 200g"), names(merchList(main)));
        assertEquals("tea", ((TextView) main.findViewById(R.id.tv_search_keyword)).getText().toString());
        assertEquals("Categories", ((TextView) main.findViewById(R.id.tv_category)).getText().toString());

        main.findViewById(R.id.ll_search).performClick();
        search = AppDriver.start(SearchActivity.class);
        EditText word = search.findViewById(R.id.edtSearch);
        assertEquals("tea", word.getText().toString());
        word.setText("   ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertEquals(20, names(merchList(main)).size());
    }

    @Test
    public void addToCartFromARowStartsAtTheMinimumAndStepsByOne() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        ShopServerRule.waitFor(() -> !texts(main.findViewById(R.id.rv_main), R.id.tv_type_des).isEmpty());
        clickText(main.findViewById(R.id.rv_main), "Baijiu");
        View fenjiu = row(merchList(main), "Fenjiu 475ml");
        fenjiu.findViewById(R.id.fl_root).performClick();
        ExpandableLayout panel = fenjiu.findViewById(R.id.pv_view);
        ShopServerRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return panel.getState() == ExpandableLayout.State.EXPANDED;
        });
        EditText count = fenjiu.findViewById(R.id.ne_count).findViewById(R.id.cee_count);
        assertEquals("6", count.getText().toString());
        fenjiu.findViewById(R.id.iv_reduce).performClick();
        assertEquals("6", count.getText().toString());
        fenjiu.findViewById(R.id.iv_plus).performClick();
        assertEquals("7", count.getText().toString());
        fenjiu.findViewById(R.id.btn_sure).performClick();
        ShopServerRule.waitFor(() -> "Added to the cart".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray cart = cart("U1001");
        assertEquals(1, cart.size());
        assertEquals("M3004", cart.get(0).getAsJsonObject().get("merchId").getAsString());
        assertEquals(7, cart.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("D2001", cart.get(0).getAsJsonObject().get("dealerId").getAsString());
        ShopServerRule.waitFor(() -> texts(main.findViewById(R.id.py), 0).contains("1"));

        View moutai = row(merchList(main), "Moutai Prince 500ml");
        moutai.findViewById(R.id.fl_root).performClick();
        ShopServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("On sale "));
        assertEquals("On sale 2099-01-01 08:00:00-2099-12-31 20:00:00", ShadowToast.getTextOfLatestToast());
        assertEquals(ExpandableLayout.State.COLLAPSED, ((ExpandableLayout) moutai.findViewById(R.id.pv_view)).getState());
        assertEquals(1, cart("U1001").size());
    }

    private JsonArray cart(String userId) {
        return server.server().store().find("carts", "userId", userId).getAsJsonArray("items");
    }

    /** The shown row of the list with this merch name (scrolled to). */
    static View row(RecyclerView list, String name) {
        for (int position = 1; position <= list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i), R.id.tv_product_name).contains(name)) return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** The view of the dialog fragment shown under this tag (waiting for it). */
    private static View shownDialogView(MainActivity main, String tag) {
        ShopServerRule.waitFor(() -> {
            android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.getView().isShown();
        });
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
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
    static void clickShownPage(View root, int index) {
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
            if ((id == 0 || view.getId() == id) && view.isShown()) result.add(view.getText().toString());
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
