/*
 * Extends the shared list view so that any pull on the list first calls canClickChildView(false)
 * on an attached coupon filter view, then hands the pull to the parent as usual. The filter view
 * is optional and is set after construction.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.com.dalnofen.dalvivik.baselib.widget.list.view.DalvivikRecyclerView;
import cn.com.dalnofen.dalvivik.mac.dealer.view.filterview.CouponFilterView;

/**
 * 功能：带优惠卷筛选功能的优惠卷列表
 */
public class DalvivikCouponRecyclerView extends DalvivikRecyclerView {
    //筛选view
    private CouponFilterView couponFilterView;

    public DalvivikCouponRecyclerView(Context context) {
        super(context);
    }

    public DalvivikCouponRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalvivikCouponRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Until this is called, or after null is passed, pulls skip the filter step and go straight to
     * the parent.
     */
    public void setCouponFilterView(CouponFilterView filterView) {
        this.couponFilterView = filterView;
    }

    @Override
    protected void onPullAction(boolean isUp) {
        //拉动列表时禁止筛选view的子view点击
        if (couponFilterView != null) {
            couponFilterView.canClickChildView(false);
        }
        super.onPullAction(isUp);
    }

}
