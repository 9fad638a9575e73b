package cn.com.dalnofen.dalvivik.ic;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.ShopServerRule;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the invoice tests share: the profile tab, reading and tapping the screens. */
final class IcScreens {

    private IcScreens() {
    }

    /** shop01 logs in from the app's start and opens the profile tab. */
    static MainActivity profile() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        tap(main.findViewById(R.id.pw));
        await(() -> main.findViewById(R.id.mil_invoice) != null && main.findViewById(R.id.mil_invoice).isShown());
        return main;
    }

    static void tap(View view) {
        assertTrue(view.performClick());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    static void await(BooleanSupplier condition) {
        ShopServerRule.waitFor(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    /** Draws the page frame by frame for a while (a pager's slide moves on when it is drawn). */
    static void frames(Activity page) {
        View decor = page.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()),
                Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    static List<View> rows(ViewGroup list, int id) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static List<String> column(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list, id)) texts.add(text(row, id));
        return texts;
    }

    static View row(ViewGroup list, int id, String text) {
        for (View row : rows(list, id)) if (text(row, id).equals(text)) return row;
        return null;
    }

    /** The value field of a details row (ic_item_vat) whose label is this text. */
    static EditText field(ViewGroup list, String label) {
        View row = row(list, R.id.tv_title, label);
        return row == null ? null : (EditText) row.findViewById(R.id.et_content);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    static void type(Activity page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
    }

    static void toast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The showing dialog_custom dialog with this message, waiting for it. */
    static Dialog dialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        await(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                View view = d.findViewById(R.id.txtMessage);
                if (d.isShowing() && view != null && ((TextView) view).getText().toString().equals(message)) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
