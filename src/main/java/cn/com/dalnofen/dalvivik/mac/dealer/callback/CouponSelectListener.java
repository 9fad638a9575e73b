/*
 * Callback run when a coupon is picked, passing the coupon and an ImageView.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.callback;

import android.widget.ImageView;

import cn.com.dalnofen.dalvivik.mac.entity.bean.CouponEntity;

public interface CouponSelectListener {
    void onSelected(CouponEntity coupon, ImageView ivTag);
}
