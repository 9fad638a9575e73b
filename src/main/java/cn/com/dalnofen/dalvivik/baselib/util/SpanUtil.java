/*
 * Builds styled text for TextViews with spans. buildStyledText gives a leading part and the
 * following part different sp sizes and a color. highlightBracketText removes square brackets and
 * colors and resizes the text that was inside them.
 */
package cn.com.dalnofen.dalvivik.baselib.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SpannableString 和 SpannableStringBuilder帮助类
 *
 */
public class SpanUtil {


    public static void setStyledText(TextView textView, String sourceText, int intStringLength,
                                     int strLength, int intTextSize, int strTextSize, int color) {
        textView.setText(buildStyledText(textView.getContext(), sourceText, intStringLength, strLength, intTextSize, strTextSize, color));
    }

    /**
     * Characters 0 to intStringLength use intTextSize sp, and intStringLength to strLength use
     * strTextSize sp plus color. For example, 25kg with 2 and 4 styles 25 and kg differently. The
     * bounds must fit within sourceText or setSpan throws IndexOutOfBoundsException.
     */
    public static Spannable buildStyledText(Context context, String sourceText, int intStringLength,
                                            int strLength, int intTextSize, int strTextSize, int color) {
        Spannable text = new SpannableStringBuilder(sourceText);
        text.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(context, intTextSize)), 0, intStringLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(DensityUtil.spToPx(context, strTextSize)), intStringLength, strLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // color is a color resource id resolved through the Resources, not a color value.
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(color)), intStringLength, strLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }


    /**
     * highLightColor is a color value and size is an absolute pixel size, both applied to each
     * bracketed group.
     */
    public static SpannableString highlightBracketText(String text, int highLightColor, int size) {
        String match;

        String spanText = text.replace("[", "")
                .replace("]", "");

        SpannableString highlightText = new SpannableString(text);
        SpannableString ss = new SpannableString(spanText);
        Pattern pattern = Pattern.compile("\\[([^\\[\\]]*)]");
        Matcher mc = pattern.matcher(highlightText);
        int prevEnd = 0;
        while (mc.find()) {
            int start = mc.start();
            match = mc.group(1);
            // The +2 and -2 cancel out, so end is start plus the length of the bracketed text.
            int end = start + (match.length() + 2) - 2;

            // 前面每组已去掉的一对方括号使位置前移两位
            if (prevEnd != 0) {
                // Once brackets are removed, the group's text begins where its opening bracket
                // stood, less two characters for each earlier pair. For a[bc]d[ef], the second
                // match starts at 6 and the shift of 2 places ef at 4 to 6 in abcdef.
                start -= prevEnd * 2;
                end -= prevEnd * 2;
            }
            //设置前景色
            ForegroundColorSpan redSpan = new ForegroundColorSpan(highLightColor);

            ss.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //设置缩放
            AbsoluteSizeSpan sizespan = new AbsoluteSizeSpan(size);

            ss.setSpan(sizespan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prevEnd++;

        }
        return ss;
    }

}
