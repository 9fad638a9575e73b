package cn.com.dalnofen.dalvivik.baselib.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input rule shared by the app's text fields, placed before each field's own
 * {@link InputFilter.LengthFilter}: characters outside the Basic Multilingual Plane (emoji and
 * other surrogate pairs) are dropped, so one visible character never counts as two towards a
 * length limit.
 */
public class InputLengthFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isSurrogate(c)) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        // null keeps the input as typed
        return kept;
    }
}
