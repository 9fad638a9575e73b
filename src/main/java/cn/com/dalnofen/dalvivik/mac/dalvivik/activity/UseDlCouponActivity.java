/*
 * Lets the user pick coupons within a count cap and an amount cap, both read from a
 * DalvivikCouponWrapper in the launching intent, then returns that wrapper carrying the selection.
 * Two tabs of UseDalvivikCouponFragment each receive the wrapper. They talk to this activity as a
 * CouponSelectListener: isBeyondUseCouponConditions refuses a coupon or sets how much of it counts
 * as factUse, and onSelect records or drops it. The activity keeps selectCouponList and shows its
 * total face amount, divided by 100, at the bottom. Confirming puts the list back into the wrapper
 * and finishes with RESULT_OK.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.DalvivikCouponWrapper;
import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dalvivik.fragment.UseDalvivikCouponFragment;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetCouponListResponse;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.math.BigDecimal;
import java.util.List;

/**
 * 功能    选择优惠券
 */
@Route(path = "/marketing/use-dlenvelop")
public class UseDlCouponActivity extends DalvivikTabActivity implements UseDalvivikCouponFragment.CouponSelectListener {

    private TextView tvDeduction;
    private TextView tvHasUsed;
    private Button btnConfirm;

    private DalvivikCouponWrapper wrapper;
    private String mHighestDeduction;
    private int maxTicketUseNum;     // 能使用红包张数上限
    private List<CouponDto> selectCouponList;    // 已选择的优惠券


    @Override
    protected void setComponentAttr() {
        // The wrapper fields are loaded before the base setup, so anything that setup triggers
        // already sees them.
        getPreviewBundle();
        super.setComponentAttr();
    }

    private void getPreviewBundle() {
        // The intent must carry extras with a DalvivikCouponWrapper under "data". Without extras,
        // this line throws.
        wrapper = (DalvivikCouponWrapper) getIntent().getExtras().getParcelable("data");
        mHighestDeduction = wrapper.getMaxUseAmt();
        maxTicketUseNum = wrapper.getMaxUseCnt();
        // Starts from the records chosen on an earlier visit, so reopening shows the previous
        // selection and its total.
        selectCouponList = wrapper.getLastEnvelopRecords();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_envelopable);
        initViews();
        String rmb_unit_label = getString(R.string.rmb_unit_label);
        // The amount cap is displayed divided by 100, the same scaling refreshBottomCouponShow
        // uses for the running total.
        tvDeduction.setText(rmb_unit_label + DecimalCalculator.ofString(mHighestDeduction).divideByHundredScaled().toFixedString());

        refreshBottomCouponShow();
        btnConfirm.setOnClickListener(v -> {
            commitLogic();
        });

        mToolbar.setTitle(getString(R.string.use_envelop));
        mToolbar.setRightClickListenter(v -> startActivity(new Intent(UseDlCouponActivity.this, InstructionAndRuleActivity.class)));
    }

    @Override
    protected String[] createTitles() {
        return new String[]{
                getString(R.string.dl_dealers_coupon_canuse),
                getString(R.string.dl_dealers_coupon_notuse)
        };
    }

    @Override
    protected Fragment getFragmentByPos(int position) {
        // Reads the wrapper straight from the intent rather than from the field filled by
        // getPreviewBundle.
        DalvivikCouponWrapper wrapper = getIntent().getExtras().getParcelable("data");
        return UseDalvivikCouponFragment.newInstance(position, wrapper);
    }

    private void initViews() {
        tvDeduction = (TextView) findViewById(R.id.tv_deduction);
        tvHasUsed = (TextView) findViewById(R.id.tv_has_used);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    @SuppressLint("SetTextI18n")
    private void refreshBottomCouponShow() {
        BigDecimal totalUseEvelop = getTotalUseEvelop();
        String rmb_unit_label = getString(R.string.rmb_unit_label);
        tvHasUsed.setText(rmb_unit_label + DecimalCalculator.of(totalUseEvelop).divideByHundredScaled().toFixedString());
    }

    protected void commitLogic() {
        Intent intent = new Intent();
        DalvivikCouponWrapper wrapper = getIntent().getParcelableExtra("data");
        // Puts the current selection on a wrapper read again from the intent; the caller gets it
        // back under the same "data" key.
        wrapper.setLastEnvelopRecords(selectCouponList);
        intent.putExtra("data", wrapper);
        setResult(RESULT_OK, intent);
        finish();
    }

    private BigDecimal getTotalUseEvelop() {
        // Sums the face amounts of all selected coupons, not their factUse. For example, coupons
        // of 500 and 300 give 800, and an empty list gives 0.
        BigDecimal totalUseEvelop = new BigDecimal(0);
        for (int i = 0; i < selectCouponList.size(); i++) {
            CouponDto couponDto = selectCouponList.get(i);
            String couponAmt = couponDto.getCouponAmt();
            totalUseEvelop = DecimalCalculator.of(totalUseEvelop)
                    .add(couponAmt)
                    .getValue();
        }
        return totalUseEvelop;
    }

    /**
     * 额外要求： 使用红包的金额不能超过限定金额
     *
     * @return 返回是否超过合法值
     */
    @Override
    public boolean isBeyondUseCouponConditions(GetCouponListResponse.CouponListModel couponListModel) {
        // The count cap is checked first: with a cap of 2 and two coupons selected, a third is
        // refused before any amount check.
        if (selectCouponList.size() >= maxTicketUseNum) {
            ToastHelper.getInstance().showToast("使用红包张数不能超过" + maxTicketUseNum);
            return true;
        }

        BigDecimal totalUseEvelop = getTotalUseEvelop();
        int result = DecimalCalculator.of(totalUseEvelop).compareTo(mHighestDeduction);
        // A total already equal to or above the cap refuses any further coupon.
        if (result == 1 || result == 0) {
            ToastHelper.getInstance().showToast("使用红包金额不能超过" +
                    DecimalCalculator.ofString(mHighestDeduction).divideByHundredScaled().toIntegerString() + "元");
            return true;
        }

        // 计算出即将选择的优惠券，然后计算超出多少，最后超出部分用现金部分抵扣（设置用现金部分减去）
        BigDecimal filterPostTotal = DecimalCalculator.of(totalUseEvelop)
                .add(couponListModel.getCouponAmt())
                .getValue();

        // Example: with a cap of 1000, a selected total of 800 and a new coupon of 500, the sum is
        // 1300, an excess of 300, so factUse is 500 - 300 = 200. A new coupon of 200 would fit and
        // keep a factUse of 200.
        result = DecimalCalculator.of(filterPostTotal).compareTo(mHighestDeduction);
        if (result == 1) {
            BigDecimal excessEvelops = DecimalCalculator.of(filterPostTotal)
                    .subtract(mHighestDeduction)
                    .getValue();
            String factUse = DecimalCalculator.ofString(couponListModel.getCouponAmt()).subtract(excessEvelops).getValue().toPlainString();
            couponListModel.setFactUse(factUse);
        } else {
            couponListModel.setFactUse(couponListModel.getCouponAmt());
        }
        return false;
    }

    /**
     * 选中优惠券
     */
    @Override
    public void onSelect(GetCouponListResponse.CouponListModel couponListModel, boolean checked) {
        // factUse is copied from the model, where isBeyondUseCouponConditions writes it.
        CouponDto couponDto = new CouponDto();
        couponDto.setCouponAmt(couponListModel.getCouponAmt());
        couponDto.setCouponCode(couponListModel.getCouponCode());
        couponDto.setFactUse(couponListModel.getFactUse());  // 实际抵扣的优惠券

        if (checked) {  //选中
            selectCouponList.add(couponDto);
        } else {        //撤消选中
            selectCouponList.remove(couponDto);

            // After a removal, each partly used coupon is revisited. If the remaining face total
            // is within the cap, its factUse goes back to its face amount; otherwise the removed
            // coupon's face amount is added to it. Example: cap 1000, A is 800 and fully used, B
            // is 500 with factUse 200; removing A leaves a total of 500, so B's factUse becomes
            // 500.
            BigDecimal totalUseEvelop = getTotalUseEvelop();
            for (CouponDto selectedDto : selectCouponList) {
                // 只处理未全额抵扣的红包
                if (DecimalCalculator.ofString(selectedDto.getFactUse()).compareTo(selectedDto.getCouponAmt()) != 0) {
                    // 对照是否有超过现金红包的限定金额
                    int result = DecimalCalculator.of(totalUseEvelop).compareTo(wrapper.getMaxUseAmt());

                    if (result != 1) {
                        selectedDto.setFactUse(selectedDto.getCouponAmt());
                    } else {
                        selectedDto.setFactUse(DecimalCalculator.ofString(selectedDto.getFactUse()).add(couponListModel.getCouponAmt()).toPlainString());
                    }
                }
            }
        }
        // Runs for both picking and unpicking, so the bottom total is recomputed from the list
        // after every change.
        refreshBottomCouponShow();
    }
}
