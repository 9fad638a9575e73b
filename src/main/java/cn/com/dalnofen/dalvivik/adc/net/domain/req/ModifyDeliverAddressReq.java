/*
 * Request body for editing a stored delivery address through AddressApi.modifyDeliverAddress. Like
 * the add request, it is a BaseReq subclass that wraps one nested model of String fields. This
 * model adds addressId to pick the record and leaves out isDefault. Making an address the default
 * goes through the separate setDefaultDeliverAddress call instead.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Holds only the nested model. It is null until setDeliverAddress is called and is not checked
 * here.
 */
public class ModifyDeliverAddressReq extends BaseReq {

    private ModifyDeliverAddressModel deliverAddress;

    public ModifyDeliverAddressModel getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(ModifyDeliverAddressModel deliverAddress) {
        this.deliverAddress = deliverAddress;
    }

    /**
     * Has the same fields as the add model, except that addressId takes the place of isDefault.
     * The two models are separate classes with no shared base, so a field added to one does not
     * appear in the other or in the list model. Every field is a String with no default and no
     * validation.
     */
    public static class ModifyDeliverAddressModel {

        /**
         * 经度
         */

        private String longitude;

        /**
         * Latitude is stored as a String, unparsed, like longitude, and nothing checks that the
         * two are set together.
         */
        private String latitude;
        /**
         * 高德地图地址名称
         */

        private String gaodeAddressName;

        /**
         * Sent as the caller sets it. Nothing here ties it to the province, city, district or
         * street codes below.
         */
        private String terminalAreaAdcode;

        /**
         * 省
         */

        private String areaProvinceCode;

        /**
         * 市
         */
        private String areaCityCode;

        /**
         * 区【县】
         */
        private String areaDistrictCode;

        /**
         * 街道
         */

        private String areaStreetCode;

        /**
         * 详细地址
         */
        private String addressDetail;

        /**
         * 地址id
         */
        private String addressId;

        /**
         * 邮编
         */
        private String zipCode;
        /**
         * 收货人
         */
        private String deliverPerson;
        /**
         * 电话
         */
        private String deliverMobile;
        /**
         * 固定电话
         */
        private String deliverTel;

        public String getAddressId() {
            return addressId;
        }

        /**
         * Chooses which stored address the change applies to. It is called addressId here, as in
         * the list model, while the delete and set-default requests call their identifier
         * deliverAddressId.
         */
        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getAreaProvinceCode() {
            return areaProvinceCode;
        }

        public void setAreaProvinceCode(String areaProvinceCode) {
            this.areaProvinceCode = areaProvinceCode;
        }

        public String getAreaCityCode() {
            return areaCityCode;
        }

        public void setAreaCityCode(String areaCityCode) {
            this.areaCityCode = areaCityCode;
        }

        public String getAreaDistrictCode() {
            return areaDistrictCode;
        }

        public void setAreaDistrictCode(String areaDistrictCode) {
            this.areaDistrictCode = areaDistrictCode;
        }

        public String getZipCode() {
            return zipCode;
        }

        public void setZipCode(String zipCode) {
            this.zipCode = zipCode;
        }

        public String getDeliverPerson() {
            return deliverPerson;
        }

        public void setDeliverPerson(String deliverPerson) {
            this.deliverPerson = deliverPerson;
        }

        public String getDeliverMobile() {
            return deliverMobile;
        }

        public void setDeliverMobile(String deliverMobile) {
            this.deliverMobile = deliverMobile;
        }

        public String getDeliverTel() {
            return deliverTel;
        }

        public void setDeliverTel(String deliverTel) {
            this.deliverTel = deliverTel;
        }

        public String getAreaStreetCode() {
            return areaStreetCode;
        }

        public void setAreaStreetCode(String areaStreetCode) {
            this.areaStreetCode = areaStreetCode;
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

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getGaodeAddressName() {
            return gaodeAddressName;
        }

        public void setGaodeAddressName(String gaodeAddressName) {
            this.gaodeAddressName = gaodeAddressName;
        }
    }
}
