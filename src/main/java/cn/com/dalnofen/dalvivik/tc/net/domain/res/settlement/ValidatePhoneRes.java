/*
 * Carries a phone validation reply as two String status fields on top of BaseRes, with plain
 * accessors and no checks.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.res.settlement;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class ValidatePhoneRes extends BaseRes {

    /**
     * Both statuses are text, so compare their values as Strings.
     */
    private String telStatus;
    private String isActived;

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public String getIsActived() {
        return isActived;
    }

    public void setIsActived(String isActived) {
        this.isActived = isActived;
    }
}
