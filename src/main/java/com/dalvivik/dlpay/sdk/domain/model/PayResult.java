/*
 * Parcelable holder for a payment status code, which defaults to STATUS_UNKNOWN. Only the status
 * crosses a Parcel: writeToParcel writes it as one int and the Parcel constructor reads it back.
 * resultMap is never parceled and is rebuilt from the status on each getResultMap call.
 * setPayStatus returns this so that calls can chain.
 */
package com.dalvivik.dlpay.sdk.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalvivik.dlpay.sdk.constant.PayExtras;

import java.util.HashMap;

/**
 * 支付结果的返回值
 */
public class PayResult implements Parcelable {
    /**
     * 支付状态，取值见{@link PayExtras.PayStatus}，
     * 默认为{@link PayExtras.PayStatus#STATUS_UNKNOWN}
     */
    private int payStatus = PayExtras.PayStatus.STATUS_UNKNOWN;

    /**
     * Created lazily and reused across calls; it is not part of the parcel.
     */
    private HashMap<String, String> resultMap;

    public PayResult() {

    }

    public PayResult(Parcel in) {
        // Reads must match the writes in writeToParcel; today both handle the single status int.
        this.payStatus = in.readInt();
    }

    public int getPayStatus() {
        return payStatus;
    }

    public PayResult setPayStatus(int payStatus) {
        this.payStatus = payStatus;
        return this;
    }

    /**
     * 返回的Map中只有 Key 为{@link PayExtras#PAY_STATUS_KEY} 的一项，其值为支付状态码{@link PayExtras.PayStatus}
     *
     * @return 当前支付状态Map
     */
    public HashMap<String, String> getResultMap() {
        if (resultMap == null) {
            resultMap = new HashMap<>();
        }

        // Clearing and refilling returns the same map object every time, so a map obtained earlier
        // also changes to show the current status. For example, status 3000 yields
        // {pay_status="3000"}.
        resultMap.clear();
        resultMap.put(PayExtras.PAY_STATUS_KEY,String.valueOf(payStatus));

        return resultMap;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.payStatus);
    }

    /**
     * Parcelable needs this creator to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Creator<PayResult> CREATOR = new Creator<PayResult>() {
        @Override
        public PayResult createFromParcel(Parcel source) {
            return new PayResult(source);
        }

        @Override
        public PayResult[] newArray(int size) {
            return new PayResult[size];
        }
    };
}
