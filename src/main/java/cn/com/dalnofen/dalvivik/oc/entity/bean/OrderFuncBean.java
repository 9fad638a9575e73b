/*
 * Carries an order summary for the function rows of the order list: total price, goods count, two
 * flags and an order status string, on top of the shared base fields. The Parcel constructor and
 * writeToParcel call the base versions first and then handle these five fields in the same order.
 * The type method routes the item to the factory's getFuncType.
 */
package cn.com.dalnofen.dalvivik.oc.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.oc.factory.MyOrdersItemFactory;

public class OrderFuncBean extends BaseHolderBean implements Parcelable {

    private String totalPrice;
    private String orderMerchCount;
    private boolean isSupplyYjfFlag;
    private boolean isPayingStatus;
    private String orderStatus;

    public OrderFuncBean() {
    }

    protected OrderFuncBean(Parcel in) {
        super(in);
        totalPrice = in.readString();
        orderMerchCount = in.readString();
        // Booleans travel as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isSupplyYjfFlag = in.readByte() != 0;
        isPayingStatus = in.readByte() != 0;
        orderStatus = in.readString();
    }

    /**
     * This shadows the base CREATOR, so unparceling through this class builds an OrderFuncBean and
     * also reads its extra fields.
     */
    public static final Creator<OrderFuncBean> CREATOR = new Creator<OrderFuncBean>() {
        @Override
        public OrderFuncBean createFromParcel(Parcel in) {
            return new OrderFuncBean(in);
        }

        @Override
        public OrderFuncBean[] newArray(int size) {
            return new OrderFuncBean[size];
        }
    };

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderMerchCount() {
        return orderMerchCount;
    }

    public void setOrderMerchCount(String orderMerchCount) {
        this.orderMerchCount = orderMerchCount;
    }

    public boolean isSupplyYjfFlag() {
        return isSupplyYjfFlag;
    }

    public void setSupplyYjfFlag(boolean supplyYjfFlag) {
        isSupplyYjfFlag = supplyYjfFlag;
    }

    public boolean isPayingStatus() {
        return isPayingStatus;
    }

    public void setPayingStatus(boolean payingStatus) {
        isPayingStatus = payingStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The item goes to getFuncType instead of getDataType, so the factory decides its type through
     * that method.
     */
    @Override
    public int type(MyOrdersItemFactory factory) {
        return factory.getFuncType(this);
    }

    @Override
    public String getImpOrderNo() {
        return super.getImpOrderNo();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first, because the Parcel constructor reads them through
        // super(in) before its own fields.
        super.writeToParcel(dest, flags);
        dest.writeString(totalPrice);
        dest.writeString(orderMerchCount);
        dest.writeByte((byte) (isSupplyYjfFlag ? 1 : 0));
        dest.writeByte((byte) (isPayingStatus ? 1 : 0));
        dest.writeString(orderStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
