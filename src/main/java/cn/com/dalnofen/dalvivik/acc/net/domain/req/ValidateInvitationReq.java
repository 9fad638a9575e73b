/*
 * Bundles the account fields with a short store description and position into one request.
 * Compared with RegistReq, it lacks addressName, terminalAreaCode, areaStreetCode and
 * customerOption, so those values are not carried by this object. Each accessor reads or writes
 * one string field as given, including null and empty values.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class ValidateInvitationReq extends BaseReq {
    /**
     * authCodeId and verificationCode are separate fields; setting one neither fills nor checks
     * the other.
     */
    private String authCodeId;

    /**
     * invitationCode is stored as given, so an empty string stays empty rather than being skipped,
     * unlike the legal-person setters of CustomerOption.
     */
    private String invitationCode;
    private String terminalLoginName;
    private String password;

    private String registerTel;

    /**
     * These store fields share names with RegistReq and TerminalReq, so values can be copied
     * between the types by matching getters and setters.
     */
    private String terminalFullName;
    private String storeTypeCode;

    private String terminalAddress;

    private String terminalAreaAdcode;

    private String businessLicenseCode;
    /**
     * 定位经度
     */
    private String longitude;
    /**
     * 定位纬度
     */
    private String latitude;
    /**
     * 验证码
     */
    private String verificationCode;


    /**
     * The login name and password setters assign directly, with no trimming or length check.
     */
    public String getTerminalLoginName() {
        return terminalLoginName;
    }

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

    public String getTerminalFullName() {
        return terminalFullName;
    }

    public void setTerminalFullName(String terminalFullName) {
        this.terminalFullName = terminalFullName;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getBusinessLicenseCode() {
        return businessLicenseCode;
    }

    public void setBusinessLicenseCode(String businessLicenseCode) {
        this.businessLicenseCode = businessLicenseCode;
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

    public void setTerminalAreaAdcode(String terminalAreaAdcode) {
        this.terminalAreaAdcode = terminalAreaAdcode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Longitude and latitude remain strings, so nothing here parses or range-checks them.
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
}
