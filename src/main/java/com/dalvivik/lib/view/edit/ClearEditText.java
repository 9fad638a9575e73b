/*
 * An AppCompatEditText that shows a clear icon in its right compound-drawable slot while it has
 * focus and holds text, and empties itself when a touch is released over that icon. The
 * constructor reads the icon from the clearDrawable attribute, falling back to a selector
 * drawable, then init registers the view as its own focus listener and text watcher. onFocusChange
 * stores focus in mHasFocus, and onTextChanged toggles the icon only while that flag is set, so
 * the two listeners share it. onTouchEvent treats a non-null right drawable as the icon being
 * shown, then notifies the listener registered through rigist.
 */
package com.dalvivik.lib.view.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 描述：清空输入框
 * <p/>
 * 功能：清空一行输入框内容
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    /** 点击清除文字回调接口 **/
    public interface OnClearClickListener {
        public void onClearClick();
    }

	//图片
    private Drawable mClearDrawable;
	//是否有焦点
    private boolean mHasFocus;
    /** 点击清除文字回调接口 **/
    private OnClearClickListener mIOnClearClickListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        //用来初始化EditText的基本属性
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Read before init, so a drawable given in XML takes precedence over the fallback
        // selector.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        mClearDrawable = a.getDrawable(R.styleable.ClearEditText_clearDrawable);
        a.recycle();
        init();
    }

    private void init() {

		//获取图片
		if (mClearDrawable == null) {
            // Context.getDrawable(int) exists only from API 21, so older devices go through
            // Resources.getDrawable(int).
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                mClearDrawable = getResources().getDrawable(R.drawable.selector_fork_clear);
            } else {
                mClearDrawable = getContext().getDrawable(R.drawable.selector_fork_clear);
            }
		}

		//设置边界
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());

		//默认设置隐藏图标
		setClearIconVisible(false);

		//设置焦点改变的监听
		setOnFocusChangeListener(this);

		//设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 *
	 * @param visible
	 */
	public void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		// Keeps the left, top and bottom drawables as they are; setCompoundDrawables draws with
		// each drawable's own bounds, which is why init sets the icon's bounds first.
		setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
	}

    public boolean isHasFocus() {
        return mHasFocus;
    }

    public void setHasFocus(boolean hasFocus) {
        mHasFocus = hasFocus;
    }

	/**
	 * 当ClearEditText焦点发生变化的时候，判断里面字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	@Instrumented
	public void onFocusChange(View v, boolean hasFocus) {
        VdsAgent.onFocusChange(this, v, hasFocus);
        this.mHasFocus = hasFocus;
        // Gaining focus shows the icon only if there is text; losing focus always hides it, so an
        // unfocused field never shows it.
        if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // Text changed while unfocused leaves the icon as it is; onFocusChange decides it on the
        // next focus gain.
        if (mHasFocus) {
			setClearIconVisible(text.length() > 0);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}


	/**
	 * 因为删除图标是在ClearEditText的每一行右边，所以当手指抬起的位置在ClearEditText的图标区域， 我们就认定是要删除搜索框内容
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The hit zone runs from where the total right padding (icon plus its padding)
				// starts to where the plain right padding starts. Example: width 400, total right
				// padding 60, right padding 10 gives a zone of x between 340 and 390.
				boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
				if (touchable) {
					// Clearing runs onTextChanged, which hides the icon while focused; the event
					// still goes on to super below.
					this.setText("");
                    if (mIOnClearClickListener != null) {
                        mIOnClearClickListener.onClearClick();
                    }
				}
			}
		}

		return super.onTouchEvent(event);
	}

    /** 点击清除文字回调接口注册 **/
    public void rigist(OnClearClickListener mIOnClearClickListener) {
        // Only one listener is kept; a later call replaces it, and null stops the callback.
        this.mIOnClearClickListener = mIOnClearClickListener;
    }

}
