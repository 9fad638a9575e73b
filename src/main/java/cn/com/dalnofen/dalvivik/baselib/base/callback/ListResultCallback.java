package cn.com.dalnofen.dalvivik.baselib.base.callback;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * isRefresh tells a first-page or pull-down result apart from a load-more page.
 */
@Deprecated
public interface ListResultCallback extends ListMarker{

    /**
     * 结果成功的回调
     *
     * @param t 结果集合
     */
    void onSuccess(@NonNull List t, boolean isRefresh);

    /**
     * 结果失败的回调
     *
     * @param errorMsg 错误信息
     */
    void onError(@NonNull String errorMsg, boolean isRefresh);
}
