/*
 * Request for a version comparison that sends the installed version, OS code, device type and app
 * type as strings, together with the inherited token. No defaults are set here, so any field left
 * unset stays null.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * 描    述：APP新版比较接口（版本/红点比较）
 */
public class AppVersionCompareReq extends BaseReq {
    private String clientVersion;/* （应用安装版本号）*/
    private String osCode;/*（手机系统类型：01:安卓 02:撒乌）*/
    private String equipmentCode;/*（设备类型：phone tablet tv 默认：phone）*/
    private String appType;/*（app类型）*/

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }

    public String getOsCode() {
        return osCode;
    }

    public void setOsCode(String osCode) {
        this.osCode = osCode;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public void setEquipmentCode(String equipmentCode) {
        this.equipmentCode = equipmentCode;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

}
