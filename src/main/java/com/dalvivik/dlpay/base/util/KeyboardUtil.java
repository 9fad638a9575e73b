/*
 * Static helpers that show or hide the soft keyboard through the InputMethodManager system
 * service. The View-based helpers use the view's window token, and the Activity-based one uses the
 * currently focused view. Null views or a missing focus make the calls return without doing
 * anything.
 */
package com.dalvivik.dlpay.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

    public static void toggleKeyboard(Activity activity, boolean open) {
        if (open) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the current state, so if the keyboard is already open this
            // call closes it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            // Setting the window's soft-input mode to hidden asks the system to keep the keyboard
            // hidden rather than dismissing it directly.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
    }

    public static void setKeyboardVisible(Context context, View view, boolean visible) {
        // A null view returns before any call, since the window token comes from the view.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //noinspection ConstantConditions
        if (imm == null || view == null) {
            return;
        }
        if (visible) {
            // Focus is requested first because the input method shows only for a view that can
            // take input.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide from.
        if (activity.getCurrentFocus() == null) {
            return;
        }
        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }

    public static void hideKeyboard(Context context, View view) {
        // A null view is ignored; the service lookup happens only when there is a view.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            //noinspection ConstantConditions
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
