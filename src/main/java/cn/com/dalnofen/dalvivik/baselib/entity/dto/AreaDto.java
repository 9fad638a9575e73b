/*
 * Holds a province, city and district AreaBean and joins their names into one display string.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.dto;

import cn.com.dalnofen.dalvivik.baselib.entity.bean.AreaBean;

public class AreaDto {

    public AreaBean province;
    public AreaBean city;
    public AreaBean district;

    public AreaDto() {
    }

    public AreaDto(AreaBean province, AreaBean city, AreaBean district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    /**
     * All three parts must be non-null, and the names are joined with no separator.
     */
    public String getName(){
        return province.areaName + city.areaName + district.areaName;
    }
}
