/*
 * Models a coupon as three strings: its number, its amount and a third value, passed between
 * components as a Parcelable. Two coupons count as equal when their coupon codes match, whatever
 * their other fields. This lets list lookups such as contains or remove find a coupon by its code.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponDto implements Parcelable {
    private String couponCode;//	卷号

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        this.couponAmt = couponAmt;
    }

    public String getFactUse() {
        return factUse;
    }

    public void setFactUse(String factUse) {
        this.factUse = factUse;
    }

    private String couponAmt;//	卷金额


    private String factUse;

    /**
     * Compares only couponCode. Two coupons with null codes are equal, and because the check uses
     * instanceof, a DealerCouponDto can equal a CouponDto with the same code.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj ==null){
            return  false;
        }
        if(obj instanceof  CouponDto){
            String otherCode = ((CouponDto)obj).getCouponCode();
            if(otherCode == null ? couponCode == null : otherCode.equals(couponCode)){
                return true;
            }
        }
        return false;
    }

    public CouponDto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.couponCode);
        dest.writeString(this.couponAmt);
        dest.writeString(this.factUse);
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; DealerCouponDto calls this
     * first and then reads its own fields.
     */
    protected CouponDto(Parcel in) {
        this.couponCode = in.readString();
        this.couponAmt = in.readString();
        this.factUse = in.readString();
    }

    public static final Creator<CouponDto> CREATOR = new Creator<CouponDto>() {
        @Override
        public CouponDto createFromParcel(Parcel source) {
            return new CouponDto(source);
        }

        @Override
        public CouponDto[] newArray(int size) {
            return new CouponDto[size];
        }
    };
}
