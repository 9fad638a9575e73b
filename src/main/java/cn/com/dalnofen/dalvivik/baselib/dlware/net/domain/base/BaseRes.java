/*
 * Base for responses that holds the success status code and the response message. It can be passed
 * both as Serializable and as Parcelable. The parcel writes success and then respMsg, and the
 * Parcel constructor reads them in that same order; subclasses append their own fields after
 * calling super.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 描    述：响应基类
 */
public class BaseRes implements Parcelable, Serializable {

    private String success;/* （0：成功；1：失败；2：用户未登录；3：应用版本低；-1：系统异常，请稍后再试）*/

    public String getSuccess() {
        return success;
    }

    public void setSuccess(String success) {
        this.success = success;
    }

    private String respMsg;/*响应信息*/

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor below. Changing only one side swaps success
        // and respMsg on read.
        dest.writeString(this.success);
        dest.writeString(this.respMsg);
    }

    public BaseRes() {
    }

    protected BaseRes(Parcel in) {
        this.success = in.readString();
        this.respMsg = in.readString();
    }

    /**
     * Rebuilds only the two base fields. A subclass needs its own CREATOR and Parcel constructor
     * to restore its extra data.
     */
    public static final Creator<BaseRes> CREATOR = new Creator<BaseRes>() {
        @Override
        public BaseRes createFromParcel(Parcel source) {
            return new BaseRes(source);
        }

        @Override
        public BaseRes[] newArray(int size) {
            return new BaseRes[size];
        }
    };
}
