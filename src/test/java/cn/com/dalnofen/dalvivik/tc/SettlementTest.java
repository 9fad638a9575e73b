/*
 * Tests the settlement page, which is reached by checking out the seeded cart, against the test
 * server. openSettlement configures the dealers, seeds the cart, records how many orders already
 * exist and follows the checkout intent into SettlementActivity. The settlement then runs through
 * screen choices, benefits or a submit, and each is checked on screen and in the store's orders,
 * coupons and stock. Pages opened for results (address, invoice, pay way) are built from the
 * started intent, and their results are fed back by hand with receiveResult. Amounts start from
 * goods worth 1032: the 50 "满减" reduction and a 10 coupon leave 972.
 */
package cn.com.dalnofen.dalvivik.tc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static cn.com.dalnofen.dalvivik.tc.TcScreens.await;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.dialog;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.dialogSaying;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.fillCart;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.items;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.openCart;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.shown;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.tap;
import static cn.com.dalnofen.dalvivik.tc.TcScreens.text;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.activity.AddressInfoActivity;
import cn.com.dalnofen.dalvivik.ic.activity.InvoiceActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderPaymentWayActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderReferFailedActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.OrderReferSuccessMultiActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.view.DealerBenefitDialog;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.dalvivik.dlpay.bis.pay.activity.PayActivity;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The settlement of a checked-out cart against the stand-in server: load, choices, benefits, submit, the pages after. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h3000dp")
public class SettlementTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept across calls so a second checkout in the same test reuses the logged-in MainActivity
     * instead of logging in again.
     */
    private MainActivity main;
    /**
     * Order count before the test's own checkout; newOrders reads only what comes after this
     * index.
     */
    private int seedOrders;

    @Test
    public void theSettlementShowsTheDealersGoodsAmountsAndTheDefaultAddress() {
        SettlementActivity page = openSettlement();
        assertEquals("Li Ming", text(page, R.id.tv_deliver_person));
        assertEquals("13800000001", text(page, R.id.tv_deliver_mobile));
        assertEquals("北京市北京市朝阳区建外街道  建国门外大街2号", text(page, R.id.tv_detail_address));
        assertEquals(app.getString(R.string.invoice_nodata_label), text(page, R.id.tv_invoice_header));
        // North Wine Dealer pays online, South Tea House also takes cash on delivery
        assertEquals(app.getString(R.string.pay_online_arrive), text(page, R.id.tv_pay_way));
        assertNotNull(shown(page, "North Wine Dealer"));
        assertNotNull(shown(page, "South Tea House"));
        assertEquals("6", text(line(page, "Fenjiu 475ml"), R.id.tv_merch_count));
        assertEquals("满减", ((TextView) ((LinearLayout) line(page, "Erguotou 500ml").findViewById(R.id.ll_activity_label)).getChildAt(0))
                .getText().toString());
        // Fenjiu's line reaches the dealer coupon "满100减10", chosen by default
        assertEquals("优惠券：满100.00元减10.00元", text(line(page, "Fenjiu 475ml"), R.id.tv_dealer_benefit));
        // The goods alone: 72 + 768 + 88 + 104 = 1032; minus 50 and 10 gives 972.
        assertEquals(app.getString(R.string.rmb, "1032.00"), text(page, R.id.tv_merch_total_price));
        assertEquals(app.getString(R.string.rmb_unit_label_reduce, "50.00"), text(page, R.id.tv_promotion_total_price));
        assertEquals(app.getString(R.string.rmb_unit_label_reduce, "10.00"), text(page, R.id.tv_goods_coupon_deduction));
        assertEquals("972.00", text(page, R.id.tv_total_price));
        // Opening the page already stores exactly one settlement.
        assertEquals(1, store().list("settlements").size());
    }

    @Test
    public void theAddressInvoicePayWayAndMessageChosenShowAndAreSent() {
        SettlementActivity page = openSettlement();
        // the address page: the other address
        tap(page.findViewById(R.id.ll_receive_info));
        Intent choice = AppDriver.nextStarted();
        // The page passes the currently chosen address id to the address page.
        assertEquals("DA1001", choice.getStringExtra("address_id"));
        AddressInfoActivity addresses = Robolectric.buildActivity(AddressInfoActivity.class, choice).setup().get();
        await(() -> rowWith(addresses, R.id.rv, R.id.tv_name, "Zhang Wei") != null);
        tap(rowWith(addresses, R.id.rv, R.id.tv_name, "Zhang Wei").findViewById(R.id.iv_choose));
        // Robolectric does not deliver activity results by itself, so the address page's code and
        // intent are handed to the settlement page here.
        shadowOf(page).receiveResult(choice, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        await(() -> "Zhang Wei".equals(text(page, R.id.tv_deliver_person)));
        assertEquals("北京市北京市海淀区  中关村大街15号", text(page, R.id.tv_detail_address));

        // the invoice page: a header of the user's
        tap(page.findViewById(R.id.ll_invoice_msg));
        Intent invoice = AppDriver.nextStarted();
        // The invoice page is opened with invoice type 1.
        assertEquals(1, invoice.getIntExtra("invoice_type", 0));
        InvoiceActivity invoices = Robolectric.buildActivity(InvoiceActivity.class, invoice).setup().get();
        await(() -> containing(invoices, R.id.normal_invoice_list, "Corner Store No.1") != null);
        tap(containing(invoices, R.id.normal_invoice_list, "Corner Store No.1"));
        tap(invoices.findViewById(R.id.btn_use_invoice_confirm));
        shadowOf(page).receiveResult(invoice, shadowOf(invoices).getResultCode(), shadowOf(invoices).getResultIntent());
        await(() -> "Corner Store No.1".equals(text(page, R.id.tv_invoice_header)));

        tap(page.findViewById(R.id.ll_pay_way));
        OrderPaymentWayActivity payWay = AppDriver.start(OrderPaymentWayActivity.class);
        // On this pay-way page the cash-on-delivery row takes no clicks, so only online payment
        // can be picked.
        assertFalse(payWay.findViewById(R.id.rl_arrive_pay).hasOnClickListeners());
        tap(payWay.findViewById(R.id.rl_online_pay));
        assertTrue(payWay.isFinishing());
        shadowOf(page).receiveResult(payWay.getIntent(), shadowOf(payWay).getResultCode(), shadowOf(payWay).getResultIntent());
        await(() -> app.getString(R.string.pay_online).equals(text(page, R.id.tv_pay_way)));

        // The message goes in North Wine Dealer's row; South Tea House's order must come back with
        // an empty comment.
        EditText message = find(dealerRow(page, "North Wine Dealer"), R.id.et_buyer_msg);
        message.setText("Please deliver before noon");
        tap(page.findViewById(R.id.tv_commit));
        // Submitting leads to the multi-order success page; once it has started, the orders exist
        // in the store.
        AppDriver.start(OrderReferSuccessMultiActivity.class);
        List<JsonObject> orders = newOrders();
        assertEquals(2, orders.size());
        // Each order carries the same address and invoice, and payType "1" after online payment
        // was chosen.
        for (JsonObject order : orders) {
            assertEquals("1", order.get("payType").getAsString());
            assertEquals("C011", order.get("orderStatus").getAsString());
            assertEquals("Zhang Wei", order.getAsJsonObject("deliverAddress").get("deliverPerson").getAsString());
            assertEquals("北京市北京市海淀区  中关村大街15号", order.getAsJsonObject("deliverAddress").get("deliverAddress").getAsString());
            assertEquals("N011", order.getAsJsonObject("invoice").get("invoiceType").getAsString());
            assertEquals("Corner Store No.1", order.getAsJsonObject("invoice").get("invoiceHeader").getAsString());
        }
        assertEquals("Please deliver before noon", order(orders, "D2001").get("comment").getAsString());
        assertEquals("", order(orders, "D2002").get("comment").getAsString());
    }

    @Test
    public void benefitsCouponsAndTheOptimalPlanChangeTheAmountToPay() {
        SettlementActivity page = openSettlement();
        tap(line(page, "Fenjiu 475ml").findViewById(R.id.ll_dealer_benefit));
        DealerBenefitDialog benefits = dialog(DealerBenefitDialog.class);
        RecyclerView rows = benefits.findViewById(R.id.rv_dialog);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The first row in the dialog drops the coupon, so the 10 comes back: 972 + 10 = 982.
        tap(rows.getChildAt(0));
        await(() -> "982.00".equals(text(page, R.id.tv_total_price)));
        assertEquals(app.getString(R.string.do_not_use_benefit), text(line(page, "Fenjiu 475ml"), R.id.tv_dealer_benefit));

        // the server's best plan: the benefit back, both dealer envelopes (15 + 8) and the two largest platform ones (10 + 5)
        tap(page.findViewById(R.id.iv_optimal));
        await(() -> "934.00".equals(text(page, R.id.tv_total_price)));
        assertEquals(app.getString(R.string.settlement_optimal_plan), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.rmb_unit_label_reduce, "10.00"), text(page, R.id.tv_goods_coupon_deduction));
        assertEquals(app.getString(R.string.rmb_unit_label_reduce, "23.00"), text(page, R.id.tv_dealer_envelop_deduction));
        // 1032 − 50 − 10 − 23 − 15 = 934, with 23 = 15 + 8 from the dealers and 15 = 10 + 5 from
        // the platform.
        assertEquals(app.getString(R.string.rmb_unit_label_reduce, "15.00"), text(page, R.id.tv_envelop_deduction));

        // cancelling the plan goes back to the default benefit and no envelopes
        tap(page.findViewById(R.id.iv_optimal));
        await(() -> "972.00".equals(text(page, R.id.tv_total_price)));
    }

    @Test
    public void submittingSplitsTheOrdersIntoOnlineAndCashOnDeliveryAndShowsThem() {
        SettlementActivity page = openSettlement();
        tap(page.findViewById(R.id.tv_commit));
        OrderReferSuccessMultiActivity done = AppDriver.start(OrderReferSuccessMultiActivity.class);
        assertTrue(page.isFinishing());
        List<JsonObject> orders = newOrders();
        assertEquals(2, orders.size());
        JsonObject online = order(orders, "D2001"), cash = order(orders, "D2002");
        assertEquals("C011", online.get("orderStatus").getAsString());
        // Prices are stored in cents: 868.00 is 790 + 88 − 10 for North Wine Dealer's goods.
        assertEquals("86800", online.get("totalPrice").getAsString());
        assertEquals("C020", cash.get("orderStatus").getAsString());
        assertEquals("2", cash.get("payType").getAsString());
        // South Tea House's 2 × 52 = 104.00, unreduced, is placed as cash on delivery with payType
        // "2".
        assertEquals("10400", cash.get("totalPrice").getAsString());
        assertEquals(0, items(store()).size());
        // The default coupon DC7001 is marked "02" once the order uses it.
        assertEquals("02", store().find("dealerCoupons", "couponCode", "DC7001").get("couponStatus").getAsString());
        assertEquals(294, store().find("merch", "merchId", "M3004").get("stock").getAsInt());

        // the page lists each payment with its amount, and offers to pay the online one or to see the orders
        assertNotNull(shown(done, online.get("paymentNo").getAsString()));
        // The success page shows the same amounts in yuan, formatted as "¥ " followed by two
        // decimals.
        assertNotNull(shown(done, "¥ 868.00"));
        assertNotNull(shown(done, cash.get("paymentNo").getAsString()));
        assertNotNull(shown(done, "¥ 104.00"));
        assertEquals(app.getString(R.string.to_pay), text(done, R.id.tv_go_pay));
        tap(done.findViewById(R.id.tv_go_pay));
        Intent pay = AppDriver.nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(online.get("orderNo").getAsString(), pay.getStringExtra("order_no"));
        // The pay page receives the online order's number and its amount in cents, as strings.
        assertEquals("86800", pay.getStringExtra("pay_amount"));
        tap(done.findViewById(R.id.tv_go_order));
        Intent first = AppDriver.nextStarted(), second = AppDriver.nextStarted();
        // The two starts can come in either order, so the orders list is told apart from
        // MainActivity by class name.
        Intent list = first.getComponent().getClassName().equals(MainActivity.class.getName()) ? second : first;
        assertEquals(MainActivity.class.getName(), (list == first ? second : first).getComponent().getClassName());
        assertEquals("cn.com.dalnofen.dalvivik.oc.activity.MyOrdersActivity", list.getComponent().getClassName());
        // The orders list opens with status 0.
        assertEquals(0, list.getIntExtra("status", -1));
        assertTrue(done.isFinishing());
    }

    @Test
    public void aBigDiscountAsksForTheSmsCodeAndAVerifiedCodeCreatesTheOrders() {
        SettlementActivity page = openSettlement();
        // the optimal plan's 48 yuan off reach the 20 yuan that need the SMS code (the side button opens, then applies)
        tap(page.findViewById(R.id.iv_optimal));
        // The runnable between the two taps lets the first tap's work finish before the second
        // applies the plan.
        TcScreens.later();
        tap(page.findViewById(R.id.iv_optimal));
        await(() -> "934.00".equals(text(page, R.id.tv_total_price)));
        tap(page.findViewById(R.id.tv_commit));
        await(() -> page.getFragmentManager().findFragmentByTag("ValidationCouponFragment") != null);
        DialogFragment check = (DialogFragment) page.getFragmentManager().findFragmentByTag("ValidationCouponFragment");
        // The check is a DialogFragment of the platform FragmentManager, and its views are
        // searched from the dialog window's decor view.
        View sheet = check.getDialog().getWindow().getDecorView();
        // The SMS button is tapped only after the slider is dragged.
        slide(sheet.findViewById(R.id.sb_validation));
        tap(sheet.findViewById(R.id.btn_code_btn));
        await(() -> app.getString(R.string.verification_send_success).equals(ShadowToast.getTextOfLatestToast()));
        // The store keeps each code it sends; business code "09" finds the one sent for this
        // check.
        JsonObject sent = store().find("authCodes", "bizCode", "09");
        assertEquals("13800000001", sent.get("phone").getAsString());

        EditText code = sheet.findViewById(R.id.et_smscode);
        // Picks a code sure to differ from the real one: "111111" when the real code is "000000",
        // otherwise "000000".
        code.setText(sent.get("code").getAsString().equals("000000") ? "111111" : "000000");
        tap(sheet.findViewById(R.id.btn_confirm));
        await(() -> app.getString(R.string.verification_code_error).equals(text(sheet, R.id.tv_error_code_tips)));
        // A wrong code shows the error tip and creates no order.
        assertEquals(0, newOrders().size());

        code.setText(sent.get("code").getAsString());
        tap(sheet.findViewById(R.id.btn_confirm));
        AppDriver.start(OrderReferSuccessMultiActivity.class);
        assertEquals(2, newOrders().size());
        // The accepted code is marked used in the store.
        assertTrue(sent.get("used").getAsBoolean());
        long paid = 0;
        for (JsonObject order : newOrders()) paid += order.get("totalPrice").getAsLong();
        // 93400 cents is the 934.00 the page showed, split across both orders.
        assertEquals(93400, paid);
        // Every coupon in the optimal plan is marked "02" once the orders exist: the dealer
        // coupon, both dealer envelopes and the two platform ones.
        for (String coupon : new String[]{"DC7001", "DE7101", "DE7102"}) {
            assertEquals("02", store().find("dealerCoupons", "couponCode", coupon).get("couponStatus").getAsString());
        }
        for (String coupon : new String[]{"P6001", "P6002"}) {
            assertEquals("02", store().find("platformCoupons", "couponCode", coupon).get("couponStatus").getAsString());
        }
    }

    @Test
    public void aSubmitIsRefusedUnderADealersMinimumOrWhenGoodsRanOut() {
        SettlementActivity page = openSettlement();
        // North Wine Dealer now delivers from 1000 yuan: the app's dialog sends the user back
        store().find("dealers", "dealerId", "D2001").addProperty("minDeliveryAmt", "100000");
        tap(page.findViewById(R.id.tv_commit));
        Dialog changed = dialogSaying(app.getString(R.string.dealer_min_amount_changed));
        tap(changed.findViewById(R.id.btnPositive));
        // The dialog's positive button finishes the settlement page, and no order is created.
        assertTrue(page.isFinishing());
        assertEquals(0, newOrders().size());

        // Fenjiu sold out meanwhile: the server refuses and the app shows why
        store().find("dealers", "dealerId", "D2001").addProperty("minDeliveryAmt", "20000");
        SettlementActivity again = settle(checkout());
        // Stock is changed only after the page has loaded, so it is the submit that finds Fenjiu
        // out of stock.
        store().find("merch", "merchId", "M3004").addProperty("stock", 0);
        tap(again.findViewById(R.id.tv_commit));
        OrderReferFailedActivity failed = AppDriver.start(OrderReferFailedActivity.class);
        // The failure page lists the goods name and the reason, each line ended by a newline.
        assertEquals("Fenjiu 475ml\n商品缺货\n", text(failed, R.id.tv_error_msg));
        assertEquals(0, newOrders().size());
        // A refused submit keeps all four cart rows.
        assertEquals(4, items(store()).size());
    }

    // ------------------------------------------------------------------ the way there

    /** shop01 with the cart of TcScreens checks out; North Wine Dealer is paid online, South Tea House also takes cash. */
    private SettlementActivity openSettlement() {
        // These supportCod values are set before fillCart, so the checkout that follows reads
        // them.
        store().find("dealers", "dealerId", "D2001").addProperty("supportCod", "1");
        store().find("dealers", "dealerId", "D2002").addProperty("supportCod", "0");
        fillCart(store());
        // Taken after seeding and before checkout, so orders from the store's seed data are
        // skipped.
        seedOrders = store().list("orders").size();
        return settle(checkout());
    }

    /** From the cart tab, checks out everything: the settlement page's intent. */
    private Intent checkout() {
        if (main == null) main = AppDriver.logIn("shop01", "shop1234");
        openCart(main);
        // The whole cart is selected as seeded, so committing checks out all four lines.
        tap(main.findViewById(R.id.btn_commit));
        return AppDriver.nextStarted();
    }

    private static SettlementActivity settle(Intent intent) {
        SettlementActivity page = Robolectric.buildActivity(SettlementActivity.class, intent).setup().get();
        // Returns only once the last dealer's name is shown, which means the server's settlement
        // has loaded.
        await(() -> shown(page, "South Tea House") != null);
        return page;
    }

    /** Drags the slider to its end. */
    private static void slide(View slider) {
        long now = SystemClock.uptimeMillis();
        // Presses at x 0 and releases at x 5000, well past any slider width, so the thumb ends at
        // its far end; y stays 10 throughout.
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 5000, 10, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 5000, 10, 0));
    }

    // ------------------------------------------------------------------ reading the page and the server

    private Store store() {
        return server.server().store();
    }

    /** The orders created since the settlement opened (after the seed orders). */
    private List<JsonObject> newOrders() {
        List<JsonObject> orders = new ArrayList<>();
        // Assumes the store only appends orders; every index from seedOrders to the current size
        // is a new order.
        for (int i = seedOrders; i < store().list("orders").size(); i++) orders.add(store().list("orders").get(i).getAsJsonObject());
        return orders;
    }

    private static JsonObject order(List<JsonObject> orders, String dealerId) {
        // Matches by sellerId; null when the dealer has no new order.
        for (JsonObject o : orders) if (dealerId.equals(o.get("sellerId").getAsString())) return o;
        return null;
    }

    /** The settlement list's row of a goods line. */
    private static View line(Activity page, String name) {
        // The exact goods name must match the row's name view; null if the row is not attached.
        return rowWith(page, R.id.settlement_list, R.id.tv_merch_name, name);
    }

    /** The settlement list's payment/message row of a dealer (the one after its name). */
    private static View dealerRow(Activity page, String dealer) {
        RecyclerView list = page.findViewById(R.id.settlement_list);
        boolean seen = false;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_store_name);
            // seen is reset by each dealer-name row, so only rows after the named dealer's header
            // and before the next header can match.
            if (name != null) seen = name.getText().toString().equals(dealer);
            // The first row after that header with a message field is returned; rows in between
            // are skipped.
            if (seen && child.findViewById(R.id.et_buyer_msg) != null) return child;
        }
        throw new AssertionError("no dealer " + dealer);
    }

    /** The row of a list showing this text somewhere, or null. */
    private static View containing(Activity page, int listId, String text) {
        RecyclerView list = page.findViewById(listId);
        // A missing list, or no attached row holding the text anywhere, gives null.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (TcScreens.find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The row of a list showing this text in a view of this id, or null. */
    private static View rowWith(Activity page, int listId, int id, String text) {
        RecyclerView list = page.findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            // Only an exact text match in the view of the given id counts; rows lacking that view
            // are passed over.
            if (view != null && view.getText().toString().equals(text)) return list.getChildAt(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        return (T) root.findViewById(id);
    }
}
