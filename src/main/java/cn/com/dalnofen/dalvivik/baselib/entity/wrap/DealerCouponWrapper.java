/*
 * Carries one dealer's coupon choice for an order settlement: the selected DealerCouponDto list,
 * the dealer id, a MerchData list, a maximum deductible amount and the settlement id. It is
 * Parcelable. writeToParcel and the Parcel constructor process these five values in the same
 * order, writing both lists as typed lists and rebuilding them through their element creators.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.wrap;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.baselib.entity.bean.MerchData;
import cn.com.dalnofen.dalvivik.baselib.entity.dto.DealerCouponDto;

import java.util.List;

public class DealerCouponWrapper implements Parcelable {
    /**
     * Has no default, so it stays null until it is set or read from a parcel.
     */
    private List<DealerCouponDto> selectDealerEnvelopList;
    private String dealerId;

    private List<MerchData> merchList;

    public List<DealerCouponDto> getSelectDealerEnvelopList() {
        return selectDealerEnvelopList;
    }

    public void setSelectDealerEnvelopList(List<DealerCouponDto> selectDealerEnvelopList) {
        this.selectDealerEnvelopList = selectDealerEnvelopList;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public List<MerchData> getMerchList() {
        return merchList;
    }

    public void setMerchList(List<MerchData> merchList) {
        this.merchList = merchList;
    }

    public String getMaxCanDeduct() {
        return maxCanDeduct;
    }

    public void setMaxCanDeduct(String maxCanDeduct) {
        this.maxCanDeduct = maxCanDeduct;
    }

    public String getOrderSettlementInitId() {
        return orderSettlementInitId;
    }

    public void setOrderSettlementInitId(String orderSettlementInitId) {
        this.orderSettlementInitId = orderSettlementInitId;
    }

    private String maxCanDeduct;

    private String orderSettlementInitId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes a null list as a marker, so createTypedArrayList returns null for
        // it, while an empty list comes back empty.
        dest.writeTypedList(this.selectDealerEnvelopList);
        dest.writeString(this.dealerId);
        dest.writeTypedList(this.merchList);
        dest.writeString(this.maxCanDeduct);
        dest.writeString(this.orderSettlementInitId);
    }

    public DealerCouponWrapper() {
    }

    protected DealerCouponWrapper(Parcel in) {
        // Uses DealerCouponDto.CREATOR so that each element keeps its subclass fields, matching
        // the element type written in writeToParcel.
        this.selectDealerEnvelopList = in.createTypedArrayList(DealerCouponDto.CREATOR);
        this.dealerId = in.readString();
        // MerchData must supply a matching CREATOR, and its own write and read order decides how
        // this list decodes.
        this.merchList = in.createTypedArrayList(MerchData.CREATOR);
        this.maxCanDeduct = in.readString();
        this.orderSettlementInitId = in.readString();
    }

    public static final Creator<DealerCouponWrapper> CREATOR = new Creator<DealerCouponWrapper>() {
        @Override
        public DealerCouponWrapper createFromParcel(Parcel source) {
            return new DealerCouponWrapper(source);
        }

        @Override
        public DealerCouponWrapper[] newArray(int size) {
            return new DealerCouponWrapper[size];
        }
    };
}
