package cn.com.dalnofen.dalvivik.tc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scratch: dumps screens. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2400dp")
public class ScratchTcTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void explore() {
        TcScreens.fillCart(server.server().store());
        com.google.gson.JsonObject a = new com.google.gson.JsonObject();
        a.addProperty("addressId", "AD1"); a.addProperty("userId", "U1001"); a.addProperty("deliverPerson", "Li Ming");
        a.addProperty("deliverMobile", "13800000001"); a.addProperty("deliverAddress", "No.1 Chaoyang Road"); a.addProperty("isDefault", "1");
        server.server().store().list("addresses").add(a);
        server.server().store().find("dealers", "dealerId", "D2002").addProperty("supportCod", "0");
        MainActivity main = TcScreens.openCart();
        TcScreens.tap(main.findViewById(cn.com.dalnofen.dalvivik.R.id.btn_commit));
        android.app.Activity s = AppDriver.start(cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity.class);
        TcScreens.await(() -> TcScreens.shown(s, "North Wine Dealer") != null);
        AppDriver.settle();
        dump(s.getWindow().getDecorView(), "");
        TcScreens.tap(s.findViewById(cn.com.dalnofen.dalvivik.R.id.tv_commit));
        AppDriver.settle();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("TOAST " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        android.content.Intent next = org.robolectric.Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? "" : next.getExtras()));
        System.out.println(server.server().store().list("orders").size());
    }

    static com.google.gson.JsonObject row(String merchId, String dealerId, int q) {
        com.google.gson.JsonObject row = new com.google.gson.JsonObject();
        row.addProperty("merchId", merchId);
        row.addProperty("dealerId", dealerId);
        row.addProperty("quantity", q);
        row.addProperty("selected", true);
        return row;
    }

    static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) dump(group.getChildAt(i), indent + "  ");
        }
    }
}
