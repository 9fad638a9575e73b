/*
 * Runs the runtime permission flow for an Activity or support Fragment host. requestPermissions
 * stores the handler and reports a grant at once below Android M or when nothing is denied.
 * Otherwise it asks the system, going first through the handler's rationale when any permission
 * needs one. The host must forward its result to the matching onRequestPermissionsResult. That
 * method re-checks the permissions, then reports a grant, shows a rationale and requests again, or
 * reports the denied list. The handler field is shared between a request and its result, so a
 * later request replaces it.
 */
package cn.com.dalnofen.dalvivik.baselib.util.permission2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 动态权限申请管理 @PermissionManager
 */
public class PermissionManager {
    /**
     * onRequestPermissionsResult handles only results that carry this code.
     */
    public static final int REQUEST_CODE = 32769;

    /**
     * Set by each non-empty requestPermissions call and read by the result methods and
     * requestWithRationale, so a result arriving before any request finds it null.
     */
    private PermissionHandler handler;

    public void requestPermissions(Activity activity, @NonNull PermissionHandler handler, List<String> permissions){
        // A null or empty list returns before the handler is stored, so no callback fires.
        if(permissions == null || permissions.isEmpty()) return;
        this.handler = handler;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 当前Android版本不需要
            handler.onPermissionsGranted(permissions);
            return;
        }
        // 检查权限
        List<String> deniedPermissions = filterDenied(activity, permissions);
        // For example, asking for CAMERA and RECORD_AUDIO while CAMERA is held leaves only
        // RECORD_AUDIO denied, so the request goes ahead; if both are held, the handler gets the
        // full list as granted.
        if (deniedPermissions.isEmpty()) {
            // 所有权限都已允许
            handler.onPermissionsGranted(permissions);
            return;
        }

        // 判断是否需要显示requestRationale, filter：过滤
        List<String> rationalePermissions = filterNeedRationale(activity, permissions);
        // If any permission needs an explanation, the request waits for the handler's rationale;
        // otherwise only the denied permissions are requested directly.
        if(! rationalePermissions.isEmpty()) {
            // 需要说明，显示说明后继续请求
            requestWithRationale(activity, rationalePermissions, deniedPermissions);
        } else {
            ActivityCompat.requestPermissions(activity,
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    REQUEST_CODE);
        }
    }

    public void requestPermissions(Fragment fragment, @NonNull PermissionHandler handler, List<String> permissions) {
        if (permissions == null || permissions.isEmpty()) return;

        FragmentActivity activity = fragment.getActivity();
        // A fragment with no activity makes the call return without storing the handler or calling
        // back.
        if(activity == null) return;

        this.handler = handler;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // 当前Android版本不需要
            handler.onPermissionsGranted(permissions);
            return;
        }
        // 检查权限
        List<String> deniedPermissions = filterDenied(activity, permissions);
        if(deniedPermissions.isEmpty()) {
            // 所有权限都已允许
            handler.onPermissionsGranted(permissions);
            return;
        }
        // 判断是否需要显示requestRationale
        List<String> rationalePermissions = filterNeedRationale(activity, permissions);
        if(!rationalePermissions.isEmpty()){
            // 需要说明，显示说明后继续请求
            requestWithRationale(fragment, rationalePermissions, deniedPermissions);
        } else {
            fragment.requestPermissions(
                    deniedPermissions.toArray(new String[deniedPermissions.size()]),
                    REQUEST_CODE);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // 忽略grantResults，这里重新判断结果
        List<String> startList = Arrays.asList(permissions);
        // The names the system returned are checked again, so if it returns empty arrays the
        // denied list is also empty and the handler is told that an empty list was granted.
        List<String> deniedPermissions = filterDenied(activity, startList);
        if (deniedPermissions.isEmpty()) {
            // 所有权限都已允许
            handler.onPermissionsGranted(startList);
            return;
        }
        // Unlike the request path, this rationale check covers only the still-denied permissions.
        // A rationale leads to another request with the same code, which comes back through this
        // method again.
        List<String> rationalePermissions = filterNeedRationale(activity, deniedPermissions);
        if (!rationalePermissions.isEmpty()) {
            // 需要说明，显示说明后继续请求
            requestWithRationale(activity, rationalePermissions, deniedPermissions);
        } else {
            // 将结果传递给调用者
            handler.onPermissionsDenied(activity, deniedPermissions);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(Fragment fragment, int requestCode,
                                            @NonNull String[] permissions,
                                            @NonNull int[] grantResults) {
        // The activity check comes before the request-code check, so a fragment with no activity
        // drops every result.
        FragmentActivity activity = fragment.getActivity();
        if(activity == null) return;

        if (requestCode != REQUEST_CODE) {
            return;
        }

        // 忽略grantResults，这里重新判断结果
        List<String> startList = Arrays.asList(permissions);
        List<String> deniedPermissions = filterDenied(activity, startList);
        if (deniedPermissions.isEmpty()) {
            // 所有权限都已允许
            handler.onPermissionsGranted(startList);
            return;
        }
        List<String> rationalePermissions = filterNeedRationale(activity, deniedPermissions);
        if(!rationalePermissions.isEmpty()) {
            // 需要说明，显示说明后继续请求
            requestWithRationale(fragment, rationalePermissions, deniedPermissions);
        } else {
            // 将结果传递给调用者
            handler.onPermissionsDenied(activity, deniedPermissions);
        }
    }

    // 显示说明后继续请求
    protected void requestWithRationale(Object host, List<String> rationalePermissions,
                                        final List<String> deniedPermissions) {
        // Any invocation of the callback re-requests every denied permission with REQUEST_CODE.
        // The Activity branch shows the rationale for the denied list and the Fragment branch for
        // the rationale list, and a host of any other type does nothing.
        if(host instanceof Activity) {
            handler.showRationale((Activity)host, deniedPermissions, (reqPemi) -> {
                ActivityCompat.requestPermissions((Activity)host,
                        deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE);
            });
        } else if(host instanceof  Fragment) {
            handler.showRationale(((Fragment)host).getActivity(), rationalePermissions,
                    (reqPemi) -> {
                        ((Fragment)host).requestPermissions(deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE);
                    });
        }
    }

    // 筛选是被拒绝的权限，即没有权限的。
    protected final List<String> filterDenied(Activity activity, List<String> permissions) {
        // Returns a new list in input order, keeping duplicates; an empty result is what callers
        // read as all granted.
        List<String> deniedList = new ArrayList<>();
        for (String permission : permissions) {
            int result = ContextCompat.checkSelfPermission(activity, permission);

            if (result != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permission);
            }
        }
        return deniedList;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    protected final List<String> filterNeedRationale(Activity activity, List<String> permissions) {
        // Needs API 23: requestPermissions reaches it only after its SDK check, and the result
        // methods carry the same annotation.
        List<String> rationaleList = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                rationaleList.add(permission);
            }
        }
        return rationaleList;
    }

}
