/*
 * Robolectric tests of the marketing screens against a stub shop server: platform red envelopes,
 * dealer envelopes and coupons, the coupon centre, the coupon pop-up of a product page, start-up
 * ads and the profile counts. ShopServerRule is an instance field, so each test gets its own
 * server, and its Store holds JSON lists that the tests edit directly to set up data or to
 * simulate changes made elsewhere. Each test walks the app from a screen to the page under test
 * through AppDriver, then reads what is shown through text(), which flattens visible texts into
 * "|"-joined strings. Reads follow AppDriver.settle() after each action, so that work the action
 * started has run before the screen is read.
 */
package cn.com.dalnofen.dalvivik.mac;

import static cn.com.dalnofen.dalvivik.testing.Screens.string;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.WebViewActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DalvivikCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DealerCouponWrapper;
import cn.com.dalnofen.dalvivik.mac.dalvivik.activity.AdPopupActivity;
import cn.com.dalnofen.dalvivik.mac.dalvivik.activity.DalvivikCouponActivity;
import cn.com.dalnofen.dalvivik.mac.dalvivik.activity.InstructionAndRuleActivity;
import cn.com.dalnofen.dalvivik.mac.dalvivik.activity.UseDlCouponActivity;
import cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponObtainActivity;
import cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponUsedActivity;
import cn.com.dalnofen.dalvivik.mac.dealer.activity.UseDealersCouponActivity;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.FilterType;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Marketing: platform red envelopes, dealer coupons and envelopes, the coupon pop-up, start-up ads, counts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MarketingTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void myPlatformEnvelopesShowByStateWithCountsAndTheRules() {
        // The envelope page is built from the intent the profile tap started, so the test sees
        // exactly what the profile passed.
        Screens.profile("shop01").findViewById(R.id.ll_dalvivik_envelop).performClick();
        ActivityController<DalvivikCouponActivity> page = Robolectric.buildActivity(DalvivikCouponActivity.class, AppDriver.nextStarted()).setup();
        AppDriver.settle();
        assertEquals("我的红包", text(page.get().findViewById(R.id.tv_title)));
        // Tab titles carry the counts per state. Four unused, one used and two expired come from
        // the store's platformCoupons for this user.
        assertEquals("未使用  (4)|已使用  (1)|已过期  (2)", tabs(page.get()));
        assertTrue(text(tab(page.get(), 0)).contains("¥|10|新店红包|红包编号：P6001|有效期至：2099-12-31|品类限制：全场通用"));
        // The used envelope lists two orders, and the visible text ends with an ellipsis line, so
        // only part of its orders is shown.
        assertTrue(text(tab(page.get(), 1)).contains("红包编号：P6005||使用订单：S80010002|使用订单：S80010003\n ......"));
        assertTrue(text(tab(page.get(), 2)).contains("红包编号：P6007|有效期至：2020-03-01"));

        // an order elsewhere uses P6001: back on the page, the counts follow
        coupon("platformCoupons", "P6001").addProperty("couponStatus", "02");
        // A full stop and restart of the page lets it reload on return. After the status change to
        // "02", unused drops from 4 to 3 and used rises from 1 to 2.
        page.pause().stop().restart().start().resume();
        AppDriver.settle();
        assertEquals("未使用  (3)|已使用  (2)|已过期  (2)", tabs(page.get()));

        page.get().findViewById(R.id.tv_right).performClick();
        InstructionAndRuleActivity rules = AppDriver.start(InstructionAndRuleActivity.class);
        rules.findViewById(R.id.ll_service).performClick();
        // Tapping the service entry opens a confirm dialog showing the service phone. Its positive
        // button must start a dial intent whose data is "tel:" followed by that number.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(R.string.service_phone), text(dialog.findViewById(R.id.txtMessage)));
        dialog.findViewById(R.id.btnPositive).performClick();
        assertEquals("tel:" + string(R.string.service_phone), AppDriver.nextStarted().getData().toString());
    }

    @Test
    public void choosingPlatformEnvelopesAtCheckoutKeepsToTheCountAndTheCap() {
        // couponAmt is kept in hundredths of a yuan: 3000 shows as ¥30. With P6008 added, the page
        // has a fourth usable envelope.
        add("platformCoupons", "{couponCode:P6008,userId:U1001,couponName:'满减红包',couponAmt:'3000',couponStatus:'01',kindsLimit:'',expireDay:'2099-12-31'}");
        cart("M3008", "D2002", 2);
        SettlementActivity settlement = settlement();
        click(settlement, R.id.rl_dl_coupon);
        Intent opened = AppDriver.nextStarted();
        // The chooser is built from the intent settlement started, so its result can later be
        // delivered back through that same intent.
        UseDlCouponActivity page = Robolectric.buildActivity(UseDlCouponActivity.class, opened).setup().get();
        AppDriver.settle();
        // 104 yuan of goods, of which envelopes may pay 30 %
        assertEquals("¥31.20", text(page.findViewById(R.id.tv_deduction)));
        RecyclerView usable = list(tab(page, 0), R.id.recyclerview);
        assertEquals(4, usable.getAdapter().getItemCount());
        assertTrue(text(tab(page, 1)).contains("红包编号：P6004"));

        // Each tap adds the envelope's face value to the used total: 10, then 10 + 30 = 40. The
        // total is not clipped to the 31.20 cap.
        tap(row(usable, "P6001"));
        assertEquals("¥10.00", text(page.findViewById(R.id.tv_has_used)));
        tap(row(usable, "P6008"));
        assertEquals("¥40.00", text(page.findViewById(R.id.tv_has_used)));
        tap(row(usable, "P6002"));
        // Only two envelopes may be chosen. A third tap gives this toast and leaves the total
        // unchanged at ¥40.00.
        assertEquals("使用红包张数不能超过2", ShadowToast.getTextOfLatestToast());
        assertEquals("¥40.00", text(page.findViewById(R.id.tv_has_used)));

        page.findViewById(R.id.btn_confirm).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        DalvivikCouponWrapper chosen = shadowOf(page).getResultIntent().getParcelableExtra("data");
        List<String> records = new ArrayList<>();
        // factUse is read as a number and cut to its integer part, in hundredths of a yuan.
        for (CouponDto dto : chosen.getLastEnvelopRecords()) records.add(dto.getCouponCode() + "=" + new BigDecimal(dto.getFactUse()).intValue());
        // the second one only counts as far as the cap allows
        assertEquals("[P6001=1000, P6008=2120]", records.toString());
        // Hands the chooser's result to settlement as if it had finished, so settlement applies
        // the deduction.
        shadowOf(settlement).receiveResult(opened, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        AppDriver.settle();
        // 104.00 - 31.20 = 72.80 to pay, with the deduction line showing 31.20.
        assertEquals("72.80", text(settlement.findViewById(R.id.tv_total_price)));
        assertEquals(string(R.string.rmb_unit_label_reduce, "31.20"), text(settlement.findViewById(R.id.tv_envelop_deduction)));
    }

    @Test
    public void choosingDealerEnvelopesAtCheckoutAppliesTheirThresholds() {
        // amtUseLimit is in hundredths of a yuan, so DE7103 needs 500 yuan of goods, and only
        // M3004 counts toward it. Its couponAmt of 2000 is a 20-yuan envelope.
        add("dealerCoupons", "{couponCode:DE7103,userId:U1001,activityId:A5004,dealerId:D2001,dealerCouponType:'10',"
                + "couponStatus:'01',couponName:'经销商红包',couponAmt:'2000',amtUseLimit:'50000',useDate:'2020-01-01',"
                + "expireDate:'2099-12-31',goodsLimitType:special,goodsNameList:['Fenjiu 475ml'],limitGoodsList:[M3004]}");
        cart("M3001", "D2001", 2);
        cart("M3004", "D2001", 6);
        cart("M3003", "D2001", 1);
        SettlementActivity settlement = settlement();
        click(settlement, R.id.ll_dealer_coupon);
        Intent opened = AppDriver.nextStarted();
        UseDealersCouponActivity page;
        // The page is created while this test holds the server object's monitor.
        synchronized (server.server()) {
            // the page asks for its envelopes as it is created: the answer comes once it is on screen, as over a network
            page = Robolectric.buildActivity(UseDealersCouponActivity.class, opened).setup().get();
        }
        AppDriver.settle();
        // Three usable envelopes for dealer D2001: DE7101 and DE7102 from the store, plus DE7103
        // added above.
        assertEquals("可用红包(3)|不可用红包(0)", tabs(page));
        RecyclerView usable = list(tab(page, 0), R.id.xrv_coupon);
        TextView used = page.findViewById(R.id.tv_has_used);

        tap(row(usable, "DE7102"));
        // DE7102 alone is worth ¥15.
        assertEquals("¥15.00", text(used));
        // DE7102 took 300 yuan of Fenjiu's threshold: what is left does not reach DE7103's 500
        tap(row(usable, "DE7103"));
        assertEquals("未达到该红包的使用限制金额", ShadowToast.getTextOfLatestToast());
        tap(row(usable, "DE7101"));
        // DE7101 adds 8: 15 + 8 = 23.
        assertEquals("¥23.00", text(used));
        tap(row(usable, "DE7102"));
        // Tapping a chosen envelope again drops it: 23 - 15 = 8. This frees its share of the goods
        // for DE7103.
        assertEquals("¥8.00", text(used));
        tap(row(usable, "DE7103"));
        // With DE7102 out, DE7103 now fits: 8 + 20 = 28.
        assertEquals("¥28.00", text(used));

        page.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        DealerCouponWrapper chosen = shadowOf(page).getResultIntent().getParcelableExtra("data");
        assertEquals("D2001", chosen.getDealerId());
        // The result lists the chosen envelopes in the order they were picked, not by code.
        assertEquals("DE7101", chosen.getSelectDealerEnvelopList().get(0).getCouponCode());
        assertEquals("DE7103", chosen.getSelectDealerEnvelopList().get(1).getCouponCode());
        assertEquals("2000", chosen.getSelectDealerEnvelopList().get(1).getFactUse());
        shadowOf(settlement).receiveResult(opened, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        AppDriver.settle();
        // Settlement shows 840.00 once the chosen envelopes are applied.
        assertEquals("840.00", text(settlement.findViewById(R.id.tv_total_price)));
    }

    @Test
    public void claimingADealerCouponFromTheCouponCentre() {
        DealersCouponObtainActivity centre = couponCentre();
        RecyclerView list = list(centre.getWindow().getDecorView(), R.id.xrv_coupon);
        assertEquals(3, list.getAdapter().getItemCount());
        // The action text is stacked one character per line, so the expected strings put \n
        // between characters.
        assertEquals("立\n即\n领\n取", text(row(list, "South Tea House").findViewById(R.id.cft_action)));
        // shop01 holds the one A5003 gives each shop
        assertEquals("已\n领\n取", text(row(list, "满 200 元可用").findViewById(R.id.cft_action)));

        // Claiming is done through the row's right-hand view, not the row itself.
        tap(row(list, "South Tea House").findViewById(R.id.sv_right));
        assertEquals("5元优惠券领取成功\n请到我的优惠券查看", ShadowToast.getTextOfLatestToast());
        assertEquals("已\n领\n取", text(row(list, "South Tea House").findViewById(R.id.cft_action)));
        JsonObject claimed = null;
        // The claimed coupon is found by activity, and the last match wins if there are several.
        for (JsonElement e : server.server().store().list("dealerCoupons")) {
            if ("A5002".equals(e.getAsJsonObject().get("activityId").getAsString())) claimed = e.getAsJsonObject();
        }
        assertEquals("U1001", claimed.get("userId").getAsString());
        // The activity's stock in the store reads 9 after this one claim.
        assertEquals(9, server.server().store().find("dealerActivities", "activityId", "A5002").get("stock").getAsInt());

        // largest first, then only tea
        centre.findViewById(R.id.ll_quota).performClick();
        AppDriver.settle();
        // After the amount sort, the amounts must appear in the order 30, 10, 5. (?s) lets .* span
        // the newlines inside the stacked texts.
        assertTrue(text(list).matches("(?s).*\\|30\\|.*\\|10\\|.*\\|5\\|.*"));
        centre.findViewById(R.id.ll_filter).performClick();
        PopupWindow filter = shadowOf(AppDriver.app()).getLatestPopupWindow();
        filter.getContentView().findViewById(R.id.btn_tea).performClick();
        filter.getContentView().findViewById(R.id.btn_sure).performClick();
        AppDriver.settle();
        // Confirming the filter closes the pop-up, and only the one tea dealer's coupon stays in
        // the list.
        assertFalse(filter.isShowing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertNotNull(row(list, "South Tea House"));
    }

    @Test
    public void envelopesAreGrabbedOnceAndANavigationWithoutTypeIsStopped() {
        // Raises how many envelopes of A5004 one user may take, before the app is opened.
        server.server().store().find("dealerActivities", "activityId", "A5004").addProperty("perUser", 3);
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        AtomicReference<String> stopped = new AtomicReference<>();
        // Without a "type" extra, the route is expected to be interrupted: the callback records
        // which of its two ends was reached.
        ARouter.getInstance().build("/marketing/obtain-dealer-coupon").navigation(main, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                stopped.set("arrived");
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                stopped.set("stopped");
            }
        });
        // Waits until the callback has run at all, then requires the interrupt branch and that no
        // activity was started.
        ShopServerRule.waitFor(() -> stopped.get() != null);
        assertEquals("stopped", stopped.get());
        assertNull(shadowOf(AppDriver.app()).peekNextStartedActivity());

        // With the string "dealers_envelop" as type, the started intent must carry the FilterType
        // constant of that name.
        ARouter.getInstance().build("/marketing/obtain-dealer-coupon").withString("type", "dealers_envelop").navigation(main);
        Intent opened = AppDriver.nextStarted();
        assertEquals(FilterType.dealers_envelop, opened.getSerializableExtra("type"));
        DealersCouponObtainActivity grab = Robolectric.buildActivity(DealersCouponObtainActivity.class, opened).setup().get();
        AppDriver.settle();
        assertEquals(string(R.string.dl_title_rob_envelop), text(grab.findViewById(R.id.tv_title)));
        // In envelope mode, the amount-sort entry is hidden.
        assertEquals(View.GONE, grab.findViewById(R.id.ll_quota).getVisibility());
        RecyclerView list = list(grab.getWindow().getDecorView(), R.id.xrv_coupon);
        tap(row(list, "North Wine Dealer").findViewById(R.id.sv_right));
        assertEquals("抢到8元红包\n请到经销商红包查看", ShadowToast.getTextOfLatestToast());
        assertTrue(text(row(list, "North Wine Dealer")).contains("¥|8|"));

        // another shop took the last one meanwhile: the server says none is left
        server.server().store().find("dealerActivities", "activityId", "A5005").addProperty("stock", 1);
        grab.findViewById(R.id.tv_default).performClick();
        AppDriver.settle();
        server.server().store().find("dealerActivities", "activityId", "A5005").addProperty("stock", 0);
        tap(row(list, "South Tea House").findViewById(R.id.sv_right));
        assertEquals("抱歉，红包已抢完。请尝试抢其他红包", ShadowToast.getTextOfLatestToast());
        // The user still holds six dealer coupons, so the refused grab stored nothing.
        assertEquals(6, held("U1001").size());
    }

    @Test
    public void myDealerEnvelopesAndCouponsByState() {
        MainActivity main = Screens.profile("shop01");
        main.findViewById(R.id.ll_dealer_envelop).performClick();
        DealersCouponUsedActivity envelopes = AppDriver.start(DealersCouponUsedActivity.class);
        AppDriver.settle();
        assertEquals(string(R.string.dealer_coupon), text(envelopes.findViewById(R.id.tv_title)));
        // The dealer envelope page shows two unused envelopes and no used or expired ones. The
        // same activity class serves both envelopes and coupons.
        assertEquals("未使用(2)|已使用(0)|已过期(0)", tabs(envelopes));
        assertTrue(text(tab(envelopes, 0)).contains("红包编号: DE7101"));
        assertTrue(text(tab(envelopes, 0)).contains("红包编号: DE7102"));
        assertTrue(text(tab(envelopes, 1)).contains("当前没有已使用红包"));

        main.findViewById(R.id.ll_dealer_coupon).performClick();
        DealersCouponUsedActivity coupons = AppDriver.start(DealersCouponUsedActivity.class);
        AppDriver.settle();
        assertEquals("未使用(1)|已使用(1)|已过期(1)", tabs(coupons));
        assertTrue(text(tab(coupons, 2)).contains("优惠券编号: DC7003"));
        // A used coupon's order entry opens the order page, with the small order number as an
        // extra.
        tap(row(list(tab(coupons, 1), R.id.xrv_coupon), "DC7002").findViewById(R.id.fl_order));
        Intent order = AppDriver.nextStarted();
        assertEquals("S80010001", order.getStringExtra("small_order"));
        // An unused coupon's use button opens the product it applies to.
        tap(row(list(tab(coupons, 0), R.id.xrv_coupon), "DC7001").findViewById(R.id.sv_right));
        assertEquals("M3001", AppDriver.nextStarted().getStringExtra("merchandiseId"));

        // the "more" menu leads to the coupon centre
        coupons.findViewById(R.id.iv_right).performClick();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_coupon).performClick();
        // The "more" menu's coupon entry starts the coupon centre in coupon mode.
        assertEquals(FilterType.dealers_coupon, AppDriver.nextStarted().getSerializableExtra("type"));
    }

    @Test
    public void theCouponPopupOfAMerchDetailClaimsItsCoupons() {
        Screens.profile("shop01").findViewById(R.id.ll_dealer_coupon).performClick();
        DealersCouponUsedActivity mine = AppDriver.start(DealersCouponUsedActivity.class);
        AppDriver.settle();
        // The product page is reached through the use button of coupon DC7001, which passes its
        // merchandise id.
        tap(row(list(tab(mine, 0), R.id.xrv_coupon), "DC7001").findViewById(R.id.sv_right));
        MerchDetailActivity detail = AppDriver.start(MerchDetailActivity.class);
        AppDriver.settle();
        detail.findViewById(R.id.iv_coupon_more).performClick();
        AppDriver.settle();
        PopupWindow popup = shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        // The pop-up title counts the coupons that can still be claimed on this product.
        assertEquals("可领优惠券(1)", text(content.findViewById(R.id.tv_title)));
        RecyclerView list = content.findViewById(R.id.xrv_activitylist);
        tap(row(list, "North Wine Dealer").findViewById(R.id.sv_right));
        assertEquals("10元优惠券领取成功\n请到我的优惠券查看", ShadowToast.getTextOfLatestToast());
        // the third of the three A5001 gives each shop
        assertEquals("已\n领\n取", text(row(list, "North Wine Dealer").findViewById(R.id.cft_action)));
        // The claim raises the user's dealer coupons to six, and the row then shows as claimed.
        assertEquals(6, held("U1001").size());
        content.findViewById(R.id.tv_right).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void startUpAdsAtTheirLocationOpenThePopupAndItsLink() {
        // Two ads are added at different locations. The pop-up must page only the one at 10005, so
        // the pager holds a single page.
        add("popupAds", "{location:'10001',adsType:'01',picUrl:'banner.png',linkUrl:'h5/banner.html'}");
        add("popupAds", "{location:'10005',adsType:'01',picUrl:'ad1.png@100w',linkUrl:'h5/spring.html',"
                + "paramModel:{activityName:'Spring sale'}}");
        AppDriver.logIn("shop01", "shop1234");
        AdPopupActivity popup = AppDriver.start(AdPopupActivity.class);
        AppDriver.settle();
        // The ad dialog belongs to the first fragment of the activity, which this cast takes to be
        // a DialogFragment.
        Dialog ad = ((android.support.v4.app.DialogFragment) popup.getSupportFragmentManager().getFragments().get(0)).getDialog();
        ViewPager pages = ad.findViewById(R.id.vp_content);
        assertEquals(1, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        Intent link = AppDriver.nextStarted();
        assertEquals(WebViewActivity.class.getName(), link.getComponent().getClassName());
        // The web page's title comes from the ad's paramModel.activityName, and its url ends with
        // the ad's linkUrl.
        assertEquals("Spring sale", link.getStringExtra("title"));
        assertTrue(link.getStringExtra("url").endsWith("h5/spring.html"));
        ad.findViewById(R.id.iv_close).performClick();
        // Closing the ad finishes the whole pop-up activity, not just the dialog.
        assertTrue(popup.isFinishing());
    }

    @Test
    public void theProfileShowsTheCouponCountsAndTheyFollow() {
        MainActivity main = Screens.profile("shop01");
        // Counts read in the order: platform envelopes, dealer envelopes, dealer coupons.
        assertEquals("4|2|1", counts(main));
        coupon("dealerCoupons", "DE7101").addProperty("couponStatus", "02");
        add("platformCoupons", "{couponCode:P6009,userId:U1001,couponName:'x',couponAmt:'100',couponStatus:'01',expireDay:'2099-12-31'}");
        // The counts are read again only after these two taps and a settle. The change expected is
        // one platform envelope more and one dealer envelope fewer.
        main.findViewById(R.id.pu).performClick();
        main.findViewById(R.id.pw).performClick();
        AppDriver.settle();
        assertEquals("5|1|1", counts(main));
    }

    // ------------------------------------------------------------------ the way there

    /** Profile, my dealer coupons, "more", coupon centre. */
    private static DealersCouponObtainActivity couponCentre() {
        // Each step starts its next screen from the intent the previous tap produced, so a changed
        // link between screens breaks here.
        Screens.profile("shop01").findViewById(R.id.ll_dealer_coupon).performClick();
        DealersCouponUsedActivity mine = AppDriver.start(DealersCouponUsedActivity.class);
        mine.findViewById(R.id.iv_right).performClick();
        shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_coupon).performClick();
        DealersCouponObtainActivity centre = AppDriver.start(DealersCouponObtainActivity.class);
        AppDriver.settle();
        return centre;
    }

    /** From the cart tab to the settlement of its goods. */
    private static SettlementActivity settlement() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.py).performClick();
        AppDriver.settle();
        main.findViewById(R.id.btn_commit).performClick();
        SettlementActivity settlement = AppDriver.start(SettlementActivity.class);
        AppDriver.settle();
        return settlement;
    }

    /** Scrolls the settlement's list to its end, where the coupon rows are, and taps one. */
    private static void click(SettlementActivity settlement, int id) {
        RecyclerView list = settlement.findViewById(R.id.settlement_list);
        // The coupon rows sit at the end of the list. Scrolling there and settling lets those rows
        // be laid out, so the id lookup can find them.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        settlement.findViewById(id).performClick();
    }

    // ------------------------------------------------------------------ the store

    private void cart(String merchId, String dealerId, int quantity) {
        // Creates the user's cart on first use. Later calls append rows, so the same product added
        // twice gives two rows.
        JsonObject cart = server.server().store().find("carts", "userId", "U1001");
        if (cart == null) {
            cart = JsonParser.parseString("{userId:U1001,items:[]}").getAsJsonObject();
            server.server().store().list("carts").add(cart);
        }
        JsonObject row = new JsonObject();
        row.addProperty("merchId", merchId);
        row.addProperty("dealerId", dealerId);
        row.addProperty("quantity", quantity);
        // Rows are stored as selected, so settlement takes them without a tap in the cart.
        row.addProperty("selected", true);
        cart.getAsJsonArray("items").add(row);
    }

    private void add(String list, String json) {
        // The JSON may use unquoted names and values, as the calls above do, which JsonParser
        // accepts.
        server.server().store().list(list).add(JsonParser.parseString(json));
    }

    private JsonObject coupon(String list, String code) {
        return server.server().store().find(list, "couponCode", code);
    }

    /**
     * Returns every stored dealer coupon of the user, claimed or otherwise, in store order.
     */
    private List<JsonObject> held(String userId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : server.server().store().list("dealerCoupons")) {
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString())) result.add(e.getAsJsonObject());
        }
        return result;
    }

    // ------------------------------------------------------------------ the screens

    private static String counts(MainActivity main) {
        return text(main.findViewById(R.id.tv_dalvivik_envelop_count)) + "|" + text(main.findViewById(R.id.tv_dealer_envelop_count))
                + "|" + text(main.findViewById(R.id.tv_dealer_coupon_count));
    }

    private static String tabs(Activity page) {
        TabLayout tabs = page.findViewById(R.id.tabs);
        StringBuilder titles = new StringBuilder();
        // Joins the tab titles with "|" and no leading separator, such as "可用红包(3)|不可用红包(0)".
        for (int i = 0; i < tabs.getTabCount(); i++) titles.append(i > 0 ? "|" : "").append(tabs.getTabAt(i).getText());
        return titles.toString();
    }

    /** Shows a tab and gives its page. */
    private static View tab(FragmentActivity page, int position) {
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(position).select();
        AppDriver.settle();
        ViewPager pager = page.findViewById(R.id.view_pager);
        // Finds the page fragment by the "android:switcher:<pager id>:<position>" tag that
        // FragmentPagerAdapter gives its fragments. The tab is selected first, so that this page
        // has been created.
        return page.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position).getView();
    }

    private static RecyclerView list(View parent, int id) {
        return parent.findViewById(id);
    }

    /** A tap, and the moment the screen takes to follow it. */
    private static void tap(View view) {
        view.performClick();
        AppDriver.settle();
    }

    /** The shown row of a list whose texts contain the given one. */
    private static View row(RecyclerView list, String contains) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(contains)) return list.getChildAt(i);
        }
        return null;
    }

    /** The texts of a view and the shown views inside it, joined by "|". */
    private static String text(View view) {
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.length() == 0 ? "" : all.substring(1);
    }

    private static void collect(View view, StringBuilder all) {
        // An invisible or gone view is skipped together with all its children, so hidden texts
        // never reach an assertion.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) all.append('|').append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), all);
        }
    }
}
