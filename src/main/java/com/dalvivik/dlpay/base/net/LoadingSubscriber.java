/*
 * Observer that shows a loading dialog while a request runs and dismisses it when the stream ends.
 * onStart builds the dialog only when showLoading is set and a context is present. onError and
 * onComplete both dismiss it, and dismissal is skipped unless the dialog exists and is showing.
 * Subclasses inherit ApiSubscriber's error routing.
 */
package com.dalvivik.dlpay.base.net;

import android.app.Activity;
import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;
import com.dalvivik.lib.widget.dialog.LoadingDialog;

public abstract class LoadingSubscriber<T> extends ApiSubscriber<T> {

    private Context context;
    /**
     * 是否显示等待框
     */
    private boolean showLoading;
    private boolean cancelable;
    private LoadingDialog.Builder dialogBuilder;
    private LoadingDialog loadingDialog;

    /**
     * No context, so onStart never builds a dialog for this instance.
     */
    public LoadingSubscriber(){

    }

    /**
     * Defaults to showing the dialog and not letting the user cancel it.
     */
    public LoadingSubscriber(Context context) {
        this(context, true, false);
    }

    public LoadingSubscriber(Context context, boolean showLoading, boolean cancelable) {
        this.context = context;
        this.showLoading = showLoading;
        this.cancelable = cancelable;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showLoading && context != null) {
            showLoadingDialog();
        }
    }

    protected void showLoadingDialog() {
        Activity activity = ActivityUtils.getActivity(context);
        // A dialog is not built for a finishing activity; if no activity can be found for the
        // context, building still goes ahead.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // The dialog is built without a message and does not close on outside touches; the
        // back-key cancel follows the cancelable field.
        dialogBuilder = new LoadingDialog.Builder(context).showMessage(false).cancelOnTouchOutside(false).cancelable(cancelable);
        loadingDialog = dialogBuilder.create();
    }

    @Override
    public void onError(Throwable e) {
        // Dismissing first means the dialog is gone before super.onError runs the subclass's error
        // handling and toast.
        dismissLoadingDialog();
        super.onError(e);
    }

    protected void dismissLoadingDialog() {
        // Safe to call repeatedly or when no dialog was ever built.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
        // super.onComplete is empty in ApiSubscriber, so the order here only matters for
        // subclasses that override it.
        super.onComplete();
        dismissLoadingDialog();
    }
}
