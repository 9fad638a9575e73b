/*
 * Static helpers that convert dp and sp values to pixels using the display metrics. A third helper
 * toggles whether an EditText can take focus and accept edits.
 */
package com.dalvivik.lib.view.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * View相关的帮助类
 */

public class ViewUtils {
    /**
     * dp转换成px
     */
    public static int dp2px(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5,
        // plus 0.5, so 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * sp转换成px
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting, unlike density.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 获取/失去EditText的焦点
     *
     * @param editText 所要操作的EditText
     * @param getFocus true获得焦点,false失去焦点
     */
    public static void setEditTextFocus(EditText editText, boolean getFocus) {
        if (getFocus) {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.setFilters(new InputFilter[]{
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Returning null accepts input unchanged, and this replaces the
                            // blocking filter that the other branch installs.
                            return null;
                        }
                    }
            });
            editText.requestFocus();
        } else {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setFilters(new InputFilter[]{
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Typing gets an empty replacement, so nothing is inserted. A deletion
                            // has an empty source and gets back the text being removed, so that
                            // text stays. setFilters replaces every earlier filter, including any
                            // length limit.
                            return source.length() < 1 ? dest.subSequence(dstart, dend) : "";
                        }
                    }
            });
        }
    }
}
