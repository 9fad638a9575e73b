package cn.com.dalnofen.dalvivik.baselib.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Small view helpers: window dimming and locking an input field.
 */
public class UiUtils {

    private UiUtils() {
    }

    /**
     * Animates the alpha of the activity's window, e.g. 1.0 to 0.5 to dim it behind a popup and
     * 0.5 to 1.0 to restore it.
     */
    public static void animateWindowAlpha(Activity activity, long duration, float from, float to) {
        final Window window = activity.getWindow();
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> {
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha = (float) animation.getAnimatedValue();
            window.setAttributes(params);
        });
        animator.start();
    }

    /**
     * A disabled field can neither be focused nor edited; enabling makes it editable again.
     */
    public static void setEditTextEnabled(EditText editText, boolean enabled) {
        editText.setEnabled(enabled);
        editText.setFocusable(enabled);
        editText.setFocusableInTouchMode(enabled);
        if (!enabled) {
            editText.clearFocus();
        }
    }
}
