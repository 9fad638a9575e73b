/*
 * Bundles the coupon data for one order settlement: a company id, a coupon list, a maximum count
 * and amount, and the settlement id. It is Parcelable so it can be passed between components.
 * writeToParcel and the Parcel constructor handle the five values in the same order. The coupon
 * list is written as a typed list and rebuilt through CouponDto.CREATOR.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.wrap;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.baselib.entity.dto.CouponDto;

import java.util.ArrayList;
import java.util.List;

public class DalvivikCouponWrapper implements Parcelable {
    private String customerCompanyId;
    /**
     * Starts as an empty list for instances built with the no-arg constructor, but the setter or
     * the Parcel constructor may replace it with null.
     */
    private List<CouponDto> lastEnvelopRecords = new ArrayList<>();
    /**
     * Stays 0 when never set.
     */
    private int maxUseCnt;
    private String maxUseAmt;
    private String orderSettlementInitId;

    public DalvivikCouponWrapper() {
    }

    public String getOrderSettlementInitId() {
        return orderSettlementInitId;
    }

    public void setOrderSettlementInitId(String orderSettlementInitId) {
        this.orderSettlementInitId = orderSettlementInitId;
    }

    public List<CouponDto> getLastEnvelopRecords() {
        return lastEnvelopRecords;
    }

    public void setLastEnvelopRecords(List<CouponDto> lastEnvelopRecords) {
        this.lastEnvelopRecords = lastEnvelopRecords;
    }

    public int getMaxUseCnt() {
        return maxUseCnt;
    }

    public void setMaxUseCnt(int maxUseCnt) {
        this.maxUseCnt = maxUseCnt;
    }

    public String getMaxUseAmt() {
        return maxUseAmt;
    }

    public void setMaxUseAmt(String maxUseAmt) {
        this.maxUseAmt = maxUseAmt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerCompanyId);
        dest.writeTypedList(this.lastEnvelopRecords);
        dest.writeInt(this.maxUseCnt);
        dest.writeString(this.maxUseAmt);
        dest.writeString(this.orderSettlementInitId);
    }

    protected DalvivikCouponWrapper(Parcel in) {
        this.customerCompanyId = in.readString();
        // Rebuilds each element as a plain CouponDto through CouponDto.CREATOR, which reads the
        // three strings that CouponDto writes.
        this.lastEnvelopRecords = in.createTypedArrayList(CouponDto.CREATOR);
        this.maxUseCnt = in.readInt();
        this.maxUseAmt = in.readString();
        this.orderSettlementInitId = in.readString();
    }

    public static final Creator<DalvivikCouponWrapper> CREATOR = new Creator<DalvivikCouponWrapper>() {
        @Override
        public DalvivikCouponWrapper createFromParcel(Parcel source) {
            return new DalvivikCouponWrapper(source);
        }

        @Override
        public DalvivikCouponWrapper[] newArray(int size) {
            return new DalvivikCouponWrapper[size];
        }
    };

}
