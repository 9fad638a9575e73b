/*
 * Text field whose caret is always pushed to the end of its text.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 光标总是位于末尾
 */
public class CursorEndEdittext extends AppCompatEditText {
    public CursorEndEdittext(Context context) {
        super(context);
    }

    public CursorEndEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // A selection other than a caret at the end, e.g. 0..3 on "123", is replaced by 3..3;
            // the callback for that new selection matches and passes to super.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }
}
