/*
 * Holds one city in the area picker tree; its name doubles as the picker text. Its district list
 * starts null, so it must be set before anything is appended through getChild.
 */
package cn.com.dalnofen.dalvivik.adc.area.entity.bean;

import cn.com.dalnofen.dalvivik.adc.area.AreaItem;

import java.io.Serializable;
import java.util.List;

public class CityAddressModel implements AreaItem, Serializable {
    private String areaName;
    private String parentCode;
    private String adcode;
    private String areaId;

    private List<DistrictModel> three;

    public String getAreaName() {
        return areaName;
    }

    public CityAddressModel setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setAdcode(String adcode) {
        this.adcode = adcode;
    }

    @Override
    public String getPickerViewText() {
        return areaName;
    }

    @Override
    public String getAdcode() {
        return adcode;
    }

    @Override
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * Returns the stored list itself, so adding to the result, as AreaTreeBuilder does, changes
     * this city's districts.
     */
    @Override
    public List getChild() {
        return three;
    }

    public void setChild(List<DistrictModel> three) {
        this.three = three;
    }
}
