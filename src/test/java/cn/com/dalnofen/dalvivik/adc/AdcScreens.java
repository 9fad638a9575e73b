package cn.com.dalnofen.dalvivik.adc;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.area.AreaUpdateJobService;
import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.stubserver.Store;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import com.dalvivik.lib.wheelview.WheelView;
import com.dalvivik.lib.wheelview.model.PickerViewData;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the address tests share: the profile tab, reading and tapping the screens, the server's addresses. */
final class AdcScreens {

    private AdcScreens() {
    }

    /** shop01 logs in from the app's start and opens the profile tab. */
    static MainActivity profile() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        tap(main.findViewById(R.id.pw));
        await(() -> main.findViewById(R.id.mil_address) != null && main.findViewById(R.id.mil_address).isShown());
        return main;
    }

    /**
     * The areas of this phone ready: the area update that the splash schedules, run as the system runs the job
     * (Robolectric runs no scheduled jobs; the job's parameters are only handed back to jobFinished).
     */
    static void areasReady() {
        // the app's area store is a process-wide singleton holding the context it first saw; each test has a new app
        ReflectionHelpers.setStaticField(AreaLocalDataSource.class, "instance", null);
        runAreaUpdateJob();
        await(() -> AppDriver.app().getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE).getInt("copy_status", 0) == 1);
    }

    /** The scheduled area update job, run once as the system runs it. */
    static void runAreaUpdateJob() {
        Robolectric.buildService(AreaUpdateJobService.class).create().get().onStartJob(null);
    }

    /** Picks the item showing this text on a wheel. */
    static void pick(View wheel, String text) {
        WheelView view = (WheelView) wheel;
        for (int i = 0; i < view.getAdapter().getItemsCount(); i++) {
            Object item = view.getAdapter().getItem(i);
            String shown = item instanceof PickerViewData ? ((PickerViewData) item).getPickerViewText() : String.valueOf(item);
            if (text.equals(shown)) {
                view.setCurrentItem(i);
                return;
            }
        }
        throw new AssertionError("no " + text + " on the wheel");
    }

    /** The latest dialog once it holds a view with this id. */
    static Dialog dialogWith(int id) {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Types into a text field. */
    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** Taps a view as a user does: after the tap the screen gets its next frame. */
    static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Waits for the condition while the app's clock runs. */
    static void await(BooleanSupplier condition) {
        ShopServerRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** The rows of a list (its children holding this id), top down. */
    static List<View> rows(ViewGroup list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the rows' views with this id, top down. */
    static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list, id)) texts.add(text(row, id));
        return texts;
    }

    /** The row showing this text in the view with this id, or null. */
    static View row(ViewGroup list, int id, String text) {
        for (View row : rows(list, id)) if (text(row, id).equals(text)) return row;
        return null;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Waits for the toast with this text. */
    static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog saying this (dialog_custom's message or its custom text), waiting for it. */
    static Dialog dialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), message) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The shown text view under the view with this text, or null. */
    static TextView find(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user's addresses on the server. */
    static List<JsonObject> addresses(Store store, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("addresses")) {
            if (userId.equals(str(e.getAsJsonObject(), "userId"))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    static String str(JsonObject object, String field) {
        return object == null || object.get(field) == null || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }
}
