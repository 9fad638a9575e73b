/*
 * Shows native UI for JavaScript calls: alert and confirm dialogs, toasts, an action sheet, and a
 * loading indicator with an optional timeout. handler dispatches on the call name. Each branch
 * that shows something parses the data into its model and does nothing if parsing fails or the
 * needed Activity or FragmentManager is absent. Dialog and sheet replies go out when a button is
 * tapped, each as a JSON object naming the event. The toast reply goes out when the toast leaves
 * the screen. Loading state lives in loadingHelper and the timer fields, shared by showLoading,
 * hideLoading, the timeout task and the ON_DESTROY hook.
 */
package com.dalvivik.lib.jsbridge.handler;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dalvivik.lib.jsbridge.callback.IViewBridge;
import com.dalvivik.lib.jsbridge.callback.WVJBResponseCallback;
import com.dalvivik.lib.jsbridge.constant.ActionNames;
import com.dalvivik.lib.jsbridge.entity.model.ActionSheetModel;
import com.dalvivik.lib.jsbridge.entity.model.AlertModel;
import com.dalvivik.lib.jsbridge.entity.model.ConfirmModel;
import com.dalvivik.lib.jsbridge.entity.model.LoadingModel;
import com.dalvivik.lib.jsbridge.entity.model.ToastModel;
import com.dalvivik.lib.jsbridge.util.LoadingHelper;
import com.dalvivik.lib.jsbridge.view.ActionSheet;
import com.dalvivik.lib.jsbridge.view.CommonDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.Timer;
import java.util.TimerTask;

/**
 * JS调用native桥方法的处理类,以和对应的JS在语言描述上面能够对应尽量简洁
 */

public class JsUIHandler extends BaseHandler {

    /**
     * Set while a loading indicator created here may be showing; hideLoading clears it.
     */
    private LoadingHelper loadingHelper;

    public JsUIHandler(IViewBridge bridge) {
        super(bridge);

    }

    @Override
    public void handler(String handlerName, Object data, WVJBResponseCallback callback) {
        // Empty or unknown names are ignored, and the callback is not invoked for them.
        if (isEmpty(handlerName)) {
            return;
        }
        String jsonData = stringOf(data);
        switch (handlerName) {
            case ActionNames.ALERT:
                showAlert(jsonData, callback);
                break;
            case ActionNames.CONFIRM:
                showConfirm(jsonData, callback);
                break;
            case ActionNames.TOAST:
                showToast(jsonData, callback);
                break;
            case ActionNames.ACTION_SHEET:
                showActionSheet(jsonData, callback);
                break;
            case ActionNames.SHOW_LOADING:
                showLoading(jsonData);
                break;
            case ActionNames.HIDE_LOADING:
                hideLoading();
                break;

            default:
                break;
        }
    }

    private void showAlert(String jsonData, final WVJBResponseCallback callback) {
        AlertModel model = parseModel(jsonData, AlertModel.class);
        // With no activity nothing is shown and JavaScript gets no reply.
        if (model != null && hasActivity()) {
            CommonDialog dialog = new CommonDialog.Builder(getActivity())
                    .setTitle(model.getTitle())
                    .setMessage(model.getMessage())
                    .setCancelable(model.isCancelable())
                    .setPositiveButton(model.getButton(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                    // The reply comes only from this button; closing a cancelable
                                    // alert another way sends nothing from this code.
                                    respondWithString(eventJson(ActionNames.ALERT_CLICK_EVENT), callback);
                                }
                            }).create();
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }


    private void showConfirm(String jsonData, final WVJBResponseCallback callback) {
        ConfirmModel model = parseModel(jsonData, ConfirmModel.class);
        if (model != null && hasActivity()) {
            CommonDialog dialog = new CommonDialog.Builder(getActivity())
                    .setTitle(model.getTitle())
                    .setMessage(model.getMessage())
                    .setCancelable(model.isCancelable())
                    .setNegativeButton(model.getCancelButton(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                    // Cancel replies {"event":"confirmCancelEvent"} and OK below
                                    // replies {"event":"confirmOKEvent"}, once per tap.
                                    respondWithString(eventJson(ActionNames.CONFIRM_CANCEL_EVENT), callback);
                                }
                            })

                    .setPositiveButton(model.getOkButton(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                @Instrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    VdsAgent.onClick(this, dialog, which);
                                    dialog.dismiss();
                                    respondWithString(eventJson(ActionNames.CONFIRM_OK_EVENT), callback);
                                }
                            })
                    .create();
            dialog.show();
            VdsAgent.showDialog(dialog);
        }
    }

    private void showToast(final String toastJson, final WVJBResponseCallback callback) {
        ToastModel toastModel = parseModel(toastJson, ToastModel.class);
        // A toast with empty or missing content is skipped and gets no reply.
        if (toastModel != null && !TextUtils.isEmpty(toastModel.getContent()) && hasActivity()) {
            // Values above 2000 pick LENGTH_LONG and anything else LENGTH_SHORT; e.g. 2000 gives
            // short and 2001 gives long.
            int length = toastModel.getDuration() > 2000 ? Toast.LENGTH_LONG
                    : Toast.LENGTH_SHORT;
            Toast toast = Toast.makeText(getActivity(), toastModel.getContent(), length);

            /**
             * 在toast显示结束的进行回调,而不是在进入方法处
             */
            toast.getView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {

                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Echoes the original toast data back as a JSONObject, so JavaScript learns
                    // the toast has gone.
                    respondWithString(toastJson, callback);
                }
            });
            toast.show();
            VdsAgent.showToast(toast);
        }
    }


    private void showActionSheet(String jsonData, final WVJBResponseCallback callback) {
        ActionSheetModel model = parseModel(jsonData, ActionSheetModel.class);
        // A FragmentManager is required rather than an Activity, because the sheet is shown
        // through it under the tag "ActionSheet".
        if (model != null && hasFragmentManager()) {
            ActionSheet actionSheet = ActionSheet.newInstance(model.getBtns(), true);
            actionSheet.setListener(new ActionSheet.ActionSheetListener() {
                @Override
                public void onOtherBtnClick(ActionSheet actionSheet, int position) {
                    // position is the tapped button's index, e.g. 1 sends
                    // {"event":"actionSheetClickEvent", "idx":1}.
                    respondWithString(eventJsonWithIndex(ActionNames.ACTION_SHEET_CLICK_EVENT, position),callback);
                }

                @Override
                public void onCancelBtnClick() {
                    respondWithString(eventJson(ActionNames.ACTION_SHEET_CANCEL_EVENT),callback);
                }
            });
            FragmentManager fragmentMgr = getFragmentManager();
            actionSheet.show(fragmentMgr, "ActionSheet");
            VdsAgent.showDialogFragment(actionSheet, fragmentMgr, "ActionSheet");
        }
    }


    private void showLoading(String jsonData) {
        LoadingModel model = parseModel(jsonData, LoadingModel.class);
        if (model != null && hasActivity()) {
            Activity ac = getActivity();
            // A second showLoading while one is showing is ignored, timeout included, and nothing
            // is shown for a finishing activity.
            if ((loadingHelper == null || !loadingHelper.isShowing()) && isActivityAlive(ac)) {
                // A new helper is made each time, bound to the current activity.
                loadingHelper = new LoadingHelper(ac);
                loadingHelper.show(model.isCancelable());
                scheduleTimeout(model.getTimeout());
            }
        }
    }

    private void hideLoading() {
        // Cancelling first keeps a pending timeout from firing after this hide.
        cancelTimeout();
        if (loadingHelper != null) {
            loadingHelper.dismiss();
            // Dropping the helper lets the next showLoading create a fresh one.
            loadingHelper = null;
        }
    }

    /**
     * Set only by scheduleTimeout and cleared by cancelTimeout; both are null when no timeout is
     * pending.
     */
    private Timer timeoutTimer;
    private TimerTask timeoutTask;

    private void scheduleTimeout(int timeout) {
        // A timer left by a loading that was dismissed another way (back key) would hide this one.
        cancelTimeout();
        // A timeout of zero or less schedules nothing, so the loading stays until hideLoading runs
        // or the owner is destroyed.
        if (hasActivity() && timeout > 0) {
            timeoutTimer = new Timer();
            timeoutTask = new TimerTask() {

                @Override
                public void run() {
                    // Fires once, timeout milliseconds after scheduling, and hides the loading as
                    // if JavaScript had called hideLoading.
                    hideLoading();
                }
            };
            timeoutTimer.schedule(timeoutTask, timeout);
        }
    }

    private void cancelTimeout() {
        if (timeoutTimer != null) {
            // Cancelling the Timer ends its thread. The task is cancelled too, and both are nulled
            // so the next schedule starts fresh.
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (timeoutTask != null) {
            timeoutTask.cancel();
            timeoutTask = null;
        }
    }

    /**
     * Runs only if this handler is registered as an observer of a lifecycle; it then hides any
     * loading and stops its timer when the owner is destroyed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        hideLoading();
    }
}
