/*
 * Supplies the two dialogs a PermissionHandler subclass needs: a rationale prompt whose text comes
 * from getPermissionType, and a denied prompt that offers the app settings screen. Neither dialog
 * can be cancelled, so the user must press one of its two buttons. A subclass adds only
 * getPermissionType and its grant handling, as the anonymous class in
 * CheckVersionDelegate.downloadApk does.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission;

import android.app.Activity;

import cn.com.dalnofen.dalvivik.baselib.R;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionCallback;
import cn.com.dalnofen.dalvivik.baselib.util.permission2.PermissionHandler;
import cn.com.dalnofen.dalvivik.baselib.widget.TypedDialog;

import com.dalvivik.lib.dialog.basic.CustomDialog;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public abstract class PermissionDialogHelper extends PermissionHandler {

    /**
     * Confirm reports true to the handler's callback through RetryClickListener; cancel only
     * dismisses and reports nothing.
     */
    @Override
    protected void showRationale(Activity activity, List<String> permissions, final PermissionCallback callback) {
        CustomDialog dialog = new TypedDialog.Builder(activity)
                .setCancelable(false)
                .setTitleRes(R.string.prompt_label).setMessage(getPermissionType(permissions).getValue())
                .setNegativeButton(R.string.cancel_half_space, DismissClickListener.INSTANCE)
                .setPositiveButton(R.string.confirm_half_space, new RetryClickListener(callback))
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }

    /**
     * Must not return null, because getValue is called on the result directly to build the
     * rationale message.
     */
    protected abstract PermissionType getPermissionType(List<String> permissions);

    /**
     * Unlike the rationale, this message is a fixed string that does not depend on the permission
     * type.
     */
    @Override
    public void onPermissionsDenied(final Activity activity, List<String> permissions) {
        CustomDialog dialog = new TypedDialog.Builder(activity)
                .setCancelable(false)
                .setTitleRes(R.string.prompt_label).setMessage("权限已拒绝，是否进入到权限设置界面进行设置？")
                .setNegativeButton(R.string.cancel_half_space, CancelClickListener.INSTANCE)
                .setPositiveButton(R.string.confirm_half_space, new OpenSettingsClickListener(activity))
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);
    }
}
