package cn.com.dalnofen.dalvivik.adc.map.entity.bean;

import com.amap.api.maps.model.LatLng;

/**
 * One row of the map screen's lists: a place's name and full address, from a nearby search or a
 * search tip.
 */
public class AddressBean {
    private final String poiId;
    private final String name;
    private final String detailAddress;
    private LatLng latLng;
    private String adCode;

    public AddressBean(String poiId, String name, String detailAddress) {
        this.poiId = poiId;
        this.name = name;
        this.detailAddress = detailAddress;
    }

    public String getName() {
        return name;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }
}
