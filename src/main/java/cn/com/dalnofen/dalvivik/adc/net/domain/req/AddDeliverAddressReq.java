/*
 * Request body for AddressDApi.addDeliverAddress. The outer class extends BaseReq and holds a
 * single nested model whose String fields describe the address, the contact person and the
 * coordinates. A caller fills the model through its setters, sets it on the request and then
 * passes the request to the interface.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Declares no fields of its own except the nested model; anything BaseReq carries goes along with
 * it.
 */
public class AddDeliverAddressReq extends BaseReq {
    /**
     * Null until setDeliverAddress is called, and nothing in this class checks it before the
     * request is sent.
     */
    private AddDeliverAddressModel deliverAddress;

    public AddDeliverAddressModel getDeliverAddress() {
        return deliverAddress;
    }

    public void setDeliverAddress(AddDeliverAddressModel deliverAddress) {
        this.deliverAddress = deliverAddress;
    }
    /**
     * Static nested class, so it can be built without an outer instance. Every field is a String,
     * including the coordinates and the default flag. No field has a default value, so a field
     * left unset stays null, and no setter checks format, range or length.
     */
    public static class AddDeliverAddressModel {

        /**
         * 经度
         */

        private String longitude;

        /**
         * Latitude is kept as a String, like longitude. Nothing here parses it or checks that it
         * is set together with longitude.
         */
        private String latitude;
        /**
         * 高德地图地址名称
         */

        private String gaodeAddressName;

        /**
         * Sent as the caller sets it. It is stored separately from the province, city, district
         * and street codes below, and nothing here keeps it consistent with them.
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
        /**
         * 是否默认
         */
        private String isDefault;

        /**
         * Province, city, district and street codes are independent fields; no setter checks that
         * a lower level belongs to the level above it.
         */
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

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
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

        public String getIsDefault() {
            return isDefault;
        }

        /**
         * Takes the default flag as a String and accepts any value. Unlike the modify model, this
         * model carries isDefault and has no address id.
         */
        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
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
