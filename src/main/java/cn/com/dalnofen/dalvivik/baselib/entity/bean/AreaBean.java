/*
 * Plain holder of an area's name, id and adcode in public fields set through the constructor;
 * toString prints all three.
 */
package cn.com.dalnofen.dalvivik.baselib.entity.bean;

public class AreaBean {

    /**
     * 区域名称
     */
    public String areaName;
    /**
     * 区域id
     */
    public String areaId;

    public String adcode;

    public AreaBean(String areaName, String areaId, String adcode) {
        this.areaName = areaName;
        this.areaId = areaId;
        this.adcode = adcode;
    }

    @Override
    public String toString() {
        return "AreaBean{" +
                "areaName='" + areaName + '\'' +
                ", areaId='" + areaId + '\'' +
                ", adcode='" + adcode + '\'' +
                '}';
    }
}
