/*
 * Parcelable ad entry holding location, type, picture and link URLs plus a nested ParamEntry. The
 * Parcel constructor reads fields in the same order writeToParcel writes them. The brand, activity
 * name, category and merch id getters delegate to paramModel and return "" when it is null.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AdInfoBean implements Parcelable {

    private String location;
    private String adsType;
    private String picUrl;
    private String linkUrl;
    private ParamEntry paramModel;

    public AdInfoBean() {
    }

    /**
     * Read order must match writeToParcel exactly; reordering either side mixes up the fields on
     * unparceling.
     */
    protected AdInfoBean(Parcel in) {
        location = in.readString();
        adsType = in.readString();
        picUrl = in.readString();
        linkUrl = in.readString();
        // ParamEntry's class loader is needed so the nested Parcelable can be instantiated.
        paramModel = in.readParcelable(ParamEntry.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray allocates typed arrays of the
     * requested size.
     */
    public static final Creator<AdInfoBean> CREATOR = new Creator<AdInfoBean>() {
        @Override
        public AdInfoBean createFromParcel(Parcel in) {
            return new AdInfoBean(in);
        }

        @Override
        public AdInfoBean[] newArray(int size) {
            return new AdInfoBean[size];
        }
    };

    public String getLocation() {
        return location;
    }

    public String getAdsType() {
        return adsType;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Example: with no paramModel this returns "" rather than null; the same holds for the three
     * getters below.
     */
    public String getBrandId() {
        return paramModel == null ? "" : paramModel.getBrandId();
    }

    public String getActivityTitleName() {
        return paramModel == null ? "" : paramModel.getActivityName();
    }

    public String getCategoryCode() {
        return paramModel == null ? "" : paramModel.getCategoryCode();
    }

    public String getMerchId() {
        return paramModel == null ? "" : paramModel.getMerchId();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeString(adsType);
        dest.writeString(picUrl);
        dest.writeString(linkUrl);
        dest.writeParcelable(paramModel, flags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
