/*
 * Compound input row that inflates an EditText with a delete icon and an eye icon, styles the text
 * from PasswordEt attributes, and acts as its own text watcher and click listener.
 * afterTextChanged shows the delete icon only while the trimmed text is non-empty; the eye icon
 * stays visible in both states. Tapping delete clears the text, which fires afterTextChanged and
 * hides the icon again; tapping the eye flips isVisible and swaps the input type between visible
 * and hidden password.
 */
package cn.com.dalnofen.dalvivik.acc.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 文件描述：项目通用的具备（清空功能和密码可见或不可见）功能的 EditText
 */
public class EditTextLayout extends LinearLayout implements TextWatcher, View.OnClickListener {

    private ImageView mIvDelete;
    private ImageView mIvVisible;
    private EditText mEtInput;
    /**
     * False means the next eye-icon tap reveals the text; only onClick changes it.
     */
    private boolean isVisible = false;

    public EditTextLayout(Context context) {
        this(context, null);
    }

    public EditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With this as root the children are attached directly, so the returned view is this
        // layout and findViewById finds them.
        View saveFriendView = View.inflate(context, R.layout.view_edittext_layout, this);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PasswordEt);
        String inputText = typedArray.getString(R.styleable.PasswordEt_inputHint);
        // The fallback 14 is pixels, because getDimension returns px and setTextSize below uses
        // COMPLEX_UNIT_PX; without the attribute the text is 14px, not 14sp.
        float textSize = typedArray.getDimension(R.styleable.PasswordEt_inputTextSize, 14);
        int hintColor = typedArray.getColor(R.styleable.PasswordEt_inputTextHintColor, context.getResources().getColor(R.color.text_hint));
        int textColor = typedArray.getColor(R.styleable.PasswordEt_inputTextColor, context.getResources().getColor(R.color.text_primary));
        typedArray.recycle();
        // Must run before the styling and bindAction lines, which dereference the three fields it
        // sets.
        initView(saveFriendView);

        if (!TextUtils.isEmpty(inputText)) mEtInput.setHint(inputText);
        mEtInput.setHintTextColor(hintColor);
        mEtInput.setTextColor(textColor);
        mEtInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        bindAction();

        changeStatus(true);

        this.setGravity(Gravity.CENTER_VERTICAL);
    }

    public String getInputText() {
        // Trimmed, so input of only spaces returns an empty string.
        return mEtInput.getText().toString().trim();
    }

    public void clearInput() {
        // getText().clear() 会触发已设置的 TextWatcher
        mEtInput.getText().clear();
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        mEtInput.setOnEditorActionListener(listener);
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        mEtInput.setOnFocusChangeListener(listener);
    }

    public void setOnEdtTextChangeListener(TextWatcher textWatcher) {
        // Adds rather than replaces, so each call stacks another watcher beside this layout's own.
        mEtInput.addTextChangedListener(textWatcher);
    }

    /**
     * 改变状态
     */
    private void changeStatus(boolean isInitStatus) {
        if (isInitStatus) {
            mIvDelete.setVisibility(View.GONE);
            mIvVisible.setVisibility(View.VISIBLE);
        } else {
            mIvVisible.setVisibility(View.VISIBLE);
            mIvDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Both icons share this listener, so the view id picks the action.
        if (v.getId() == R.id.iv_delete) {
            mEtInput.getText().clear();
        } else if (v.getId() == R.id.iv_visible) {
            if (!isVisible) {
                mIvVisible.setImageResource(R.drawable.icon_login_pwd_show);
                mEtInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                isVisible = true;
            } else {
                mIvVisible.setImageResource(R.drawable.icon_login_pwd_hide);
                mEtInput.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
                isVisible = false;
            }
            // Puts the cursor after the last character once the input type has been swapped.
            mEtInput.setSelection(mEtInput.getText().length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text counts as empty, e.g. three spaces keep the delete icon hidden.
        if (TextUtils.isEmpty(s.toString().trim())) {
            changeStatus(true);
        } else {
            changeStatus(false);
        }
    }

    private void bindAction() {
        mIvDelete.setOnClickListener(this);
        mIvVisible.setOnClickListener(this);
        mEtInput.addTextChangedListener(this);
    }

    private void initView(View saveFriendView) {
        mIvDelete = (ImageView) saveFriendView.findViewById(R.id.iv_delete);
        mIvVisible = (ImageView) saveFriendView.findViewById(R.id.iv_visible);
        mEtInput = (EditText) saveFriendView.findViewById(R.id.et_input);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps the watcher registered once, since the constructor's bindAction
        // already added it and a view can be reattached.
        mEtInput.removeTextChangedListener(this);
        mEtInput.addTextChangedListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with onAttachedToWindow so no text callbacks reach this layout while detached.
        mEtInput.removeTextChangedListener(this);
        super.onDetachedFromWindow();
    }
}
