/*
 * Ad list response that also holds the string codes for ad positions and jump types. It extends
 * BaseRes's parcel format by adding the list after the base fields.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.bean.AdInfoBean;

import java.util.List;

public class GetAdsRes extends BaseRes {

    private List<AdInfoBean> adList;

    public List<AdInfoBean> getAdList() {
        return adList;
    }

    /**
     * Position codes are kept as strings and compared as text against ad data.
     */
    public static final String LOCATION_TOP = "10001"; //顶部
    public static final String LOCATION_WAIST = "10002";//腰部
    public static final String LOCATION_TER_POPUP = "10005";//终端启动弹窗

    /**
     * Jump target types are two-digit strings, so "01" and "1" are different values.
     */
    public static final String TYPE_PAGE_ACTIVITY = "01"; //专场活动页
    public static final String TYPE_PAGE_SEARCH = "02";//可跳转至搜索页面
    public static final String TYPE_PAGE_GOODS_DETAIL = "03";//可跳转至商品详情页面
    public static final String TYPE_PAGE_ACTMERCH = "04";//可跳转至活动商家页面

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields are written first and the list second, matching the constructor below, which
        // calls super and then reads the list.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.adList);
    }

    protected GetAdsRes(Parcel in) {
        super(in);
        // Each AdInfoBean is rebuilt with AdInfoBean.CREATOR. A list written as null reads back as
        // null.
        this.adList = in.createTypedArrayList(AdInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<GetAdsRes> CREATOR = new Parcelable.Creator<GetAdsRes>() {
        @Override
        public GetAdsRes createFromParcel(Parcel source) {
            return new GetAdsRes(source);
        }

        @Override
        public GetAdsRes[] newArray(int size) {
            return new GetAdsRes[size];
        }
    };
}
