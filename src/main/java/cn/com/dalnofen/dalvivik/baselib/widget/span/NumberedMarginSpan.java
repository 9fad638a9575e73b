/*
 * A leading-margin span that reserves indent plus padding on every line and draws a number label
 * such as "3." in the margin of a paragraph's first line.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

public class NumberedMarginSpan implements LeadingMarginSpan {
    private final int indent;
    private final int padding;
    private final int number;

    public NumberedMarginSpan(int indent, int padding, int number) {
        this.indent = indent;
        this.padding = padding;
        this.number = number;
    }


    @Override
    public int getLeadingMargin(boolean first) {
        // The same width for the first and later lines, so wrapped lines line up under the first
        // line's text.
        return indent + padding;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Paint.Style style = p.getStyle();
        p.setStyle(Paint.Style.FILL);
        if (first) {
            // Single-digit numbers get two leading spaces: 7 draws as "  7." and 12 as "12.".
            String str = number < 10 ? "  " : "";
            String numStr = str + number + ".";
            // Centre on the width of a two-digit label so all numbers line up
            float width = p.measureText("01.");
            // dir flips the offset for right-to-left layouts. With indent 40 and a measured width
            // of 30, a left-to-right label starts at x + 25. The baseline sits one descent above
            // the line's bottom.
            c.drawText(numStr, x + dir * indent - (width / 2), bottom - p.descent(), p);

        }
        p.setStyle(style);
    }
}
