/*
 * Request body for setting a new password, made of three strings that callers fill through
 * setters. The class does not compare password with passwordConfirm and does not check the phone
 * number, so a mismatch is sent as given.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Reset password body: the verified phone number and the new password twice, as typed.
 */
public class ResetPwdRequest extends BaseReq {
    private String tel;
    private String password;
    private String passwordConfirm;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPasswordConfirm() {
        return passwordConfirm;
    }

    public void setPasswordConfirm(String passwordConfirm) {
        this.passwordConfirm = passwordConfirm;
    }
}
