/*
 * Response to a phone-number check with two status codes, one for usage and one for activation.
 * Each is a String holding 1 or 0 per its comment, so callers compare text, not booleans.
 */
package cn.com.dalnofen.dalvivik.oc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class ValidatePhoneRes extends BaseRes {
    /**
     * 手机号使用状态
     * 1 在使用 0 未使用
     */
    private String telStatus;

    /**
     * 1 激活 0 未激活
     */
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
