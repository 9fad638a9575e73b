/*
 * Shows the error message passed in the "data" extra after an order submission fails, keeping the
 * layout's default text when the extra is absent; the inherited toolbar's right button closes the
 * screen.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.tc.R;

/**
 * 订单提交结果--提交异常
 */
public class OrderReferFailedActivity extends DalvivikBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_refer_failed);
        init();
    }

    private void init() {
        TextView tvErrorMsg = findViewById(R.id.tv_error_msg);
        String data = getIntent().getStringExtra("data");//错误信息
        if (data != null) {
            tvErrorMsg.setText(data);
        }
        mToolbar.setRightClickListenter(view -> finish());
    }

}
