/*
 * A ColorClickableSpan that also carries a text value; text stays null until setText is called,
 * and the span itself does nothing with it.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.span;

public class TextClickableSpan extends ColorClickableSpan {
    private String text;

    public TextClickableSpan(int color, OnSpanClickListener listener) {
        super(color, listener);
    }

    public TextClickableSpan(OnSpanClickListener listener) {
        super(listener);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
