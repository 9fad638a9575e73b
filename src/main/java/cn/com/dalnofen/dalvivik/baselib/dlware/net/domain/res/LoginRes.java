/*
 * Response of login and token refresh, holding flat string fields for the signed-in user, the
 * company and the phone-activation state, plus a nested SysParm with activation settings. Every
 * field is a String, including status flags and the coupon amount. Callers therefore compare
 * against literals such as "0" and "1", and must parse any number themselves. SysParm is
 * Serializable so it can travel along with the enclosing object.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.io.Serializable;

/**
 * 描    述：登录/刷新令牌接口响应；整个对象以 JSON 存在 UserPreferences 的用户信息里
 */
public class LoginRes extends BaseRes {
    private String token;/*登录令牌*/
    private String userId;/*用户id*/
    private String userName;/*用户姓名*/
    private String userAcct;/*用户账号*/
    /**
     * Kept as a raw string with no enum check here, so a role value the app does not expect passes
     * through unchanged.
     */
    private String userRole;/*用户角色（终端店为 T_ROLE）*/
    private String sessionId;/*会话id*/
    private String companyId;/*企业id*/
    private String fullName;/*企业全称*/
    private String buyerType;/*买家类型*/
    private String shopType;/*店铺类型编码（S011 烟酒店 … S015 其他）*/
    private String areaCode;/*区域编码*/
    private String buyerPurchaseAreaCode;/*采购区域编码*/
    private String tel;/*手机号*/
    /**
     * The sense is inverted against a boolean reading: "1" means activation is still needed and
     * "0" means it is done, so a plain "is it 1" test asks "must activate?".
     */
    private String telStatus;/*手机号状态（1：需要激活；0：已激活）*/
    /**
     * An empty value here agrees with telStatus "1"; both describe a phone that has not been
     * activated yet.
     */
    private String firstActiveTime;/*首次激活时间（未激活为空）*/

    /**
     * 系统参数（手机号激活相关）；可能为空
     */
    private SysParm sysParm;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAcct() {
        return userAcct;
    }

    public void setUserAcct(String userAcct) {
        this.userAcct = userAcct;
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getBuyerType() {
        return buyerType;
    }

    public void setBuyerType(String buyerType) {
        this.buyerType = buyerType;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getBuyerPurchaseAreaCode() {
        return buyerPurchaseAreaCode;
    }

    public void setBuyerPurchaseAreaCode(String buyerPurchaseAreaCode) {
        this.buyerPurchaseAreaCode = buyerPurchaseAreaCode;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getTelStatus() {
        return telStatus;
    }

    public void setTelStatus(String telStatus) {
        this.telStatus = telStatus;
    }

    public String getFirstActiveTime() {
        return firstActiveTime;
    }

    public void setFirstActiveTime(String firstActiveTime) {
        this.firstActiveTime = firstActiveTime;
    }

    public SysParm getSysParm() {
        return sysParm;
    }

    public void setSysParm(SysParm sysParm) {
        this.sysParm = sysParm;
    }

    /**
     * Serializable because it is a field of LoginRes. If a LoginRes holding one goes through Java
     * serialization, a non-serializable SysParm would make that fail with
     * NotSerializableException.
     */
    public static class SysParm implements Serializable {

        /**
         * The forcing value is "0", which is the reverse of telStatus, where "1" is the value that
         * signals pending activation.
         */
        private String actForceInd;/*"0"：必须激活手机号，不可稍后*/

        /**
         * The amount is kept as text in fen, hundredths of a yuan: "500" means 5.00 yuan, so parse
         * it and divide by 100 before display.
         */
        private String actCouponAmt;/*首次激活送的红包金额（分）*/

        public String getActForceInd() {
            return actForceInd;
        }

        public void setActForceInd(String actForceInd) {
            this.actForceInd = actForceInd;
        }

        public String getActCouponAmt() {
            return actCouponAmt;
        }

        public void setActCouponAmt(String actCouponAmt) {
            this.actCouponAmt = actCouponAmt;
        }
    }
}
