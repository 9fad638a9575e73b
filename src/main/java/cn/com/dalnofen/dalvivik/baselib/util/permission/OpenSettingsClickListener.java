/*
 * Confirm button of the denied-permission dialog: after VdsAgent.onClick, it dismisses the dialog
 * and then passes the stored activity to AppSettingsNavigator.openAppSettings.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission;

import android.app.Activity;
import android.content.DialogInterface;

import cn.com.dalnofen.dalvivik.baselib.util.AppSettingsNavigator;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class OpenSettingsClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity passed to onPermissionsDenied when the dialog was built.
     */
    private final Activity activity;

    OpenSettingsClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialog, int which) {
        VdsAgent.onClick(this, dialog, which);
        dialog.dismiss();
        AppSettingsNavigator.openAppSettings(activity);
    }
}
