package com.dalvivik.dlpay.bis.pay.jsext;

public class JsActionNames {

    /**
     * 设置 H5 回传 app 的 session 信息
     */
    public static final String SET_SESSION_DATA = "setSessionData";
    /**
     * 获取 native app 的 session 信息
     */
    public static final String GET_SESSION_DATA = "getSessionData";

    /**
     * 打开忘记密码界面
     */
    public static final String OPEN_FORGET_PASSWORD = "openForgetPassword";
    /**
     * 打开密码界面
     */
    public static final String OPEN_PASSWORD = "openPassword";

    /**
     * 打开图片选择器
     */
    public static final String OPEN_IMAGE_PICKER = "openImagePicker";
}
