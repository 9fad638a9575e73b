/*
 * Shows one delivery address read-only: the caller puts the receiver's name, mobile number and
 * full address into the launching intent's extras under the three public keys. onCreate binds the
 * text views and then copies those extras into them.
 */
package cn.com.dalnofen.dalvivik.adc.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.adc.R;
import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;

/**
 * 收货地址详情
 */

public class AddressDetailActivity extends DalvivikBaseActivity {
    private TextView tvName;
    private TextView tvPhone;
    private TextView tvAddress;
    /**
     * Extra keys shared with the list screens that launch this page. A missing key reads back as
     * null, which leaves that text view blank.
     */
    public static final String KEY_NAME = "key_name";
    public static final String KEY_MOBILE = "key_mobile";
    public static final String KEY_ADDRESS = "key_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adc_activity_address_detail);
        findViewById();
        // Must run after findViewById, since it writes into the views that call assigns.
        getDatas();
    }

    private void findViewById() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_address);
    }

    private void getDatas() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            String name = bundle.getString(KEY_NAME);
            String mobile = bundle.getString(KEY_MOBILE);
            String address = bundle.getString(KEY_ADDRESS);

            tvName.setText(name);
            tvPhone.setText(mobile);
            tvAddress.setText(address);
        }
    }
}
