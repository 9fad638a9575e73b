/*
 * Extends a coupon with the goods it may be used on and a usage limit, keeping the parent's parcel
 * layout as a prefix. writeToParcel writes the parent's three strings first, and the Parcel
 * constructor reads them first through super, so the two subclass fields always follow.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DealerCouponDto extends CouponDto {
    private List<String> limitGoodsList;//	可用商品

    public List<String> getLimitGoodsList() {
        return limitGoodsList;
    }

    public void setLimitGoodsList(List<String> limitGoodsList) {
        this.limitGoodsList = limitGoodsList;
    }

    private String amtUseLimit;//	卷限额

    public String getAmtUseLimit() {
        return amtUseLimit;
    }

    public void setAmtUseLimit(String amtUseLimit) {
        this.amtUseLimit = amtUseLimit;
    }

    public DealerCouponDto() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // A null list is written as a marker, and createStringArrayList then returns null rather
        // than an empty list.
        dest.writeStringList(this.limitGoodsList);
        dest.writeString(this.amtUseLimit);
    }

    protected DealerCouponDto(Parcel in) {
        super(in);
        this.limitGoodsList = in.createStringArrayList();
        this.amtUseLimit = in.readString();
    }

    /**
     * Needed so that lists of DealerCouponDto, such as the one in DealerCouponWrapper, can be
     * rebuilt with their subclass fields.
     */
    public static final Creator<DealerCouponDto> CREATOR = new Creator<DealerCouponDto>() {
        @Override
        public DealerCouponDto createFromParcel(Parcel source) {
            return new DealerCouponDto(source);
        }

        @Override
        public DealerCouponDto[] newArray(int size) {
            return new DealerCouponDto[size];
        }
    };
}
