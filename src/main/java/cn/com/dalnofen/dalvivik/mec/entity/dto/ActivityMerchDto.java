/*
 * Holds seven public strings (buyer area, type and id, shop type, registered area, category code
 * and a link) and passes them between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor move the strings in one fixed order, and CREATOR lets the framework rebuild
 * an instance from a Parcel.
 */
package cn.com.dalnofen.dalvivik.mec.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityMerchDto implements Parcelable {
    /**
     * 用户区
     */
    public String buyerArea;
    /**
     * 用户类型
     */
    public String buyerType;
    /**
     * 用户id
     */
    public String buyerId;
    /**
     * 商户类型
     */
    public String shopType;
    /**
     * 注册区
     */
    public String regArea;
    /**
     * 分类code
     */
    public String categoryCode;

    /**
     * 链接
     */
    public String url;

    public ActivityMerchDto() {
    }

    /**
     * Reads the strings back in exactly the order writeToParcel wrote them; a Parcel stores no
     * field names, so reordering one side alone would shift every later value into the wrong
     * field.
     */
    protected ActivityMerchDto(Parcel parcel) {
        buyerArea = parcel.readString();
        buyerType = parcel.readString();
        buyerId = parcel.readString();
        shopType = parcel.readString();
        regArea = parcel.readString();
        categoryCode = parcel.readString();
        url = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(buyerArea);
        parcel.writeString(buyerType);
        parcel.writeString(buyerId);
        parcel.writeString(shopType);
        parcel.writeString(regArea);
        parcel.writeString(categoryCode);
        parcel.writeString(url);
    }

    public static final Parcelable.Creator<ActivityMerchDto> CREATOR = new Parcelable.Creator<ActivityMerchDto>() {
        @Override
        public ActivityMerchDto createFromParcel(Parcel parcel) {
            return new ActivityMerchDto(parcel);
        }

        @Override
        public ActivityMerchDto[] newArray(int i) {
            return new ActivityMerchDto[i];
        }
    };
}
