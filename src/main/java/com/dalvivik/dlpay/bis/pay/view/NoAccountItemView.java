/*
 * A placeholder row that shows a tip text and a "change account" link when there is no account to
 * choose. Unlike the other account rows, it has no checkbox or logo and reads no values from its
 * XML attributes. setEnabled changes only the root background before the base call.
 */
package com.dalvivik.dlpay.bis.pay.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class NoAccountItemView extends LinearLayout {

    private LinearLayout llRoot;
    private TextView tvNoAccountTips;
    private TextView tvChangePayAccount;

    public NoAccountItemView(Context context) {
        this(context, null);
    }

    public NoAccountItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root makes the layout's views children of this row, which is
        // why the lookups below find them.
        inflate(context, R.layout.pc_no_account_item_view, this);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        tvNoAccountTips = (TextView) findViewById(R.id.tv_no_account_tips);
        tvChangePayAccount = (TextView) findViewById(R.id.tv_change_pay_account);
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

    /**
     * Both tip overloads replace the text unconditionally, and there is no default tip apart from
     * whatever the layout defines.
     */
    public void setNoAccountTips(int resourceId) {
        this.tvNoAccountTips.setText(resourceId);
    }

    public void setNoAccountTips(String tips) {
        this.tvNoAccountTips.setText(tips);
    }

    public void setChangePayAccountListener(OnClickListener listener) {
        this.tvChangePayAccount.setOnClickListener(listener);
    }

    /**
     * With no checkbox here, disabling changes only the background and the row's own enabled flag,
     * and the link's click listener stays attached.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            llRoot.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            llRoot.setBackgroundColor(getResources().getColor(R.color.white_f2f2f2));
        }
        super.setEnabled(enabled);
    }
}
