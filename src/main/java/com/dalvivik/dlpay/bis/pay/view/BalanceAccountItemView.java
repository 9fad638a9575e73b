/*
 * A selectable row for a balance-style pay account. It inflates a layout of a checkbox, logo,
 * title, balance text and a "change account" link into itself, and its public setters forward
 * straight to those child views. Construction inflates the layout first and then applies the XML
 * attributes titleText and logoSrc over the layout's defaults. setEnabled repaints the root
 * background and enables or disables the checkbox together with the view itself.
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


public class BalanceAccountItemView extends LinearLayout {

    private LinearLayout llRoot;
    private CheckBox checkbox;
    private ImageView ivLogo;
    private TextView tvTitle;
    private TextView tvBalance;
    private TextView tvChangePayAccount;

    /**
     * Code-created rows pass null attributes, so initAttrs reads only the defaults: the logo
     * becomes pc_icon_company_account and the title keeps the layout's text.
     */
    public BalanceAccountItemView(Context context) {
        this(context, null);
    }

    public BalanceAccountItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * The child views must be looked up before initAttrs runs, because it writes to tvTitle and
     * ivLogo.
     */
    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout's views as children, so the
        // findViewById calls below search them.
        inflate(context, R.layout.pc_balance_account_item_view, this);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        checkbox = (CheckBox) findViewById(R.id.checkbox);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvChangePayAccount = (TextView) findViewById(R.id.tv_change_pay_account);

        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BalanceAccountItemView);
        String title = typedArray.getString(R.styleable.BalanceAccountItemView_titleText);
        int logoSrc = typedArray.getResourceId(R.styleable.BalanceAccountItemView_logoSrc,
                R.mipmap.pc_icon_company_account);
        // Every value is read before recycle, because a TypedArray must not be used after it is
        // recycled.
        typedArray.recycle();
        // A missing or empty titleText leaves whatever title the layout itself defines.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // The logo is always set, either from logoSrc or from the default mipmap.
        ivLogo.setImageResource(logoSrc);
    }

    public boolean isChecked() {
        return checkbox.isChecked();
    }

    public void setChecked(boolean checked) {
        checkbox.setChecked(checked);
    }

    /**
     * 设置 checkbox 监听器
     *
     * @param listener
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        checkbox.setOnCheckedChangeListener(listener);
    }

    /**
     * Hidden views use GONE rather than INVISIBLE, so they also give up their space in the row.
     */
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
     * The resource-id overload and the String overload both replace the title unconditionally,
     * unlike initAttrs, which skips an empty title.
     */
    public void setTitle(int resourceId) {
        this.tvTitle.setText(resourceId);
    }

    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void setBalance(String balance) {
        this.tvBalance.setText(balance);
    }

    public void setChangePayAccountListener(OnClickListener listener) {
        this.tvChangePayAccount.setOnClickListener(listener);
    }

    /**
     * Disabled rows get the white_f2f2f2 background and enabled rows get white, so the state is
     * visible even though the other child views keep their own enabled flags.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            llRoot.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            llRoot.setBackgroundColor(getResources().getColor(R.color.white_f2f2f2));
        }
        // Only the checkbox among the child views is disabled, so a click listener set on the
        // "change account" link stays active in a disabled row.
        checkbox.setEnabled(enabled);
        super.setEnabled(enabled);
    }
}
