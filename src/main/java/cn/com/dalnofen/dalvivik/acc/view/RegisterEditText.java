/*
 * EditText that shows a clear icon in its right compound-drawable slot while focused and
 * non-empty, and empties the text when a touch is released over that icon. The view is its own
 * focus listener and text watcher, both wired in init; hasFoucs, set on focus changes, gates
 * onTextChanged so edits without focus leave the icon as it is.
 */
package cn.com.dalnofen.dalvivik.acc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dalnofen.dalvivik.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Deprecated
public class RegisterEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    private Drawable mClearDrawable;
    private boolean hasFoucs;

    public RegisterEditText(Context context) {
        this(context, null);
    }

    public RegisterEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RegisterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right slot; a drawable set there in XML is reused, otherwise the default
        // selector is loaded.
        mClearDrawable = drawables[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.selector_fork_clear);
        }
        // Bounds are needed because setCompoundDrawables draws with the drawable's existing
        // bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
                mClearDrawable.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        // Re-reads the other three slots so only the right one changes.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    @Instrumented
    public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * Same as onFocusChange but also notifies callback, which must be non-null.
     */
    public void setonFocusChange(View view, boolean hasFocus, FocusCallback callback) {
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            callback.onFocused();
        } else {
            setClearIconVisible(false);
            callback.onUnfocused();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {
                // The icon lies between the text's right edge (width minus total right padding,
                // which includes the drawable) and the inner padding edge; e.g. width 300, total
                // padding 60, padding 10 gives x in (240, 290).
                boolean isClean = event.getX() > (getWidth() - getTotalPaddingRight())
                        && event.getX() < (getWidth() - getPaddingRight());
                if (isClean) {
                    setText("");
                }
            }
        }
        // The touch is still passed to the default handling after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 焦点变化回调
     */
    public interface FocusCallback {
        void onFocused();

        void onUnfocused();
    }
}
