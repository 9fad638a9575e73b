/*
 * Models one dealer-level benefit coupon for settlement. convert fills it from a server
 * DealerBenefitBean, and it can pass between Android components as a Parcelable. convert copies
 * every field except factDealerBenefitAmt, which callers set separately through its setter.
 * writeToParcel and the Parcel constructor move the seven fields in one fixed order, so the two
 * must always change together.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement.SettlementInfoRes;
import cn.com.dalnofen.dalvivik.tc.settlement.entity.model.IConvert;

public class DealerBenefitEntity implements Parcelable,
        IConvert<SettlementInfoRes.DealerBean.ActivityListBean.MerchListBean.DealerBenefitBean>{

    /**
     * Android uses this to rebuild instances from a Parcel through the protected constructor and
     * to allocate typed arrays.
     */
    public static final Creator<DealerBenefitEntity> CREATOR = new Creator<DealerBenefitEntity>() {
        @Override
        public DealerBenefitEntity createFromParcel(Parcel in) {
            return new DealerBenefitEntity(in);
        }

        @Override
        public DealerBenefitEntity[] newArray(int size) {
            return new DealerBenefitEntity[size];
        }
    };
    /**
     * 商家优惠券编号
     */
    private String dealerBenefitCode;
    /**
     * 商家优惠券名称
     */
    private String dealerBenefitName;
    /**
     * 商家优惠券限制
     */
    private String dealerBenefitLimit;
    /**
     * 商家优惠券额度
     */
    private String dealerBenefitAmt;
    /**
     * 商家优惠券默认选中
     */
    private boolean isDefault;
    /**
     * Filled from the bean's unEffectiveTime in convert and written last to the parcel.
     */
    private String uneffectiveTime;
    /**
     * 商家优惠券将要使用的额度
     */
    private String factDealerBenefitAmt;

    public String getUneffectiveTime() {
        return uneffectiveTime;
    }

    public void setUneffectiveTime(String uneffectiveTime) {
        this.uneffectiveTime = uneffectiveTime;
    }
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public String getDealerBenefitCode() {
        return dealerBenefitCode;
    }

    public void setDealerBenefitCode(String dealerBenefitCode) {
        this.dealerBenefitCode = dealerBenefitCode;
    }

    public String getDealerBenefitName() {
        return dealerBenefitName;
    }

    public void setDealerBenefitName(String dealerBenefitName) {
        this.dealerBenefitName = dealerBenefitName;
    }

    public String getDealerBenefitLimit() {
        return dealerBenefitLimit;
    }

    public void setDealerBenefitLimit(String dealerBenefitLimit) {
        this.dealerBenefitLimit = dealerBenefitLimit;
    }

    public String getDealerBenefitAmt() {
        return dealerBenefitAmt;
    }

    public void setDealerBenefitAmt(String dealerBenefitAmt) {
        this.dealerBenefitAmt = dealerBenefitAmt;
    }

    public String getFactDealerBenefitAmt() {
        return factDealerBenefitAmt;
    }

    public void setFactDealerBenefitAmt(String factDealerBenefitAmt) {
        this.factDealerBenefitAmt = factDealerBenefitAmt;
    }

    /**
     * Used before convert fills the fields; the Parcel constructor is a separate path that
     * restores every field, including factDealerBenefitAmt.
     */
    public DealerBenefitEntity() {
    }

    @Override
    public void convert(SettlementInfoRes.DealerBean.ActivityListBean.MerchListBean.DealerBenefitBean dealerBenefitBean) {
        setDealerBenefitAmt(dealerBenefitBean.getCouponAmt());
        setDealerBenefitCode(dealerBenefitBean.getCouponCode());
        setDealerBenefitLimit(dealerBenefitBean.getCouponLimit());
        setDealerBenefitName(dealerBenefitBean.getCouponName());
        setUneffectiveTime(dealerBenefitBean.getUnEffectiveTime());
        // The bean's defaultFlag becomes isDefault, which is read back through isDefault().
        setDefault(dealerBenefitBean.isDefaultFlag());
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.dealerBenefitCode);
        parcel.writeString(this.dealerBenefitName);
        parcel.writeString(this.dealerBenefitLimit);
        parcel.writeString(this.dealerBenefitAmt);
        // The flag travels as a single byte, 1 for true and 0 for false.
        parcel.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        parcel.writeString(this.factDealerBenefitAmt);
        parcel.writeString(this.uneffectiveTime);
    }


    /**
     * Reads in the same order writeToParcel wrote. Six of the seven values are strings, so
     * swapping two reads would silently put values into the wrong fields instead of failing.
     */
    protected DealerBenefitEntity(Parcel in) {
        this.dealerBenefitCode = in.readString();
        this.dealerBenefitName = in.readString();
        this.dealerBenefitLimit = in.readString();
        this.dealerBenefitAmt = in.readString();
        // Any non-zero byte is read back as true.
        this.isDefault = in.readByte() != 0;
        this.factDealerBenefitAmt = in.readString();
        this.uneffectiveTime = in.readString();
    }

    @Override
    public int describeContents() {
        // No special contents such as file descriptors are written, so 0 is returned.
        return 0;
    }

}
