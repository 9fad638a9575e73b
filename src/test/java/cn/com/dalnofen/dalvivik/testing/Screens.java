package cn.com.dalnofen.dalvivik.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.adc.area.AreaUpdateJobService;
import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;

import com.dalvivik.lib.wheelview.WheelView;
import com.dalvivik.lib.wheelview.model.PickerViewData;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Reading and tapping the screens as a user does; each package's helpers extend it. */
public class Screens {

    protected Screens() {
    }

    /** Taps a view as a user does: after the tap the screen gets its next frame. */
    public static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** Waits for the condition while the app's clock runs (lists lay out on frames, some reports come late). */
    public static void await(BooleanSupplier condition) {
        ShopServerRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /**
     * Draws the page frame by frame for a while: pagers' and drawers' slides move on when they are drawn
     * (computeScroll), which Robolectric doesn't do by itself; then the server's answers arrive.
     */
    public static void frames(Activity page) {
        View decor = page.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
        AppDriver.settle();
    }

    /** The rows of a list (its children holding this id), top down. */
    public static List<View> rows(ViewGroup list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The texts of the rows' views with this id, top down. */
    public static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list, id)) texts.add(text(row, id));
        return texts;
    }

    /** The row showing this text in the view with this id, or null. */
    public static View row(ViewGroup list, int id, String text) {
        for (View row : rows(list, id)) if (text(row, id).equals(text)) return row;
        return null;
    }

    /** A string of the app's resources, as the screens show it. */
    public static String string(int id, Object... args) {
        return AppDriver.app().getString(id, args);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity page, int id) {
        return text(page.getWindow().getDecorView(), id);
    }

    /** Types into a text field. */
    public static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    /** The shown text view under the view with this text, or null. */
    public static TextView find(View view, String text) {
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

    /** The first view of this class in a view tree (depth first), or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the toast with this text. */
    public static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog saying this (dialog_custom's message or its custom text), waiting for it. */
    public static Dialog dialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && find(d.getWindow().getDecorView(), message) != null) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Turns a wheel to the item with this text, as a user scrolls it. */
    public static void pick(View wheel, String text) {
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

    /**
     * The phone's areas ready: the area update that the splash schedules, run as the system runs the job
     * (Robolectric runs no scheduled jobs; the job's parameters are only handed back to jobFinished).
     */
    public static void areasReady() {
        // the app's area store is a process-wide singleton holding the context it first saw; each test has a new app
        ReflectionHelpers.setStaticField(AreaLocalDataSource.class, "instance", null);
        runAreaUpdateJob();
        await(() -> AppDriver.app().getSharedPreferences("AreaUpdate", Context.MODE_PRIVATE).getInt("copy_status", 0) == 1);
    }

    /** The scheduled area update job, run once as the system runs it, until it tells the system it has finished. */
    public static void runAreaUpdateJob() {
        AreaUpdateJobService job = Robolectric.buildService(AreaUpdateJobService.class).create().get();
        job.onStartJob(null);
        await(() -> Shadows.shadowOf(job).getIsJobFinished());
    }

    /** shop01 or another shop logs in from the app's start and opens the profile tab. */
    public static MainActivity profile(String account) {
        MainActivity main = profileTab(AppDriver.logIn(account, "shop1234"));
        AppDriver.settle();
        return main;
    }

    /** Opens the main menu's profile tab, waiting for the server's shop name. */
    public static MainActivity profileTab(MainActivity main) {
        main.findViewById(R.id.pw).performClick();
        ShopServerRule.waitFor(() -> main.findViewById(R.id.tv_terminal_name) != null
                && ((TextView) main.findViewById(R.id.tv_terminal_name)).getText().length() > 0);
        return main;
    }

    /** A field of a server's record as text ("" when the record or the field is missing). */
    public static String str(JsonObject object, String field) {
        return object == null || object.get(field) == null || object.get(field).isJsonNull() ? "" : object.get(field).getAsString();
    }
}
