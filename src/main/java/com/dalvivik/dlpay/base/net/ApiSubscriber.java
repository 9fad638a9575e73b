/*
 * Base RxJava observer for API calls that routes failures to the subclass. onError prints the
 * stack trace and passes NetError instances to handleError. Other throwables are only printed.
 * After handling, a NetError with code 1014 also triggers the PaySdk close listener, if one is
 * set.
 */
package com.dalvivik.dlpay.base.net;

import io.reactivex.observers.DisposableObserver;

import com.dalvivik.dlpay.sdk.core.PaySdk;
import com.dalvivik.dlpay.sdk.core.callback.CloseListener;
import com.dalvivik.lib.net.exception.NetError;

/**
 * @Description: 抽象模块订阅者
 */
public abstract class ApiSubscriber<T> extends DisposableObserver<T> {

    /**
     * Nothing to do on completion here; LoadingSubscriber overrides this to dismiss its dialog.
     */
    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        if (e instanceof NetError) {
            NetError netError = (NetError) e;
            handleError(netError);
            CloseListener closeListener = PaySdk.getInstance().getCloseListener();
            // handleError has already run by this point, so the subclass reacts to the error
            // before the SDK is closed.
            if (netError.getCode() == 1014 && closeListener != null) {
                closeListener.onClose();
            }
        }
    }


    /**
     * Called only for NetError failures, on whatever thread delivers onError.
     */
    protected abstract void handleError(NetError netError);
}
