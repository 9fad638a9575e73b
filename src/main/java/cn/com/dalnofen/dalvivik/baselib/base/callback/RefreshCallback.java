package cn.com.dalnofen.dalvivik.baselib.base.callback;

/**
 * 列表刷新回调
 */
public interface RefreshCallback {

    /**
     * 下拉刷新回调
     */
    void onRefresh(boolean state);
}
