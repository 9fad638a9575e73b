package cn.com.dalnofen.dalvivik.baselib.service.pay;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 支付模块对外服务（ARouter 路径 "/pay/api"）
 */
public interface PayService extends IProvider {

    /**
     * 我的银行卡
     */
    void skipToMyBankCard(Context context);

    /**
     * 支付密码管理
     */
    void skipToPayPwdManager(Activity activity);

    /**
     * 支付订单：先取服务端交易号，再打开支付页（结果以 requestCode 回到 activity）
     *
     * @param tradeNo 调用方传入的订单金额
     */
    void startToPay(Activity activity, int requestCode, String orderNo, String tradeNo);

    /**
     * 我的钱包
     */
    void skipToMyWallet(Context context);

    /**
     * 支持的银行选择框
     *
     * @param cardNumber  预选的银行编码
     * @param cancel      是否可取消
     * @param isAllowLoss 是否允许状态丢失时显示/关闭
     */
    void showSupportBankDialog(FragmentManager fragmentManager, BankSelectCallback callback,
            @Nullable String cardNumber, boolean cancel, boolean isAllowLoss);
}
