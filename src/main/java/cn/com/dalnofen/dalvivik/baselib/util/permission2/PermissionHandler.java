/*
 * Receives permission outcomes from PermissionManager. showRationale does nothing by default, so
 * the manager's re-request after a rationale runs only if a subclass calls the callback.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission2;

import android.app.Activity;

import java.util.List;

public abstract class PermissionHandler {
    public abstract void onPermissionsDenied(Activity activity, List<String> permissions);

    public abstract void onPermissionsGranted(List<String> permissions);

    protected void showRationale(Activity host, List<String> permissions, PermissionCallback callback) {

    }
}
