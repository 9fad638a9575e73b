/*
 * Gathers what one registration request sends: the account fields also found in
 * CheckParamsFirstReq, the store's name, type, address and area codes, its position, its license
 * code, and a nested CustomerOption. All fields are strings except that nested object. Each
 * accessor reads or writes one field with no checks, so any validation or defaulting must happen
 * before the request is built.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Unlike TerminalReq and CustomerOption, this class does not itself declare Serializable.
 */
public class RegistReq extends BaseReq {
    /**
     * 认证码id
     */
    private String authCodeId;

    /**
     * terminalLoginName
     */
    private String terminalLoginName;
    /**
     * password
     */
    private String password;

    /**
     * registerTel
     */
    private String registerTel;
    /**
     * 验证码
     */
    private String verificationCode;

    /**
     * 邀请码
     */
    private String invitationCode;
    /**
     * terminalFullName
     */
    private String terminalFullName;
    /**
     * storeTypeCode
     */
    private String storeTypeCode;

    /**
     * terminalAddress
     */
    private String terminalAddress;

    /**
     * 地区adcode
     */
    private String terminalAreaAdcode;

    /**
     *定位经度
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
     * 区域
     */
    private String areaStreetCode;

    /**
     * 大区Code
     */
    private String terminalAreaCode;

    /**
     * 地址名称
     */
    private String addressName;

    /**
     * 客户扩展信息
     */
    private  CustomerOption customerOption;

    /**
     * Returns the same CustomerOption object that was set, or null when none was set.
     */
    public CustomerOption getCustomerOption() {
        return customerOption;
    }

    /**
     * The reference is kept, not copied, so later changes to the passed CustomerOption, including
     * its legal-person fields, show up in this request.
     */
    public void setCustomerOption(CustomerOption customerOption) {
        this.customerOption = customerOption;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public String getTerminalLoginName() {
        return terminalLoginName;
    }

    /**
     * The login name, password, phone and code setters match CheckParamsFirstReq's, so the same
     * values can be copied field by field from that request.
     */
    public void setTerminalLoginName(String terminalLoginName) {
        this.terminalLoginName = terminalLoginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegisterTel() {
        return registerTel;
    }

    public void setRegisterTel(String registerTel) {
        this.registerTel = registerTel;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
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

    public String getTerminalAddress() {
        return terminalAddress;
    }

    public void setTerminalAddress(String terminalAddress) {
        this.terminalAddress = terminalAddress;
    }

    public String getTerminalAreaAdcode() {
        return terminalAreaAdcode;
    }

    /**
     * terminalAreaAdcode, terminalAreaCode and areaStreetCode are three separate area fields;
     * setting one neither fills nor checks the others.
     */
    public void setTerminalAreaAdcode(String terminalAreaAdcode) {
        this.terminalAreaAdcode = terminalAreaAdcode;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Longitude and latitude stay strings, so no number format or range is checked; a caller
     * passing "121.47" and "31.23" gets exactly those texts back.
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

    public String getBusinessLicenseCode() {
        return businessLicenseCode;
    }

    public void setBusinessLicenseCode(String businessLicenseCode) {
        this.businessLicenseCode = businessLicenseCode;
    }

    public String getAddressName() {
        return addressName;
    }

    /**
     * addressName is kept apart from terminalAddress, and neither setter touches the other field.
     */
    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getTerminalAreaCode() {
        return terminalAreaCode;
    }

    public void setTerminalAreaCode(String terminalAreaCode) {
        this.terminalAreaCode = terminalAreaCode;
    }

    public String getAreaStreetCode() {
        return areaStreetCode;
    }

    public void setAreaStreetCode(String areaStreetCode) {
        this.areaStreetCode = areaStreetCode;
    }
}
