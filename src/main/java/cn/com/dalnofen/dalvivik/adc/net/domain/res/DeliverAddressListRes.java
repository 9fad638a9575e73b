/*
 * Reply payload of AddressApi.getDeliveryAddressList: a BaseRes subclass that holds a list of
 * address models. Each model carries the address and customer ids, each area code paired with its
 * name, the detail text, the contact fields, the default flag as a String, and the coordinates.
 * getFullAddress joins the area names and the detail into one display string. The model is
 * Serializable, so a single entry can be passed on through Java serialization.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;
import java.util.List;

public class DeliverAddressListRes extends BaseRes {


    /**
     * Null until set; nothing here swaps null for an empty list, so check for null before
     * iterating. The getter returns this same list object, not a copy, so changes made through it
     * show up in this reply.
     */
    private List<DeliverAddressListModel> deliverAddressModelList;

    public List<DeliverAddressListModel> getDeliverAddressModelList() {
        return deliverAddressModelList;
    }

    public void setDeliverAddressModelList(List<DeliverAddressListModel> deliverAddressModelList) {
        this.deliverAddressModelList = deliverAddressModelList;
    }

    /**
     * Implements Serializable without declaring a serialVersionUID, so Java derives one from the
     * class structure. Adding, removing or retyping a field changes that value, and an instance
     * serialized by an older build then fails to deserialize. Every field is a String, which keeps
     * the whole object serializable. Unlike the request models, it carries an area name next to
     * each area code.
     */
    public static class DeliverAddressListModel implements Serializable{
        /**
         * 地址ID
         */

        private String addressId;
        /**
         * 顾客ID
         */

        private String customerId;

        /**
         * 省
         */

        private String areaProvinceCode;
        /**
         * 省区域名
         */
        private String areaProvinceName;

        /**
         * 市
         */
        private String areaCityCode;
        /**
         * 市区域名
         */
        private String areaCityName;

        /**
         * 区【县】
         */
        private String areaDistrictCode;

        /**
         * 区区域名
         */
        private String areaDistrictName;

        /**
         * 街道
         */

        private String areaStreetCode;

        /**
         * 街道街域名
         */

        private String areaStreetName;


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
         * Coordinates arrive as Strings and are stored unparsed. The longitude, latitude,
         * gaodeAddressName and terminalAreaAdcode fields match the request models by name and
         * type, so their values copy across directly.
         */
        private String longitude;

        private String latitude;
        /**
         * 高德地图地址名称
         */

        private String gaodeAddressName;

        /**
         * Kept as received; no method in this class reads it.
         */
        private String terminalAreaAdcode;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getAreaProvinceCode() {
            return areaProvinceCode;
        }

        public void setAreaProvinceCode(String areaProvinceCode) {
            this.areaProvinceCode = areaProvinceCode;
        }

        public String getAreaProvinceName() {
            return areaProvinceName;
        }

        public void setAreaProvinceName(String areaProvinceName) {
            this.areaProvinceName = areaProvinceName;
        }

        public String getAreaCityCode() {
            return areaCityCode;
        }

        public void setAreaCityCode(String areaCityCode) {
            this.areaCityCode = areaCityCode;
        }

        public String getAreaCityName() {
            return areaCityName;
        }

        public void setAreaCityName(String areaCityName) {
            this.areaCityName = areaCityName;
        }

        public String getAreaDistrictCode() {
            return areaDistrictCode;
        }

        public void setAreaDistrictCode(String areaDistrictCode) {
            this.areaDistrictCode = areaDistrictCode;
        }

        public String getAreaDistrictName() {
            return areaDistrictName;
        }

        public void setAreaDistrictName(String areaDistrictName) {
            this.areaDistrictName = areaDistrictName;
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

        /**
         * Returns the raw String from the reply. This class does not turn it into a boolean or
         * restrict its values.
         */
        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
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

        /**
         * Joins the province, city and district names with no separator. It then appends the
         * street name, or an empty string when the street name is null, followed by two spaces and
         * addressDetail. Only the street is guarded: Java appends a null province, city, district
         * or detail as the text null. Example: Guangdong, Shenzhen, Nanshan, a null street and
         * detail Unit 5 give GuangdongShenzhenNanshan  Unit 5. Codes, contact fields and
         * coordinates are left out.
         */
        public String getFullAddress() {
            return areaProvinceName+areaCityName+areaDistrictName+(areaStreetName!=null?areaStreetName:"")+ "  "+addressDetail;
        }
    }
}
