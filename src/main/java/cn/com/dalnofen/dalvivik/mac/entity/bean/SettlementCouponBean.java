/*
 * Adds to CouponEntity a checked flag that starts false, a factUse string and a list of limit
 * goods. Each value is returned exactly as it was set.
 */
package cn.com.dalnofen.dalvivik.mac.entity.bean;

import java.util.List;

public class SettlementCouponBean extends CouponEntity {
    private boolean isChecked;
    private String mFactUse;
    private List<String> limitGoodsList;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getFactUse() {
        return mFactUse;
    }

    public void setFactUse(String factUse) {
        mFactUse = factUse;
    }

    public List<String> getLimitGoodsList() {
        return limitGoodsList;
    }

    public void setLimitGoodsList(List<String> limitGoodsList) {
        this.limitGoodsList = limitGoodsList;
    }
}
