package cn.com.dalnofen.dalvivik.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the Activity that hosts a Context or a View.
 */
public class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * Unwraps ContextWrapper layers (e.g. ContextThemeWrapper, TintContextWrapper) down to the
     * Activity. Returns null when the chain holds no Activity (application or service context).
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The Activity hosting the view, or null for a null view or one not shown in an Activity.
     */
    public static Activity getActivity(View view) {
        return view == null ? null : getActivity(view.getContext());
    }
}
