package cn.com.dalnofen.dalvivik.mec;

import android.app.Activity;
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
public class ExploreTest {

    @Rule
    public final ShopServerRule server = new ShopServerRule();

    @Test
    public void explore() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        for (int i = 0; i < 5; i++) AppDriver.settle();
        android.support.v7.widget.RecyclerView rv = main.findViewById(cn.com.dalnofen.dalvivik.R.id.rv_main);
        System.out.println("COUNT " + rv.getAdapter().getItemCount());
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) System.out.print(rv.getAdapter().getItemViewType(i) + ",");
        rv.scrollToPosition(12);
        AppDriver.settle();
        dump(rv, "");
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        AppDriver.settle();
        dump(rv, "");
        main.findViewById(cn.com.dalnofen.dalvivik.R.id.pq).performClick();
        AppDriver.settle();
        dump(main.getWindow().getDecorView(), "");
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
        if (view.getHeight() == 0) line.append(" h0");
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
