/*
 * Builds a labeled single-line input row. It inflates a label, a ClearEditText and a ViewStub into
 * this LinearLayout, then lets the subclass choose the stub's layout and the view it exposes.
 * Styled attributes set the hint, text, sizes, colors, max length, focusability, weights and input
 * type. The edit field reports each change through afterTextChanged to an optional
 * TextChangeListener. Subclass hooks run from the super constructor, before the subclass's own
 * field initializers, so any values those hooks store must live in fields without initializers.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.view.edit.ClearEditText;
import com.dalvivik.lib.view.util.ViewUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public abstract class BaseInputItem extends LinearLayout implements
		TextWatcher, View.OnClickListener, android.view.View.OnFocusChangeListener {
	public BaseInputItem(Context context) {
		this(context, null);

	}

	public BaseInputItem(Context c, AttributeSet attrs) {
		this(c, attrs, 0);
	}

	public BaseInputItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	protected ClearEditText etInput;
	protected TextView tvLabel;
	protected ViewStub viewStub;
	protected View view;

	private void init(Context context, AttributeSet attrs) {
		inflate(context, R.layout.view_register_labeled_text, this);
		etInput = (ClearEditText) findViewById(R.id.et_register_edit);
		tvLabel = (TextView) findViewById(R.id.tv_register_label);
		viewStub = (ViewStub) findViewById(R.id.vs_image);
		// 返回 -1 时不加载 ViewStub
		int stubResult = setViewStub(viewStub);
		// Any other return value inflates the stub. This must happen before setView, which looks
		// up views from the subclass layout.
		if (stubResult != -1) {
			viewStub.inflate();
		}

		view = setView();

		initAttrs(context, attrs);
		// These run after initAttrs, so the single-line setting comes after the input type and
		// keeps the field on one line, even with the multi-line default flag.
		etInput.setMaxLines(1);
		etInput.setSingleLine();

	}

	private void initAttrs(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,
				R.styleable.BaseInputItem);
		String hint = typedArray
				.getString(R.styleable.BaseInputItem_labeledInputHint);
		int textHintColor = typedArray
				.getColor(
						R.styleable.BaseInputItem_labeledInputTextHintColor,
						context.getResources().getColor(
								R.color.text_secondary));
		// The default Integer.MAX_VALUE makes the length filter effectively unlimited.
		int max = typedArray.getInt(
				R.styleable.BaseInputItem_labeledInputMaxLength,
				Integer.MAX_VALUE);
		configHint(hint, textHintColor);
		String text = typedArray
				.getString(R.styleable.BaseInputItem_labeledInputText);

		// getDimension returns pixels, and the cast drops any fraction. The default is 14sp,
		// converted by ViewUtils.sp2px.
		int textsize = (int) typedArray.getDimension(
				R.styleable.BaseInputItem_labeledInputTextSize,
				ViewUtils.sp2px(context, 14.0F));
		int textcolor = typedArray
				.getColor(
						R.styleable.BaseInputItem_labeledInputTextColor,
						context.getResources().getColor(
								R.color.text_primary));

		// Sizes come from getDimension in pixels, and the unit is TypedValue.COMPLEX_UNIT_PX, so
		// they are not scaled a second time.
		configInput(text, textsize, textcolor, max, TypedValue.COMPLEX_UNIT_PX);

		text = typedArray
				.getString(R.styleable.BaseInputItem_labeledLabelText);
		textcolor = typedArray
				.getColor(
						R.styleable.BaseInputItem_labeledLabelTextColor,
						context.getResources().getColor(
								R.color.text_primary));
		textsize = (int) typedArray.getDimension(
				R.styleable.BaseInputItem_labeledLabelTextSize,
				ViewUtils.sp2px(context, 14.0F));
		configLabel(text, textsize, textcolor, TypedValue.COMPLEX_UNIT_PX);
		// This is called before setWeight, so a subclass's setWeight can read what its
		// setEditTextFocusable stored.
		boolean focusable = typedArray.getBoolean(
				R.styleable.BaseInputItem_labeledInputFocusable, true);
		setEditTextFocusable(focusable);

		int leftWeight = typedArray.getInt(
				R.styleable.BaseInputItem_leftWeight, 1);
		int rightWeight = typedArray.getInt(
				R.styleable.BaseInputItem_rightWeight, 4);
		// This is a virtual call, and LabeledInputText redistributes these weights.
		// PasswordLabeledText gets the base version here, and its constructor then sets its own
		// three weights.
		setWeight(leftWeight, rightWeight);

		int inputType = typedArray.getInt(
				R.styleable.BaseInputItem_android_inputType,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		// Subclasses may replace this input type later, as the password row does when it hides its
		// text.
		etInput.setInputType(inputType);
		// The listener is registered after configInput, so the initial attribute text does not
		// notify it.
		etInput.addTextChangedListener(this);

		typedArray.recycle();

	}

	public void configHint(String hintString, int color) {
		etInput.setHint(hintString);
		etInput.setHintTextColor(color);
	}

	public void configInput(String inputText, int textSize, int textColor,
			int maxLength, int unit) {
		// The text is set before the length filter is installed, so the filter limits later edits,
		// not this initial text.
		etInput.setText(inputText);
		// Puts the cursor after the last character.
		if (inputText != null)
			etInput.setSelection(inputText.length());
		etInput.setTextSize(unit, textSize);
		etInput.setTextColor(textColor);
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(maxLength) };// 最大输入长度
		etInput.setFilters(filters);
	}

	public void configLabel(String label, int textSize, int textColor, int unit) {
		tvLabel.setText(label);
		tvLabel.setTextSize(unit, textSize);
		tvLabel.setTextColor(textColor);
	}

	public void setInputMaxLength(int max) {
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(max) };// 最大输入长度
		etInput.setFilters(filters);
	}

	public void setInputText(String text) {
		etInput.setText(text);
		if (text != null) {
			// setSelection throws if the position passes the stored length. For example, with max
			// length 11, the filter cuts a 15-character string to 11, so selecting index 15 fails;
			// the exception is logged and the text stays.
			try {
				etInput.setSelection(text.length());
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}
	}

	public void setInputText(SpannableString string) {
		etInput.setText(string);
		if (string != null) {
			try {
				etInput.setSelection(string.length());
			} catch (Exception e) {
				com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
			}
		}
	}

	public void setEditTextFocusable(boolean focusable) {
		etInput.setFocusable(focusable);
	}

	public void setWeight(int leftWeight, int rightWeight) {
		LayoutParams leftp = (LayoutParams) tvLabel.getLayoutParams();
		LayoutParams rightp = (LayoutParams) etInput.getLayoutParams();
		rightp.weight = leftWeight;
		leftp.weight = rightWeight;
		requestLayout();
	}

	public void setLabelText(String string) {
		tvLabel.setText(string);
	}

	public abstract int setViewStub(ViewStub vs);

	public abstract View setView();

	public void setSelection(int pos) {
		try {
			etInput.setSelection(pos);
		} catch (Exception e) {
			com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
		}

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public String getText() {
		// Leading and trailing whitespace is dropped, so "  ab " returns "ab" and a blank field
		// returns an empty string.
		return etInput.getText().toString().trim();
	}

	TextChangeListener textChangedListener;

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// Reports the click to the analytics agent, then hands it to this view's own registered
		// OnClickListener.
		super.callOnClick();

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Fires after each change in the edit field without passing the text, so callers read
		// getText themselves.
		if (textChangedListener != null) {
			textChangedListener.onTextChanged();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	public void setITextChangeListener(TextChangeListener listener) {
		this.textChangedListener = listener;
	}

	public interface TextChangeListener {
		public void onTextChanged();
	}

	@Override
	@Instrumented
	public void onFocusChange(View v, boolean hasFocus) {
		// Only reports the focus change to the analytics agent; no state changes here.
		VdsAgent.onFocusChange(this, v, hasFocus);
	}

}
