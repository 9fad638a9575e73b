/*
 * Checks and requests the storage read and write runtime permissions for a Fragment.
 * needsPermissions reports whether any listed permission is not yet granted. requestPermissions
 * either asks directly or, when the system says an explanation is due, goes through
 * showRationaleDialog, whose only button issues the request again. Each request goes through the
 * fragment with REQUEST_CODE, so the answer is delivered to that fragment's
 * onRequestPermissionsResult.
 */
package com.dalvivik.lib.permission;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PermissionHelper {

    public static final int REQUEST_CODE = 36;
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static boolean needsPermissions(Fragment fragment, String[] permissions) {

        List<String> needPermissions = new ArrayList<>();
        // A null or empty array leaves the list empty, so the method returns false, meaning there
        // is nothing to request.
        if (permissions != null && permissions.length != 0) {
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(fragment.getActivity(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permissions[i]);
                }
            }
        }
        return needPermissions.size() > 0;
    }

    public static void requestPermissions(final Fragment fragment, final String[] permissions) {

        // A null or empty array requests nothing. Below API 23 nothing is requested either,
        // because the whole branch below is skipped.
        if (permissions == null || permissions.length == 0) {
            return;
        }

        // 检查是否需要动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 是否需要先向用户解释申请权限的原因
            boolean showReadRationale = fragment.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
            boolean showWriteRationale = fragment.getActivity().shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Both storage permissions are checked for a rationale, whatever array was passed in.
            // If either one needs it, the explanation dialog is shown before any request is made.
            if (showReadRationale || showWriteRationale) {
                showRationaleDialog(fragment, permissions);
            } else {
                fragment.requestPermissions(permissions, REQUEST_CODE);
            }
        }
    }

    public static void showRationaleDialog(final Fragment fragment, final String[] permissions) {

        if (permissions == null || permissions.length == 0) {
            return;
        }
        // 说明原因后，用户确认即再次申请权限
        new AlertDialog.Builder(fragment.getActivity()).setTitle("提示")
                .setMessage(R.string.dc_read_write_permission_promption)
                .setCancelable(false)
                .setPositiveButton(R.string.dc_sure, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // The dialog cannot be cancelled and has only this button, so confirming
                        // is the only way to close it, and it always re-requests with the same
                        // code.
                        fragment.requestPermissions(permissions, REQUEST_CODE);
                    }
                }).show();
    }
}
