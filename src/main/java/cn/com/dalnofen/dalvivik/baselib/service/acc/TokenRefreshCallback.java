package cn.com.dalnofen.dalvivik.baselib.service.acc;

/**
 * 刷新令牌的结果回调
 */
public interface TokenRefreshCallback {

    /**
     * @param success 是否刷新成功
     * @param message 失败时的提示信息，成功时为 null
     */
    void onResult(boolean success, String message);
}
