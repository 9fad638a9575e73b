package cn.com.dalnofen.dalvivik.uc;

import static cn.com.dalnofen.dalvivik.uc.UcPages.routed;
import static cn.com.dalnofen.dalvivik.uc.UcPages.started;
import static cn.com.dalnofen.dalvivik.uc.UcPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.service.MarketService;
import cn.com.dalnofen.dalvivik.baselib.service.OrderService;
import cn.com.dalnofen.dalvivik.baselib.service.msg.MsgService;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;
import cn.com.dalnofen.dalvivik.uc.active.MyAccountActivity;
import cn.com.dalnofen.dalvivik.uc.activity.AboutDalvivikActivity;
import cn.com.dalnofen.dalvivik.uc.activity.QcCodeShowActivity;
import cn.com.dalnofen.dalvivik.uc.activity.ShopSwitchActivity;
import cn.com.dalnofen.dalvivik.uc.dlfinance.activity.DlFinanceActivity;
import cn.com.dalnofen.dalvivik.uc.qualification.activity.CheckAptitudeStatusActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalvivik.dlpay.bis.pay.activity.PayActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The profile tab: what it shows from the server, where its entries lead, logging out from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void profileTabShowsTheServersUserShopAndCountsAndEachEntryOpensItsPage() {
        MainActivity main = UcPages.profileOf("shop01", "shop1234");
        // the shop's name is cut at 10 characters
        assertEquals("Corner Sto....", text(main, R.id.tv_terminal_name));
        assertEquals("便利店 (北京市朝阳区)", text(main, R.id.tv_sale_type_location));
        assertEquals("shop01", text(main, R.id.tv_account));
        assertFalse(main.findViewById(R.id.mil_shop_manager).isShown());

        // the counts are what the other areas' services read from the server
        OrderCountRes orders = (OrderCountRes) UcPages.first(ARouter.getInstance().navigation(OrderService.class).getTerminalOrderCount());
        assertBadge(main, R.id.iv_wait_pay, orders.getOrderCount().getPendingPaymentOrderCount());
        assertBadge(main, R.id.iv_wait_send, orders.getOrderCount().getWaitingShipmentOrderCount());
        assertBadge(main, R.id.iv_wait_receive, orders.getOrderCount().getWaitingReceiveOrderCount());
        String[] coupons = (String[]) UcPages.first(ARouter.getInstance().navigation(MarketService.class).getAllCouponCnt());
        assertEquals(CountFormat.formatCount(coupons[0], 99), text(main, R.id.tv_dalvivik_envelop_count));
        assertEquals(CountFormat.formatCount(coupons[1], 99), text(main, R.id.tv_dealer_envelop_count));
        assertEquals(CountFormat.formatCount(coupons[2], 99), text(main, R.id.tv_dealer_coupon_count));
        Integer unread = (Integer) UcPages.first(ARouter.getInstance().navigation(MsgService.class).getTotalUnreadMsgCount());
        assertBadge(main, R.id.iv_message_flag, "" + unread);

        routed(main.findViewById(R.id.iv_message_flag), "/messsage/container");
        routed(main.findViewById(R.id.ll_dalvivik_envelop), "/marketing/dalvivik-envelop");
        // the dealer envelopes and coupons share a page and differ by its "type" (dealers_envelop, dealers_coupon)
        Object envelopes = routed(main.findViewById(R.id.ll_dealer_envelop), "/marketing/personal-dealer-coupon").getExtras().get("type");
        Object dealerCoupons = routed(main.findViewById(R.id.ll_dealer_coupon), "/marketing/personal-dealer-coupon").getExtras().get("type");
        assertNotEquals(envelopes, dealerCoupons);
        int[] orderEntries = {R.id.mil_orders, R.id.ll_await_pay, R.id.ll_await_send, R.id.ll_await_receive};
        for (int status = 0; status < orderEntries.length; status++) {
            assertEquals(status, routed(main.findViewById(orderEntries[status]), "/order/list").getIntExtra("status", -1));
        }
        routed(main.findViewById(R.id.mil_address), "/address/manage");
        assertEquals(0, routed(main.findViewById(R.id.mil_invoice), "/invoice/entrance").getIntExtra("invoice_type", -1));
        routed(main.findViewById(R.id.mil_collect), "/merch/merch-favorite");

        main.findViewById(R.id.iv_qrcode_flag).performClick();
        started(QcCodeShowActivity.class);
        main.findViewById(R.id.layout_account).performClick();
        started(MyAccountActivity.class);
        main.findViewById(R.id.mil_switch).performClick();
        assertEquals("02", started(ShopSwitchActivity.class).getStringExtra("key_switch"));
        main.findViewById(R.id.mil_about_dalvivik).performClick();
        started(AboutDalvivikActivity.class);
        main.findViewById(R.id.mil_wallet).performClick();
        Intent wallet = started(CheckAptitudeStatusActivity.class);
        assertEquals("dalvivikWallet", wallet.getStringExtra("key_type"));
        assertEquals("1001", wallet.getStringExtra("key_companyTypePkgId"));
        main.findViewById(R.id.mil_finance).performClick();
        assertTrue(started(DlFinanceActivity.class).getBooleanExtra("dalvivikFinanceFlag", false));
        main.findViewById(R.id.mil_bankcard).performClick();
        started(PayActivity.class);

        main.findViewById(R.id.mil_service_tel).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.service_phone), ((TextView) call.findViewById(R.id.txtMessage)).getText().toString());
        call.findViewById(R.id.btnPositive).performClick();
        Intent dial = AppDriver.nextStarted();
        assertEquals("tel:" + main.getString(R.string.service_phone), dial.getDataString());
    }

    @Test
    public void logOutFromTheProfileTabAfterConfirming() {
        MainActivity main = UcPages.profileOf("shop01", "shop1234");
        main.findViewById(R.id.btn_quit).performClick();
        Dialog cancel = AppDriver.dialogTitled(R.string.prompt_label);
        cancel.findViewById(R.id.btnNegative).performClick();
        assertFalse(cancel.isShowing());
        assertFalse(UserPreferences.getInstance().getToken().isEmpty());

        main.findViewById(R.id.btn_quit).performClick();
        AppDriver.dialogTitled(R.string.prompt_label).findViewById(R.id.btnPositive).performClick();
        Intent login = started(LoginActivity.class);
        assertTrue(login.getBooleanExtra("EXTRA_CLEAN_FLAG", false));
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("", UserPreferences.getInstance().getToken());
    }

    /** A count badge on an icon: shown with the count (99+ above 99) when positive, else hidden. */
    private static void assertBadge(MainActivity main, int icon, String count) {
        View target = main.findViewById(icon);
        ViewGroup frame = (ViewGroup) target.getParent();
        boolean positive = Integer.parseInt(count) > 0;
        if (frame.getChildCount() < 2) {
            assertFalse(positive);
            return;
        }
        TextView badge = (TextView) frame.getChildAt(1);
        assertEquals(positive, badge.getVisibility() == View.VISIBLE);
        if (positive) assertEquals(CountFormat.formatCount(count, 99), badge.getText().toString());
    }
}
