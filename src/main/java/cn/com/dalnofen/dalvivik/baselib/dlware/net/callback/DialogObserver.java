/*
 * Adds a loading dialog to BaseObserver. onStart builds the dialog when the flag is on and a
 * context exists, and both onError and onComplete dismiss it. The dialog and its builder are kept
 * in fields between these calls, so dismissal works on whatever onStart created.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.callback;

import android.app.Activity;
import android.content.Context;

import com.dalvivik.lib.widget.dialog.LoadingDialog;

import cn.com.dalnofen.dalvivik.baselib.util.ActivityUtils;

public abstract class DialogObserver<T> extends BaseObserver<T> {
    private boolean showOnStart;
    private boolean cancelable;
    private Context context;
    private LoadingDialog.Builder dialogBuilder;
    private LoadingDialog dialog;

    /**
     * Leaves context null and showOnStart false, so onStart never builds a dialog for this
     * observer.
     */
    public DialogObserver() {
    }
    /**
     * Defaults to building the dialog on start and making it not cancelable.
     */
    public DialogObserver(Context context) {
        this(context, true, false);
    }

    public DialogObserver(Context context, boolean showOnStart, boolean cancelable) {
        this.context = context;
        this.showOnStart = showOnStart;
        this.cancelable = cancelable;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart(). It is skipped when the flag is off or no context was given.
        if (showOnStart && context != null) {
            showLoadingDialog();
        }
    }

    /**
     * Returns without building anything when the context resolves to an Activity that is
     * finishing. When ActivityUtils.getActivity returns null, the check is skipped and the dialog
     * is still built.
     */
    protected void showLoadingDialog( ) {

        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            if (activity.isFinishing()){
                return;
            }
        }
        // The message is hidden and cancelOutside is fixed to false. Only the cancelable setting
        // comes from the constructor flag.
        dialogBuilder = new LoadingDialog.Builder(context)
                .setShowMessage(false).setCancelOutside(false).setCancelable(cancelable);
        dialog = dialogBuilder.create();

    }

    @Override
    public void onError(Throwable t) {
        // Dismisses first, so the dialog is gone before the parent's handleError and login check
        // run.
        dismissLoadingDialog();
        super.onError(t);
    }


    /**
     * Does nothing when no dialog was created or when it is not showing, so it can be called from
     * onError, onComplete and dispatchResult in any order.
     */
    protected void dismissLoadingDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    @Override
    public void onComplete() {
        super.onComplete();
        dismissLoadingDialog();
    }
}
