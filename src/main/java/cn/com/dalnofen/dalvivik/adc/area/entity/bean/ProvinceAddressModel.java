/*
 * Holds one province, the top of the area picker tree, whose child list holds its cities; the name
 * serves as both picker text and toString output.
 */
package cn.com.dalnofen.dalvivik.adc.area.entity.bean;

import cn.com.dalnofen.dalvivik.adc.area.AreaItem;

import java.io.Serializable;
import java.util.List;

public class ProvinceAddressModel implements AreaItem, Serializable {
    private String areaName;
    private String adcode;
    private String areaId;

    private List<CityAddressModel> second;

    public void setAdcode(String adcode) {
        this.adcode = adcode;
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

    @Override
    public String getAreaId() {
        return areaId;
    }

    @Override
    public List getChild() {
        return second;
    }

    /**
     * Stores the given list itself; AreaTreeBuilder later appends cities to it through getChild.
     */
    public void setChild(List<CityAddressModel> second) {
        this.second = second;
    }

    public String getAreaName() {
        return areaName;
    }

    /**
     * Returns this so calls can be chained; the other setters here return void.
     */
    public ProvinceAddressModel setAreaName(String areaName) {
        this.areaName = areaName;
        return this;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
