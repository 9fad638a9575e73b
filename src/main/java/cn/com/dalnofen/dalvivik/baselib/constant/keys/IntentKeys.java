/*
 * Intent extra names shared across pages: the address result, the source page, the phone number
 * and activation flags, qualification choice ids, the origin, a title and an H5 url. It also holds
 * five certification type codes from 1001 to 1005, which are values rather than key names.
 */
package cn.com.dalnofen.dalvivik.baselib.constant.keys;

/**
 * 公共Intent
 */
public interface IntentKeys {

    // 地址管理页面传递的参数
    String addressModel = "address_model";//返回数据对象 key值
    /**
     * These are the same strings as AddressKeys.addressModel and addressId, so either pair of
     * constants reads and writes the same extras.
     */
    String addressId = "address_id";// 地址Id

    /**
     * Intent跳转时传递的来源页面标志
     */
    String fromActivity = "from_activity";

    /**
     * 电话号码
     */
    String phoneNum = "phoneNum";

    /**
     * 是否强制激活（标志进入激活页面是否强制）
     */
    String isForceActive = "isForceActive";

    /**
     * 是否从登录进入
     */
    String isFromLogin = "isFromLogin";

    /**
     * 资质选择页传递的参数，公司类型
     */
    String companyTypePkgId = "companyTypePkgId";

    /**
     * 资质选择页传递的参数，企业Id
     */
    String companyId = "companyId";
    /**
     * 资质选择页传递的参数，资质包Id集合
     */
    String aptitudePkgIds = "aptitudePkgIds";

    /**
     * 来源
     */
    String comeFrom = "comeFrom";

    //标题
    String title = "title";
    // H5 url
    String url = "url";

    /**
     * 认证类型1001
     */
    String typeOne = "1001";
    /**
     * 认证类型1002
     */
    String typeTwo = "1002";

    /**
     * 认证类型1003
     */
    String typeThree = "1003";
    /**
     * 认证类型1004
     */
    String typeFour = "1004";
    /**
     * 认证类型1005
     */
    String typeFive = "1005";

    /**
     * 弹窗图片
     */
    String zddPicture = "zdd_picture";
}
