/*
 * Base RxJava observer that turns any stream error into a NetError, passes it to the subclass's
 * handleError, and then calls BaseApplication.navigateToLogin when the error code is 1014.
 * Completion does nothing here. Subclasses decide how values and errors are shown.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.callback;

import io.reactivex.observers.DisposableObserver;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvivik.lib.net.exception.NetError;
import com.dalvivik.lib.net.util.ExceptionMapper;

import cn.com.dalnofen.dalvivik.baselib.base.BaseApplication;

/**
 * 描    述：处理Observer回调数据,
 */

public abstract class BaseObserver<T> extends DisposableObserver<T> {

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable throwable) {
        NetError apiException;
        // A NetError passes through unchanged. Any other Throwable is converted by
        // ExceptionMapper.toApiException, so handleError always receives a NetError.
        if (throwable instanceof NetError) {
            apiException = (NetError) throwable;
        } else {
            apiException = ExceptionMapper.toApiException(throwable);
        }
        // handleError runs before the code check, so the subclass reports the error even when the
        // 1014 case then leads to the login screen.
        handleError(apiException);
        // 会话失效时重新登录
        if (apiException.getCode() == 1014) {
            navigateToLogin();
        }
    }


    /**
     * 自行实现错误信息的展示
     */
    protected abstract void handleError(NetError apiException);



    private void navigateToLogin() {
        BaseApplication.navigateToLogin(null, true);
    }

    private void sendInvalidTokenBroadcast() {
        // 发送无效 session 广播
        Intent broadcast = new Intent("cn.com.dalnofen.dalvivik.main.broadcast.action");
        broadcast.putExtra("EXTRA_INVALID_TOKEN", true);
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(broadcast);
    }

}
