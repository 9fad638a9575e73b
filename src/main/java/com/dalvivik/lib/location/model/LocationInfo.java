/*
 * Holds the fields of one successful location fix. LocationHelper.toLocationInfo fills it, and it
 * is passed to onLocationSuccess together with the raw AMapLocation. Every setter stores its
 * argument as given, with no checks or conversion, so the values are only as complete as the
 * result they were copied from. A field that was never set stays null for text and 0 for numbers.
 */
package com.dalvivik.lib.location.model;

public class LocationInfo {

    /**
     * Label for how the fix was obtained, chosen from the location type; an unrecognised type
     * yields "未知定位类型".
     */
    private String locationDescription;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度
     */
    private double longitude;

    /**
     * 精度
     */
    private float accuracy;

    /**
     * 地址信息
     */
    private String address;

    /**
     * 国家信息
     */
    private String country;

    /**
     * 省份信息
     */
    private String province;

    /**
     * 城市信息
     */
    private String city;

    /**
     * 城区信息
     */
    private String district;

    /**
     * 街道信息
     */
    private String street;

    /**
     * 街道门牌号信息
     */
    private String streetNum;

    /**
     * 城市编码
     */
    private String cityCode;

    /**
     * 地区编码
     */
    private String adCode;

    /**
     * POI信息
     */
    private String poiName;

    /**
     * AOI信息
     */
    private String aoiName;

    /**
     * GPS状态的字符串
     */
    private String gpsStatus;

    /**
     * 定位详细信息
     */
    private String locationDetail;

    public String getLocationDescription() {
        return locationDescription;
    }

    public void setLocationDescription(String locationDescription) {
        this.locationDescription = locationDescription;
    }

    /**
     * Stays 0.0 until set, and 0.0 is also a valid latitude, so the value alone does not show
     * whether the field was filled.
     */
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * Copied unchanged from the result's getAccuracy.
     */
    public float getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNum() {
        return streetNum;
    }

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getAoiName() {
        return aoiName;
    }

    public void setAoiName(String aoiName) {
        this.aoiName = aoiName;
    }

    /**
     * Null when the GPS accuracy status was none of the three values that toLocationInfo
     * recognises.
     */
    public String getGpsStatus() {
        return gpsStatus;
    }

    public void setGpsStatus(String gpsStatus) {
        this.gpsStatus = gpsStatus;
    }

    /**
     * The same detail text that dispatchError appends to error messages, kept here for a
     * successful fix.
     */
    public String getLocationDetail() {
        return locationDetail;
    }

    /**
     * Accepts null; toLocationInfo passes whatever the result holds.
     */
    public void setLocationDetail(String locationDetail) {
        this.locationDetail = locationDetail;
    }
}
