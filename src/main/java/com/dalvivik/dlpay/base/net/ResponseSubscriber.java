/*
 * Subscriber for BaseRes results that compares each response's success string with a configurable
 * success code. A match calls onSuccess, and a mismatch calls onFailure. A null response or an
 * empty success string goes to handleError with an empty-message ApiException instead, and neither
 * callback runs. The constructors choose the success code and the loading-dialog options passed to
 * LoadingSubscriber.
 */
package com.dalvivik.dlpay.base.net;

import android.content.Context;
import android.text.TextUtils;

import com.dalvivik.dlpay.base.net.domain.base.BaseRes;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.lib.net.exception.NetError;

public abstract class ResponseSubscriber<T extends BaseRes> extends LoadingSubscriber {
    /**
     * Compared as a string, so a server sending "00" instead of "0" counts as failure.
     */
    private String successCode = "0";

    public ResponseSubscriber() {
    }

    public ResponseSubscriber(Context context) {
        super(context);
    }

    public ResponseSubscriber(Context context, String successCode) {
        super(context);
        this.successCode = successCode;
    }

    public ResponseSubscriber(Context context, boolean showLoading, boolean cancelable) {
        super(context, showLoading, cancelable);
    }

    public ResponseSubscriber(Context context, boolean showLoading, boolean cancelable, String successCode) {
        super(context, showLoading, cancelable);
        this.successCode = successCode;
    }

    /**
     * No context is passed, so this variant never shows a loading dialog.
     */
    public ResponseSubscriber(String successCode) {
        this.successCode = successCode;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value) {
        // Raw LoadingSubscriber makes the value arrive as Object, so it is cast unchecked to T.
        T response = (T) value;
        handleResponse(response);
    }

    public final void handleResponse(T response) {
        boolean success = false;
        // With successCode "0": success "0" calls onSuccess, "1" calls onFailure, and null or ""
        // calls handleError.
        if (response == null || TextUtils.isEmpty(response.getSuccess())) {
            ApiException apiException = new ApiException("");
            handleError(apiException);
            return;
        } else {
            String resultStatus = response.getSuccess();

            // TextUtils.equals is null-safe and compares contents, so a null successCode never
            // matches.
            if (!TextUtils.isEmpty(resultStatus) && TextUtils.equals(successCode, resultStatus)) {
                success = true;
            }
        }


        if (success) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
    }

    protected abstract void onSuccess(T response);

    /**
     * Unlike BaseResponseSubscriber, subclasses must handle failures themselves; there is no
     * default toast.
     */
    protected abstract void onFailure(T response);

    @Override
    protected void handleError(NetError netError) {
        ToastUtil.getInstance().showToast(netError.getShowMessage());
    }
}
