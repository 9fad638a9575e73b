package cn.com.dalnofen.dalvivik.adc;

import android.app.Dialog;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** What the address tests share: the profile tab, reading and tapping the screens, the server's addresses. */
final class AdcScreens extends Screens {

    private AdcScreens() {
    }

    /** shop01 logs in from the app's start and opens the profile tab. */
    static MainActivity profile() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        tap(main.findViewById(R.id.pw));
        await(() -> main.findViewById(R.id.mil_address) != null && main.findViewById(R.id.mil_address).isShown());
        return main;
    }

    /** The latest dialog once it holds a view with this id. */
    static Dialog dialogWith(int id) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** A user's addresses on the server. */
    static List<JsonObject> addresses(Store store, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("addresses")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) found.add(e.getAsJsonObject());
        }
        return found;
    }
}
