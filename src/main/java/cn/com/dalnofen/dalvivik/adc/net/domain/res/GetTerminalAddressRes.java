/*
 * Reply payload of AddressApi.getStoreAddress, giving the area a terminal customer is located in.
 * It is a BaseRes subclass covering four levels: province, city, district and street. Each level
 * has a Code field paired with a Value field. Every field is a plain String with a getter and a
 * setter, so the object only holds what the reply supplies.
 */
package cn.com.dalnofen.dalvivik.adc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class GetTerminalAddressRes extends BaseRes {
    /**
     * 省
     */

    private String terminalAreaProvinceCode;

    /**
     * Paired with terminalAreaProvinceCode. The two are stored independently, and nothing here
     * checks that they describe the same province.
     */
    private String terminalAreaProvinceValue;

    /**
     * 市
     */

    private String terminalAreaCityCode;
    private String terminalAreaCityValue;

    /**
     * 区
     */

    private String terminalAreaDistrictCode;
    private String terminalAreaDistrictValue;

    /**
     * 街道
     */

    private String terminalAreaStreetCode;
    /**
     * The street pair is stored like the other levels, and a missing street gets no special
     * handling here. By contrast, getFullAddress in the list model substitutes an empty string for
     * a null street name.
     */
    private String terminalAreaStreetValue;



    /**
     * Getters return the stored Strings as they are, so any level the reply omits comes back as
     * null.
     */
    public String getTerminalAreaProvinceCode() {
        return terminalAreaProvinceCode;
    }

    public void setTerminalAreaProvinceCode(String terminalAreaProvinceCode) {
        this.terminalAreaProvinceCode = terminalAreaProvinceCode;
    }

    public String getTerminalAreaProvinceValue() {
        return terminalAreaProvinceValue;
    }

    public void setTerminalAreaProvinceValue(String terminalAreaProvinceValue) {
        this.terminalAreaProvinceValue = terminalAreaProvinceValue;
    }

    public String getTerminalAreaCityCode() {
        return terminalAreaCityCode;
    }

    public void setTerminalAreaCityCode(String terminalAreaCityCode) {
        this.terminalAreaCityCode = terminalAreaCityCode;
    }

    public String getTerminalAreaCityValue() {
        return terminalAreaCityValue;
    }

    public void setTerminalAreaCityValue(String terminalAreaCityValue) {
        this.terminalAreaCityValue = terminalAreaCityValue;
    }

    public String getTerminalAreaDistrictCode() {
        return terminalAreaDistrictCode;
    }

    public void setTerminalAreaDistrictCode(String terminalAreaDistrictCode) {
        this.terminalAreaDistrictCode = terminalAreaDistrictCode;
    }

    public String getTerminalAreaDistrictValue() {
        return terminalAreaDistrictValue;
    }

    public void setTerminalAreaDistrictValue(String terminalAreaDistrictValue) {
        this.terminalAreaDistrictValue = terminalAreaDistrictValue;
    }

    public String getTerminalAreaStreetCode() {
        return terminalAreaStreetCode;
    }

    public void setTerminalAreaStreetCode(String terminalAreaStreetCode) {
        this.terminalAreaStreetCode = terminalAreaStreetCode;
    }

    public String getTerminalAreaStreetValue() {
        return terminalAreaStreetValue;
    }

    public void setTerminalAreaStreetValue(String terminalAreaStreetValue) {
        this.terminalAreaStreetValue = terminalAreaStreetValue;
    }
}
