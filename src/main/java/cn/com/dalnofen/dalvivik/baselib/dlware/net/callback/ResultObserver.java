/*
 * Handles responses derived from BaseRes by comparing the response's success field with a success
 * code, which defaults to "0". A match goes to onExpectedResult and anything else goes to
 * onUnexpectedResult. Errors and missing data are shown as a toast. The loading dialog is
 * dismissed before any routing.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.callback;

import android.content.Context;
import android.text.TextUtils;

import com.dalvivik.lib.net.exception.NetError;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.util.ToastHelper;

public abstract class ResultObserver<T extends BaseRes> extends DialogObserver {

    /**
     * Compared as an exact string by TextUtils.equals, so "0" matches but "00" or " 0" do not.
     */
    private String successCode = "0";

    public ResultObserver(Context context, String successCode) {
        super(context);
        this.successCode = successCode;
    }

    public ResultObserver() {
    }

    public ResultObserver(String successCode) {
        this.successCode = successCode;
    }

    public ResultObserver(Context context) {
        super(context);
    }

    public ResultObserver(Context context, boolean showOnStart, boolean cancelable) {
        super(context, showOnStart, cancelable);
    }

    public ResultObserver(Context context, boolean showOnStart, boolean cancelable, String successCode) {
        super(context, showOnStart, cancelable);
        this.successCode = successCode;
    }

    @Override
    public void onNext(Object t) {

        // The cast is unchecked and erases to BaseRes, so an emitted item of any other type throws
        // ClassCastException when dispatchResult is called.
        T obj = (T) t;
        dispatchResult(obj);
    }

    /**
     * With the default code, success "0" calls onExpectedResult and success "2" calls
     * onUnexpectedResult. A null response, or a null or empty success, reports "数据返回异常" through
     * handleError instead. It is final, so subclasses cannot change this routing.
     */
    public final void dispatchResult(T obj) {
        dismissLoadingDialog();
        if (obj == null || TextUtils.isEmpty(obj.getSuccess())) {
            //数据返回异常
            handleError(new cn.com.dalnofen.dalvivik.baselib.dlware.net.NetError("数据返回异常"));
            return;
        }

        String code = obj.getSuccess();
        if (!TextUtils.isEmpty(code) && TextUtils.equals(successCode, code)) {
            onExpectedResult(obj);
        } else {
            onUnexpectedResult(obj);
        }
    }

    @Override
    protected void handleError(NetError apiException) {
        // The NetError's display message is shown as a toast through the shared ToastHelper
        // instance.
        String showMessage = apiException.getShowMessage();
        ToastHelper.getInstance().showToast(showMessage);
    }


    /**
     * 处理返回正确session，数据异常code的情况
     */
    protected abstract void onUnexpectedResult(T obj);


    /**
     * 处理正确结果
     */
    protected abstract void onExpectedResult(T apiResponse);

    /**
     * Final, so subclasses cannot skip the dialog dismissal and the 1014 login check done by the
     * parent classes.
     */
    @Override
    public final void onError(Throwable e) {
        super.onError(e);
    }
}
