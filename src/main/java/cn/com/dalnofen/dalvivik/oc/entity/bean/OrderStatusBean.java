/*
 * Holds the status fields of an order on top of the shared base fields: order, cancel, error,
 * receive and payment status plus a full-back value, all as strings. Parceling writes and reads
 * the base fields first through super and then these six in a fixed order, and CREATOR rebuilds
 * the concrete type. The type method sends the item to the factory's getStatusType.
 */
package cn.com.dalnofen.dalvivik.oc.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.oc.factory.MyOrdersItemFactory;

/**
 * 订单状态bean类
 */

public class OrderStatusBean extends BaseHolderBean implements Parcelable {

    private String orderStatus;
    private String cancelStatus;
    private String errorStatus;
    private String receiveStatus;
    private String payStatus2Middle;
    /**
     * This is a string, not a boolean, so it is parceled with writeString like the other status
     * fields.
     */
    private String isFullBack;

    public OrderStatusBean() {
    }

    /**
     * super(in) must run first, because the base fields sit at the front of the stream. The six
     * reads below follow the order used in writeToParcel.
     */
    protected OrderStatusBean(Parcel in) {
        super(in);
        orderStatus = in.readString();
        cancelStatus = in.readString();
        errorStatus = in.readString();
        receiveStatus = in.readString();
        payStatus2Middle = in.readString();
        isFullBack = in.readString();
    }

    public static final Creator<OrderStatusBean> CREATOR = new Creator<OrderStatusBean>() {
        @Override
        public OrderStatusBean createFromParcel(Parcel in) {
            return new OrderStatusBean(in);
        }

        @Override
        public OrderStatusBean[] newArray(int size) {
            return new OrderStatusBean[size];
        }
    };

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCancelStatus() {
        return cancelStatus;
    }

    public void setCancelStatus(String cancelStatus) {
        this.cancelStatus = cancelStatus;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public String getReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(String receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public String getPayStatus2Middle() {
        return payStatus2Middle;
    }

    public void setPayStatus2Middle(String payStatus2Middle) {
        this.payStatus2Middle = payStatus2Middle;
    }

    public String getIsFullBack() {
        return isFullBack;
    }

    public void setIsFullBack(String isFullBack) {
        this.isFullBack = isFullBack;
    }

    /**
     * Only delegates, so the value still comes from the base orderNo field.
     */
    @Override
    public String getImpOrderNo() {
        return super.getImpOrderNo();
    }

    /**
     * Here this has the static type OrderStatusBean, so the factory's getStatusType handles it.
     */
    @Override
    public int type(MyOrdersItemFactory factory) {
        return factory.getStatusType(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this write order in step with the Parcel constructor. A new field must be added at
        // the same position in both.
        super.writeToParcel(dest, flags);
        dest.writeString(orderStatus);
        dest.writeString(cancelStatus);
        dest.writeString(errorStatus);
        dest.writeString(receiveStatus);
        dest.writeString(payStatus2Middle);
        dest.writeString(isFullBack);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
