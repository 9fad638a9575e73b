/*
 * Order list request body that is also a Parcelable, so the filter can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * starting with the token inherited from BaseReq. A new field has to go at the same position in
 * both, or every later field is read back shifted.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.req;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request body of the buyer's order list. It also carries the drawer filter (order date range and
 * pay type) between the filter fragments, the activity and the list fragments, as a Parcelable or
 * a Serializable.
 */
public class OrderListReq extends BaseReq implements Parcelable {

    /**
     * 订单状态
     */
    private String orderStatus;
    /**
     * Page number and page size. Both are 0 until set, as int fields default to 0.
     */
    private int page;
    private int rows;
    /**
     * 订单号，按单号查询一个订单时使用
     */
    private String orderNo;
    /**
     * 下单时间起止，yyyy-MM-dd；空串表示不限
     */
    private String startTime;
    private String endTime;
    /**
     * 支付方式 0全部 1在线支付 2货到付款 3次结 4线下支付
     */
    private String payType;

    /**
     * Written out because declaring the Parcel constructor removes the implicit no-argument one.
     */
    public OrderListReq() {
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // token is written first, so the reading constructor must also read it first.
        dest.writeString(this.token);
        dest.writeString(this.orderStatus);
        // page and rows go as ints between the strings. writeString and readString keep nulls, so
        // an unset startTime comes back as null, not as an empty string.
        dest.writeInt(this.page);
        dest.writeInt(this.rows);
        dest.writeString(this.orderNo);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeString(this.payType);
    }

    /**
     * Reads the fields in writeToParcel's order. For example, swapping orderNo and startTime here
     * would put the date into orderNo with no error raised.
     */
    protected OrderListReq(Parcel in) {
        this.token = in.readString();
        this.orderStatus = in.readString();
        this.page = in.readInt();
        this.rows = in.readInt();
        this.orderNo = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.payType = in.readString();
    }

    /**
     * Android needs this public static CREATOR to rebuild the object from a Parcel. newArray only
     * allocates an empty array.
     */
    public static final Creator<OrderListReq> CREATOR = new Creator<OrderListReq>() {
        @Override
        public OrderListReq createFromParcel(Parcel source) {
            return new OrderListReq(source);
        }

        @Override
        public OrderListReq[] newArray(int size) {
            return new OrderListReq[size];
        }
    };
}
