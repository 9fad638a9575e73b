/*
 * Exercises the merchandise detail screen and the screens next to it: the H5 promotion and
 * full-back pages through their JavaScript bridge, favourites, always bought and the order
 * snapshot. Screens are reached either through the app (login, taps, then AppDriver.start for the
 * activity a tap launched) or built directly with Robolectric.buildActivity from an intent
 * carrying a merchandise or order extra. Results are checked on screen with MerchBrowsingTest's
 * list helpers, and against the server store for cart lines and favourites. Pop-up windows are
 * found through Robolectric's window manager shadow, because a PopupWindow is a separate window
 * from the activity's own views.
 */
package cn.com.dalnofen.dalvivik.mec;

import static cn.com.dalnofen.dalvivik.mec.MerchBrowsingTest.texts;
import static cn.com.dalnofen.dalvivik.testing.Screens.string;
import static cn.com.dalnofen.dalvivik.testing.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.DalvivikPromiseActivity;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchActivityListActivity;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchInstructionActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.alwaysbuy.AlwaysBuyActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.engine.WebActivityMerchListActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.favorite.activity.FavoriteActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.fullback.FullbackMerchListActivity;
import cn.com.dalnofen.dalvivik.mec.bis.list.fullback.WebFullbackActivity;
import cn.com.dalnofen.dalvivik.mec.bis.snapshot.activity.MerchSnapshotActivity;
import cn.com.dalnofen.dalvivik.oc.activity.OrderDetailActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

/** Merchandise detail and the lists around it: promotions, full-back, favourites, always bought, snapshot. */
@RunWith(RobolectricTestRunner.class)
public class MerchDetailTest {

    /**
     * A new rule for each test instance; the cart and favourites reads go through it.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void detailShowsTheGoodsAddsThemToTheCartAndTogglesTheFavourite() {
        MerchDetailActivity detail = openDetailFromHome();
        // These fields are those of merchandise M3001, reached from the first home banner: price,
        // unit, packing, retail price, dealer and promotion count.
        assertEquals("36.00", text(detail, R.id.tv_dalvivik_price));
        assertEquals("/box", text(detail, R.id.tv_specifications));
        assertEquals("(1box12bottle)", text(detail, R.id.tv_standard));
        assertEquals("¥45.00", text(detail, R.id.tv_retail_price));
        assertEquals("由 North Wine Dealer 负责销售及配送", text(detail, R.id.tv_delivery_info));
        assertEquals("共3项促销", text(detail, R.id.tv_promotion_tip));
        assertTrue(detail.findViewById(R.id.ll_fullback_parent).isShown());
        assertTrue(detail.findViewById(R.id.bv_banner).isShown());
        assertEquals(string(R.string.mec_good_no_favourite), text(detail, R.id.tv_favorite));

        // the dealer's service number is called once the call permission is granted
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Tapping the service number asks in a dialog first. Its positive button starts an
        // ACTION_CALL intent with the tel: number.
        detail.findViewById(R.id.tv_service_tel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        Intent call = AppDriver.nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008001001", call.getDataString());

        detail.findViewById(R.id.btn_good_add).performClick();
        // The add button opens a pop-up window, whose root popup() finds among the window
        // manager's views. The count starts at 2, and one plus makes 3, which is the quantity the
        // store holds.
        View popup = popup(detail, R.id.btn_commit);
        EditText count = popup.findViewById(R.id.cee_count);
        assertEquals("2", count.getText().toString());
        popup.findViewById(R.id.iv_plus).performClick();
        popup.findViewById(R.id.btn_commit).performClick();
        ShopServerRule.waitFor(() -> string(R.string.mec_add_shopping_cart_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = server.server().store().find("carts", "userId", "U1001").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("M3001", row.get("merchId").getAsString());
        assertEquals(3, row.get("quantity").getAsInt());
        // Id 0 gathers every shown text under the shopping-cart view; the wait is for a count of
        // 1.
        ShopServerRule.waitFor(() -> texts(detail.findViewById(R.id.ll_shopcar), 0).contains("1"));

        // The coupon line formats its text with the count 1. Tapping more opens a second pop-up
        // that holds the activity list.
        assertEquals(string(R.string.mec_dl_goods_info_couponcnt, "1"), text(detail, R.id.tv_coupon));
        detail.findViewById(R.id.iv_coupon_more).performClick();
        popup(detail, R.id.xrv_activitylist);

        // Each favourite tap toggles, and the label and the user's favourites array in the store
        // change together.
        detail.findViewById(R.id.ll_favorite).performClick();
        ShopServerRule.waitFor(() -> string(R.string.mec_good_is_favourite).equals(text(detail, R.id.tv_favorite)));
        assertTrue(favourites("U1001").contains(new JsonPrimitive("M3001")));
        detail.findViewById(R.id.ll_favorite).performClick();
        ShopServerRule.waitFor(() -> string(R.string.mec_good_no_favourite).equals(text(detail, R.id.tv_favorite)));
        assertFalse(favourites("U1001").contains(new JsonPrimitive("M3001")));
    }

    @Test
    public void goodsThatCannotBeBoughtSayWhyAndTheStockLimitsTheCart() {
        AppDriver.logIn("shop01", "shop1234");
        // M3301 is off the shelves and M9999 does not exist. Both show the empty view with
        // different texts, and the bottom bar is hidden for M3301.
        MerchDetailActivity off = detailOf("M3301");
        ShopServerRule.waitFor(() -> off.findViewById(R.id.rl_empty_view).isShown());
        assertEquals(string(R.string.mec_goods_shelves), text(off, R.id.tv_empty));
        assertFalse(off.findViewById(R.id.ll_bottombar).isShown());
        MerchDetailActivity gone = detailOf("M9999");
        ShopServerRule.waitFor(() -> gone.findViewById(R.id.rl_empty_view).isShown());
        assertEquals(string(R.string.mec_good_unexist), text(gone, R.id.tv_empty));

        MerchDetailActivity soldOut = detailOf("M3206");
        // Sold-out goods show their own text on the add button, and that button has no click
        // listener.
        ShopServerRule.waitFor(() -> "缺 货".equals(text(soldOut, R.id.btn_good_add)));
        assertFalse(soldOut.findViewById(R.id.btn_good_add).hasOnClickListeners());

        MerchDetailActivity tea = detailOf("M3101");
        ShopServerRule.waitFor(() -> "Longjing Tea 250g".equals(text(tea, R.id.tv_goods_name)));
        tea.findViewById(R.id.btn_good_add).performClick();
        View popup = popup(tea, R.id.btn_commit);
        ((EditText) popup.findViewById(R.id.cee_count)).setText("61");
        popup.findViewById(R.id.btn_commit).performClick();
        ShopServerRule.waitFor(() -> string(R.string.mec_add_shopping_cart_error_1).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, server.server().store().find("carts", "userId", "U1001").getAsJsonArray("items").size());
        ((EditText) popup.findViewById(R.id.cee_count)).setText("60");
        popup.findViewById(R.id.btn_commit).performClick();
        ShopServerRule.waitFor(() -> string(R.string.mec_add_shopping_cart_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The detail page of a merch, opened as a link of an H5 page or a snapshot opens it. */
    private static MerchDetailActivity detailOf(String merchId) {
        // Builds the activity straight from an intent with the merchandiseId extra, the same extra
        // the home banner's intent carries.
        Intent intent = new Intent(AppDriver.app(), MerchDetailActivity.class).putExtra("merchandiseId", merchId);
        return Robolectric.buildActivity(MerchDetailActivity.class, intent).setup().get();
    }

    @Test
    public void descriptionPicturesAndThePromisePage() {
        MerchDetailActivity detail = openDetailFromHome();
        detail.findViewById(R.id.rl_goods_description).performClick();
        // The description opens a list of two image URLs. The first ends with this merchandise's
        // first description picture.
        MerchInstructionActivity pictures = AppDriver.start(MerchInstructionActivity.class);
        ListView list = pictures.findViewById(R.id.lstImage);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("pics/M3001-d1.jpg"));
        detail.findViewById(R.id.rl_dalvivik_ensure).performClick();
        DalvivikPromiseActivity promise = AppDriver.start(DalvivikPromiseActivity.class);
        // The promise text is searched among all shown texts of the whole decor view.
        assertTrue(texts(promise.getWindow().getDecorView(), 0).contains(string(R.string.mec_detail_promise)));
    }

    @Test
    public void promotionsOfTheGoodsLeadToTheActivityGoodsPage() {
        MerchDetailActivity detail = openDetailFromHome();
        // The activity summary is matched among every shown text of the no-share block.
        assertTrue(texts(detail.findViewById(R.id.ll_noshare), 0).contains("共2项活动 查看详情"));
        detail.findViewById(R.id.ll_no_share_act_parent).performClick();
        MerchActivityListActivity activities = AppDriver.start(MerchActivityListActivity.class);
        AppDriver.settle();
        View list = activities.findViewById(R.id.recyclerview);
        // Reads the first type1 tag and the first two type2 tags. When no type1 tag is shown, null
        // is compared and the assert fails.
        assertEquals(Arrays.asList("跨店", "买赠", "折扣"), texts(list, R.id.tv_activity_type1).isEmpty() ? null
                : Arrays.asList(texts(list, R.id.tv_activity_type1).get(0), texts(list, R.id.tv_activity_type2).get(0),
                texts(list, R.id.tv_activity_type2).get(1)));
        // Only one activity row offers the view-detail link.
        assertEquals(1, texts(list, R.id.tv_view_detail).size());
        MerchBrowsingTest.clickText(list, string(R.string.mec_view_activity_goods));
        Intent goods = AppDriver.nextStarted();
        assertEquals(WebActivityMerchListActivity.class.getName(), goods.getComponent().getClassName());
        String url = goods.getStringExtra("url");
        // The goods URL carries the activity, buyer type, buyer and shop type of the logged-in
        // shop.
        assertTrue(url, url.contains("h5/mextend/goodslist_app?activityId=A7002&buyerType=1&buyerId=C1001&shopType=S012"));
        // The H5 page is built from that intent. Its WebView's jsBridge object is called by
        // reflection as page script would, and entryDetailMerchInfo opens the detail of the id it
        // is given.
        WebActivityMerchListActivity page = Robolectric.buildActivity(WebActivityMerchListActivity.class, goods).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.cw_web)).getJavascriptInterface("jsBridge");
        call(bridge, "entryDetailMerchInfo", "M3008");
        Intent other = AppDriver.nextStarted();
        assertEquals(MerchDetailActivity.class.getName(), other.getComponent().getClassName());
        assertEquals("M3008", other.getStringExtra("merchandiseId"));
    }

    @Test
    public void fullBackActivityListsItsGoodsFromTheDetailAndTheCartRoute() {
        MerchDetailActivity detail = openDetailFromHome();
        detail.findViewById(R.id.ll_fullback).performClick();
        Intent web = AppDriver.nextStarted();
        assertEquals(WebFullbackActivity.class.getName(), web.getComponent().getClassName());
        // The full-back row opens an H5 page whose URL carries the activity id followed by a
        // token.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("h5/fullback/FB6001?token="));
        WebFullbackActivity page = Robolectric.buildActivity(WebFullbackActivity.class, web).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.cw_web)).getJavascriptInterface("jsBridge");
        // viewAllProducts takes JSON with the activity id and opens the native list of that
        // activity's goods.
        call(bridge, "viewAllProducts", "{\"activityId\":\"FB6001\"}");
        FullbackMerchListActivity all = AppDriver.start(FullbackMerchListActivity.class);
        assertEquals("活动商品", text(all, R.id.tv_title));
        assertEquals(Arrays.asList("Erguotou 500ml", "Fenjiu 475ml", "Great Wall Dry Red 750ml"),
                MerchBrowsingTest.names(shownList(all)));

        // The same list opened by its ARouter path with indicate 1 gets another title and shows
        // only one of the three goods.
        ARouter.getInstance().build("/merch/fullback-merch").withString("indicate", "1").withString("activityId", "FB6001")
                .navigation(detail);
        FullbackMerchListActivity usable = AppDriver.start(FullbackMerchListActivity.class);
        assertEquals("红包可用商品", text(usable, R.id.tv_title));
        assertEquals(Arrays.asList("Erguotou 500ml"), MerchBrowsingTest.names(shownList(usable)));
    }

    @Test
    public void favouritesListEditAndDeleteOneThenTheOther() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.pw).performClick();
        // Waits until the collect item exists and is shown before tapping it.
        ShopServerRule.waitFor(() -> main.findViewById(R.id.mil_collect) != null && main.findViewById(R.id.mil_collect).isShown());
        main.findViewById(R.id.mil_collect).performClick();
        FavoriteActivity favourites = AppDriver.start(FavoriteActivity.class);
        View list = favourites.findViewById(R.id.favorite_list);
        ShopServerRule.waitFor(() -> texts(list, R.id.goods_name).size() == 2);
        // Two favourites load. Only one has a price; the other shows the off-store status text
        // instead.
        assertEquals(Arrays.asList("Red Wine 750ml", "Old Erguotou 2L"), texts(list, R.id.goods_name));
        assertEquals(Arrays.asList("¥88.00"), texts(list, R.id.goods_price));
        assertEquals(Arrays.asList(string(R.string.mec_goods_off_store)), texts(list, R.id.goods_status));
        MerchBrowsingTest.clickText(list, "Old Erguotou 2L");
        // Tapping the off-store entry only shows a toast, while the priced one starts the detail
        // of M3003.
        assertEquals(string(R.string.mec_good_undercarriage), ShadowToast.getTextOfLatestToast());
        MerchBrowsingTest.clickText(list, "Red Wine 750ml");
        assertEquals("M3003", AppDriver.nextStarted().getStringExtra("merchandiseId"));

        TextView edit = favourites.findViewById(R.id.tv_right);
        assertEquals(string(R.string.btn_edit), edit.getText().toString());
        // The title bar's right text toggles edit mode: in edit mode it reads finish and the
        // delete button is shown.
        edit.performClick();
        assertEquals(string(R.string.mec_btn_finish), edit.getText().toString());
        assertTrue(favourites.findViewById(R.id.delete_favorite).isShown());
        // In edit mode a row tap selects it. Delete then asks in a dialog, and afterwards the
        // store keeps only M3301.
        MerchBrowsingTest.clickText(list, "Red Wine 750ml");
        favourites.findViewById(R.id.delete_favorite).performClick();
        confirmDialog();
        ShopServerRule.waitFor(() -> texts(list, R.id.goods_name).size() == 1);
        assertEquals(Arrays.asList("M3301"), names(favourites("U1001")));
        // With the remaining entry selected, a tap on the right text and a confirmed dialog leave
        // the store with no favourites.
        MerchBrowsingTest.clickText(list, "Old Erguotou 2L");
        edit.performClick();
        confirmDialog();
        ShopServerRule.waitFor(() -> favourites("U1001").size() == 0);
        AppDriver.settle();
        edit.performClick();
        // With nothing left, the empty view and its text show. Its image starts MainActivity with
        // switchCategory set to true.
        assertTrue(favourites.findViewById(R.id.empty_view).isShown());
        assertEquals(string(R.string.mec_myself_collect_no_goods), text(favourites, R.id.empty_view_text));
        favourites.findViewById(R.id.empty_view_image).performClick();
        Intent menu = AppDriver.nextStarted();
        assertEquals(MainActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue(menu.getBooleanExtra("switchCategory", false));
    }

    @Test
    public void alwaysBoughtListsTheOrderedGoodsAndAddsThemToTheCart() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        MerchBrowsingTest.clickText(MerchBrowsingTest.home(main), "Always bought");
        AlwaysBuyActivity page = AppDriver.start(AlwaysBuyActivity.class);
        // shownList picks the shown list that holds product names, because the pager can hold more
        // than one list.
        RecyclerView hot = shownList(page);
        assertEquals(Arrays.asList("Erguotou 500ml", "Green Tea 250ml", "Red Wine 750ml"), MerchBrowsingTest.names(hot));
        View row = MerchBrowsingTest.row(hot, "Green Tea 250ml");
        // Expands the row's panel with the same 100 ms idling as the category list. Confirming
        // then adds M3002 with quantity 1.
        row.findViewById(R.id.fl_root).performClick();
        ShopServerRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ((ExpandableLayout) row.findViewById(R.id.pv_view)).getState() == ExpandableLayout.State.EXPANDED;
        });
        row.findViewById(R.id.btn_sure).performClick();
        ShopServerRule.waitFor(() -> string(R.string.mec_add_shopping_cart_success).equals(ShadowToast.getTextOfLatestToast()));
        JsonObject added = server.server().store().find("carts", "userId", "U1001").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("M3002", added.get("merchId").getAsString());
        assertEquals(1, added.get("quantity").getAsInt());

        ((ViewPager) page.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        ShopServerRule.waitFor(() -> texts(page.findViewById(R.id.view_pager), R.id.tv_error_info)
                .contains(string(R.string.mec_always_bought_empty)));
    }

    @Test
    public void snapshotShowsTheGoodsAsBoughtInTheOrder() {
        AppDriver.logIn("shop01", "shop1234");
        Intent intent = new Intent(AppDriver.app(), OrderDetailActivity.class).putExtra("small_order", "2025061210001");
        // The order detail is built directly from an intent carrying the order number extra.
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        ShopServerRule.waitFor(() -> texts(order.getWindow().getDecorView(), 0).contains("Erguotou 500ml"));
        // The snapshot link is searched upward from the TextView that shows the goods name.
        snapshotLinkOf(order.getWindow().getDecorView(), "Erguotou 500ml").performClick();
        MerchSnapshotActivity snapshot = AppDriver.start(MerchSnapshotActivity.class);
        ShopServerRule.waitFor(() -> "Erguotou 500ml".equals(text(snapshot, R.id.tv_goods_info)));
        // Price, bought quantity and goods number are each formatted into their own string
        // resource.
        assertEquals(string(R.string.mec_look_for_shop_photo_buy_price, "¥36.00"), text(snapshot, R.id.tv_price));
        assertEquals(string(R.string.mec_look_for_shop_photo_buy_num, "2box"), text(snapshot, R.id.tv_num));
        assertEquals(string(R.string.mec_look_for_shop_photo_num, "6901234500011"), text(snapshot, R.id.tv_goods_num));
        assertEquals("North Wine Dealer", text(snapshot, R.id.tv_delivery));
        assertEquals("包装规格#bottle\n度数#56%vol", text(snapshot, R.id.tv_specification));
        // The review link opens the detail of M3001. The describe link starts an intent whose data
        // list holds two pictures.
        snapshot.findViewById(R.id.tv_review_goods_info).performClick();
        assertEquals("M3001", AppDriver.nextStarted().getStringExtra("merchandiseId"));
        snapshot.findViewById(R.id.tv_describe).performClick();
        Intent pictures = AppDriver.nextStarted();
        assertEquals(2, pictures.getStringArrayListExtra("data").size());
    }

    /** The snapshot link of the order's goods row with this name. */
    private static View snapshotLinkOf(View root, String name) {
        // For each shown TextView with the name, climbs its ancestors and returns the first shown
        // tv_snapshot found under any of them. The nearest ancestor that holds one wins, so
        // another row's link is only reached when this row has none.
        for (TextView view : MerchBrowsingTest.all(root, TextView.class)) {
            if (!view.isShown() || !view.getText().toString().equals(name)) continue;
            for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
                View link = row.findViewById(R.id.tv_snapshot);
                if (link != null && link.isShown()) return link;
            }
        }
        throw new AssertionError("no snapshot link for " + name);
    }

    private static void confirmDialog() {
        // Asserts that the latest Robolectric dialog is showing, taps its positive button and
        // settles.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btnPositive).performClick();
        AppDriver.settle();
    }

    private static java.util.List<String> names(JsonArray ids) {
        java.util.List<String> result = new java.util.ArrayList<>();
        // Turns a JSON array of ids into strings. getAsString throws on an element that is not a
        // primitive.
        for (JsonElement id : ids) result.add(id.getAsString());
        return result;
    }

    /** The list a paged screen shows, once its rows are there. */
    private static RecyclerView shownList(android.app.Activity page) {
        // Waits for any product name in the window, then returns the first shown RecyclerView that
        // holds names, in depth-first order.
        ShopServerRule.waitFor(() -> !texts(page.getWindow().getDecorView(), R.id.tv_product_name).isEmpty());
        AppDriver.settle();
        for (RecyclerView list : MerchBrowsingTest.all(page.getWindow().getDecorView(), RecyclerView.class)) {
            if (list.isShown() && !texts(list, R.id.tv_product_name).isEmpty()) return list;
        }
        throw new AssertionError("no list");
    }

    /** Calls a method of the page's JavaScript bridge, as the H5 page does. */
    private static void call(Object bridge, String method, String argument) {
        try {
            // getMethod only finds a public method with one String parameter. setAccessible lets
            // it be invoked even when the bridge class is not public. Any reflective failure,
            // including an exception thrown inside the method and wrapped as
            // InvocationTargetException, becomes an AssertionError.
            java.lang.reflect.Method m = bridge.getClass().getMethod(method, String.class);
            m.setAccessible(true);
            m.invoke(bridge, argument);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in and taps the home tab's first banner, the Erguotou ad. */
    private MerchDetailActivity openDetailFromHome() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        MerchBrowsingTest.clickShownPage(MerchBrowsingTest.home(main), 0);
        MerchDetailActivity detail = AppDriver.start(MerchDetailActivity.class);
        // Waits for the goods name to appear, because the detail page fills in after the activity
        // has started.
        ShopServerRule.waitFor(() -> "Erguotou 500ml".equals(text(detail, R.id.tv_goods_name)));
        AppDriver.settle();
        return detail;
    }

    private JsonArray favourites(String userId) {
        // Returns the user's favourite ids, stored in the store's favourites object under the user
        // id as key.
        return server.server().store().object("favourites").getAsJsonArray(userId);
    }

    /** The shown pop-up window's content holding this view (waiting for it). */
    static View popup(android.app.Activity activity, int id) {
        // Polls until some window holds a shown view with this id, then looks again to return that
        // window's root.
        ShopServerRule.waitFor(() -> find(activity, id) != null);
        return find(activity, id);
    }

    private static View find(android.app.Activity activity, int id) {
        // Walks every root view held by Robolectric's window manager shadow, pop-up windows
        // included. It returns the first root containing a shown view with the id, or null when
        // none does.
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) return root;
        }
        return null;
    }
}
