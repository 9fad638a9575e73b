/*
 * Password row whose right-hand image toggles whether the typed password is shown. The constructor
 * runs after the base setup, so it replaces the attribute input type with the hidden password
 * type. It then sets the hide icon, sends the icon's clicks to the toggle, and splits the width
 * 2:11:1 across label, field and icon.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.R;


public class PasswordLabeledText extends BaseInputItem {
	public PasswordLabeledText(Context context) {
		this(context, null);

	}

	public PasswordLabeledText(Context c, AttributeSet attrs) {
		this(c, attrs, 0);
	}

	public PasswordLabeledText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setImageResource(R.drawable.icon_login_pwd_hide);

		changeInvisable(false);

		setImageViewListener(v -> togglePasswordVisibility(v));

		setWeight(2, 11, 1);
	}

	/**
	 * Tracks the current mode; true matches the hidden state the constructor sets.
	 */
	boolean isHidden = true;

	/**
	 * 切换密码是否可见
	 * 
	 * @param v
	 */
	final void togglePasswordVisibility(View v) {

		// v is the icon returned by setView. Each tap flips the input type, the icon and isHidden
		// together, so the three stay in step.
		if (isHidden) {
			changeInvisable(true);
			((ImageView) v).setImageResource(R.drawable.icon_login_pwd_show);
			isHidden = false;
		} else {
			((ImageView) v).setImageResource(R.drawable.icon_login_pwd_hide);
			changeInvisable(false);
			isHidden = true;
		}
	}

	private void setImageResource(int resID) {
		((ImageView) view).setImageResource(resID);
	}

	@Override
	public View setView() {
		return findViewById(R.id.iv_viewStub_password);
	}

	@Override
	public int setViewStub(ViewStub vs) {
		vs.setLayoutResource(R.layout.view_iv_password);
		return 0;
	}

	/**
	 * 输入框始终可获取焦点
	 * 
	 * @param focusable 无效参数
	 */
	@Override
	public void setEditTextFocusable(boolean focusable) {
		etInput.setFocusable(true);
	}

	/**
	 * 设置左边文字宽度,中间输入框宽度,右边imageview的宽度
	 */
	public void setWeight(int leftTextWeight, int centerInputWeight,
			int rightImageWeight) {
		LayoutParams leftp = (LayoutParams) tvLabel.getLayoutParams();
		LayoutParams rightp = (LayoutParams) etInput.getLayoutParams();
		LayoutParams vsp = (LayoutParams) viewStub.getLayoutParams();
		leftp.weight = leftTextWeight;
		// setMargins takes pixels, so this gap is 16 px at any screen density.
		rightp.setMargins(16, 0, 0, 0);
		rightp.weight = centerInputWeight;
		vsp.weight = rightImageWeight;
		vsp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
		requestLayout();
	}

	/**
	 * 密码时候显示,145-密码可见,129-密码不可见
	 * 
	 * @param visible
	 */
	protected void changeInvisable(boolean visible) {
		if (visible) {
			etInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			etInput.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// Keeps the cursor after the last character when switching modes.
		etInput.setSelection(etInput.getText().toString().length());
	}

	protected void setImageViewListener(OnClickListener listener) {
		((ImageView) view).setOnClickListener(listener);
	}
}
