package cn.com.dalnofen.dalvivik.baselib.base.callback;

/**
 * 列表加载回调
 */
public interface ListLoadCallback {
    /**
     * 显示加载中
     */
    void showLoading();

    /**
     * 隐藏加载中
     */
    void hideLoading();
}
