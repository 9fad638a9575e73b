/*
 * Coupon list types that CouponFilterView.setFilterType uses to choose which controls to show.
 */
package cn.com.dalnofen.dalvivik.mac.dealer.view.filterview;

import java.io.Serializable;

public enum FilterType implements Serializable {

    dealers_coupon,
    dealers_envelop,
    dealers_envelop_use
}
