package cn.com.dalnofen.dalvivik.baselib.service.pay;

/**
 * 选择银行的结果回调
 */
public interface BankSelectCallback {

    /**
     * @param code 银行编码
     * @param name 银行名称
     */
    void onBankSelected(String code, String name);
}
