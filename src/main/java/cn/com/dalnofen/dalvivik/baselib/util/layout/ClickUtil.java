package cn.com.dalnofen.dalvivik.baselib.util.layout;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard and window helpers used around taps on input screens.
 */
public class ClickUtil {

    private ClickUtil() {
    }

    /**
     * Hides the soft keyboard shown for the window of the given view.
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Hides the soft keyboard of the activity's focused view, if any.
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideKeyboard(activity, focus);
        }
    }

    /**
     * Focuses the view and shows the soft keyboard for it.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null || view == null) {
            return;
        }
        view.requestFocus();
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Shows the soft keyboard when it is hidden and hides it when it is shown.
     */
    public static void toggleSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (view != null) {
            view.requestFocus();
        }
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * For a click on a row that is not an input: shows the soft keyboard for the view when
     * showSoftInput is true, otherwise hides the keyboard of the view's window.
     */
    public static void handleClick(Context context, View view, boolean showSoftInput) {
        if (showSoftInput) {
            showSoftInput(context, view);
        } else {
            hideKeyboard(context, view);
        }
    }

    /**
     * With hideOnBlankTouch true, a touch on the activity's blank content (one no child takes)
     * hides the soft keyboard opened for the given input.
     */
    public static void attach(Activity activity, final View input, boolean hideOnBlankTouch) {
        if (activity == null || input == null || !hideOnBlankTouch) {
            return;
        }
        final Context context = activity;
        View content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        content.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                hideKeyboard(context, input);
            }
            return false;
        });
    }

    /**
     * Undoes a window dim: sets the activity window's alpha back to 1.
     */
    public static void restoreWindowAlpha(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 1.0f;
        activity.getWindow().setAttributes(params);
    }
}
