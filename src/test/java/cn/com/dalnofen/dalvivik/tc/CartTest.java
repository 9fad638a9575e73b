/*
 * Exercises the cart screen end to end against the test server. fillCart seeds the server store,
 * the app is logged in through AppDriver, and taps are made on the real views. Each change is
 * checked twice: on screen, by polling with await, and in the store rows. Most amounts trace back
 * to the seeded cart of four lines. Erguotou at 36 × 2 and Fenjiu at 128 × 6 are in a "满减" group
 * that takes 50 off from 500 up; Red Wine adds 88, and South Tea House's Coca-Cola adds 52 × 2,
 * for 982.00 in all. Helpers find views by walking the view tree or the list's attached children.
 */
package cn.com.dalnofen.dalvivik.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static cn.com.dalnofen.dalvivik.tc.TcScreens.await;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.cartRow;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.dialog;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.dialogSaying;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.fillCart;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.find;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.items;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.later;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.openCart;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.row;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.shown;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.tap;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.text;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.type;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.widget.BadgeView;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity;
import cn.com.dalnofen.dalvivik.tc.shopcar.activity.ShopCarActivity;
import cn.com.dalnofen.dalvivik.tc.shopcar.view.PayTipsDialog;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The shopping cart (tab of the main menu) against the stand-in server: list, selection, quantities, deletion, promotions, badge, checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2400dp")
public class CartTest {

    /**
     * A fresh ShopServerRule per test; store() reads and edits its data while the app runs.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theCartListsTheServersItemsByDealerOrShowsItIsEmpty() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        tap(main.findViewById(R.id.py));
        // Before fillCart the store holds no cart rows, so the empty-cart tip is shown.
        await(() -> shown(main, app.getString(R.string.shopping_cart_nodata_tip)) != null);

        fillCart(store());
        // Switching to R.id.pu and back to R.id.py happens after fillCart, and the seeded rows
        // then show.
        tap(main.findViewById(R.id.pu));
        tap(main.findViewById(R.id.py));
        await(() -> row(main, "Erguotou 500ml") != null);
        assertNotNull(row(main, "North Wine Dealer"));
        assertNotNull(row(main, "South Tea House"));
        View erguotou = row(main, "Erguotou 500ml");
        assertEquals("¥36.00/box", text(erguotou, R.id.tv_price_unit));
        assertEquals("2", text(erguotou, R.id.cee_count));
        assertEquals("¥88.00/bottle", text(row(main, "Red Wine 750ml"), R.id.tv_price_unit));
        // The promotion header and its applied reduction are matched as exact strings, the
        // trailing space included.
        assertNotNull(shown(main, "满500元减50元 "));
        assertNotNull(shown(main, "【满减】已减50.00元"));
        // (36 x 2 + 128 x 6 - 50 reached by the 满减 group) + 88 + 52 x 2
        assertEquals("982.00", total(main));
    }

    @Test
    public void theCartPageOfAGoodsDetailShowsTheSameCart() {
        fillCart(store());
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        // the home tab's first banner is Erguotou's: its detail page has the cart button
        await(() -> pager(main.getWindow().getDecorView()) != null && shownPage(pager(main.getWindow().getDecorView())) != null);
        tap(shownPage(pager(main.getWindow().getDecorView())));
        MerchDetailActivity detail = AppDriver.start(MerchDetailActivity.class);
        // the cart button works once the page has its goods from the server
        await(() -> detail.findViewById(R.id.ll_shopcar).hasOnClickListeners());
        tap(detail.findViewById(R.id.ll_shopcar));
        Intent intent = AppDriver.nextStarted();
        assertEquals("0x2", intent.getStringExtra("fromActivityFlag"));
        // The cart page is built from the intent the detail page sent, so the same store rows and
        // the 982.00 total come back.
        ShopCarActivity page = Robolectric.buildActivity(ShopCarActivity.class, intent).setup().get();
        await(() -> row(page, "Erguotou 500ml") != null);
        assertNotNull(row(page, "South Tea House"));
        assertEquals("982.00", text(page, R.id.tv_total_price));
        View back = page.findViewById(R.id.iv_back);
        assertTrue(back.isShown());
        tap(back);
        // The back view is shown here, and tapping it finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void selectingItemsDealersAndAllSendsTheSelectionAndTheTotalsFollow() {
        fillCart(store());
        MainActivity main = openCart();
        tap(row(main, "Red Wine 750ml").findViewById(R.id.iv_sel));
        // With Red Wine off: 982 − 88 = 894.
        await(() -> "894.00".equals(total(main)));
        assertFalse(cartRow(store(), "M3003").get("selected").getAsBoolean());

        // Fenjiu out: the 满减 group no longer reaches 500 yuan, the server takes its reduction back
        tap(row(main, "Fenjiu 475ml").findViewById(R.id.iv_sel));
        // 894 − 768 for Fenjiu, plus the 50 no longer reduced, gives 176.
        await(() -> "176.00".equals(total(main)));
        assertNull(shown(main, "【满减】已减50.00元"));

        tap(row(main, "South Tea House").findViewById(R.id.iv_selall));
        // The dealer-level toggle drops Coca-Cola's 104: 176 − 104 = 72, leaving Erguotou alone;
        // its store row stays selected.
        await(() -> "72.00".equals(total(main)));
        assertFalse(cartRow(store(), "M3008").get("selected").getAsBoolean());
        assertTrue(cartRow(store(), "M3001").get("selected").getAsBoolean());

        View all = selectAll(main);
        assertFalse(all.isSelected());
        // The bottom bar's select-all reselects every line, so the full 982.00 returns and every
        // store row reads selected.
        tap(all);
        await(() -> "982.00".equals(total(main)));
        for (JsonElement e : items(store())) assertTrue(e.getAsJsonObject().get("selected").getAsBoolean());
        assertTrue(all.isSelected());
    }

    @Test
    public void quantitiesChangeByPlusMinusAndTypingWithinTheMinimumAndTheStock() {
        fillCart(store());
        MainActivity main = openCart();
        tap(row(main, "Erguotou 500ml").findViewById(R.id.iv_plus));
        // later() runs pending work before polling, presumably so a change posted after the tap
        // reaches the server.
        later();
        await(() -> cartRow(store(), "M3001").get("quantity").getAsInt() == 3);
        // One more box at 36: 982 + 36 = 1018.
        await(() -> "1018.00".equals(total(main)));

        tap(row(main, "Erguotou 500ml").findViewById(R.id.iv_reduce));
        later();
        await(() -> cartRow(store(), "M3001").get("quantity").getAsInt() == 2);
        await(() -> "982.00".equals(total(main)));

        // Erguotou sells from 2 and 500 are in stock: the app refuses 1 and 501, and puts the count back
        type(main, "Erguotou 500ml", "1");
        assertDialog(R.string.less_than_mini_sale_quantity);
        assertEquals("2", text(row(main, "Erguotou 500ml"), R.id.cee_count));
        type(main, "Erguotou 500ml", "501");
        assertDialog(R.string.more_than_inventory);
        assertEquals("2", text(row(main, "Erguotou 500ml"), R.id.cee_count));

        // Ten boxes cost 360 against 72 for two, so the total rises by 288: 982 + 288 = 1270.
        type(main, "Erguotou 500ml", "10");
        await(() -> cartRow(store(), "M3001").get("quantity").getAsInt() == 10);
        await(() -> "1270.00".equals(total(main)));
    }

    @Test
    public void theServerRefusesAQuantityOverWhatIsLeftInStock() {
        fillCart(store());
        MainActivity main = openCart();
        // sold elsewhere since the cart was shown: the app still lets 20 through, the server refuses it
        merch("M3001").addProperty("stock", 12);
        type(main, "Erguotou 500ml", "20");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("修改商品数量失败，请重试", ShadowToast.getTextOfLatestToast());
        // The refused change leaves both the store row and the screen at the old quantity.
        assertEquals(2, cartRow(store(), "M3001").get("quantity").getAsInt());
        assertEquals("982.00", total(main));
    }

    @Test
    public void editModeDeletesOneOrSeveralItemsAndTheLastLeavesTheEmptyCart() {
        fillCart(store());
        MainActivity main = openCart();
        tap(main.findViewById(R.id.tv_right));
        // Tapping R.id.tv_right switches into edit mode; the same view then reads the finish
        // label, and R.id.btn_commit deletes.
        assertEquals(app.getString(R.string.shoppingcart_btn_finish), text(main, R.id.tv_right));
        tap(row(main, "Red Wine 750ml").findViewById(R.id.iv_sel));
        tap(main.findViewById(R.id.btn_commit));
        await(() -> row(main, "Red Wine 750ml") == null);
        // Four rows were seeded, so one deletion leaves three.
        assertEquals(3, items(store()).size());
        assertNull(cartRow(store(), "M3003"));

        tap(row(main, "Erguotou 500ml").findViewById(R.id.iv_sel));
        tap(row(main, "Coca-Cola 330ml x24").findViewById(R.id.iv_sel));
        tap(main.findViewById(R.id.btn_commit));
        // With Coca-Cola, its only line, gone, the South Tea House dealer row disappears too.
        await(() -> row(main, "Erguotou 500ml") == null && row(main, "South Tea House") == null);
        assertEquals(1, items(store()).size());
        // Fenjiu (M3004) is the row left.
        assertNotNull(cartRow(store(), "M3004"));

        tap(selectAll(main));
        tap(main.findViewById(R.id.btn_commit));
        // Deleting the last row brings back the same empty-cart tip as the start.
        await(() -> shown(main, app.getString(R.string.shopping_cart_nodata_tip)) != null);
        assertEquals(0, items(store()).size());
    }

    @Test
    public void deletingWithNothingChosenSendsNothing() {
        fillCart(store());
        MainActivity main = openCart();
        tap(main.findViewById(R.id.tv_right));
        tap(main.findViewById(R.id.btn_commit));
        // The toast is checked at once, without waiting, and the store still holds all four rows.
        assertEquals("尚未选中商品", ShadowToast.getTextOfLatestToast());
        assertEquals(4, items(store()).size());
    }

    @Test
    public void choosingAnItemsPromotionMovesItToThatActivity() {
        fillCart(store());
        MainActivity main = openCart();
        tap(row(main, "Erguotou 500ml").findViewById(R.id.tv_use_promotion));
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ActivitySelectDialog");
        assertNotNull(dialog);
        RecyclerView promotions = dialog.getDialog().findViewById(R.id.rv_promotions);
        // Four promotions are offered for Erguotou; choose taps the one whose row shows the given
        // tag.
        assertEquals(4, promotions.getAdapter().getItemCount());
        choose(promotions, "买赠");
        tap(dialog.getDialog().findViewById(R.id.btn_sure));
        // The store row's activityId changes to the chosen promotion's id once the app has sent
        // it.
        await(() -> "A7002".equals(cartRow(store(), "M3001").get("activityId").getAsString()));
        await(() -> shown(main, "买10箱赠1箱 ") != null);
        // Fenjiu alone still reaches the 满减 group's 500 yuan
        assertEquals("982.00", total(main));
        // Erguotou now sits under its new promotion header, above Red Wine.
        assertTrue(position(main, "买10箱赠1箱 ") < position(main, "Erguotou 500ml"));
        assertTrue(position(main, "Erguotou 500ml") < position(main, "Red Wine 750ml"));

        // Reopening the cart keeps that order, so it comes from the server rows and not only from
        // the local list.
        openCart(main);
        assertTrue(position(main, "买10箱赠1箱 ") < position(main, "Erguotou 500ml"));
    }

    @Test
    public void aPromotionDialogRecreatedWithTheCartCloses() {
        fillCart(store());
        openCart();
        // A second MainActivity, built directly, is what gets recreated while the promotion dialog
        // is open.
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        openCart(again.get());
        tap(row(again.get(), "Erguotou 500ml").findViewById(R.id.tv_use_promotion));
        assertNotNull(again.get().getSupportFragmentManager().findFragmentByTag("ActivitySelectDialog"));
        again.recreate();
        later();
        // After recreation, and once later() has run pending work, no fragment with that tag is
        // left, while the list loads again.
        assertNull(again.get().getSupportFragmentManager().findFragmentByTag("ActivitySelectDialog"));
        await(() -> row(again.get(), "Erguotou 500ml") != null);
    }

    @Test
    public void theBadgeFollowsTheCartsRows() {
        fillCart(store());
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        // The badge counts cart rows (4 seeded), not units, which would be 16.
        await(() -> "4".equals(badge(main)));
        tap(main.findViewById(R.id.py));
        await(() -> row(main, "Red Wine 750ml") != null);
        tap(main.findViewById(R.id.tv_right));
        tap(row(main, "Red Wine 750ml").findViewById(R.id.iv_sel));
        tap(main.findViewById(R.id.btn_commit));
        // After one row is deleted, the badge follows the store's row count down to 3.
        await(() -> "3".equals(badge(main)));
        assertEquals(3, items(store()).size());
    }

    @Test
    public void checkoutSendsTheSelectionAndOpensTheSettlement() {
        fillCart(store());
        MainActivity main = openCart();
        tap(row(main, "Red Wine 750ml").findViewById(R.id.iv_sel));
        await(() -> "894.00".equals(total(main)));
        tap(main.findViewById(R.id.btn_commit));
        Intent settlement = AppDriver.nextStarted();
        assertEquals(SettlementActivity.class.getName(), settlement.getComponent().getClassName());
        // The settlement page gets only a key; the selection itself is kept server-side in
        // "cartPreviews" under that key.
        String key = settlement.getStringExtra("storageKey");
        JsonObject kept = store().find("cartPreviews", "storageKey", key);
        assertNotNull(kept);
        assertEquals(2, kept.getAsJsonArray("sellers").size());
        // Two sellers are kept, and the first holds two cart ids: Erguotou and Fenjiu without the
        // deselected Red Wine.
        assertEquals(2, kept.getAsJsonArray("sellers").get(0).getAsJsonObject().getAsJsonArray("shoppingCartIds").size());
    }

    @Test
    public void checkoutIsRefusedUnderADealersMinimumOrWhenGoodsRunOut() {
        fillCart(store());
        MainActivity main = openCart();
        // South Tea House delivers from 100 yuan: one Coca-Cola (52) is not enough, the app shows why
        type(main, "Coca-Cola 330ml x24", "1");
        // One can less: 982 − 52 = 930, and the store row already holds quantity 1.
        await(() -> "930.00".equals(total(main)));
        assertEquals(1, cartRow(store(), "M3008").get("quantity").getAsInt());
        tap(main.findViewById(R.id.btn_commit));
        Dialog tips = dialog(PayTipsDialog.class);
        // The dialog's text is the dealer-delivery string filled with the dealer and "100.00",
        // followed by one newline.
        assertEquals(app.getString(R.string.dealer_delivery_tips, "South Tea House", "100.00") + "\n",
                ((TextView) tips.findViewById(R.id.tv_content)).getText().toString());
        tips.dismiss();
        // No preview is stored when the app refuses checkout on its own.
        assertEquals(0, store().list("cartPreviews").size());

        // the dealer's stock runs low after the cart was shown: the server names the goods
        tap(row(main, "South Tea House").findViewById(R.id.iv_selall));
        // Taking South Tea House out drops the remaining 52: 930 − 52 = 878.
        await(() -> "878.00".equals(total(main)));
        assertFalse(cartRow(store(), "M3008").get("selected").getAsBoolean());
        // Fenjiu's stock of 3 is below the 6 in the cart, so this refusal comes back from the
        // server.
        merch("M3004").addProperty("stock", 3);
        tap(main.findViewById(R.id.btn_commit));
        Dialog refused = AppDriver.dialogTitled(R.string.prompt_label);
        // The message starts with the goods name, a comma and a newline before the stock text.
        assertTrue(((TextView) refused.findViewById(R.id.txtMessage)).getText().toString().startsWith("Fenjiu 475ml,\n库存不足"));
        assertEquals(0, store().list("cartPreviews").size());
    }

    private static ViewPager pager(View root) {
        // Depth-first search for the first ViewPager that is shown; hidden pagers are passed over
        // but their children are still searched.
        if (root instanceof ViewPager && root.isShown()) return (ViewPager) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                ViewPager found = pager(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen; with
            // no such child, null.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    private Store store() {
        return server.server().store();
    }

    private JsonObject merch(String merchId) {
        // Looks up the store's "merch" record by merchId; tests edit its "stock" to act as sales
        // made elsewhere.
        return store().find("merch", "merchId", merchId);
    }

    private static String total(MainActivity main) {
        // The total is the bottom bar's text as shown, with no currency sign, e.g. "982.00".
        return ((TextView) main.findViewById(R.id.tv_total_price)).getText().toString();
    }

    /** The bottom bar's "select all" (each dealer's row has one too). */
    private static View selectAll(MainActivity main) {
        // Looks up from the price area's parent, so the select-all found is the bar's and not a
        // dealer row's.
        return ((ViewGroup) main.findViewById(R.id.ll_price_area).getParent()).findViewById(R.id.iv_selall);
    }

    /**
     * Expects a dialog showing this message text, closes it with its positive button, then runs
     * looper tasks due within the next 800 ms.
     */
    private void assertDialog(int message) {
        Dialog dialog = dialogSaying(app.getString(message));
        tap(dialog.findViewById(R.id.btnPositive));
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    }

    private static void choose(RecyclerView promotions, String tag) {
        // Only attached children are searched; a promotion that is not laid out counts as missing.
        for (int i = 0; i < promotions.getChildCount(); i++) {
            View item = promotions.getChildAt(i);
            if (find(item, tag) != null) {
                tap(item.findViewById(R.id.iv_marker));
                return;
            }
        }
        throw new AssertionError("no promotion " + tag);
    }

    private static String badge(MainActivity main) {
        BadgeView badge = badgeIn(main.findViewById(R.id.py));
        // Null when there is no BadgeView under R.id.py or when it is not VISIBLE, so an await on
        // a count fails while the badge is hidden.
        return badge == null || badge.getVisibility() != View.VISIBLE ? null : badge.getText().toString();
    }

    private static BadgeView badgeIn(View root) {
        // Depth-first; the first BadgeView found wins.
        if (root instanceof BadgeView) return (BadgeView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                BadgeView found = badgeIn(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row's index in the list of the view showing this text. */
    private static int position(MainActivity main, String text) {
        RecyclerView list = main.findViewById(R.id.dr_shopping_list);
        // The index counts attached children only, so it is a screen order that is good only for
        // comparisons among rows shown together.
        for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text) != null) return i;
        throw new AssertionError("not shown: " + text);
    }
}
