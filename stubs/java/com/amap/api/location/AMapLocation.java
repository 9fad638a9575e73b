// Stand-in for com.amap.api.location.AMapLocation of AMap's location SDK (not served; see
// com.amap.api.standin.Places): a fix with the address of the nearest known place, or an error code.
package com.amap.api.location;

import android.location.Location;

import com.amap.api.standin.Places;

/**
 * Address fields come from Places.nearest; an error fix has no place, so they are all empty.
 */
public class AMapLocation extends Location {

    private int errorCode;
    private Places.Place place;

    AMapLocation(double lat, double lng) {
        super("lbs");
        setLatitude(lat);
        setLongitude(lng);
        place = Places.nearest(lat, lng);
    }

    AMapLocation(int errorCode) {
        super("lbs");
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? "" : "#" + errorCode;
    }

    /** 5: Wi-Fi fix. */
    public int getLocationType() {
        return 5;
    }

    /** -1: satellites unknown. */
    public int getGpsAccuracyStatus() {
        return -1;
    }

    public String getAddress() {
        return place == null ? "" : place.province + place.city + place.district + place.address;
    }

    public String getCountry() {
        return place == null ? "" : "中国";
    }

    public String getProvince() {
        return place == null ? "" : place.province;
    }

    public String getCity() {
        return place == null ? "" : place.city;
    }

    public String getDistrict() {
        return place == null ? "" : place.district;
    }

    public String getStreet() {
        return place == null ? "" : place.address;
    }

    public String getStreetNum() {
        // Empty in this stub even with a place, unlike the SDK, which gives the street number of a
        // resolved address.
        return "";
    }

    public String getCityCode() {
        return place == null ? "" : place.cityCode;
    }

    public String getAdCode() {
        return place == null ? "" : place.adCode;
    }

    public String getPoiName() {
        return place == null ? "" : place.name;
    }

    public String getAoiName() {
        return place == null ? "" : place.name;
    }
}
