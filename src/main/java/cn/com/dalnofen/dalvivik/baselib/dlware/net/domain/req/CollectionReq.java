/*
 * Body for reporting device and app details, filled one field at a time through setters.
 * getSignatureLiquidOriginal uses only the four system and version fields. A change in brand, ABI,
 * MAC address, model or operator alone therefore leaves that string the same.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 描    述：终端设备/应用信息上报接口请求
 */
public class CollectionReq extends BaseReq {

    private String os;/*手机系统版本号*/
    private String osAlias;/*手机系统别名*/
    private String versionName;/*APP版本名*/
    private String versionCode;/*APP版本号*/
    private String abi;/*CPU ABI*/
    private String brand;/*手机厂商*/
    private String macAddr;/*MAC 地址*/
    private String model;/*手机型号*/
    private String networkOperator;/*运营商*/

    /**
     * The values whose change must be reported: os, osAlias, versionName and versionCode, joined
     * in that order. UserPreferences keeps the MD5 of the last reported one.
     */
    public String getSignatureLiquidOriginal() {
        // String concatenation turns a null field into the text "null" instead of failing. For
        // example, os "10", osAlias null, versionName "2.1" and versionCode "21" give
        // "10|null|2.1|21". The order is fixed, so reordering the parts would change the string
        // even when no value has changed.
        return os + "|" + osAlias + "|" + versionName + "|" + versionCode;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsAlias() {
        return osAlias;
    }

    public void setOsAlias(String osAlias) {
        this.osAlias = osAlias;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getAbi() {
        return abi;
    }

    public void setAbi(String abi) {
        this.abi = abi;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public void setNetworkOperator(String networkOperator) {
        this.networkOperator = networkOperator;
    }
}
