// Part of the stand-in for AMap's SDKs (com.amap.api location, 3D map and search; not served by Maven Central,
// and their servers can't be reached here). Not an AMap class: the small list of places that the stand-in's
// location, geocoding, nearby search and input tips answer from, and the device's place, which the system
// property dalvivik.location ("lat,lng") gives (by default the first place below).
package com.amap.api.standin;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Places {

    /** One place: name, street address, province, city, district, adcode, AMap city code, lat, lng. */
    public static final class Place {
        public final String name, address, province, city, district, adCode, cityCode;
        public final double lat, lng;

        Place(String name, String address, String province, String city, String district, String adCode,
              String cityCode, double lat, double lng) {
            this.name = name;
            this.address = address;
            this.province = province;
            this.city = city;
            this.district = district;
            this.adCode = adCode;
            this.cityCode = cityCode;
            this.lat = lat;
            this.lng = lng;
        }
    }

    public static final List<Place> ALL = Collections.unmodifiableList(Arrays.asList(
            new Place("国贸大厦", "建国门外大街1号", "北京市", "北京市", "朝阳区", "110105", "010", 39.908720, 116.460530),
            new Place("国贸商城", "建国门外大街1号", "北京市", "北京市", "朝阳区", "110105", "010", 39.909650, 116.459610),
            new Place("三里屯太古里", "三里屯路19号", "北京市", "北京市", "朝阳区", "110105", "010", 39.933550, 116.454700),
            new Place("故宫博物院", "景山前街4号", "北京市", "北京市", "东城区", "110101", "010", 39.916340, 116.397200),
            new Place("王府井百货大楼", "王府井大街255号", "北京市", "北京市", "东城区", "110101", "010", 39.914900, 116.410900),
            new Place("中关村广场", "中关村大街15号", "北京市", "北京市", "海淀区", "110108", "010", 39.983400, 116.316200),
            new Place("人民广场", "人民大道120号", "上海市", "上海市", "黄浦区", "310101", "021", 31.230400, 121.473700),
            new Place("东方明珠", "世纪大道1号", "上海市", "上海市", "浦东新区", "310115", "021", 31.239700, 121.499800),
            new Place("天河城", "天河路208号", "广东省", "广州市", "天河区", "440106", "020", 23.132500, 113.322700),
            new Place("广州塔", "阅江西路222号", "广东省", "广州市", "海珠区", "440105", "020", 23.106500, 113.324500),
            new Place("深圳市民中心", "福中三路", "广东省", "深圳市", "福田区", "440304", "0755", 22.543100, 114.057900),
            new Place("深圳湾公园", "滨海大道", "广东省", "深圳市", "南山区", "440305", "0755", 22.503600, 113.952200)));

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Places() {
    }

    /** The device's position {lat, lng} from dalvivik.location, or null when the setting is not "lat,lng". */
    public static double[] device() {
        String value = System.getProperty("dalvivik.location");
        if (value == null || value.isEmpty()) return new double[]{ALL.get(0).lat, ALL.get(0).lng};
        String[] parts = value.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Metres between two points (haversine). */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public static Place nearest(double lat, double lng) {
        return near(lat, lng, Double.MAX_VALUE).get(0);
    }

    /** The places within radius metres, nearest first. */
    public static List<Place> near(double lat, double lng, double radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : ALL) if (distance(lat, lng, p.lat, p.lng) <= radius) found.add(p);
        found.sort((a, b) -> Double.compare(distance(lat, lng, a.lat, a.lng), distance(lat, lng, b.lat, b.lng)));
        return found;
    }

    /** A search's row for a place. */
    public static PoiItem poi(Place p) {
        PoiItem item = new PoiItem("B0" + p.adCode + ALL.indexOf(p), new LatLonPoint(p.lat, p.lng), p.name, p.address);
        item.setProvinceName(p.province);
        item.setCityName(p.city);
        item.setAdName(p.district);
        item.setAdCode(p.adCode);
        item.setCityCode(p.cityCode);
        return item;
    }

    /** Answers come back on the main thread a moment later, as the SDK's do. */
    public static void answer(Runnable answer) {
        MAIN.post(answer);
    }
}
