package com.dalvivik.lib.view.coupon.listener;

import android.view.View;

public interface OnItemClickListener {
    /**
     * BaseDalvivikCouponView passes the clicked view's id as position, not a list index.
     */
    void onItemClick(View view,int position);
}
