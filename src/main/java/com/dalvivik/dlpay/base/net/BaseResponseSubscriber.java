/*
 * Subscriber for BaseResponse results that splits each emitted value into success or failure by
 * its status field, with status 0 meaning success. A null value is reported through handleError as
 * an ApiException with an empty message. By default, failures and network errors show a toast;
 * subclasses supply onSuccess.
 */
package com.dalvivik.dlpay.base.net;

import android.content.Context;

import com.dalvivik.dlpay.base.net.domain.base.BaseResponse;
import com.dalvivik.dlpay.base.util.ToastUtil;
import com.dalvivik.lib.net.exception.NetError;

public abstract class BaseResponseSubscriber<T extends BaseResponse> extends LoadingSubscriber {

    public BaseResponseSubscriber() {
    }

    public BaseResponseSubscriber(Context context) {
        super(context);
    }

    /**
     * Extending raw LoadingSubscriber makes onNext take Object, so the value is cast unchecked to
     * T, and a value of another type fails when handleResponse is called.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object value) {
        T response = (T) value;
        handleResponse(response);
    }

    public void handleResponse(T response) {
        if (response == null) {
            ApiException apiException = new ApiException("");
            handleError(apiException);
            return;
        }

        // Only status 0 counts as success; any other value, such as 1 or -1, goes to onFailure.
        boolean success = response.getStatus() == 0;

        if (success) {
            onSuccess(response);
        } else {
            onFailure(response);
        }
    }

    protected abstract void onSuccess(T response);

    /**
     * ToastUtil.showToast(String) ignores an empty message, so a failure with no msg shows
     * nothing.
     */
    protected void onFailure(T response) {
        ToastUtil.getInstance().showToast(response.getMsg());
    }

    @Override
    protected void handleError(NetError netError) {
        ToastUtil.getInstance().showToast(netError.getShowMessage());
    }
}
