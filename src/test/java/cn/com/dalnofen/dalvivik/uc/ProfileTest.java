/*
 * Exercises the profile tab of the main page against the stub server: the user, shop and counts
 * shown, where each entry leads, logging out, the assist-purchase switch, the QR code and the
 * about page. Expected counts are read through the same services the tab uses, rather than fixed
 * numbers. Entries are checked by clicking and reading the recorded intent or route; pages that
 * must run are built from it. Some tests change the server's store, such as the app version, to
 * reach a branch.
 */
package cn.com.dalnofen.dalvivik.uc;

import static cn.com.dalnofen.dalvivik.uc.UcPages.routed;
import static cn.com.dalnofen.dalvivik.uc.UcPages.started;
import static cn.com.dalnofen.dalvivik.uc.UcPages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.acc.activity.LoginActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.baselib.service.MarketService;
import cn.com.dalnofen.dalvivik.baselib.service.OrderService;
import cn.com.dalnofen.dalvivik.baselib.service.msg.MsgService;
import cn.com.dalnofen.dalvivik.baselib.util.CountFormat;
import cn.com.dalnofen.dalvivik.baselib.util.Md5Util;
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
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;

/** The profile tab: what it shows from the server, where its entries lead, logging out from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * The rule resets the server's data before each test and the app's statics after it.
     */
    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void profileTabShowsTheServersUserShopAndCountsAndEachEntryOpensItsPage() {
        MainActivity main = UcPages.profile("shop01");
        // the shop's name is cut at 10 characters
        assertEquals("Corner Sto....", text(main, R.id.tv_terminal_name));
        // Shop type and area are joined, the area in parentheses.
        assertEquals("便利店 (北京市朝阳区)", text(main, R.id.tv_sale_type_location));
        assertEquals("shop01", text(main, R.id.tv_account));
        // shop01 is not a shop manager, so that entry stays hidden.
        assertFalse(main.findViewById(R.id.mil_shop_manager).isShown());

        // the counts are what the other areas' services read from the server
        OrderCountRes orders = (OrderCountRes) UcPages.first(ARouter.getInstance().navigation(OrderService.class).getTerminalOrderCount());
        assertBadge(main, R.id.iv_wait_pay, orders.getOrderCount().getPendingPaymentOrderCount());
        assertBadge(main, R.id.iv_wait_send, orders.getOrderCount().getWaitingShipmentOrderCount());
        assertBadge(main, R.id.iv_wait_receive, orders.getOrderCount().getWaitingReceiveOrderCount());
        String[] coupons = (String[]) UcPages.first(ARouter.getInstance().navigation(MarketService.class).getAllCouponCnt());
        // formatCount with a limit of 99 gives the same text the tab should show for each coupon
        // count.
        assertEquals(CountFormat.formatCount(coupons[0], 99), text(main, R.id.tv_dalvivik_envelop_count));
        assertEquals(CountFormat.formatCount(coupons[1], 99), text(main, R.id.tv_dealer_envelop_count));
        assertEquals(CountFormat.formatCount(coupons[2], 99), text(main, R.id.tv_dealer_coupon_count));
        Integer unread = (Integer) UcPages.first(ARouter.getInstance().navigation(MsgService.class).getTotalUnreadMsgCount());
        // The unread count is turned into a string for assertBadge, which parses it again.
        assertBadge(main, R.id.iv_message_flag, "" + unread);

        routed(main.findViewById(R.id.iv_message_flag), "/messsage/container");
        routed(main.findViewById(R.id.ll_dalvivik_envelop), "/marketing/dalvivik-envelop");
        // the dealer envelopes and coupons share a page and differ by its "type" (dealers_envelop, dealers_coupon)
        Object envelopes = routed(main.findViewById(R.id.ll_dealer_envelop), "/marketing/personal-dealer-coupon").getExtras().get("type");
        Object dealerCoupons = routed(main.findViewById(R.id.ll_dealer_coupon), "/marketing/personal-dealer-coupon").getExtras().get("type");
        // Both entries open the same route, so only their "type" extras tell them apart.
        assertNotEquals(envelopes, dealerCoupons);
        // An entry's position is the status it opens the order list with: the order entry 0,
        // awaiting payment 1, awaiting shipment 2, awaiting receipt 3.
        int[] orderEntries = {R.id.mil_orders, R.id.ll_await_pay, R.id.ll_await_send, R.id.ll_await_receive};
        for (int status = 0; status < orderEntries.length; status++) {
            assertEquals(status, routed(main.findViewById(orderEntries[status]), "/order/list").getIntExtra("status", -1));
        }
        routed(main.findViewById(R.id.mil_address), "/address/manage");
        // The invoice entry opens its route with invoice_type 0.
        assertEquals(0, routed(main.findViewById(R.id.mil_invoice), "/invoice/entrance").getIntExtra("invoice_type", -1));
        routed(main.findViewById(R.id.mil_collect), "/merch/merch-favorite");

        main.findViewById(R.id.iv_qrcode_flag).performClick();
        started(QcCodeShowActivity.class);
        main.findViewById(R.id.layout_account).performClick();
        started(MyAccountActivity.class);
        main.findViewById(R.id.mil_switch).performClick();
        // The switch page is opened with "02", the same value the server's profile holds before
        // the switch test turns it on.
        assertEquals("02", started(ShopSwitchActivity.class).getStringExtra("key_switch"));
        main.findViewById(R.id.mil_about_dalvivik).performClick();
        started(AboutDalvivikActivity.class);
        main.findViewById(R.id.mil_wallet).performClick();
        Intent wallet = started(CheckAptitudeStatusActivity.class);
        assertEquals("dalvivikWallet", wallet.getStringExtra("key_type"));
        // The wallet goes through the qualification check with type dalvivikWallet and company
        // type package "1001".
        assertEquals("1001", wallet.getStringExtra("key_companyTypePkgId"));
        main.findViewById(R.id.mil_finance).performClick();
        assertTrue(started(DlFinanceActivity.class).getBooleanExtra("dalvivikFinanceFlag", false));
        main.findViewById(R.id.mil_bankcard).performClick();
        started(PayActivity.class);

        main.findViewById(R.id.mil_service_tel).performClick();
        // The service entry first asks in a dialog showing the number; confirming starts the dial
        // intent.
        Dialog call = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.service_phone), ((TextView) call.findViewById(R.id.txtMessage)).getText().toString());
        call.findViewById(R.id.btnPositive).performClick();
        Intent dial = AppDriver.nextStarted();
        assertEquals("tel:" + main.getString(R.string.service_phone), dial.getDataString());
    }

    @Test
    public void logOutFromTheProfileTabAfterConfirming() {
        MainActivity main = UcPages.profile("shop01");
        main.findViewById(R.id.btn_quit).performClick();
        // The dialog found by its title is the logout confirmation; cancelling closes it and keeps
        // the token.
        Dialog cancel = AppDriver.dialogTitled(R.string.prompt_label);
        cancel.findViewById(R.id.btnNegative).performClick();
        assertFalse(cancel.isShowing());
        assertFalse(UserPreferences.getInstance().getToken().isEmpty());

        main.findViewById(R.id.btn_quit).performClick();
        AppDriver.dialogTitled(R.string.prompt_label).findViewById(R.id.btnPositive).performClick();
        Intent login = started(LoginActivity.class);
        assertTrue(login.getBooleanExtra("EXTRA_CLEAN_FLAG", false));
        // Setting up the login page with the clean flag is what empties the stored token.
        Robolectric.buildActivity(LoginActivity.class, login).setup();
        assertEquals("", UserPreferences.getInstance().getToken());
    }

    @Test
    public void theShopsAssistPurchaseSwitchIsKeptByTheServer() {
        MainActivity main = UcPages.profile("shop01");
        main.findViewById(R.id.mil_switch).performClick();
        ShopSwitchActivity page = AppDriver.start(ShopSwitchActivity.class);
        Switch shopSwitch = page.findViewById(R.id.shop_switch);
        // The server's profile starts with the switch off.
        assertFalse(shopSwitch.isChecked());
        shopSwitch.performClick();
        JsonObject profile = server.server().store().find("companyProfiles", "companyId", "C1001");
        // waitFor reads assistPurchaseSwitch on each pass until the server has stored "01", on.
        ShopServerRule.waitFor(() -> "01".equals(UcPages.str(profile, "assistPurchaseSwitch")));
        assertTrue(shopSwitch.isChecked());

        // back on the profile tab (shown again, it reloads), the switch opens with the server's state
        page.finish();
        main.findViewById(R.id.pu).performClick();
        main.findViewById(R.id.pw).performClick();
        // settle lets the tab's reload finish before the switch page is opened again.
        AppDriver.settle();
        main.findViewById(R.id.mil_switch).performClick();
        ShopSwitchActivity again = AppDriver.start(ShopSwitchActivity.class);
        // Reopened, the switch shows the state the server kept, not a value held by the page.
        assertTrue(((Switch) again.findViewById(R.id.shop_switch)).isChecked());
        ((Switch) again.findViewById(R.id.shop_switch)).performClick();
        // Turning it off again stores "02".
        ShopServerRule.waitFor(() -> "02".equals(UcPages.str(profile, "assistPurchaseSwitch")));
    }

    @Test
    public void myQrCodeEncodesTheCompanysCodeWithTheLogo() throws Exception {
        MainActivity main = UcPages.profile("shop01");
        main.findViewById(R.id.iv_qrcode_flag).performClick();
        QcCodeShowActivity page = AppDriver.start(QcCodeShowActivity.class);
        assertEquals("Li Ming", text(page, R.id.tv_name));
        View save = page.findViewById(R.id.btn_save);
        // The save button is enabled once the code has been drawn, so the bitmap can be read.
        ShopServerRule.waitFor(save::isEnabled);
        Bitmap code = ((BitmapDrawable) ((ImageView) page.findViewById(R.id.iv_qr_code)).getDrawable()).getBitmap();
        int size = code.getWidth();
        int[] pixels = new int[size * size];
        // Pixels are copied row by row into one ARGB array, which the decoder reads as a square of
        // the same size.
        code.getPixels(pixels, 0, size, 0, 0, size, size);
        // TRY_HARDER makes the reader work around the logo that covers the middle of the code.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(size, size, pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        // The code holds the MD5 hex of the company id C1001.
        assertEquals(Md5Util.md5Hex("C1001"), read);
        // the logo sits in the middle, where a plain code has only black and white
        int middle = pixels[size / 2 * size + size / 2];
        assertTrue(middle != 0xff000000 && middle != 0xffffffff);
    }

    @Test
    public void aboutShowsTheVersionOffersTheServersUpdateAndCallsTheServicePhone() {
        MainActivity main = UcPages.profile("shop01");
        main.findViewById(R.id.mil_about_dalvivik).performClick();
        AboutDalvivikActivity same = AppDriver.start(AboutDalvivikActivity.class);
        // The version text is the prefix string plus the app's version, "1.0.0".
        assertEquals(main.getString(R.string.uc_myself_version_pre) + "1.0.0", text(same, R.id.txtVersionInfo));
        View update = same.findViewById(R.id.clickUpdate);
        AppDriver.settle();
        // With the server's latest version equal to the app's, no update is offered.
        assertFalse(update.isShown());

        // Raising the store's latest version to "1.1.0" makes the next about page offer an update.
        server.server().store().object("appVersion").addProperty("latestVersion", "1.1.0");
        main.findViewById(R.id.mil_about_dalvivik).performClick();
        AboutDalvivikActivity newer = AppDriver.start(AboutDalvivikActivity.class);
        View offer = newer.findViewById(R.id.clickUpdate);
        ShopServerRule.waitFor(offer::isShown);
        shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        offer.performClick();
        // The download is saved under the version's name in the app's external downloads folder; a
        // non-empty file means the server's answer was written.
        File apk = new File(AppDriver.app().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "1.1.0");
        ShopServerRule.waitFor(() -> apk.length() > 0);

        newer.findViewById(R.id.txtCallPhone).performClick();
        AppDriver.dialogTitled(R.string.uc_call_phone_hint).findViewById(R.id.btnPositive).performClick();
        Intent dial = AppDriver.nextStarted();
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) dial = AppDriver.nextStarted();
        assertEquals("tel:" + main.getString(R.string.service_phone), dial.getDataString());
    }

    /** A count badge on an icon: shown with the count (99+ above 99) when positive, else hidden. */
    private static void assertBadge(MainActivity main, int icon, String count) {
        View target = main.findViewById(icon);
        // The badge, when there is one, is the frame's second child next to the icon.
        ViewGroup frame = (ViewGroup) target.getParent();
        boolean positive = Integer.parseInt(count) > 0;
        // A frame without a second child has no badge, which is right only when the count is zero
        // or less.
        if (frame.getChildCount() < 2) {
            assertFalse(positive);
            return;
        }
        TextView badge = (TextView) frame.getChildAt(1);
        assertEquals(positive, badge.getVisibility() == View.VISIBLE);
        // A positive count must read as formatCount gives it: "5" stays "5", while "120" is shown
        // in the capped form.
        if (positive) assertEquals(CountFormat.formatCount(count, 99), badge.getText().toString());
    }
}
