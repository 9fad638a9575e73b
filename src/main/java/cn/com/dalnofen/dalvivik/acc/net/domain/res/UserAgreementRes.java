/*
 * Response carrying the address of the user agreement as a string on top of the BaseRes fields; it
 * is null until set.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class UserAgreementRes extends BaseRes {
    private String userAgreementUrl;

    public String getUserAgreementUrl() {
        return userAgreementUrl;
    }

    public void setUserAgreementUrl(String userAgreementUrl) {
        this.userAgreementUrl = userAgreementUrl;
    }
}
