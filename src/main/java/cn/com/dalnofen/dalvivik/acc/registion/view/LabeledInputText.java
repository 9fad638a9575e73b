/*
 * Labeled input row with an arrow image inflated on the right. When the field is not focusable,
 * the row acts as a tappable selector: taps on the row or the field go to one stored listener. Its
 * weights also shift so the arrow takes one slot from the input.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LabeledInputText extends BaseInputItem {
	public LabeledInputText(Context context) {
		this(context, null);
	}

	public LabeledInputText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LabeledInputText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	TextChangeListener textChangedListener;

	public void afterTextChanged(Editable s) {
		if (textChangedListener != null) {
			textChangedListener.onTextChanged();
		}
	}

	public void setEditTextFocusable(boolean focusable) {
		etInput.setFocusable(focusable);
		// initAttrs calls this before setWeight, so setWeight below already sees this value.
		this.editable = focusable;
		if (!focusable) {
			// The inflated arrow received the stub's layout params when it replaced the stub, so
			// this weight applies to the arrow.
			LayoutParams p = (LayoutParams) viewStub.getLayoutParams();
			iv = (ImageView) findViewById(R.id.rl_viewStub)
					.findViewById(R.id.iv_viewStub_content);
			p.weight = 1;
			if (listener != null) {
				setOnClickListener(listener);
			}
		} else {
			setOnClickListener(null);
		}
	}

	protected ImageView iv;
	private boolean editable;
	OnClickListener listener;

	@Override
	public void setOnClickListener(OnClickListener listener) {
		// Listeners passed while the row is editable are dropped, so call
		// setEditTextFocusable(false) first. After that, the row and the edit field both route
		// taps to onClick.
		if (!editable) {
			this.listener = listener;
			super.setOnClickListener(this);
			etInput.setOnClickListener(this);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (listener != null) {
			if (!editable) {
				listener.onClick(this);
			}
		}
	}

	@Override
	public void setWeight(int left, int right) {
		LayoutParams leftp = (LayoutParams) tvLabel.getLayoutParams();
		LayoutParams rightp = (LayoutParams) etInput.getLayoutParams();
		LayoutParams vsp = (LayoutParams) viewStub.getLayoutParams();
		// Weights are doubled so the arrow can take one unit from the input. With left 1 and right
		// 4, an editable row gets label 2 and input 8; otherwise label 2, input 7 and arrow 1, ten
		// units in both cases.
		if (editable) {
			rightp.weight = 2 * right;
			leftp.weight = 2 * left;
		} else {
			rightp.weight = 2 * right - 1;
			leftp.weight = 2 * left;
			vsp.weight = 1;
			vsp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		}
		requestLayout();
	}
	/**
	 * 设置输入框变化的监听事件
	 * @param watcher
	 */
	public void addTextChangedListener(TextWatcher watcher)
	{
		etInput.addTextChangedListener(watcher);
	}

	@Override
	public View setView() {
		return findViewById(R.id.iv_viewStub_content);
	}

	@Override
	public int setViewStub(ViewStub vs) {
		vs.setLayoutResource(R.layout.view_imageview_arrow);
		return 0;
	}
}
