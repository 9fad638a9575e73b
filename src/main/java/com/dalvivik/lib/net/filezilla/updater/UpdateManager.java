/*
 * Holds the current UpdateHelper for the whole process. start ignores the call while a download is
 * running or when no activity is given. Otherwise it asks for external-storage write permission,
 * and only when that is granted does it build a helper from the builder and start it.
 */
package com.dalvivik.lib.net.filezilla.updater;

import android.Manifest;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.dalvivik.lib.net.util.PermissionFragment;

import java.util.Arrays;

/**
 *  升级管理类
 */

public class UpdateManager {
    private static UpdateManager instance = null;

    private UpdateManager() {}

    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }

        return instance;
    }

    private UpdateHelper updateHelper;

    /**
     * 是否正在下载
     */
    public boolean isDownloading() {
        // This is false before any start and after the helper's download ends.
        return updateHelper != null && updateHelper.isDownloading();
    }

    public void start(final UpdateHelper.Builder builder, @Nullable final FragmentActivity activity) {
       // This check comes first, so a second start during a download is dropped without asking for
       // permission.
       if (updateHelper != null && updateHelper.isDownloading()) {
            return;
        }

        if (activity == null) {
            return;
        }

        // 获取存储权限后再开始下载
        PermissionFragment.getOrAttach(activity.getSupportFragmentManager())
                .requestPermissionList(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE), new PermissionFragment.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Each grant makes a fresh helper that replaces the previous reference.
                        updateHelper = builder.build();
                        updateHelper.start(activity);
                    }

                    @Override
                    public void onDenied() {
                        // Each denial issues the same permission request again through start.
                        start(builder, activity);
                    }
                });
    }

    /**
     * 取消下载操作
     */
    public void cancel() {
        if (updateHelper != null) {
            // Does nothing before the first granted start.
            updateHelper.cancel();
        }
    }
}
