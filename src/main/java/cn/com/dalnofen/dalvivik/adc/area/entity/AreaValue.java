/*
 * Converts area records between three forms: database ContentValues, Cursor rows, and the
 * province, city and district picker models. fromBean and from use the same snake_case column
 * names, so a row written by one can be read back by the other. fromBean never writes area_id, yet
 * from requires it, so that column must come from the table itself.
 */
package cn.com.dalnofen.dalvivik.adc.area.entity;

import android.content.ContentValues;
import android.database.Cursor;

import cn.com.dalnofen.dalvivik.adc.area.entity.bean.CityAddressModel;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.DistrictModel;
import cn.com.dalnofen.dalvivik.adc.area.entity.bean.ProvinceAddressModel;
import cn.com.dalnofen.dalvivik.adc.net.domain.res.AreaListRes;

import java.util.ArrayList;

/**
 * 省市县值
 */
public class AreaValue {
    /**
     * Copies eleven bean fields into ContentValues keyed by column name; area_id is not among
     * them.
     */
    public static ContentValues fromBean(AreaListRes.AreaBean areaBean) {
        ContentValues values = new ContentValues();
        values.put("area_parent_code", areaBean.getAreaParentCode());
        values.put("area_code", areaBean.getAreaCode());
        values.put("amap_code", areaBean.getAmapCode());
        values.put("gmt_create", areaBean.getGmtCreate());
        values.put("gmt_modified", areaBean.getGmtModified());
        values.put("area_full_name", areaBean.getAreaFullName());
        values.put("area_name", areaBean.getAreaName());
        values.put("area_level", areaBean.getAreaLevel());
        values.put("area_pinyin", areaBean.getAreaPinyin());
        values.put("area_status", areaBean.getAreaStatus());
        values.put("area_old_code", areaBean.getAreaOldCode());
        return values;
    }

    /**
     * Reads the row at the cursor's current position as strings. Each column is looked up with
     * getColumnIndexOrThrow, so a cursor missing any of the twelve columns throws
     * IllegalArgumentException rather than returning a partial bean.
     */
    public static AreaListRes.AreaBean from(Cursor cursor) {
        final String areaId = cursor.getString(cursor.getColumnIndexOrThrow("area_id"));
        final String areaCode = cursor.getString(cursor.getColumnIndexOrThrow("area_code"));
        final String areaParentCode = cursor.getString(cursor.getColumnIndexOrThrow("area_parent_code"));
        final String areaOldCode = cursor.getString(cursor.getColumnIndexOrThrow("area_old_code"));
        final String areaName = cursor.getString(cursor.getColumnIndexOrThrow("area_name"));
        final String areaFullName = cursor.getString(cursor.getColumnIndexOrThrow("area_full_name"));
        final String areaLevel = cursor.getString(cursor.getColumnIndexOrThrow("area_level"));
        final String areaPinyin = cursor.getString(cursor.getColumnIndexOrThrow("area_pinyin"));
        final String areaStatus = cursor.getString(cursor.getColumnIndexOrThrow("area_status"));
        final String amapCode = cursor.getString(cursor.getColumnIndexOrThrow("amap_code"));
        final String gmtCreate = cursor.getString(cursor.getColumnIndexOrThrow("gmt_create"));
        final String gmtModified = cursor.getString(cursor.getColumnIndexOrThrow("gmt_modified"));

        // Arguments follow the constructor's positional order; swapping two of these strings still
        // compiles but mixes up fields.
        return new AreaListRes.AreaBean(areaId, areaCode, areaParentCode,
                areaOldCode, areaName, areaFullName, areaLevel, areaPinyin,
                areaStatus, amapCode, gmtCreate, gmtModified);
    }

    /**
     * Builds a province node: the area code becomes areaId and the amap code becomes adcode. An
     * empty mutable child list is attached so AreaTreeBuilder can append cities through getChild.
     */
    public static ProvinceAddressModel toAddress(AreaListRes.AreaBean areaBean) {
        ProvinceAddressModel province = new ProvinceAddressModel();
        province.setAdcode(areaBean.getAmapCode());
        province.setAreaId(areaBean.getAreaCode());
        province.setAreaName(areaBean.getAreaName());
        province.setChild(new ArrayList<>());
        return province;
    }

    /**
     * Same mapping as a province plus the parent code, which AreaTreeBuilder matches against
     * province area codes to attach the city.
     */
    public static CityAddressModel toCityAddress(AreaListRes.AreaBean areaBean) {
        CityAddressModel city = new CityAddressModel();
        city.setAdcode(areaBean.getAmapCode());
        city.setAreaId(areaBean.getAreaCode());
        city.setAreaName(areaBean.getAreaName());
        city.setParentCode(areaBean.getAreaParentCode());
        city.setChild(new ArrayList<>());  // 防止直接使用child.add报空指针.
        return city;
    }

    /**
     * No child list is set, in line with DistrictModel.getChild returning null; the parent code
     * links the district to a city's area code.
     */
    public static DistrictModel toDistrictAddress(AreaListRes.AreaBean areaBean) {
        DistrictModel item = new DistrictModel();
        item.setAdcode(areaBean.getAmapCode());
        item.setAreaId(areaBean.getAreaCode());
        item.setAreaName(areaBean.getAreaName());
        item.setParentCode(areaBean.getAreaParentCode());
        return item;
    }
}
