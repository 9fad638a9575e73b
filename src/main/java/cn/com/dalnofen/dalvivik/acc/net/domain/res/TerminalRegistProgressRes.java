/*
 * Response for registration progress: the BaseRes fields plus the submitted registration details
 * (RegistInfoBean), a status string and a list of progress entries (RegistProgressBean). The
 * nested beans are plain static holders with accessors and no logic. Any field the payload lacks
 * stays null, and nothing is checked or converted.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import cn.com.dalnofen.dalvivik.acc.net.domain.req.CustomerOption;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

public class TerminalRegistProgressRes extends BaseRes {

    /**
     * Registration details as the response returns them; null if the payload omits them.
     */
    private RegistInfoBean registInfo;
    /**
     * Kept as raw text and never checked here, so callers compare the strings themselves.
     */
    private String status;
    /**
     * Stored and returned as the same list reference with no copy; null if absent.
     */
    private List<RegistProgressBean> registProgressList;

    public RegistInfoBean getRegistInfo() {
        return registInfo;
    }

    public void setRegistInfo(RegistInfoBean registInfo) {
        this.registInfo = registInfo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The accessor pair names the property registProgress while the field is registProgressList,
     * so code that maps by accessor name and code that maps by field name see different keys.
     */
    public List<RegistProgressBean> getRegistProgress() {
        return registProgressList;
    }

    public void setRegistProgress(List<RegistProgressBean> registProgressList) {
        this.registProgressList = registProgressList;
    }

    /**
     * Static nested, so it can be created without an outer instance; every field is a string
     * except customerOption.
     */
    public static class RegistInfoBean {

        private String terminalTel;
        private String terminalUserName;
        private String terminalName;
        private String businessLicenseCode;
        private String terminalTypeCode;
        private String addressName;
        private String terminalDetailAddress;
        private String invitationCode;
        /**
         * Reuses the CustomerOption type from the request package, so the request and this
         * response share the same object shape.
         */
        private CustomerOption customerOption;
        /**
         * The area is held three ways: this full name, terminalAreaAdcode, and the separate
         * terminalAreaCode declared further down. This class does not keep them in sync.
         */
        private String terminalAreaFullName;
        private String terminalAreaAdcode;
        private String areaStreetCode;
        private String areaStreetName;
        /**
         * Coordinates are strings, not numbers, so parsing them and handling empty or malformed
         * values is left to callers.
         */
        private String longitude;
        private String latitude;

        public CustomerOption getCustomerOption() {
            return customerOption;
        }

        public void setCustomerOption(CustomerOption customerOption) {
            this.customerOption = customerOption;
        }

        public String getAddressName() {
            return addressName;
        }

        public void setAddressName(String addressName) {
            this.addressName = addressName;
        }

        public String getTerminalTel() {
            return terminalTel;
        }

        public void setTerminalTel(String terminalTel) {
            this.terminalTel = terminalTel;
        }

        public String getTerminalUserName() {
            return terminalUserName;
        }

        public void setTerminalUserName(String terminalUserName) {
            this.terminalUserName = terminalUserName;
        }

        public String getTerminalName() {
            return terminalName;
        }

        public void setTerminalName(String terminalName) {
            this.terminalName = terminalName;
        }

        public String getBusinessLicenseCode() {
            return businessLicenseCode;
        }

        public void setBusinessLicenseCode(String businessLicenseCode) {
            this.businessLicenseCode = businessLicenseCode;
        }

        public String getTerminalTypeCode() {
            return terminalTypeCode;
        }

        public void setTerminalTypeCode(String terminalTypeCode) {
            this.terminalTypeCode = terminalTypeCode;
        }

        public String getTerminalAreaFullName() {
            return terminalAreaFullName;
        }

        public void setTerminalAreaFullName(String terminalAreaFullName) {
            this.terminalAreaFullName = terminalAreaFullName;
        }

        public String getTerminalDetailAddress() {
            return terminalDetailAddress;
        }

        public void setTerminalDetailAddress(String terminalDetailAddress) {
            this.terminalDetailAddress = terminalDetailAddress;
        }

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        /**
         * Declared here between accessors, but it behaves like any other field of the bean.
         */
        private String applyId;

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getTerminalAreaAdcode() {
            return terminalAreaAdcode;
        }

        public void setTerminalAreaAdcode(String terminalAreaAdcode) {
            this.terminalAreaAdcode = terminalAreaAdcode;
        }
        /**
         * Distinct from terminalAreaAdcode above; setting one leaves the other untouched.
         */
        private String terminalAreaCode;

        public String getTerminalAreaCode() {
            return terminalAreaCode;
        }

        public void setTerminalAreaCode(String terminalAreaCode) {
            this.terminalAreaCode = terminalAreaCode;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getAreaStreetCode() {
            return areaStreetCode;
        }

        public void setAreaStreetCode(String areaStreetCode) {
            this.areaStreetCode = areaStreetCode;
        }

        public String getAreaStreetName() {
            return areaStreetName;
        }

        public void setAreaStreetName(String areaStreetName) {
            this.areaStreetName = areaStreetName;
        }
    }

    /**
     * One entry in the progress list. Time, description and reason are all stored as unparsed
     * strings, so whoever reads the list decides how to order or format them.
     */
    public static class RegistProgressBean {

        private String time;
        private String description;
        private String reason;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
