/*
 * Converts AMap search results into AddressBean values. A POI item or an input tip each yields an
 * id, a title and an address text, plus coordinates when they are present. fromPoiItem always sets
 * a location. fromTip sets one only when the tip has a point.
 */
package cn.com.dalnofen.dalvivik.adc.map.address;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.adc.map.entity.bean.AddressBean;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Tip;

/**
 * 把搜索结果转化AddressBean
 */
public class AddressConverter {

    /**
     * The address text joins province, city, district and snippet in that order and skips empty
     * parts. The item's LatLonPoint is dereferenced without a check, so it must be non-null.
     */
    public static AddressBean fromPoiItem(PoiItem item) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(item.getProvinceName())) {
            sb.append(item.getProvinceName());
        }
        if (!TextUtils.isEmpty(item.getCityName())) {
            sb.append(item.getCityName());
        }
        if (!TextUtils.isEmpty(item.getAdName())) {
            sb.append(item.getAdName());
        }
        if (!TextUtils.isEmpty(item.getSnippet())) {
            sb.append(item.getSnippet());
        }
        AddressBean bean = new AddressBean(item.getPoiId(), item.getTitle(), sb.toString());
        bean.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
        return bean;
    }

    public static AddressBean fromTip(Tip tip) {
        // Tips carry no POI id. The address is the district and address joined as strings, and the
        // ad code is copied across.
        AddressBean bean = new AddressBean(null, tip.getName(), tip.getDistrict()+tip.getAddress());
        bean.setAdCode(tip.getAdcode());
        if (tip.getPoint()!=null) {
            bean.setLatLng(new LatLng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
        }
        return bean;
    }
}
