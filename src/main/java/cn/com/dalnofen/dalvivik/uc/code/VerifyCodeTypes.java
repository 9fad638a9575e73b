package cn.com.dalnofen.dalvivik.uc.code;

/**
 * 获取验证码时的类型
 */
public interface VerifyCodeTypes {

    /**
     * 请求短信验证码
     */
    String MSG_CODE_METHOD = "getMsgCode";
    /**
     * 请求语音验证码
     */
    String VOICE_CODE_METHOD = "getVoiceCode";

    /**
     * 验证码业务编号
     */
    String SMS_BIZ_CODE = "04";
    /**
     * 验证码业务编号
     */
    String VOICE_BIZ_CODE = "05";


}
