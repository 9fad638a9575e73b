/*
 * Shows a buyer's message, taken from the "orderDetail" intent extra, in a single text view, with
 * a run of leading spaces added as an indent.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.oc.R;

public class DeliveryBuyerLeaveWordsActivity extends DalvivikBaseActivity {
    /**
     * The lint warning is suppressed because the shown text is built by concatenation rather than
     * from a string resource.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_buyer_leave_words);
        String orderDetail = getIntent().getStringExtra("orderDetail");
        ((TextView) findViewById(R.id.txtBuyerWords)).setText("        " + orderDetail);
    }
}
