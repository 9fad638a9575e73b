/*
 * Phone check response that adds two status codes to BaseRes. Both are strings, so callers test
 * them with string equality, such as "00".equals(getTelStatus()), rather than by parsing numbers.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 描    述：手机号校验接口（输入的手机号是否与账号相符，是否需要激活）
 */
public class ValidatePhoneRes extends BaseRes {
    private String telStatus;//“00”表示与账号一致
    private String isActived;/*“00”表示已经激活，“01”尚未激活。*/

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
