/*
 * Holds the descriptive attributes of one goods item for a detail view: type code, raw material,
 * volume, maker, alcohol strength, storage method, type name and picture URLs, all as strings. It
 * is Serializable with a fixed serialVersionUID, so its set of fields is part of any stored or
 * transferred form.
 */
package cn.com.dalnofen.dalvivik.mec.entity.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品信息
 */
public class MerchDetailModel implements Serializable {
    /**
     * Fixed at 1, so changing the fields does not by itself make older serialized instances
     * unreadable; removed fields are skipped and added ones read as null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 类型编号
     */
    private String typeCode;
    /**
     * 原材料
     */
    private String rawMaterial;
    /**
     * 容量
     */
    private String volume;
    /**
     * 生产厂家
     */
    private String factory;
    /**
     * 酒精度
     */
    private String alcoholicStrength;
    /**
     * 保存方式
     */
    private String saveManner;
    /**
     * 商品类型名称
     */
    private String attributeName;
    /**
     * 图片地址
     */
    private List<String> imgUrl = new ArrayList<>();

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    public String getFactory() {
        return factory;
    }

    public void setFactory(String factory) {
        this.factory = factory;
    }

    public String getAlcoholicStrength() {
        return alcoholicStrength;
    }

    public void setAlcoholicStrength(String alcoholicStrength) {
        this.alcoholicStrength = alcoholicStrength;
    }

    public String getSaveManner() {
        return saveManner;
    }

    public void setSaveManner(String saveManner) {
        this.saveManner = saveManner;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getRawMaterial() {
        return rawMaterial;
    }

    public void setRawMaterial(String rawMaterial) {
        this.rawMaterial = rawMaterial;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Returns the live list, so changes made by the caller change this model. It starts empty, not
     * null, unless setImgUrl passes null.
     */
    public List<String> getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(List<String> imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Static accessor for the serialization constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
