/*
 * Drives the logged-in app under Robolectric and checks what the home list, the category list, the
 * search screen and the row cart panel show. Each test logs in through AppDriver, taps views, lets
 * the main looper run, and then reads back the shown text of views by id. The static helpers at
 * the end do that reading by walking the view tree and scrolling lists row by row, because a
 * RecyclerView only holds views for rows on screen. Cart checks read the server rule's store
 * directly. Several helpers are package-visible and reused by MerchDetailTest.
 */
package cn.com.dalnofen.dalvivik.mec;

import static cn.com.dalnofen.dalvivik.testing.Screens.find;
import static cn.com.dalnofen.dalvivik.testing.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Merchandise browsing from the main menu: the home tab, the category tab, search, adding to the cart. */
@RunWith(RobolectricTestRunner.class)
public class MerchBrowsingTest {

    /**
     * JUnit builds a new test instance for each test method, and so a new rule; cart() reads the
     * store through this field.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void homeTabShowsItsSectionsAndOpensTheirTargets() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        RecyclerView home = home(main);
        // The first eight texts of this id are compared in order, so any added, removed or
        // reordered entry fails this list.
        assertEquals(Arrays.asList("Baijiu", "Wine", "Drinks", "Groceries", "My orders", "Always bought", "Red envelopes",
                "Coupons"), texts(home, R.id.tv_type_des));
        List<String> below = new ArrayList<>();
        // Only rows from position 10 onward are visited. Each one is scrolled to and its product
        // names are collected once, because rows off screen have no views for texts() to find.
        for (int position = 10; position < home.getAdapter().getItemCount(); position++) {
            home.scrollToPosition(position);
            // Running the main looper lets the RecyclerView lay out the newly scrolled rows before
            // they are read.
            ShadowLooper.idleMainLooper();
            for (String name : texts(home, R.id.tv_product_name)) if (!below.contains(name)) below.add(name);
        }
        // containsAll is used instead of equals, so extra or reordered names below do not fail it.
        // The message prints what was collected.
        assertTrue(below.toString(), below.containsAll(Arrays.asList("Erguotou 500ml", "Coca-Cola 330ml x24", "Instant Noodles x24",
                "Green Tea 250ml", "Red Wine 750ml", "Great Wall Dry Red 750ml")));

        // Scrolling back to the top brings the banner pagers into view again so that
        // clickShownPage can find them.
        home.scrollToPosition(0);
        AppDriver.settle();
        // Index 0 is the first ViewPager in the depth-first walk of all(). Its shown page leads to
        // the detail of M3001, and the second pager leads to an H5 activity page.
        clickShownPage(home, 0);
        Intent detail = AppDriver.nextStarted();
        assertEquals(MerchDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("M3001", detail.getStringExtra("merchandiseId"));
        clickShownPage(home, 1);
        Intent activity = AppDriver.nextStarted();
        assertEquals(WebActivityMerchListActivity.class.getName(), activity.getComponent().getClassName());
        assertTrue(activity.getStringExtra("url"), activity.getStringExtra("url").endsWith("h5/activity/A7001"));

        ViewPager top = all(home, ViewPager.class).get(0);
        // Moves the top pager on by one page without animation, so that the next tap hits its
        // second banner, which opens a list of two wines.
        top.setCurrentItem(top.getCurrentItem() + 1, false);
        ShadowLooper.idleMainLooper();
        clickShownPage(home, 0);
        assertEquals(Arrays.asList("Great Wall Dry Red 750ml", "Red Wine 750ml"), names(merchList(main)));

        main.findViewById(R.id.pu).performClick();
        AppDriver.settle();
        clickText(home, "Baijiu");
        RecyclerView list = merchList(main);
        assertEquals(Arrays.asList("Erguotou 500ml", "Fenjiu 475ml", "Moutai Prince 500ml"), names(list));
        // The category header shows a text different from the English entry label that was tapped.
        assertEquals("白酒", ((TextView) main.findViewById(R.id.tv_category)).getText().toString());
    }

    @Test
    public void categoryTabPagesSortsAndNarrowsByCategoryAndFilter() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.pq).performClick();
        XRecyclerView list = (XRecyclerView) merchList(main);
        List<String> firstPage = names(list);
        // A page holds 20 rows. The next load adds 2 for 22 in all, and a further load only
        // changes the footer's text.
        assertEquals(20, firstPage.size());
        assertEquals(Arrays.asList("Coca-Cola 330ml x24", "Instant Noodles x24", "Mineral Water 550ml x24"), firstPage.subList(0, 3));
        loadMore(list);
        assertEquals(22, names(list).size());
        loadMore(list);
        assertEquals(Arrays.asList("已加载完毕"), texts(list, R.id.tv_more));
        // A pull-to-refresh goes back to the first page, so the names equal the first snapshot
        // exactly.
        list.refresh();
        AppDriver.settle();
        assertEquals(firstPage, names(list));

        // Two taps on the same sort header give two different first rows, so each tap flips the
        // direction. firstShown settles before it reads, because every re-sort reloads the list.
        main.findViewById(R.id.rl_price).performClick();
        assertEquals("Rice Vinegar 500ml", firstShown(main));
        main.findViewById(R.id.rl_price).performClick();
        assertEquals("Moutai Prince 500ml", firstShown(main));
        main.findViewById(R.id.rl_comprehensive).performClick();
        assertEquals("Coca-Cola 330ml x24", firstShown(main));
        main.findViewById(R.id.rl_comprehensive).performClick();
        assertEquals("Spicy Noodles x30", firstShown(main));

        // Opens the picker dialog fragment tagged category_dialog. Its left list fills in later,
        // so the test waits for an entry before it reads.
        main.findViewById(R.id.ll_category).performClick();
        View picker = shownDialogView(main, "category_dialog");
        ShopServerRule.waitFor(() -> texts(picker, R.id.tv_text).contains("饮料"));
        ShopServerRule.quiet(); // the first right list is in before another is asked for
        // Only the first five left entries are compared.
        assertEquals(Arrays.asList("白酒", "葡萄酒", "饮料", "茶叶", "副食"), texts(picker, R.id.tv_text).subList(0, 5));
        clickText(picker, "饮料");
        // Choosing a left entry loads its right list. The wait ends once a sub-entry appears, and
        // the all-goods label names the chosen entry.
        ShopServerRule.waitFor(() -> texts(picker, R.id.tv_text).contains("茶饮料"));
        assertEquals("全部饮料商品", ((TextView) picker.findViewById(R.id.tv_all_merch)).getText().toString());
        clickText(picker, "茶饮料");
        AppDriver.settle();
        assertEquals(Arrays.asList("Green Tea 250ml", "Iced Tea 500ml x15", "Jasmine Tea Drink 500ml x15"), names(merchList(main)));
        // The header shows the top-level entry that was chosen, not the sub-entry that was tapped.
        assertEquals("饮料", ((TextView) main.findViewById(R.id.tv_category)).getText().toString());

        View drawer = openFilter(main);
        // Titles 1 and 2 of the drawer rows are compared; title 0 is not checked.
        assertEquals(Arrays.asList("品牌", "价格"), texts(drawer, R.id.tv_title).subList(1, 3));
        choose(drawer, "品牌", "康师傅");
        setPrice(drawer, "30", "50");
        // Each row's content text echoes its choice, and the price shows as low-high.
        assertEquals(Arrays.asList("康师傅", "30-50"), texts(drawer, R.id.tv_content));
        confirm(drawer);
        // Brand and price together narrow the three drinks down to one.
        assertEquals(Arrays.asList("Iced Tea 500ml x15"), names(merchList(main)));

        drawer = openFilter(main);
        setPrice(drawer, "0", "10");
        confirm(drawer);
        // A range that matches no goods leaves the list empty. The test therefore waits for the
        // single empty text instead of calling merchList, whose wait needs a product name.
        ShopServerRule.waitFor(() -> texts(main.findViewById(R.id.ll_goods_container), R.id.tv_empty).size() == 1);
        assertEquals(string(R.string.mec_no_merch_found), texts(main.findViewById(R.id.ll_goods_container), R.id.tv_empty).get(0));

        drawer = openFilter(main);
        // Putting both rows back to the all option restores the three names of the chosen category
        // alone.
        choose(drawer, "品牌", "全部");
        choose(drawer, "价格", "全部");
        confirm(drawer);
        assertEquals(Arrays.asList("Green Tea 250ml", "Iced Tea 500ml x15", "Jasmine Tea Drink 500ml x15"), names(merchList(main)));
    }

    /** Opens the filter drawer of the category tab and waits for its options. */
    private static View openFilter(MainActivity main) {
        main.findViewById(R.id.rl_filter).performClick();
        // Idles a full second so that the click's posted work has run before the drawer is looked
        // up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View drawer = main.findViewById(R.id.fl_filter_drawer);
        // Steps the root view's scrolling frame by frame so that the sliding drawer reaches its
        // open place and its texts count as shown.
        frames(main.findViewById(R.id.root_view));
        // Waits until at least two content texts are shown in the drawer.
        ShopServerRule.waitFor(() -> texts(drawer, R.id.tv_content).size() > 1);
        AppDriver.settle();
        return drawer;
    }

    /** On a filter row: opens its page, picks the option and confirms the page. */
    private static void choose(View drawer, String row, String option) {
        // The row label is searched inside the items list only, so an equal text on an opened page
        // is not hit.
        clickText(drawer.findViewById(R.id.ll_filter_items), row);
        View page = drawer.findViewById(R.id.fl_filter_page);
        clickText(page, option);
        // The page has its own confirm button, which is separate from the title-bar confirm used
        // by confirm().
        page.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void setPrice(View drawer, String low, String high) {
        // Opens the price row's page, types both bounds and confirms that page only; the drawer's
        // filter is applied later by confirm(). No bounds are checked here, so a reversed range is
        // left for the app to refuse, as the last test shows.
        clickText(drawer.findViewById(R.id.ll_filter_items), "价格");
        View page = drawer.findViewById(R.id.fl_filter_page);
        ((TextView) page.findViewById(R.id.et_low_price)).setText(low);
        ((TextView) page.findViewById(R.id.et_high_price)).setText(high);
        page.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void confirm(View drawer) {
        // Applies the whole drawer through its title-bar confirm, then steps frames on the
        // drawer's parent so the closing slide finishes before the list is read.
        drawer.findViewById(R.id.filter_title_bar).findViewById(R.id.tv_confirm).performClick();
        frames((View) drawer.getParent());
        AppDriver.settle();
    }

    /** Lets a moment of frames pass, so that a sliding view (the drawer) moves to its place. */
    private static void frames(View view) {
        // 40 steps of 16 ms, about 640 ms in all. Robolectric does not draw, so computeScroll,
        // which drawing would otherwise call, is called by hand to move the view by one frame each
        // step.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.computeScroll();
        }
    }

    @Test
    public void searchListsTheGoodsWhoseNameHasTheWord() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        // The search entry only exists after the main screen has loaded, so the test waits for it
        // before tapping.
        ShopServerRule.waitFor(() -> main.findViewById(R.id.rl_search) != null);
        main.findViewById(R.id.rl_search).performClick();
        SearchActivity search = AppDriver.start(SearchActivity.class);
        ((EditText) search.findViewById(R.id.edtSearch)).setText(" tea ");
        search.findViewById(R.id.llytSearch).performClick();
        // Starting a search finishes the search screen, and the results appear in the main
        // activity's goods list.
        assertTrue(search.isFinishing());
        AppDriver.settle();
        assertEquals(Arrays.asList("Green Tea 250ml", "Iced Tea 500ml x15", "Jasmine Tea Drink 500ml x15", "Longjing Tea 250g",
                "Biluochun Tea 250g", "Keemun Black Tea 200g"), names(merchList(main)));
        assertEquals("tea", ((TextView) main.findViewById(R.id.tv_search_keyword)).getText().toString());
        // A keyword search puts the category header back to the default classify text.
        assertEquals(string(R.string.mec_classify), ((TextView) main.findViewById(R.id.tv_category)).getText().toString());

        main.findViewById(R.id.ll_search).performClick();
        search = AppDriver.start(SearchActivity.class);
        EditText word = search.findViewById(R.id.edtSearch);
        // The search screen reopens with the last keyword filled in.
        assertEquals("tea", word.getText().toString());
        // A word of blanks sent by the IME search action brings back the unfiltered list, whose
        // first page holds 20 rows.
        word.setText("   ");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppDriver.settle();
        assertEquals(20, names(merchList(main)).size());
    }

    @Test
    public void addToCartFromARowStartsAtTheMinimumAndStepsByOne() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        clickText(home(main), "Baijiu");
        View fenjiu = row(merchList(main), "Fenjiu 475ml");
        // Tapping the row opens its panel. The wait idles in 100 ms steps until the expand
        // animation reports EXPANDED.
        fenjiu.findViewById(R.id.fl_root).performClick();
        ExpandableLayout panel = fenjiu.findViewById(R.id.pv_view);
        ShopServerRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return panel.getState() == ExpandableLayout.State.EXPANDED;
        });
        EditText count = fenjiu.findViewById(R.id.ne_count).findViewById(R.id.cee_count);
        // The count starts at 6. Reduce keeps it at 6, and plus raises it to 7.
        assertEquals("6", count.getText().toString());
        fenjiu.findViewById(R.id.iv_reduce).performClick();
        assertEquals("6", count.getText().toString());
        fenjiu.findViewById(R.id.iv_plus).performClick();
        assertEquals("7", count.getText().toString());
        fenjiu.findViewById(R.id.btn_sure).performClick();
        // After the success toast, the store holds one cart line for U1001: merchandise M3004,
        // quantity 7, dealer D2001.
        ShopServerRule.waitFor(() -> string(R.string.mec_add_shopping_cart_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonArray cart = cart("U1001");
        assertEquals(1, cart.size());
        assertEquals("M3004", cart.get(0).getAsJsonObject().get("merchId").getAsString());
        assertEquals(7, cart.get(0).getAsJsonObject().get("quantity").getAsInt());
        assertEquals("D2001", cart.get(0).getAsJsonObject().get("dealerId").getAsString());
        // Id 0 makes texts() return every shown text under that view; the wait is for a "1" to
        // appear there.
        ShopServerRule.waitFor(() -> texts(main.findViewById(R.id.py), 0).contains("1"));

        View moutai = row(merchList(main), "Moutai Prince 500ml");
        moutai.findViewById(R.id.fl_root).performClick();
        // A product outside its selling time answers the tap with a toast giving the time range.
        // Its panel stays collapsed, and the cart keeps its single line.
        ShopServerRule.waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith(string(R.string.mec_selling_time_between)));
        assertEquals(string(R.string.mec_selling_time_between) + "2099-01-01 08:00:00-2099-12-31 20:00:00",
                ShadowToast.getTextOfLatestToast());
        assertEquals(ExpandableLayout.State.COLLAPSED, ((ExpandableLayout) moutai.findViewById(R.id.pv_view)).getState());
        assertEquals(1, cart("U1001").size());
    }

    @Test
    public void homeShowOthersPagesTheRecommendationsThroughTheServer() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        RecyclerView home = home(main);
        // recommended() scrolls through every row of view type 7 and returns their names in order.
        assertEquals(Arrays.asList("Erguotou 500ml", "Green Tea 250ml", "Red Wine 750ml", "Great Wall Dry Red 750ml"), recommended(home));
        // The row holding the refresh control is read at five rows before the end; with 30 items,
        // for example, it is position 25.
        int header = home.getAdapter().getItemCount() - 5;
        home.scrollToPosition(header);
        ShadowLooper.idleMainLooper();
        // Each refresh tap loads another set. The second set holds three names, and the next tap
        // brings back a set that starts with Erguotou.
        home.findViewHolderForAdapterPosition(header).itemView.findViewById(R.id.ll_refresh).performClick();
        AppDriver.settle();
        assertEquals(Arrays.asList("Iced Tea 500ml x15", "Longjing Tea 250g", "Soy Sauce 1.9L"), recommended(home));
        home.scrollToPosition(header);
        ShadowLooper.idleMainLooper();
        home.findViewHolderForAdapterPosition(header).itemView.findViewById(R.id.ll_refresh).performClick();
        AppDriver.settle();
        assertEquals("Erguotou 500ml", recommended(home).get(0));
    }

    @Test
    public void filterAsksForACategoryFirstAndWantsAnOrderedPriceRange() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.pq).performClick();
        // merchList waits for the list rows to load before the filter is tapped.
        merchList(main);
        // With no category chosen, the filter tap shows a dialog asking for one. Its positive
        // button opens the category picker.
        main.findViewById(R.id.rl_filter).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("请选择分类", ((TextView) ask.findViewById(R.id.txtMessage)).getText().toString());
        ask.findViewById(R.id.btnPositive).performClick();
        View picker = shownDialogView(main, "category_dialog");
        ShopServerRule.waitFor(() -> texts(picker, R.id.tv_text).contains("葡萄酒"));
        ShopServerRule.quiet();
        clickText(picker, "葡萄酒");
        ShopServerRule.waitFor(() -> texts(picker, R.id.tv_text).contains("长城"));
        clickText(picker, "长城");
        assertEquals(Arrays.asList("Great Wall Dry Red 750ml", "Red Wine 750ml"), names(merchList(main)));

        View drawer = openFilter(main);
        // The brand row shows the chosen sub-entry, and the other three rows show the all option.
        assertEquals(Arrays.asList("长城", "全部", "全部", "全部"), texts(drawer, R.id.tv_content));
        // A low bound above the high bound is refused with a toast and the price page stays open,
        // so its inputs are then edited in place.
        setPrice(drawer, "90", "60");
        assertEquals(string(R.string.mec_category_price_low_high_error_prompt), ShadowToast.getTextOfLatestToast());
        ((TextView) drawer.findViewById(R.id.et_low_price)).setText("70");
        ((TextView) drawer.findViewById(R.id.et_high_price)).setText("");
        drawer.findViewById(R.id.fl_filter_page).findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // With the high bound empty, the range reads as the low bound plus a suffix. Index 3 is
        // the price row's content.
        assertEquals("70以上", texts(drawer, R.id.tv_content).get(3));
        confirm(drawer);
        assertEquals(Arrays.asList("Red Wine 750ml"), names(merchList(main)));
    }

    /** The recommended rows of the home tab (its last section), scrolled through. */
    private static List<String> recommended(RecyclerView home) {
        List<String> result = new ArrayList<>();
        for (int position = 0; position < home.getAdapter().getItemCount(); position++) {
            // Only rows whose adapter view type is 7 are read. Each one is scrolled to first so
            // that its view holder exists.
            if (home.getAdapter().getItemViewType(position) != 7) continue;
            home.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            result.addAll(texts(home.findViewHolderForAdapterPosition(position).itemView, R.id.tv_product_name));
        }
        return result;
    }

    private JsonArray cart(String userId) {
        // Returns the items array of the carts record whose userId matches, read straight from the
        // server store.
        return server.server().store().find("carts", "userId", userId).getAsJsonArray("items");
    }

    /** The shown row of the list with this merch name (scrolled to). */
    static View row(RecyclerView list, String name) {
        // Starts at 1 and runs to the count inclusive because position 0 is the refresh header, as
        // in names(). After each scroll, every attached child is checked. The returned view is the
        // child that shows the name at that moment; when no scroll shows it, an AssertionError is
        // thrown.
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
        // Ready once the fragment exists, has a view and that view is shown. The fragment is then
        // looked up again, because the lambda's local does not leave the lambda.
        ShopServerRule.waitFor(() -> {
            android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
            return f != null && f.getView() != null && f.getView().isShown();
        });
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    private static String firstShown(MainActivity main) {
        // Settles first so that the reload after a re-sort has arrived, then returns the top name.
        AppDriver.settle();
        return names(merchList(main)).get(0);
    }

    /** Scrolls to the list's end, as a user's fling does, and waits for the next page. */
    private static void loadMore(XRecyclerView list) {
        // Scrolls past the last adapter position, then reports the idle scroll state by hand, as
        // the end of a user's fling would.
        list.scrollToPosition(list.getAdapter().getItemCount() + 1);
        // a moment passes: the refresh header settles back after its last refresh
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        AppDriver.settle();
    }

    /** The home tab's list, once its sections are there. */
    static RecyclerView home(MainActivity main) {
        // More than 10 items means the sections have arrived. The list is looked up again after
        // settling.
        ShopServerRule.waitFor(() -> {
            RecyclerView home = main.findViewById(R.id.rv_main);
            return home != null && home.getAdapter() != null && home.getAdapter().getItemCount() > 10;
        });
        AppDriver.settle();
        return main.findViewById(R.id.rv_main);
    }

    /** The category tab's list, once its rows are shown. */
    static RecyclerView merchList(MainActivity main) {
        // Ready once the goods container is shown and has at least one product name. The
        // RecyclerView inside it is then located with Screens.find.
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
            // A name seen on several scrolled screens is added once, in first-seen order, so two
            // rows with the same name count as one.
            for (String name : texts(list, R.id.tv_product_name)) if (!result.contains(name)) result.add(name);
        }
        // Scrolls back to the top so that later reads begin at the first rows.
        list.scrollToPosition(0);
        ShadowLooper.idleMainLooper();
        return result;
    }

    /** Taps the page a banner (the index-th one on screen) shows. */
    static void clickShownPage(View root, int index) {
        // Pagers are numbered in the depth-first order of all(). The shown page is the child whose
        // left edge equals the pager's scrollX; with pages 1080 px wide and scrollX 1080, the
        // child laid out at 1080 is tapped.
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
        // Taps the first shown TextView whose text equals the argument exactly, in depth-first
        // order. It climbs to the nearest clickable ancestor; when none is clickable, the topmost
        // View parent gets the click. It then settles.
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
        // Id 0 matches every TextView. Order follows the depth-first walk of all(), and only shown
        // views count, so hidden views are left out.
        List<String> result = new ArrayList<>();
        for (TextView view : all(root, TextView.class)) {
            if ((id == 0 || view.getId() == id) && view.isShown()) result.add(view.getText().toString());
        }
        return result;
    }

    /**
     * Walks depth-first: the root first, then each child's subtree in child order. Subclasses
     * match too, so asking for TextView also yields EditText and Button views.
     */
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
