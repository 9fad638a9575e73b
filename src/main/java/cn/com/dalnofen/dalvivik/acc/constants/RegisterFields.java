/*
 * String keys for the registration form fields, the key for the SMS code's identifier, and the
 * string codes "0", "1" and "2" that the account screens compare server status values against.
 */
package cn.com.dalnofen.dalvivik.acc.constants;

/**
 * 注册字段检查接口
 */

public interface RegisterFields {
    String TERMINAL_LOGIN_NAME = "terminalLoginName";                                               //登录名
    String PASSWORD = "password";                                                                   //密码
    String REGISTER_TEL = "registerTel";                                                            //注册手机号
    String VERIFICATION_CODE = "verificationCode";                                                  //短信验证码
    String INVITATION_CODE = "invitationCode";                                                      //邀请码
    String TERMINAL_FULL_NAME = "terminalFullName";                                                 //店铺名称
    String BUSINESS_LICENSE_CODE = "businessLicenseCode";                                           //营业执照号
    String STORE_TYPE_CODE = "storeTypeCode";                                                       //店铺类型
    String TERMINAL_AREA_ADCODE = "terminalAreaAdcode";                                             //店铺地址
    String LONGITUDE = "longitude";                                                                 //经度
    String LATITUDE = "latitude";                                                                   //纬度
    String TERMINAL_ADDRESS = "terminalAddress";                                                    //街道地址

    /**
     * Names the identifier that a successful code send returns and that a later code check must
     * send back.
     */
    String AUTH_CODE_ID = "authCodeId";                                                             //短信唯一标记

    /**
     * These codes have no fixed meaning of their own. ForgetPswActivity reads VALUE_0 as "not
     * registered" for telStatus but as "activated" for isActived, so check every use before
     * changing one.
     */
    String VALUE_0 = "0";
    String VALUE_1 = "1";
    String VALUE_2 = "2";
}
