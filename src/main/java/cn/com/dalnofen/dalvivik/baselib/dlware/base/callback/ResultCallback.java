package cn.com.dalnofen.dalvivik.baselib.dlware.base.callback;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 按业务码分发结果的回调：success 为 "0" 时调用 {@link #onSuccess}，否则调用 {@link #onFailure}
 * 网络错误仍走 {@link #onError(String)}。
 */
public abstract class ResultCallback<T extends BaseRes> extends BaseCallback<T> {

    private static final String SUCCESS_CODE = "0";

    @Override
    public void onResult(T result) {
        if (SUCCESS_CODE.equals(result.getSuccess())) {
            onSuccess(result);
        } else {
            onFailure(result.getSuccess(), result.getRespMsg());
        }
    }

    /**
     * 业务成功
     */
    protected abstract void onSuccess(T result);

    /**
     * 业务失败
     *
     * @param code 业务码（success），可能为 null
     * @param msg  服务端提示信息，可能为 null
     */
    protected abstract void onFailure(String code, String msg);
}
