/*
 * Shows invoice details passed in through intent extras as a column of read-only title and value
 * rows. onCreate sets the layout, and initViews then looks up the row container. setViews chooses
 * the rows from the "orderSort" extra and passes each title and value to addView, which inflates
 * one row and appends it. initViews has to run first because addView writes into the container it
 * finds.
 */
package cn.com.dalnofen.dalvivik.ic.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/invoice/info")
public class DeliveryInvoiceMessageActivity extends DalvivikBaseActivity {

    private LinearLayout llItemContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_activity_delivery_invoice_message);
        initViews();
        setViews();
    }

    private void initViews() {
        llItemContainer = (LinearLayout) findViewById(R.id.ll_item_container);
    }

    private void setViews() {
        // With no intent, or no "orderSort" extra, nothing is added and the container stays empty.
        if (getIntent() != null && getIntent().getStringExtra("orderSort") != null) {
            // Only the exact value "N011" gives the type and header rows; any other non-null value
            // gives type, company name and person number rows.
            if (getIntent().getStringExtra("orderSort").equals("N011")) {
                addView(getString(R.string.ic_invoice_type), getString(R.string.ic_normal_invoice));
                // A missing or empty header extra shows a fixed message instead of a blank value.
                if (TextUtils.isEmpty(getIntent().getStringExtra("NORMAL_INVOICE_HEADER"))) {
                    addView(getString(R.string.ic_invoice_header), "您未填写发票信息");
                } else {
                    addView(getString(R.string.ic_invoice_header), getIntent().getStringExtra("NORMAL_INVOICE_HEADER"));
                }
            } else {
                addView(getString(R.string.ic_invoice_type), getString(R.string.ic_add_invoice));
                addView(getString(R.string.ic_add_invoice_company_name), getIntent().getStringExtra("companyName"));
                addView(getString(R.string.ic_myself_person_num), getIntent().getStringExtra("personNum"));
            }

        }
    }

    private void addView(String hint, String content) {
        // The row is inflated with no parent, so it has no layout params until the full-width,
        // 45dp-high ones below are set.
        View view = View.inflate(this, R.layout.ic_item_vat, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.dp_45));
        view.setLayoutParams(params);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setPadding(getResources().getDimensionPixelSize(R.dimen.dp_16), 0, 0, 0);
        tvTitle.setText(hint);
        EditText etContent = (EditText) view.findViewById(R.id.et_content);
        // A null key listener stops the field from taking typed input, so every row here is
        // display-only.
        etContent.setKeyListener(null);
        etContent.setText(content);
        llItemContainer.addView(view);
    }
}
