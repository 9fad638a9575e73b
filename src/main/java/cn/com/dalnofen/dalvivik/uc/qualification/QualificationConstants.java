/*
 * Holds shared constants for the qualification flow: extra keys, source markers, property type
 * codes, template ids and status codes, all strings except the two agreement flags.
 * AptitudeRepository compares picture types and the template ids for organisation and tax against
 * these values with equals, so matching depends on the exact string.
 */
package cn.com.dalnofen.dalvivik.uc.qualification;

import java.io.Serializable;

public class QualificationConstants implements Serializable {

    /** 附加参数 */
    public static final String KEY_EXTRA_PARAMS = "key_extra_params";
    public static final String KEY_COME_FROM = "comeFrom";
    public static final String KEY_CAN_BACK2_APTITUDE_CHOOSE_ACTIVITY = "key_canBack2AptitudeChooseActivity";
    public static final String KEY_PAGE_DATA = "key_page_data";
    public static final String KEY_SERVER_DATA = "key_server_data";
    public static final String KEY_TYPE = "key_type";

    public static final String VALUE_WALLET = "dalvivikWallet";
    public static final String VALUE_FINANCE = "dalvivikFinance";
    public static final String VALUE_SHOP = "shopManage";

    /**
     * The source markers are compared as strings, so "0" and 0 are not interchangeable.
     */
    public static final String VALUE_COME_FROM_MY_DALVIVIK = "0"; //来源为“我的”页面，可以进行审核修改
    public static final String VALUE_COME_FROM_REGIST = "1"; //审核跳转过来标记
    public static final String VALUE_COME_FROM_DL_FINANCE = "2"; //来源为小贷跳转过来
    //存储身份信息和营业执照信息图片键值
    public static final String KEY_IDCARD = "01";
    public static final String KEY_LICENCE = "02";
    //页面数据中type类型
    public static final String TYPE_TEXT = "01";
    /**
     * TYPE_ID_PIC and TYPE_LICENSE_PIC start with this code but are separate values; under exact
     * equality each picture type has to be checked on its own, as collectPicProperties does.
     */
    public static final String TYPE_PIC = "02";
    public static final String TYPE_PICS = "03";
    //picker
    public static final String TYPE_PICKER = "04";
    //银行picker类型
    public static final String TYPE_PICKER_BANK = "041";
    public static final String TYPE_PICKER_CITY = "042";
    //switch
    public static final String TYPE_SWITCH = "05";
    //法人身份证类型
    public static final String TYPE_ID_PIC = "021";
    //营业执照
    public static final String TYPE_LICENSE_PIC = "022";
    //选择类型
    public static final String TYPE_CHOOSED = "1";
    public static final String TYPE_NOT_CHOOSE = "0";

    //协议需求
    public static final int TYPE_NEED = 1;
    public static final int TYPE_NOT_NEED = 0;
    //is3合一
    public static final String KEY_IS_THREE = "key_is_three";
    /**
     * Template ids; KEY_ZUZHIJIGOU and KEY_SHUIWU are the two that convertToSubmitRequest drops
     * when excludeOCR is true.
     */
    public static final String KEY_YINGYEZHIZHAO = "2001";
    public static final String KEY_ZUZHIJIGOU = "2002";
    public static final String KEY_SHUIWU = "2003";
    //资质ID
    public static final String KEY_ID = "key_companyTypePkgId";
    /** 0-草稿箱，1审核中，2审核失败，3平台已审核，4三方审核通过，5审核通过 */
    public static final String STATUS_DRAFT = "0";
    public static final String STATUS_SUBMITTED = "1";
    public static final String STATUS_REFUSE = "2";
    public static final String STATUS_WAIT_DALVIVIK = "3";
    public static final String STATUS_WAIT_THIRD = "4";
    public static final String STATUS_PASS = "5";
    /**
     * STATUS_NONE is "00", which differs from STATUS_DRAFT "0" under string equality.
     */
    public static final String STATUS_NONE = "00";
}
