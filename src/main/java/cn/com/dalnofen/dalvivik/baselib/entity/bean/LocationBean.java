package cn.com.dalnofen.dalvivik.baselib.entity.bean;

import java.io.Serializable;

/**
 * A location picked on the map: coordinates, the POI name, its district text, the detailed
 * address and the area code (adcode) of its district. Passed between screens as extra "data".
 */
public class LocationBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private double longitude;
    private double latitude;
    private String poiLoc;
    private String district;
    private String detailAddress;
    private String adCode;

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getPoiLoc() {
        return poiLoc;
    }

    public void setPoiLoc(String poiLoc) {
        this.poiLoc = poiLoc;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        this.detailAddress = detailAddress;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
