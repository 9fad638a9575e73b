package cn.com.dalnofen.dalvivik.oc.callback;

/**
 * 页面交互钩子
 *
 */
public interface InteractionHookListener {

    /**
     * 页面钩子事件
     * @param isOpen true 打开页面 false关闭页面
     * @param orderCode 订单编号
     * @param parentOrderCode 父级订单编号
     */
    void onInteractionHook(boolean isOpen, String orderCode, String parentOrderCode);

}
