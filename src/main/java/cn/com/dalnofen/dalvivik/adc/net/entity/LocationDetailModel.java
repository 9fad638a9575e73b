/*
 * Immutable address value passed between screens as a Parcelable. writeToParcel writes the four
 * strings, and CREATOR rebuilds the object through the protected constructor. Both must use the
 * same order: latitude, longitude, name, then detail.
 */
package cn.com.dalnofen.dalvivik.adc.net.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The delivery address shown on the "where is it" map: its coordinates (as the address list holds
 * them, strings), the place's name and the full address text.
 */
public class LocationDetailModel implements Parcelable {
    private final String latitude;
    private final String longitude;
    private final String addName;
    private final String addDetailName;

    public LocationDetailModel(String latitude, String longitude, String addName, String addDetailName) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.addName = addName;
        this.addDetailName = addDetailName;
    }

    /**
     * Reads the four strings in the order writeToParcel writes them. Changing the order on one
     * side only would swap values silently, for example putting the longitude into latitude.
     */
    protected LocationDetailModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString());
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getAddName() {
        return addName;
    }

    public String getAddDetailName() {
        return addDetailName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(addName);
        dest.writeString(addDetailName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<LocationDetailModel> CREATOR = new Creator<LocationDetailModel>() {
        @Override
        public LocationDetailModel createFromParcel(Parcel in) {
            return new LocationDetailModel(in);
        }

        @Override
        public LocationDetailModel[] newArray(int size) {
            return new LocationDetailModel[size];
        }
    };
}
