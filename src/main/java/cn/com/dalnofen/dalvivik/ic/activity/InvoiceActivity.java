/*
 * Hosts two tabs, each backed by a fragment built from the "invoice_type" intent extra. The same
 * extra picks the toolbar title and right-hand text. A page listener shows the right-hand text
 * only while the first tab is in view. This happens only for types 0 and 1.
 */
package cn.com.dalnofen.dalvivik.ic.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.ic.fragment.NormalInvoiceFragment;
import cn.com.dalnofen.dalvivik.ic.fragment.VatInvoiceFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * 发票管理列表页
 */
@Route(path = "/invoice/entrance")
public class InvoiceActivity extends DalvivikTabActivity {

    /**
     * Index of the first tab; every other position gets the VAT invoice fragment.
     */
    private static final int TAB_NORMAL_INVOICE_POS = 0;

    private TextView tvRight;
    private TextView tvTitle;

    private int invoiceType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_activity_invoice);

        // Falls back to -1 when the extra is missing.
        invoiceType = getIntent().getIntExtra("invoice_type", -1);

        initViews();
        setView();

    }

    @Override
    protected String[] createTitles() {
        return new String[]{getString(R.string.ic_normal_invoice), getString(R.string.ic_add_invoice)};
    }

    private void initViews() {
        tvRight = (TextView) findViewById(R.id.tv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    private void setView() {

        tvTitle.setTextColor(getResources().getColor(R.color.text_primary));

        // Types 0 and 1 set their own texts. Any other value returns early, so no page listener is
        // added and the right-hand text keeps its layout defaults.
        if (invoiceType == 0) {
            tvRight.setText(R.string.ic_noral_invoice_add);
            tvTitle.setText(R.string.ic_my_invoice);
        } else if (invoiceType == 1) {
            tvRight.setText(R.string.ic_invoice_edit);
            tvTitle.setText(R.string.ic_use_invoice);
        } else {
            return;
        }

        mViewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    protected Fragment getFragmentByPos(int position) {
        // Each fragment receives the same invoiceType as the activity.
        if (position == TAB_NORMAL_INVOICE_POS) {
            return NormalInvoiceFragment.newInstance(invoiceType);
        } else {
            return VatInvoiceFragment.newInstance(invoiceType);
        }
    }

    private void updateToolBarRightText(int position) {
        tvRight.setVisibility(position == TAB_NORMAL_INVOICE_POS ? View.VISIBLE : View.GONE);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the leftmost visible page. The text therefore stays
            // visible until the second tab has fully replaced the first.
            updateToolBarRightText(position);
        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
