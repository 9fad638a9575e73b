/*
 * Builds the province, city and district tree from enabled areas in local storage. loadAddressTree
 * sorts each row into a level by the length of its parent code and converts it through AreaValue.
 * It then links districts into cities and cities into provinces by parent code, and returns the
 * provinces in the order they were first seen.
 */
package cn.com.dalnofen.dalvivik.adc.area.tree;

import android.content.Context;

import cn.com.dalnofen.dalvivik.adc.area.local.AreaLocalDataSource;
import cn.com.dalnofen.dalvivik.adc.area.entity.AreaValue;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.CityAddressModel;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.DistrictModel;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.ProvinceAddressModel;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.AreaListRes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 组装省市县树状数据.
 */

public class AreaTreeBuilder implements AddressTreeProvider {

    /**
     * A row's level comes from its parent code's length: 3 characters marks a province, 7 a city
     * and 11 a district; rows of any other length are dropped.
     */
    public static final int PROVINCE_CODE_LENGTH = 3;
    public static final int CITY_CODE_LENGTH = 7;
    public static final int DISTRICT_CODE_LENGTH = 11;

    @Override
    public List<ProvinceAddressModel> loadAddressTree(Context context) {
        final List<AreaListRes.AreaBean> areaBeans = AreaLocalDataSource.getInstance(context).queryEnabledAreas();
        List<ProvinceAddressModel> provinces = new ArrayList<>();

        Map<String, ProvinceAddressModel> provincesByCode = new LinkedHashMap<>();
        Map<String, CityAddressModel> citiesByCode = new LinkedHashMap<>();
        List<DistrictModel> districts = new ArrayList<>();
        // A null query result yields null rather than an empty list, so callers must check for it.
        if (areaBeans == null) {
            return null;
        }
        for (AreaListRes.AreaBean areaBean : areaBeans) {
            // Skips null rows, rows without a parent code and rows whose status is "0".
            if (areaBean == null || areaBean.getAreaParentCode() == null
                    || areaBean.getAreaStatus().equals("0")) {
                continue;
            }
            // 按上级编码长度区分省、市、区县
            int len = areaBean.getAreaParentCode().length();
            switch (len) {
                case PROVINCE_CODE_LENGTH:
                    // Keyed by area code so cities can find their province; a repeated code
                    // replaces the earlier entry but keeps its first position in the
                    // LinkedHashMap.
                    provincesByCode.put(areaBean.getAreaCode(), AreaValue.toAddress(areaBean));
                    break;
                case CITY_CODE_LENGTH:
                    citiesByCode.put(areaBean.getAreaCode(), AreaValue.toCityAddress(areaBean));
                    break;
                case DISTRICT_CODE_LENGTH:
                    districts.add(AreaValue.toDistrictAddress(areaBean));
                    break;
            }
        }
        // A district whose parent code matches no collected city is dropped. Appending works only
        // because toCityAddress gave every city a mutable empty list.
        for (DistrictModel m : districts) {
            final String districtParentCode = m.getParentCode();
            if (citiesByCode.get(districtParentCode) != null) {
                citiesByCode.get(districtParentCode).getChild().add(m);
            }
        }
        // A city with no matching province is left out of the result, and so are its districts.
        for (CityAddressModel m : citiesByCode.values()) {
            final String cityParentCode = m.getParentCode();
            if (provincesByCode.get(cityParentCode) != null) {
                provincesByCode.get(cityParentCode).getChild().add(m);
            }
        }
        // Only provinces are returned; cities and districts can be reached only through getChild.
        provinces.addAll(provincesByCode.values());
        return provinces;
    }
}
