/*
 * ClickSpan that also carries a string tag, null until setTag, so a shared listener can tell spans
 * apart by tag.
 */
package com.dalvivik.lib.view.text.span;

/**
 * 带Tag的ClikSpan
 */

public class TaggedClickSpan extends ClickSpan {
    private String tag;

    public TaggedClickSpan(ClickListener listener) {
        super(listener);
    }

    public TaggedClickSpan(int color, ClickListener listener) {
        super(color, listener);
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
