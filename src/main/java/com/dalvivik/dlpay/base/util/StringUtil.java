/*
 * String helpers for display text: card-style grouping, list joining, full-width-to-half-width
 * conversion, masking a segment with asterisks, and a strikethrough span. Everything is static,
 * and none of the methods accept a null string or list.
 */
package com.dalvivik.dlpay.base.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import java.util.List;

public class StringUtil {

    public static SpannableString strikethrough(String price){
        String[] splits = price.split("");
        String delLine = splits[0];

        SpannableString sp = new SpannableString(price);
        // The strike runs from index 0 over the length of the first piece from the split; the rest
        // of price stays plain.
        sp.setSpan(new StrikethroughSpan(), 0, delLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static String groupByFour(String string) {
        return insertSpaces(string, 4);
    }

    /**
     * The lookahead skips a group that ends the string, so "12345678" becomes "1234 5678" with no
     * trailing space and "123456" becomes "1234 56"; "." does not cross line breaks.
     */
    private static String insertSpaces(String string, int interval) {
        // 每interval字符加一个空格
        return string.replaceAll("(.{" + interval + "})(?!$)", "$0 ");
    }

    public static String join(List<String> list) {
        // Always ends with a newline: ["a", "b"] becomes "a\nb\n"; an empty list gives "".
        return join(list, "\n", true);
    }

    public static String join(List<String> list, String separator, boolean endWithSeparator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0, len = list.size(); i < len; i++) {
            sb.append(list.get(i));
            // A null or empty separator means the items are simply concatenated.
            if (!TextUtils.isEmpty(separator)) {
                // With endWithSeparator false, ["a", "b"] and ", " give "a, b".
                if (!endWithSeparator && i == len - 1) {
                    break;
                }
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * 全角字符转半角
     *
     * @param input 带转字符串
     * @return 半角字符串
     */
    public static String toHalfWidth(String input) {
        // The array is converted in place and a new String is built from it.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // U+3000, the ideographic space, is outside the shifted range, so it is mapped to an
            // ASCII space separately.
            if (c[i] == 12288) {//空格是不一样的
                c[i] = (char) 32;
                continue;
            }
            // U+FF01 to U+FF5E shift down by 65248 to ASCII 33 to 126; for example, full-width '１'
            // (65297) becomes '1' (49).
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    public static String maskSegment(String card, int start, int end) {
        // Out-of-range bounds return the input unchanged, but start > end still throws from
        // StringBuilder.replace.
        if (TextUtils.isEmpty(card) || start < 0 || end > card.length()) {
            return card;
        }
        StringBuilder sb = new StringBuilder(card);
        // For "6222021234567890" with start 4 and end 12, the result is "6222 **** 7890"; the mask
        // keeps its own surrounding spaces.
        sb.replace(start, end, " **** ");
        return sb.toString();
    }

    public static String joinCount(List<String> list, int count, String separator, boolean endWithSeparator) {
        StringBuilder sb = new StringBuilder();
        // Takes the first count items; a count above the list size throws from list.get, and a
        // count of 0 gives "".
        for (int i = 0; i < count; i++) {
            sb.append(list.get(i));
            if (!TextUtils.isEmpty(separator)) {
                if (!endWithSeparator && i == count - 1) {
                    break;
                }
                sb.append(separator);
            }
        }
        return sb.toString();
    }
}
