/*
 * Holds the order fields shared by the order-list row types and carries them through an Android
 * Parcel. The subclasses in this package call this Parcel constructor and writeToParcel first and
 * then add their own fields, so the six base fields always sit at the front of the stream. The
 * type method hands the item back to MyOrdersItemFactory, which decides its list type.
 */
package cn.com.dalnofen.dalvivik.oc.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.oc.factory.MyOrdersItemFactory;
import cn.com.dalnofen.dalvivik.oc.utils.OrderListItem;

//订单bean类
public class BaseHolderBean extends OrderListItem implements Parcelable {

    private String orderNo;
    private String paymentNo;
    private int goodsLength;
    private String payType;
    private String payWay;
    private String buttomList;

    public BaseHolderBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later read, including the reads done by subclasses.
     */
    protected BaseHolderBean(Parcel in) {
        orderNo = in.readString();
        paymentNo = in.readString();
        goodsLength = in.readInt();
        payType = in.readString();
        payWay = in.readString();
        buttomList = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<BaseHolderBean> CREATOR = new Creator<BaseHolderBean>() {
        @Override
        public BaseHolderBean createFromParcel(Parcel in) {
            return new BaseHolderBean(in);
        }

        @Override
        public BaseHolderBean[] newArray(int size) {
            return new BaseHolderBean[size];
        }
    };

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public int getGoodsLength() {
        return goodsLength;
    }

    public void setGoodsLength(int goodsLength) {
        this.goodsLength = goodsLength;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public String getButtomList() {
        return buttomList;
    }

    public void setButtomList(String buttomList) {
        this.buttomList = buttomList;
    }

    /**
     * Gives OrderListItem callers the order number stored in orderNo.
     */
    @Override
    public String getImpOrderNo() {
        return orderNo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderNo);
        dest.writeString(paymentNo);
        dest.writeInt(goodsLength);
        dest.writeString(payType);
        dest.writeString(payWay);
        dest.writeString(buttomList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Java picks the factory overload from the compile-time type of this, here BaseHolderBean.
     * Subclasses override this method so the call reaches other factory methods or overloads.
     */
    @Override
    public int type(MyOrdersItemFactory factory) {
        return factory.getDataType(this);
    }
}
