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

    static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "") + " vis=" + v.getVisibility() + text);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
