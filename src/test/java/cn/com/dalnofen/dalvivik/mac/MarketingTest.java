package cn.com.dalnofen.dalvivik.mac;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dalvivik.activity.DalvivikCouponActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Marketing: platform red envelopes, dealer coupons and envelopes, the coupon pop-up, start-up ads, counts. */
@RunWith(RobolectricTestRunner.class)
public class MarketingTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void myPlatformEnvelopesByStateWithCounts() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.pw).performClick();
        AppDriver.settle();
        main.findViewById(R.id.ll_dalvivik_envelop).performClick();
        DalvivikCouponActivity page = AppDriver.start(DalvivikCouponActivity.class);
        AppDriver.settle();
        TabLayout tabs = page.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) System.out.println("TAB " + tabs.getTabAt(i).getText());
        dump(page.getWindow().getDecorView(), "");
    }

    @Test
    public void explore() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.pw).performClick();
        AppDriver.settle();
        dump(main.findViewById(R.id.ll_dalvivik_envelop).getRootView(), "P ");
        main.findViewById(R.id.ll_dealer_coupon).performClick();
        cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponUsedActivity used = AppDriver.start(cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponUsedActivity.class);
        AppDriver.settle();
        dump(used.getWindow().getDecorView(), "U ");
        used.findViewById(R.id.iv_right).performClick();
        AppDriver.settle();
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        dump(pop.getContentView(), "M ");
        pop.getContentView().findViewById(R.id.tv_coupon).performClick();
        cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponObtainActivity ob = AppDriver.start(cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponObtainActivity.class);
        AppDriver.settle();
        RecyclerView xrv = ob.findViewById(R.id.xrv_coupon);
        xrv.getLayoutManager().findViewByPosition(2).findViewById(R.id.sv_right).performClick();
        AppDriver.settle();
        System.out.println("O toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + org.robolectric.shadows.ShadowToast.shownToastCount());
        System.out.println("O " + server.server().store().list("dealerCoupons").size() + " " + server.server().store().find("dealerActivities", "activityId", "A5002"));
        dump(ob.findViewById(R.id.xrv_coupon), "O ");
        ob.findViewById(R.id.ll_filter).performClick();
        AppDriver.settle();
        android.widget.PopupWindow wp = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        wp.getContentView().findViewById(R.id.btn_tea).performClick();
        wp.getContentView().findViewById(R.id.btn_sure).performClick();
        AppDriver.settle();
        dump(ob.findViewById(R.id.xrv_coupon), "Q ");
    }

    @Test
    public void exploreSettlement() {
        com.google.gson.JsonObject cart = new com.google.gson.JsonObject();
        cart.addProperty("userId", "U1001");
        com.google.gson.JsonArray items = new com.google.gson.JsonArray();
        items.add(row("M3001", "D2001", 2));
        items.add(row("M3004", "D2001", 6));
        items.add(row("M3003", "D2001", 1));
        cart.add("items", items);
        server.server().store().list("carts").add(cart);
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        main.findViewById(R.id.py).performClick();
        AppDriver.settle();
        main.findViewById(R.id.btn_commit).performClick();
        android.app.Activity s = AppDriver.start(cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity.class);
        AppDriver.settle();
        RecyclerView list = s.findViewById(R.id.settlement_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        dump(s.getWindow().getDecorView(), "S ");
        s.findViewById(R.id.ll_dealer_coupon).performClick();
        android.app.Activity de = AppDriver.start(cn.com.dalnofen.dalvivik.mac.dealer.activity.UseDealersCouponActivity.class);
        AppDriver.settle();
        dump(de.getWindow().getDecorView(), "E ");
        RecyclerView rv = (RecyclerView) de.findViewById(R.id.view_pager).findViewById(R.id.xrv_coupon);
        rv.getLayoutManager().findViewByPosition(1).performClick();
        AppDriver.settle();
        rv.getLayoutManager().findViewByPosition(2).performClick();
        AppDriver.settle();
        dump(de.getWindow().getDecorView(), "F ");
        System.out.println("F " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

    }

    @Test
    public void exploreAdsAndDetail() {
        com.google.gson.JsonObject ad = new com.google.gson.JsonObject();
        ad.addProperty("location", "10005");
        ad.addProperty("adsType", "01");
        ad.addProperty("picUrl", server.server().baseUrl() + "pics/ad1.png@100w");
        ad.addProperty("linkUrl", "h5/spring.html");
        com.google.gson.JsonObject pm = new com.google.gson.JsonObject();
        pm.addProperty("activityName", "Spring sale");
        ad.add("paramModel", pm);
        server.server().store().list("popupAds").add(ad);
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        android.app.Activity adp = AppDriver.start(cn.com.dalnofen.dalvivik.mac.dalvivik.activity.AdPopupActivity.class);
        AppDriver.settle();
        dump(adp.getWindow().getDecorView(), "A ");
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) adp).getSupportFragmentManager().getFragments()) {
            System.out.println("A frag " + f);
            if (f instanceof android.support.v4.app.DialogFragment) dump(((android.support.v4.app.DialogFragment) f).getDialog().getWindow().getDecorView(), "A ");
        }
        main.findViewById(R.id.pw).performClick();
        AppDriver.settle();
        main.findViewById(R.id.ll_dealer_coupon).performClick();
        android.app.Activity used = AppDriver.start(cn.com.dalnofen.dalvivik.mac.dealer.activity.DealersCouponUsedActivity.class);
        AppDriver.settle();
        RecyclerView xrv = (RecyclerView) used.findViewById(R.id.view_pager).findViewById(R.id.xrv_coupon);
        xrv.getLayoutManager().findViewByPosition(1).findViewById(R.id.sv_right).performClick();
        android.content.Intent di = AppDriver.nextStarted();
        System.out.println("D " + di + " " + di.getExtras());
        android.app.Activity detail = org.robolectric.Robolectric.buildActivity(cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity.class, di).setup().get();
        AppDriver.settle();
        dump(detail.findViewById(R.id.tv_coupon).getRootView(), "D ");
        detail.findViewById(R.id.iv_coupon_more).performClick();
        AppDriver.settle();
        android.widget.PopupWindow pw = org.robolectric.Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        dump(pw.getContentView(), "C ");
    }

    static com.google.gson.JsonObject row(String merchId, String dealerId, int q) {
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("merchId", merchId);
        row.addProperty("dealerId", dealerId);
        row.addProperty("quantity", q);
        row.addProperty("selected", true);
        return row;
    }

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + text);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
