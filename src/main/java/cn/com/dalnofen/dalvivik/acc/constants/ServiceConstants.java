package cn.com.dalnofen.dalvivik.acc.constants;

/**
 * 业务常量接口
 */

public interface ServiceConstants {
    String MSG_CODE_ACTION = "getMsgCode";              //短信验证码
    String VOICE_CODE_ACTION = "getVoiceCode";          //语音验证码

    //biz_param 参数
    String BIZ_CODE_01 = "01";                          //01-注册
    String BIZ_CODE_02 = "02";                          //02-忘记密码

    //商家入驻类型标签
    String STORE_TYPE_LABEL = "店管通";
    String PAYMENT_TYPE_LABEL = "支付管理";
    String FINANCE_TYPE_LABEL = "丹露金融";

    //商家入驻类型码
    String STORE_CODE_S01 = "S01";   //平台商家
    String STORE_CODE_S011 = "S011"; //乐加商家
    String STORE_CODE_S012 = "S012"; //丹露酒城商家
    String STORE_CODE_S013 = "S013"; //供酒商家
    String STORE_CODE_S014 = "S014"; //其他渠道商家
    String STORE_CODE_S015 = "S015"; //供酒商
}
