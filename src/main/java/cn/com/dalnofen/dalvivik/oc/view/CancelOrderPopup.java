/*
 * Shows a popup in which the user picks an order-cancel reason from radio buttons or types a
 * custom one. The composed reason text is handed to a CancelReasonListener. The constructor
 * inflates the layout and wires CompleteClickListener and ReasonCheckedListener, which call back
 * into bindKeyListener and onReasonChecked. Picking the other-reason button reveals a text input
 * capped at 20 characters, with a live counter.
 */
package cn.com.dalnofen.dalvivik.oc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.util.layout.ClickUtil;
import cn.com.dalnofen.dalvivik.baselib.util.InputLengthFilter;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.baselib.widget.FadePopupWindow;
import cn.com.dalnofen.dalvivik.R;


public class CancelOrderPopup extends FadePopupWindow {

    private RadioGroup reasonGroup;
    private AppCompatEditText reasonInput;
    private CancelReasonListener listener;
    private TextView countLimitView;
    private LinearLayout multiOrderLayout, overdueLayout;

    /**
     * The listener may be null; the popup then closes without reporting a reason.
     */
    public CancelOrderPopup(Context context, CancelReasonListener listener) {
        super(context);
        this.listener = listener;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = View.inflate(context, R.layout.popup_cancel_order_reason, null);
        reasonGroup = (RadioGroup) contentView.findViewById(R.id.rg_container);
        reasonInput = (AppCompatEditText) contentView.findViewById(R.id.et_cancel_reason);
        countLimitView = (TextView) contentView.findViewById(R.id.tv_count_limit);
        multiOrderLayout = contentView.findViewById(R.id.ll_multi_order_used);
        overdueLayout = contentView.findViewById(R.id.ll_overdue);
        // The filters run in order, InputLengthFilter first. LengthFilter caps the text at 20
        // characters, which matches the counter's /20.
        InputFilter[] filters = {new InputLengthFilter(), new InputFilter.LengthFilter(20)};
        reasonInput.setFilters(filters);
        bindListeners(contentView);
        setContentView(contentView);
        init();
    }

    private void bindListeners(View contentView) {
        contentView.findViewById(R.id.tv_complete).setOnClickListener(new CompleteClickListener(this));
        reasonGroup.setOnCheckedChangeListener(new ReasonCheckedListener(this));
        reasonInput.addTextChangedListener(new TextWatcher() {
                // Holds the text from onTextChanged, which runs before afterTextChanged, so the
                // counter shows the current length. The counter keeps its layout default until the
                // first edit.
                private CharSequence currentText;

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    currentText = s;
                }

                @SuppressLint("SetTextI18n")
                @Override
                public void afterTextChanged(Editable s) {
                    countLimitView.setText(currentText.length() + "/20");
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });
    }

    final void bindKeyListener(View view) {
        // The popup is dismissed before the reason is checked, so an empty reason shows its toast
        // after the popup has already closed.
        dismiss();
        String reason = measureContent();
        if (TextUtils.isEmpty(reason)) {
            ToastHelper.getInstance().showToast("请输入取消原因");
        } else {
            ClickUtil.hideKeyboard(getContext(), reasonInput);
            if (listener != null) listener.onReasonSelected(reason);
        }
    }

    /**
     * Shows the input's parent container only for the other-reason button and hides it for every
     * other choice. The keyboard is hidden in both cases.
     */
    final void onReasonChecked(RadioGroup group, int checkedId) {
        View reasonInputParent = (View) reasonInput.getParent();
        if (checkedId == R.id.acrb_other_reason) {
            reasonInputParent.setVisibility(View.VISIBLE);
            ClickUtil.hideKeyboard(getContext(), reasonInput);
        } else {
            reasonInputParent.setVisibility(View.GONE);
            ClickUtil.hideKeyboard(getContext(), reasonInput);
        }
    }


    private void init() {
        //宽度设置充满
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置窗口可获取焦点
        setFocusable(true);
        //动画
        setAnimationStyle(R.style.PopWinAnim);
        //弹出窗口可在键盘上方
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Maps the checked button to its reason string. Any other id, including -1 when nothing is
     * checked, takes the other-reason path.
     */
    private String measureContent() {
        int checkedRadioButtonId = reasonGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.acrb_no_intent) {
            return getContext().getResources().getString(R.string.reason_no_intent);
        } else if (checkedRadioButtonId == R.id.acrb_rebuy) {
            return getContext().getResources().getString(R.string.reason_repurchase);
        } else if (checkedRadioButtonId == R.id.acrb_payfailure) {
            return getContext().getString(R.string.reason_payfailure);
        } else {
            // Spaces are removed before the emptiness test, so input of only spaces yields the
            // bare other-reason label. For example, typing "too late" yields that label, a
            // full-width colon and "toolate".
            String etOtherReason = reasonInput.getText().toString().replace(" ", "");
            if (!TextUtils.isEmpty(etOtherReason)) {
                return 	getContext().getString(R.string.reason_other)+"："+etOtherReason;
            }
            return getContext().getResources().getString(R.string.reason_other);
        }
    }

    /**
     * Reads the context from the inflated radio group, which was built with the context passed to
     * the constructor.
     */
    private Context getContext() {
        return reasonGroup.getContext();
    }

    /**
     * 设置叠加使用和超期退货布局的可视性
     */
    public void setLayoutVisibility(int multiOrderVisibility, int overdueVisibility) {
        // Takes View visibility constants such as VISIBLE or GONE.
        multiOrderLayout.setVisibility(multiOrderVisibility);
        overdueLayout.setVisibility(overdueVisibility);
    }

    /**
     * Receives the reason text only when it is non-empty.
     */
    public interface CancelReasonListener {
        void onReasonSelected(String reason);
    }
}
