/*
 * Converts dp and sp values to whole pixels through the context's display metrics, and reads the
 * screen size and the status-bar height.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * dp/sp to pixel conversion and screen metrics.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp值转为像素（四舍五入）
     */
    public static int dpToPx(Context context, float dp) {
        // Worked example: at density 3.0, 2.5dp is 7.5px, which Math.round turns into 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * sp值（字号）转为像素（四舍五入）
     */
    public static int spToPx(Context context, float sp) {
        // Unlike dp, sp also scales with the user's font-size setting, so the same value can give
        // more pixels on the same screen.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 状态栏高度，取不到时按25dp计算
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the dimension up by name in the framework package. getIdentifier returns 0 when
        // the name is absent, and that selects the fallback below.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return dpToPx(context, 25);
    }
}
