/*
 * An AppCompatEditText that pins the caret to the end of its text, replacing any other selection
 * with one there.
 */
package com.dalvivik.lib.view.edit;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 光标始终保持在文字末尾的输入框
 */
public class CursorEndEditText extends AppCompatEditText {

    public CursorEndEditText(Context context) {
        super(context);
    }

    public CursorEndEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // setSelection calls back into this method with the end position, which then reaches
            // super, so super never sees the rejected range.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
