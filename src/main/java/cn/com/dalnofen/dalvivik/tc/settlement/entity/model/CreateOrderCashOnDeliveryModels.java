/*
 * Holds the payment amount, trade number, order number and pay type returned after placing an
 * order, all as strings, and carries them as a Parcelable. Setters trim surrounding whitespace and
 * pass null through unchanged. CREATOR rebuilds an instance by reading the four strings in the
 * order writeToParcel wrote them: paymentNo, orderNo, price, payType.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.entity.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateOrderCashOnDeliveryModels implements Parcelable {

    /**
     * 付款金额
     */
    private String price;

    /**
     * 交易号
     */
    private String paymentNo;

    /**
     * 下单返回的订单号
     */
    private String orderNo;


    /**
     * 支付类型
     */
    private String payType;

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String value) {
        // Null stays null; otherwise leading and trailing whitespace is removed, so " P123 " is
        // stored as "P123".
        this.paymentNo = value == null ? null : value.trim();
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String value) {
        this.orderNo = value == null ? null : value.trim();
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String value) {
        this.payType = value == null ? null : value.trim();
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price == null ? null : price.trim();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This order is not the field declaration order; createFromParcel reads the same sequence,
        // so the two must change together.
        parcel.writeString(this.paymentNo);
        parcel.writeString(this.orderNo);
        parcel.writeString(this.price);
        parcel.writeString(this.payType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateOrderCashOnDeliveryModels> CREATOR = new Creator<CreateOrderCashOnDeliveryModels>() {
        @Override
        public CreateOrderCashOnDeliveryModels createFromParcel(Parcel in) {
            CreateOrderCashOnDeliveryModels item = new CreateOrderCashOnDeliveryModels();
            // Assigns the private fields directly instead of through the setters, so values come
            // back exactly as parceled; they were already trimmed when first set.
            item.paymentNo = in.readString();
            item.orderNo = in.readString();
            item.price = in.readString();
            item.payType = in.readString();
            return item;
        }

        @Override
        public CreateOrderCashOnDeliveryModels[] newArray(int size) {
            return new CreateOrderCashOnDeliveryModels[size];
        }
    };
}
