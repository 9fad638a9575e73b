/*
 * Holds the six string values of a first registration step, on top of whatever BaseReq carries.
 * Each setter stores its argument as given and each getter returns it unchanged, so null, empty or
 * repeated values pass through without checks.
 */
package cn.com.dalnofen.dalvivik.acc.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

public class CheckParamsFirstReq extends BaseReq {
    /**
     * The same six fields also appear, under the same names, in RegistReq and
     * ValidateInvitationReq, so a caller can carry them over from this request by matching getter
     * to setter.
     */
    private String authCodeId;
    private String invitationCode;
    private String terminalLoginName;
    private String password;
    private String registerTel;
    private String verificationCode;

    public String getTerminalLoginName() {
        return terminalLoginName;
    }

    public void setTerminalLoginName(String terminalLoginName) {
        this.terminalLoginName = terminalLoginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRegisterTel() {
        return registerTel;
    }

    public void setRegisterTel(String registerTel) {
        this.registerTel = registerTel;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getAuthCodeId() {
        return authCodeId;
    }

    public void setAuthCodeId(String authCodeId) {
        this.authCodeId = authCodeId;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
