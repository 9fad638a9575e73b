package com.dalvivik.dlpay.bis.pwd.listener;

/**
 * 切换设置/忘记支付密码Fragment
 * TYPE: 0: 设置支付密码
 * TYPE: 1: 忘记支付密码(手机验证身份)
 */

public interface FragmentTypeSwitcher {

    /**
     * 切换Fragment
     * @param type Fragment类型
     */
    void changeFragmentType(int type);
}
