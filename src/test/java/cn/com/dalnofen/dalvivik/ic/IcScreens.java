package cn.com.dalnofen.dalvivik.ic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.shell.main.MainActivity;
import cn.com.dalnofen.dalvivik.testing.AppDriver;
import cn.com.dalnofen.dalvivik.testing.Screens;

/** What the invoice tests share: the profile tab, reading and tapping the screens. */
final class IcScreens extends Screens {

    private IcScreens() {
    }

    /** shop01 logs in from the app's start and opens the profile tab. */
    static MainActivity profile() {
        MainActivity main = AppDriver.logIn("shop01", "shop1234");
        tap(main.findViewById(R.id.pw));
        await(() -> main.findViewById(R.id.mil_invoice) != null && main.findViewById(R.id.mil_invoice).isShown());
        return main;
    }

    /** The value field of a details row (ic_item_vat) whose label is this text. */
    static EditText field(ViewGroup list, String label) {
        View row = row(list, R.id.tv_title, label);
        return row == null ? null : (EditText) row.findViewById(R.id.et_content);
    }
}
