/*
 * Text-styling helpers. buildSpannable gives the text up to front one font size and the range from
 * front to behind a second size plus a colour; setSpannedText puts that result on a TextView.
 * highlightMatches finds matches in the marked text and applies colour and pixel-size spans at
 * positions shifted into the plain text with the markers removed.
 */
package com.dalvivik.dlpay.base.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dalvivik.lib.view.util.ViewUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtil {
    public static void setSpannedText(TextView v, String content, int front, int behind, int fontSize1, int fontSize2, int textColorId) {
        v.setText(buildSpannable(v.getContext(), content, front, behind, fontSize1, fontSize2, textColorId));
    }

    public static Spannable buildSpannable(Context context, String content, int front, int behind, int fontSize1, int fontSize2, int textColorId) {
        Spannable sp = new SpannableStringBuilder(content);

        // Sizes are in sp and are converted to pixels with ViewUtils.sp2px; indices must satisfy 0
        // <= front <= behind <= content length, or setSpan throws.
        sp.setSpan(new AbsoluteSizeSpan(ViewUtils.sp2px(context, fontSize1)), 0, front, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(ViewUtils.sp2px(context, fontSize2)), front, behind, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // For content of length 6 with front 1 and behind 6: index 0 uses fontSize1, and indices 1
        // to 5 use fontSize2 and the colour resource.
        sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(textColorId)), front, behind, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    public static SpannableString highlightMatches(String text, int color, int sizePixel) {
        final String tempStart = "";
        final String tempEnd = "";
        // Spans are set on this marker-free copy, while matching runs on the original text, so
        // positions must be shifted.
        String plainText = text.replace(tempStart, "").replace(tempEnd, "");
        SpannableString markedText = new SpannableString(text);
        SpannableString spannableString = new SpannableString(plainText);
        Pattern pattern = Pattern.compile(tempStart);
        Matcher m = pattern.matcher(markedText);
        int index = 0;
        while (m.find()) {
            int start = m.start();

            int end = m.end();
            // Worked case: a third match (index 2) at start 10 and end 16 gives endOffSet 4 and
            // start 10 - 4 = 6, so the spans cover [6, 10).
            int endOffSet = end - start - 2;
            if (index != 0) {
                // Each earlier match moves the start two characters left.
                start -= index * 2;
            }
            spannableString.setSpan(new ForegroundColorSpan(color), start, start + endOffSet, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new AbsoluteSizeSpan(sizePixel), start, start + endOffSet, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index += 1;
        }
        return spannableString;
    }
}
