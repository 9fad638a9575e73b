/*
 * Parcelable holder for four string parameters with getters only. Outside the class its fields can
 * be filled only by unparceling, and they are written back in a fixed order.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parameters of an ad target (the "paramModel" of an ad entry).
 */
public class ParamEntry implements Parcelable {

    private String brandId;
    private String activityName;
    private String categoryCode;
    private String merchId;

    /**
     * Leaves all four fields null, so every getter returns null on such an instance.
     */
    public ParamEntry() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected ParamEntry(Parcel in) {
        brandId = in.readString();
        activityName = in.readString();
        categoryCode = in.readString();
        merchId = in.readString();
    }

    /**
     * Android looks this field up by name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<ParamEntry> CREATOR = new Creator<ParamEntry>() {
        @Override
        public ParamEntry createFromParcel(Parcel in) {
            return new ParamEntry(in);
        }

        @Override
        public ParamEntry[] newArray(int size) {
            return new ParamEntry[size];
        }
    };

    public String getBrandId() {
        return brandId;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getMerchId() {
        return merchId;
    }

    /**
     * Adding a field means writing it at the same position here and reading it there in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(brandId);
        dest.writeString(activityName);
        dest.writeString(categoryCode);
        dest.writeString(merchId);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
