/*
 * Carries one delivery address as six strings: store id, region text, receiver phone and name,
 * region code and street address. It is a Parcelable, so it can be passed between Android
 * components. Setters return the same instance so calls can be chained, e.g. new
 * AddressDto().setDeliverPerson(name).setDeliverMobile(phone). writeToParcel and the Parcel
 * constructor must handle the fields in the same order, or values land in the wrong fields.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressDto implements Parcelable{
    private String addressId;// 商家在dm的门店Id 可有可无
    private String addressDetail;// 省市区级别地址
    private String deliverMobile;// 收货人电话号码
    private String district;// 固定编码
    private String deliverPerson;// 收货人姓名
    private String deliverAddress;// 详细地址 --> 常住地址
    public String getAddressId() {
        return addressId;
    }

    /**
     * Returns this, as every setter here does, to allow chaining; the input is not checked, so
     * null is stored as is.
     */
    public AddressDto setAddressId(String addressId) {
        this.addressId = addressId;
        return this;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public AddressDto setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
        return this;
    }

    public String getDeliverMobile() {
        return deliverMobile;
    }

    public AddressDto setDeliverMobile(String deliverMobile) {
        this.deliverMobile = deliverMobile;
        return this;
    }

    public String getDistrict() {
        return district;
    }

    public AddressDto setDistrict(String district) {
        this.district = district;
        return this;
    }

    public AddressDto setDeliverPerson(String deliverPerson) {
        this.deliverPerson = deliverPerson;
        return this;
    }
    public String getDeliverPerson() {
        return deliverPerson;
    }
    public AddressDto setDeliverAddress(String deliverAddress) {
        this.deliverAddress = deliverAddress;
        return this;
    }
    public String getDeliverAddress() {
        return deliverAddress;
    }

    public AddressDto() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them, so a new field must be
     * added at the same position in both places.
     */
    public AddressDto(Parcel in) {
        addressId = in.readString();
        addressDetail = in.readString();
        deliverMobile = in.readString();
        district = in.readString();
        deliverPerson = in.readString();
        deliverAddress = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel through the public Parcel constructor.
     */
    public static final Creator<AddressDto> CREATOR = new Creator<AddressDto>() {
        @Override
        public AddressDto createFromParcel(Parcel in) {
            return new AddressDto(in);
        }

        @Override
        public AddressDto[] newArray(int size) {
            return new AddressDto[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are fine here: writeString records null and readString returns it.
        dest.writeString(addressId);
        dest.writeString(addressDetail);
        dest.writeString(deliverMobile);
        dest.writeString(district);
        dest.writeString(deliverPerson);
        dest.writeString(deliverAddress);
    }
}
