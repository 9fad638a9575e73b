package cn.com.dalnofen.dalvivik.baselib.dlware.base.callback;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;

/**
 * 请求结果回调（由 {@link cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver} 调用）：
 * onStart → onResult / （onComplete → onError）→ onComplete。只需覆盖用到的方法。
 */
public abstract class BaseCallback<T extends BaseRes> {

    /**
     * 请求开始
     */
    public void onStart() {
    }

    /**
     * 收到响应（未检查 success）
     */
    public void onResult(T result) {
    }

    /**
     * 请求失败；默认以 toast 提示错误信息
     */
    public void onError(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastHelper.getInstance().showToast(msg);
        }
    }

    /**
     * 请求结束（成功或失败都会调用）
     */
    public void onComplete() {
    }
}
