package cn.com.dalnofen.dalvivik.mec;

import static cn.com.dalnofen.dalvivik.mec.MerchBrowsingTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.DalvivikPromiseActivity;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchDetailActivity;
import cn.com.dalnofen.dalvivik.mec.bis.detail.activity.MerchInstructionActivity;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Arrays;

/** Merchandise detail and the lists around it: promotions, full-back, favourites, always bought, snapshot. */
@RunWith(RobolectricTestRunner.class)
public class MerchDetailTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void detailShowsTheGoodsAddsThemToTheCartAndTogglesTheFavourite() {
        MerchDetailActivity detail = openDetailFromHome();
        assertEquals("36.00", text(detail, R.id.tv_dalvivik_price));
        assertEquals("/box", text(detail, R.id.tv_specifications));
        assertEquals("(1box12bottle)", text(detail, R.id.tv_standard));
        assertEquals("¥45.00", text(detail, R.id.tv_retail_price));
        assertEquals("由 North Wine Dealer 负责销售及配送", text(detail, R.id.tv_delivery_info));
        assertEquals("共3项促销", text(detail, R.id.tv_promotion_tip));
        assertTrue(detail.findViewById(R.id.ll_fullback_parent).isShown());
        assertTrue(detail.findViewById(R.id.bv_banner).isShown());
        assertEquals("Add to favourites", text(detail, R.id.tv_favorite));

        detail.findViewById(R.id.btn_good_add).performClick();
        View popup = popup(detail, R.id.btn_commit);
        EditText count = popup.findViewById(R.id.cee_count);
        assertEquals("2", count.getText().toString());
        popup.findViewById(R.id.iv_plus).performClick();
        popup.findViewById(R.id.btn_commit).performClick();
        ShopServerRule.waitFor(() -> "Added to the cart".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject row = server.server().store().find("carts", "userId", "U1001").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("M3001", row.get("merchId").getAsString());
        assertEquals(3, row.get("quantity").getAsInt());
        ShopServerRule.waitFor(() -> texts(detail.findViewById(R.id.ll_shopcar), 0).contains("1"));

        detail.findViewById(R.id.ll_favorite).performClick();
        ShopServerRule.waitFor(() -> "Favourite".equals(text(detail, R.id.tv_favorite)));
        assertTrue(favourites("U1001").contains(new JsonPrimitive("M3001")));
        detail.findViewById(R.id.ll_favorite).performClick();
        ShopServerRule.waitFor(() -> "Add to favourites".equals(text(detail, R.id.tv_favorite)));
        assertFalse(favourites("U1001").contains(new JsonPrimitive("M3001")));
    }

    @Test
    public void descriptionPicturesAndThePromisePage() {
        MerchDetailActivity detail = openDetailFromHome();
        detail.findViewById(R.id.rl_goods_description).performClick();
        MerchInstructionActivity pictures = AppDriver.start(MerchInstructionActivity.class);
        ListView list = pictures.findViewById(R.id.lstImage);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(((String) list.getAdapter().getItem(0)).endsWith("pics/M3001-d1.jpg"));
        detail.findViewById(R.id.rl_dalvivik_ensure).performClick();
        DalvivikPromiseActivity promise = AppDriver.start(DalvivikPromiseActivity.class);
        assertTrue(texts(promise.getWindow().getDecorView(), 0).contains("Our promise"));
    }

    /** Logs in and taps the home tab's first banner, the Erguotou ad. */
    private MerchDetailActivity openDetailFromHome() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        ShopServerRule.waitFor(() -> !texts(main.findViewById(R.id.rv_main), R.id.tv_type_des).isEmpty());
        AppDriver.settle();
        MerchBrowsingTest.clickShownPage(main.findViewById(R.id.rv_main), 0);
        MerchDetailActivity detail = AppDriver.start(MerchDetailActivity.class);
        ShopServerRule.waitFor(() -> "Erguotou 500ml".equals(text(detail, R.id.tv_goods_name)));
        AppDriver.settle();
        return detail;
    }

    private JsonArray favourites(String userId) {
        return server.server().store().object("favourites").getAsJsonArray(userId);
    }

    /** The shown pop-up window's content holding this view (waiting for it). */
    static View popup(android.app.Activity activity, int id) {
        ShopServerRule.waitFor(() -> find(activity, id) != null);
        return find(activity, id);
    }

    private static View find(android.app.Activity activity, int id) {
        for (View root : ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) return root;
        }
        return null;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
