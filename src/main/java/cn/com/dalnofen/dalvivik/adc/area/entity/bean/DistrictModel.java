/*
 * Holds one district, the leaf level of the area picker tree. Its name is the picker text, its
 * amap code is the adcode, and its parent code matches a city's area code.
 */
package cn.com.dalnofen.dalvivik.adc.area.entity.bean;

import cn.com.dalnofen.dalvivik.adc.area.AreaItem;

import java.io.Serializable;
import java.util.List;

public class DistrictModel implements AreaItem, Serializable {

    private String parentCode;
    private String areaName;
    private String adcode;
    private String areaId;

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public DistrictModel setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }


    @Override
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }

    @Override
    public String getAdcode() {
        return adcode;
    }

    /**
     * Code walking the tree must treat this null as the end of nesting rather than as an empty
     * level.
     */
    @Override
    public List getChild() {
        // 区县是最后一级, 没有下级
        return null;
    }


}
