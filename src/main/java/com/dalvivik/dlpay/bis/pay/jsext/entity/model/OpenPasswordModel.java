/*
 * Holds the two flags that Gson fills from the page's parameter string for the open-password
 * action. A key absent from the JSON leaves its flag false.
 */
package com.dalvivik.dlpay.bis.pay.jsext.entity.model;

/**
 * Gson matches JSON keys to these field names, so renaming a field changes which key it reads; the
 * setters are not used when parsing.
 */
public class OpenPasswordModel {

    /**
     * true 手机号已验证
     * false 手机号未验证
     */
    private boolean phoneNumActiveStatus;

    /**
     * true 需要验证手机号 false 不需要验证手机号
     */
    private boolean requirePhoneNumActived;

    public boolean isPhoneNumActiveStatus() {
        return phoneNumActiveStatus;
    }

    public void setPhoneNumActiveStatus(boolean phoneNumActiveStatus) {
        this.phoneNumActiveStatus = phoneNumActiveStatus;
    }

    public boolean isRequirePhoneNumActived() {
        return requirePhoneNumActived;
    }

    public void setRequirePhoneNumActived(boolean requirePhoneNumActived) {
        this.requirePhoneNumActived = requirePhoneNumActived;
    }
}
