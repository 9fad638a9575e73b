/*
 * A selectable row for a bank card. It inflates a checkbox, logo, bank name, card number, card
 * type, account type and a "change account" link into itself, and its setters forward to those
 * child views. The bankName, bankCardType and accountType XML attributes are applied once, after
 * inflation. Card type and account type each have an int overload that also controls visibility
 * and a String overload that only sets text. setEnabled repaints the root background and enables
 * or disables the checkbox along with the view.
 */
package com.dalvivik.dlpay.bis.pay.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class BankAccountItemView extends LinearLayout {

    private LinearLayout llRoot;
    private CheckBox checkbox;
    private ImageView ivLogo;
    private TextView tvBankName;
    private TextView tvBankCardNo;
    private TextView tvBankCardType;
    private TextView tvAccountType;
    private TextView tvChangePayAccount;

    /**
     * With null attributes, every styled value reads as null, so the bank name is cleared and both
     * type labels keep the layout's text.
     */
    public BankAccountItemView(Context context) {
        this(context, null);
    }

    public BankAccountItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The child views must be found before initAttrs runs, because it writes to three of them.
     */
    private void init(Context context, AttributeSet attrs) {
        inflate(context, R.layout.pc_bank_account_item_view, this);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvBankName = (TextView) findViewById(R.id.tv_bank_name);
        tvBankCardNo = (TextView) findViewById(R.id.tv_bank_card_no);
        tvBankCardType = (TextView) findViewById(R.id.tv_bank_card_type);
        tvAccountType = (TextView) findViewById(R.id.tv_account_type);
        tvChangePayAccount = (TextView) findViewById(R.id.tv_change_pay_account);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BankAccountItemView);
        String bankName = typedArray.getString(R.styleable.BankAccountItemView_bankName);
        String bankCardType = typedArray.getString(R.styleable.BankAccountItemView_bankCardType);
        String accountType = typedArray.getString(R.styleable.BankAccountItemView_accountType);
        typedArray.recycle();
        // The bank name is set without an emptiness check, so a missing bankName attribute (null
        // from getString) clears any text the layout put there.
        tvBankName.setText(bankName);

        // The card type and account type keep the layout's text when their attribute is missing or
        // empty.
        if (!TextUtils.isEmpty(bankCardType)) {
            tvBankCardType.setText(bankCardType);
        }
        if (!TextUtils.isEmpty(accountType)) {
            tvAccountType.setText(accountType);
        }
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkbox.setChecked(checked);
    }

    /**
     * 设置 checkbox 监听器
     * @param listener
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkbox.setOnCheckedChangeListener(listener);
    }

    public void showCheckBox(boolean isShow) {
        if (isShow) {
            checkbox.setVisibility(VISIBLE);
        } else {
            checkbox.setVisibility(GONE);
        }
    }

    /**
     * 展示 “更换账号”
     *
     * @param show
     */
    public void showChangePayAccount(boolean show) {
        if (show) {
            tvChangePayAccount.setVisibility(VISIBLE);
        } else {
            tvChangePayAccount.setVisibility(GONE);
        }
    }

    public void setLogo(int resourceId) {
        this.ivLogo.setImageResource(resourceId);
    }

    /**
     * The ImageView itself is exposed so callers can set the logo by means other than a resource
     * id.
     */
    public ImageView getLogoView() {
        return this.ivLogo;
    }

    public void setBankName(String bankName) {
        this.tvBankName.setText(bankName);
    }

    public void setBankCardNo(String bankCardNo) {
        this.tvBankCardNo.setText(bankCardNo);
    }

    public void setBankCardType(int resourceId) {
        // No valid resource id is 0 or below, so such a value means "no type". For example,
        // setBankCardType(0) hides the label, while passing a real string resource sets the text
        // and shows it again.
        if (resourceId <= 0) {
            tvBankCardType.setVisibility(GONE);
        } else {
            tvBankCardType.setText(resourceId);
            tvBankCardType.setVisibility(VISIBLE);
        }
    }

    /**
     * This overload never touches visibility: after setBankCardType(0) has hidden the label,
     * setBankCardType("Debit") changes the text but leaves it hidden.
     */
    public void setBankCardType(String type) {
        tvBankCardType.setText(type);
    }

    /**
     * Same rule as the card type: an id of 0 or below hides the label, and any other id sets the
     * text and makes it visible.
     */
    public void setAccountType(int resourceId) {
        if (resourceId <= 0) {
            tvAccountType.setVisibility(GONE);
        } else {
            tvAccountType.setText(resourceId);
            tvAccountType.setVisibility(VISIBLE);
        }
    }

    /**
     * Like the String card-type overload, this sets only the text, so a label hidden by
     * setAccountType(0) stays hidden.
     */
    public void setAccountType(String type) {
        tvAccountType.setText(type);
    }

    public void setChangePayAccountListener(OnClickListener listener) {
        this.tvChangePayAccount.setOnClickListener(listener);
    }

    /**
     * The enabled state shows as a white background and the disabled state as white_f2f2f2.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            llRoot.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            llRoot.setBackgroundColor(getResources().getColor(R.color.white_f2f2f2));
        }
        // Only the checkbox among the child views is disabled, so the "change account" link keeps
        // responding to clicks in a disabled row.
        checkbox.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
