// Stand-in for com.amap.api.services.help.Tip of AMap's search SDK (not served; see com.amap.api.standin.Places):
// one suggestion for what is typed.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private final String name, district, address, adcode;
    private final LatLonPoint point;

    Tip(String name, String district, String address, String adcode, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.address = address;
        this.adcode = adcode;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public String getDistrict() {
        return district;
    }

    public String getAddress() {
        return address;
    }

    public String getAdcode() {
        return adcode;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
