/*
 * Lets the user pick how an order is paid: online, cash on arrival, or a mix of the two. The
 * choice goes back to the calling screen. onCreate binds the views, then setViews reads an
 * AccountPaymentType and the previously checked label from the launching intent. It enables each
 * option's row only when that model allows it, and marks the earlier choice. A click on an enabled
 * row writes a code under "data" in the shared result intent, returns RESULT_OK and finishes. A
 * separate switch-info request for "union_qr_code_activity_status" shows or hides a discount
 * notice.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikBaseActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.tc.R;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SwitchInfoRes;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.AccountPaymentType;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @Description: 选择付款方式
 * @ClassName: OrderPaymentWayActivity
 * @PackageName: cn.com.dalnofen.dalvivik.tc.settlement.activity
 */
public class OrderPaymentWayActivity extends DalvivikBaseActivity implements View.OnClickListener {
    private ImageView ivOnlinePicker;
    private ImageView ivArrivePicker;
    private ImageView ivArriveOrOnlinePicker;
    private RelativeLayout rlOnlinePay;
    private RelativeLayout rlArrivePay;
    private RelativeLayout rlArriveOrOnline;
    private TextView tvArrivePay;
    private TextView tvOnlinePay;
    private TextView tvArriveOrOnline;
    private TextView tvArriveTips;
    private TextView tvOnlineTips;
    private TextView tvArriveOrOnlineTips;
    private TextView tvPayDiscounts;
    private TextView tvPayDiscountsTips;
    /**
     * Result intent held as a field. selectTabLayout fills it and onClick hands it to setResult;
     * the activity finishes after the first click, so only one code is ever returned.
     */
    private Intent intent = new Intent();
    /**
     * Read in setViews and again inside the network callback, so it must be assigned before
     * getDiscountsSwitchStatus runs.
     */
    private AccountPaymentType paymentModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment_way);
        initViews();
        setViews();
        // Called after setViews so paymentModel is already set when the response arrives.
        getDiscountsSwitchStatus();
    }

    /**
     * 初始化
     */
    private void initViews() {
        ivOnlinePicker = (ImageView) findViewById(R.id.iv_online_picker);
        ivArrivePicker = (ImageView) findViewById(R.id.iv_arrive_picker);
        ivArriveOrOnlinePicker = (ImageView) findViewById(R.id.iv_arrive_online_picker);
        rlOnlinePay = (RelativeLayout) findViewById(R.id.rl_online_pay);
        rlArrivePay = (RelativeLayout) findViewById(R.id.rl_arrive_pay);
        rlArriveOrOnline = (RelativeLayout) findViewById(R.id.rl_arrive_or_online);
        tvArrivePay = (TextView) findViewById(R.id.tv_arrive_pay);
        tvOnlinePay = (TextView) findViewById(R.id.tv_online_pay);
        tvArriveOrOnline = (TextView) findViewById(R.id.tv_arrive_or_online);
        tvArriveTips = (TextView) findViewById(R.id.tv_arrive_tips);
        tvOnlineTips = (TextView) findViewById(R.id.tv_online_tips);
        tvArriveOrOnlineTips = (TextView) findViewById(R.id.tv_arriveoronline_tips);
        tvPayDiscounts = (TextView) findViewById(R.id.tv_pay_discounts);
        tvPayDiscountsTips = (TextView) findViewById(R.id.tv_pay_discounts_tips);
    }

    /**
     * 设置支付view
     */
    private void setViews() {
        Intent intent = getIntent();
        // The caller must supply this extra: the model is dereferenced below without a null check.
        paymentModel = (AccountPaymentType) intent.getSerializableExtra("accountPaymentType");
        String paymentChecked = intent.getStringExtra("paymentChecked");
        // All three pickers start unselected so that only the one matching paymentChecked is
        // highlighted below.
        ivOnlinePicker.setImageResource(R.drawable.icon_payway_nor);
        ivArriveOrOnlinePicker.setImageResource(R.drawable.icon_payway_nor);
        ivArrivePicker.setImageResource(R.drawable.icon_payway_nor);
        //到付
        if (paymentModel.isSupportCodForAllSeller()) {
            // Only a row whose option is allowed gets a click listener, so a disabled option can
            // never be chosen.
            ivArrivePicker.setVisibility(View.VISIBLE);
            tvArrivePay.setTextColor(getResources().getColor(R.color.text_primary));
            tvArriveTips.setVisibility(View.GONE);
            rlArrivePay.setOnClickListener(this);
        } else {
            // A disallowed arrive row stays visible but greyed, with its tip text shown.
            tvArriveTips.setVisibility(View.VISIBLE);
            ivArrivePicker.setVisibility(View.GONE);
            tvArrivePay.setTextColor(getResources().getColor(R.color.text_secondary));
        }
        //在线支付与到付
        if (!paymentModel.isSupportCodForAllSeller() && paymentModel.getSupportCodCount() > 0 &&
                paymentModel.getOnLinePaymentCount() > 0) {
            // The mixed row is offered only when not every seller supports cash on arrival but at
            // least one does, and at least one supports online payment. For example, a
            // supportCodCount of 2 and an onLinePaymentCount of 3 enable it.
            ivArriveOrOnlinePicker.setVisibility(View.VISIBLE);
            tvArriveOrOnline.setTextColor(getResources().getColor(R.color.text_primary));
            tvArriveOrOnlineTips.setVisibility(View.GONE);
            rlArriveOrOnline.setOnClickListener(this);
        } else {
            // Unlike the other two options, a disallowed mixed row is hidden entirely rather than
            // greyed.
            rlArriveOrOnline.setVisibility(View.GONE);
            ivArriveOrOnlinePicker.setVisibility(View.GONE);
            tvArriveOrOnlineTips.setVisibility(View.VISIBLE);
            tvArriveOrOnline.setTextColor(getResources().getColor(R.color.text_secondary));
        }
        //在线支付
        if (paymentModel.isOnlinePayForAllSeller()) {
            ivOnlinePicker.setVisibility(View.VISIBLE);
            tvOnlinePay.setTextColor(getResources().getColor(R.color.text_primary));
            tvOnlineTips.setVisibility(View.GONE);
            rlOnlinePay.setOnClickListener(this);
        } else {
            tvOnlineTips.setVisibility(View.VISIBLE);
            ivOnlinePicker.setVisibility(View.GONE);
            tvOnlinePay.setTextColor(getResources().getColor(R.color.text_secondary));
        }
        //选中支付方式
        if (!TextUtils.isEmpty(paymentChecked)) {
            // The passed value is compared with localized string resources, so the caller must
            // send the same label text. A non-empty value that matches none leaves every picker
            // unselected.
            if (getResources().getString(R.string.pay_online).equals(paymentChecked)) {
                ivOnlinePicker.setImageResource(R.drawable.icon_checkbox_sel);
            } else if (getResources().getString(R.string.pay_online_arrive).equals(paymentChecked)) {
                ivArriveOrOnlinePicker.setImageResource(R.drawable.icon_checkbox_sel);
            } else if (getResources().getString(R.string.pay_arrive).equals(paymentChecked)) {
                ivArrivePicker.setImageResource(R.drawable.icon_checkbox_sel);
            }
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // GrowingIO click tracking hook, run before the click is handled.
        VdsAgent.onClick(this, v);
        // Fills the result intent before it is returned.
        selectTabLayout(v.getId());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 选择支付方式
     *
     * @param paymentType 被点击的视图id
     */
    private void selectTabLayout(int paymentType) {
        // Each check is independent and compares the clicked view id with one row id, so exactly
        // one picker ends highlighted. "data" is "1" for online, "3" for mixed and "2" for arrive.
        if (R.id.rl_online_pay == paymentType) {
            ivOnlinePicker.setImageResource(R.drawable.icon_checkbox_sel);
            intent.putExtra("data", "1");
        } else {
            ivOnlinePicker.setImageResource(R.drawable.icon_payway_nor);
        }
        if (R.id.rl_arrive_or_online == paymentType) {
            ivArriveOrOnlinePicker.setImageResource(R.drawable.icon_checkbox_sel);
            intent.putExtra("data", "3");
        } else {
            ivArriveOrOnlinePicker.setImageResource(R.drawable.icon_payway_nor);
        }
        if (R.id.rl_arrive_pay == paymentType) {
            ivArrivePicker.setImageResource(R.drawable.icon_checkbox_sel);
            intent.putExtra("data", "2");
        } else {
            ivArrivePicker.setImageResource(R.drawable.icon_payway_nor);
        }
    }

    /**
     * Shows or hides both discount views together.
     */
    private void showDiscountsTips(boolean isShow) {
        if (isShow) {
            tvPayDiscounts.setVisibility(View.VISIBLE);
            tvPayDiscountsTips.setVisibility(View.VISIBLE);
        } else {
            tvPayDiscounts.setVisibility(View.GONE);
            tvPayDiscountsTips.setVisibility(View.GONE);
        }
    }

    private void getDiscountsSwitchStatus() {
        // Asynchronous request; the views are updated in the callback once the server replies.
        SettlementApiProvider.getInstance().getApi().getSwitchInfo("union_qr_code_activity_status")
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<SwitchInfoRes>() {
                    @Override
                    protected void onExpectedResult(SwitchInfoRes res) {
                        // The notice appears only when every seller supports cash on arrival, the
                        // response has content, and its status is 1. A status of 0 or missing
                        // content hides it.
                        if (paymentModel.isSupportCodForAllSeller()
                                && res.getContent() != null
                                && res.getContent().getStatus() == 1) {
                            showDiscountsTips(true);
                        } else {
                            showDiscountsTips(false);
                        }
                    }

                    // An unexpected result leaves both discount views at the layout's default
                    // visibility.
                    @Override
                    protected void onUnexpectedResult(SwitchInfoRes res) {

                    }
                });
    }

}
