/*
 * Describes one store for an application identified by applyId: its name, type, area codes,
 * address, position, license code and an optional CustomerOption. It repeats RegistReq's store
 * fields but has none of the login, password, phone or code fields. Accessors store and return
 * values with no checks, and the class declares Serializable.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.io.Serializable;

public class TerminalReq extends BaseReq implements Serializable {
    /**
     * applyId is the only field here that RegistReq lacks; null is stored as is.
     */
    private String applyId;
    private String terminalFullName;
    /**
     * store_type_code
     */
    private String storeTypeCode;

    /**
     * address_name
     */
    private String addressName;

    /**
     * 大区Code
     */
    private String terminalAreaCode;

    /**
     * 区域
     */
    private String areaStreetCode;

    /**
     * 地址
     */
    private String terminalAddress;

    /**
     * 区域code
     */
    private String terminalAreaAdcode;
    /**
     * 定位经度
     */
    private String longitude;
    /**
     * 定位纬度
     */
    private String latitude;

    /**
     * businessLicenseCode
     */
    private String businessLicenseCode;

    /**
     * 客户扩展信息
     */
    private  CustomerOption customerOption;

    /**
     * Java serialization of this object also writes the CustomerOption it holds, which works
     * because that class implements Serializable and the field is not transient.
     */
    public CustomerOption getCustomerOption() {
        return customerOption;
    }

    /**
     * Stores the reference itself, so if the same CustomerOption is also set on a RegistReq, an
     * edit made through either request is seen by both.
     */
    public void setCustomerOption(CustomerOption customerOption) {
        this.customerOption = customerOption;
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getBusinessLicenseCode() {
        return businessLicenseCode;
    }

    public void setBusinessLicenseCode(String businessLicenseCode) {
        this.businessLicenseCode = businessLicenseCode;
    }

    public String getTerminalAddress() {
        return terminalAddress;
    }

    public void setTerminalAddress(String terminalAddress) {
        this.terminalAddress = terminalAddress;
    }

    public String getTerminalAreaAdcode() {
        return terminalAreaAdcode;
    }

    public void setTerminalAreaAdcode(String terminalAreaAdcode) {
        this.terminalAreaAdcode = terminalAreaAdcode;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Longitude and latitude are kept as text, so a value like "121.47" is neither parsed nor
     * range-checked here.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getAddressName() {
        return addressName;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getTerminalAreaCode() {
        return terminalAreaCode;
    }

    public void setTerminalAreaCode(String terminalAreaCode) {
        this.terminalAreaCode = terminalAreaCode;
    }

    public String getTerminalFullName() {
        return terminalFullName;
    }

    public void setTerminalFullName(String terminalFullName) {
        this.terminalFullName = terminalFullName;
    }

    public String getStoreTypeCode() {
        return storeTypeCode;
    }

    public void setStoreTypeCode(String storeTypeCode) {
        this.storeTypeCode = storeTypeCode;
    }

    public String getAreaStreetCode() {
        return areaStreetCode;
    }

    public void setAreaStreetCode(String areaStreetCode) {
        this.areaStreetCode = areaStreetCode;
    }
}
