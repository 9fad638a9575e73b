package cn.com.dalnofen.dalvivik.tc;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.tc.settlement.activity.SettlementActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** What the cart and settlement tests share: shop01's cart on the server, and reading and tapping the screens. */
public final class TcScreens extends Screens {

    private TcScreens() {
    }

    /**
     * shop01's cart: North Wine Dealer (delivers from 200 yuan) with Erguotou x2 and Fenjiu x6 in its 满减
     * (500 off 50) and Red Wine x1 without activity; South Tea House (from 100 yuan) with Coca-Cola x2.
     */
    static void fillCart(Store store) {
        JsonArray items = items(store);
        items.add(item("M3001", "D2001", 2));
        items.add(item("M3004", "D2001", 6));
        items.add(item("M3003", "D2001", 1));
        items.add(item("M3008", "D2002", 2));
    }

    static JsonObject item(String merchId, String dealerId, int quantity) {
        JsonObject row = new JsonObject();
        row.addProperty("merchId", merchId);
        row.addProperty("dealerId", dealerId);
        row.addProperty("quantity", quantity);
        row.addProperty("selected", true);
        return row;
    }

    /** shop01's cart rows. */
    static JsonArray items(Store store) {
        JsonObject cart = store.find("carts", "userId", "U1001");
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("userId", "U1001");
            cart.add("items", new JsonArray());
            store.list("carts").add(cart);
        }
        return cart.getAsJsonArray("items");
    }

    static JsonObject cartRow(Store store, String merchId) {
        for (JsonElement e : items(store)) if (merchId.equals(e.getAsJsonObject().get("merchId").getAsString())) return e.getAsJsonObject();
        return null;
    }

    // ------------------------------------------------------------------ the screens

    /** shop01 logs in and opens the cart tab. */
    static MainActivity openCart() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        openCart(main);
        return main;
    }

    /** shop01 with Erguotou x2 and Fenjiu x6 in the cart checks out from the cart tab: the settlement page, loaded. */
    public static SettlementActivity openSettlement(Store store) {
        items(store).add(item("M3001", "D2001", 2));
        items(store).add(item("M3004", "D2001", 6));
        MainActivity main = openCart();
        await(() -> main.findViewById(R.id.btn_commit) != null && main.findViewById(R.id.btn_commit).isShown());
        tap(main.findViewById(R.id.btn_commit));
        SettlementActivity page = Robolectric.buildActivity(SettlementActivity.class, AppDriver.nextStarted()).setup().get();
        await(() -> page.findViewById(R.id.tv_deliver_person) != null && text(page, R.id.tv_deliver_person).length() > 0
                && text(page, R.id.tv_invoice_header).length() > 0);
        return page;
    }

    /** Taps the cart tab (from another tab, so that the cart loads again). */
    static void openCart(MainActivity main) {
        tap(main.findViewById(R.id.pu));
        tap(main.findViewById(R.id.py));
        await(() -> row(main, "Red Wine 750ml") != null || row(main, "Erguotou 500ml") != null);
    }

    /** The cart's row showing this text (an item's or a dealer's name), or null. */
    static View row(Activity main, String text) {
        RecyclerView list = main.findViewById(R.id.dr_shopping_list);
        if (list == null || !list.isShown()) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView name = child.findViewById(R.id.tv_name);
            if (name != null && name.getText().toString().equals(text)) return child;
        }
        return null;
    }

    /** Types a count into an item's quantity box and lets its delay pass. */
    static void type(Activity main, String name, String count) {
        EditText box = row(main, name).findViewById(R.id.cee_count);
        box.setText(count);
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS);
    }

    /** Lets a second pass (the quantity box reports after 750 ms, taps closer than 500 ms are dropped). */
    static void later() {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** The showing dialog of this class (waiting for it). */
    static <T extends Dialog> T dialog(Class<T> type) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    /** The shown text view of the page with this text, or null. */
    static TextView shown(Activity page, String text) {
        return find(page.getWindow().getDecorView(), text);
    }
}
