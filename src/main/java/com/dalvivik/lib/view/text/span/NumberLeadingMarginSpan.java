/*
 * Leading margin span that reserves indent plus padding on every line of its paragraph. It draws
 * its number followed by a dot on the first line only.
 */
package com.dalvivik.lib.view.text.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/**
 * 自动为行加数字序号，如：1.，2.，3....
 */

public class NumberLeadingMarginSpan implements LeadingMarginSpan {

    private final int number;
    private final int indent;
    private final int padding;

    public NumberLeadingMarginSpan(int indent, int padding, int number) {
        this.indent = indent;
        this.padding = padding;
        this.number = number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return indent + padding;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        // The paint is shared with the text drawing, so its style is saved and restored around the
        // FILL draw.
        Paint.Style prevStyle = p.getStyle();
        p.setStyle(Paint.Style.FILL);

        if (first) {
            // Width of a two-digit label. The label is placed half this width left of x + dir * indent.
            float width = p.measureText("01.");
            String numStr;
            if (number < 10) {
                numStr = "  ";//二位数占的长度比一位数更长
            } else {
                numStr = "";
            }
            numStr += number;
            // For example, number 7 draws "  7." and number 12 draws "12."; the baseline sits at
            // bottom minus the paint's descent, so descenders end at the line's bottom.
            c.drawText(numStr + ".", x + dir * indent - width / 2.0f, bottom - p.descent(), p);
        }
        p.setStyle(prevStyle);
    }

}
