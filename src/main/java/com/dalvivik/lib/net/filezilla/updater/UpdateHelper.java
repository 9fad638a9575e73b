/*
 * Downloads an update file to disk, shows progress in a dialog, a notification or both, and opens
 * the system installer when the file arrives. start resolves the save path and hands a
 * FileListener to DownloadFileUtil. That listener's callbacks drive the downloading flag, the
 * progress views and the CompletionCallback, and each end path runs the private onError teardown.
 * Installing needs a permission check from Android O and a FileProvider URI from Android N.
 */
package com.dalvivik.lib.net.filezilla.updater;

import io.reactivex.observers.DisposableObserver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.dalvivik.lib.net.context.ContextHolder;
import com.dalvivik.lib.net.filezilla.callback.CompletionCallback;
import com.dalvivik.lib.net.filezilla.callback.FileListener;
import com.dalvivik.lib.net.filezilla.download.DownloadFileUtil;
import com.dalvivik.lib.net.filezilla.notification.UpdateNotification;
import com.dalvivik.lib.net.filezilla.progress.ProgressInfo;
import com.dalvivik.lib.net.util.FileUtils;
import com.dalvivik.lib.net.util.PermissionFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.io.File;
import java.util.List;

/**
 *  升级帮助类
 */

public class UpdateHelper {
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private ProgressDialog progressDialog;
    private UpdateNotification notification;
    /**
     * This is the handle DownloadFileUtil.download returns; cancel disposes it.
     */
    private DisposableObserver<File> downloadTask;
    /**
     * Set in onStart and cleared on every end path and in cancel; UpdateManager reads it to refuse
     * a second start.
     */
    private boolean downloading;

    private String name;
    private String fileName;
    private String title;
    private boolean forced;
    private String url;
    private String filePath;
    private int icon;

    private CompletionCallback callback;

    /**
     * This default applies when the builder leaves the mode null.
     */
    private DisplayMode displayMode = DisplayMode.dialog;

    public UpdateHelper(Builder builder){
        this.name = builder.name;
        this.fileName = builder.fileName;
        this.forced = builder.forced;
        if (null != builder.mode) {
            this.displayMode = builder.mode;//进度条样式
        }
        this.url = builder.url;
        this.filePath = builder.filePath;
        this.callback = builder.callback;
        this.title = builder.title;
        this.icon = builder.icon;
    }

    public void start(@NonNull final FragmentActivity activity) {
        String filePathTemp = filePath;
        // TextUtils.isEmpty covers both null and the empty string; the fallback is the file
        // FileUtils.getFile returns for fileName.
        if (TextUtils.isEmpty(filePath)) {
            filePathTemp = FileUtils.getFile(fileName).getAbsolutePath();
        }
        final String savePath = filePathTemp;
        //下载任务
        downloadTask = DownloadFileUtil.download(new FileListener() {
            @Override
            public void onDownloaded(File file) {
                // Tears down the dialog and notification through the helper's onError with no
                // error, then moves on to installing.
                downloading = false;
                UpdateHelper.this.onError(null);
                installWithPermission(file, activity);
            }

            @Override
            public void onStart() {
                // 下载开始前先删除已存在的旧文件
                FileUtils.deleteFile(new File(savePath));
                downloading = true;
                // Creates the views that onProgressInfo later updates; progress arriving before
                // this call would find them null.
                showProgress(activity);
            }

            @Override
            public void onFinish() {
                downloading = false;
                // Success is reported here in onFinish, not in onDownloaded.
                if (null != callback) {
                    callback.onSuccess();
                }
                UpdateHelper.this.onError(null);
            }

            @Override
            public void onError(Throwable error) {
                // Expects a non-null error, since it is dereferenced before anything else.
                error.printStackTrace();
                downloading = false;

                if (null != callback) {
                    callback.onFailure(error);
                }

                // UpdateHelper.this selects the helper's private teardown rather than this
                // listener's own onError.
                UpdateHelper.this.onError(error);
            }

            @Override
            public void onProgress(ProgressInfo info) {
                onProgressInfo(info);
            }
        }, url, filePathTemp);
    }

    private void installWithPermission(final File file, final FragmentActivity activity) {
        // With no activity, or below Android O, install runs at once without a permission request.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            install(file);
            return;
        }
        // From Android O the install happens only after PermissionFragment reports the install
        // permission granted; a denial installs nothing.
        PermissionFragment.getOrAttach(activity.getSupportFragmentManager()).requestInstallPermission(new PermissionFragment.PermissionCallback() {
            @Override
            public void onGranted() {
                install(file);
            }

            @Override
            public void onDenied() {

            }
        });
    }

    public void install(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets startActivity run from the ContextHolder context, which need not be an
        // Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setDataAndType(
                    FileProvider.getUriForFile(ContextHolder.getContext(), findFileProviderAuthority(), file),
                    APK_MIME_TYPE);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setDataAndType(Uri.fromFile(file), APK_MIME_TYPE);
        }

        // The installer starts only when some activity resolves the intent, so with no handler
        // nothing happens instead of an exception.
        List<ResolveInfo> resolveActivities =
                ContextHolder.getContext().getPackageManager()
                        .queryIntentActivities(intent, 0);
        if (resolveActivities.size() > 0) {
            ContextHolder.getContext().startActivity(intent);
        }
    }

    /**
     * Scans the providers declared by this app's own package and returns the authority of the
     * first FileProvider ending in ".dalvivik_update.file_provider", such as
     * "<applicationId>.dalvivik_update.file_provider". Returns null when none matches or the
     * package lookup fails.
     */
    private String findFileProviderAuthority() {
        try {
            PackageInfo packageInfo = ContextHolder.getContext().getPackageManager()
                    .getPackageInfo(ContextHolder.getContext().getPackageName(), PackageManager.GET_PROVIDERS);

            ProviderInfo[] providers = packageInfo.providers;

            for (ProviderInfo provider : providers) {
                if (FileProvider.class.getName().equals(provider.name)
                        && provider.authority.endsWith(".dalvivik_update.file_provider")
                        ) {
                    return provider.authority;
                }
            }

            return null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private void showProgress(Activity activity) {
        // The mode decides which views exist: dialog only, notification only, or both.
        // onProgressInfo relies on the same choice.
        if (displayMode == DisplayMode.dialog) {
            showDialog(activity);
        } else if (displayMode == DisplayMode.notificationbar) {
            showNotification();
        } else if (displayMode == DisplayMode.both) {
            showDialog(activity);
            showNotification();
        }
    }

    /**
     * Shared teardown for success, failure and cancel; the error argument is not used, and null is
     * passed on non-error paths. Each view is checked before it is closed, so a view that was
     * never created is simply skipped.
     */
    private void onError(Throwable error) {
        downloading = false;
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (null != notification) {
            notification.dismissDelayed();
        }
    }

    /**
     * The dialog counts in kilobytes to match its "kb" number format, while the notification takes
     * raw bytes plus a kb caption. For 2,500,000 of 5,000,000 bytes, the dialog shows 2441 of 4882
     * and the caption reads "2441 kb/4882 kb". The int casts assume totals up to Integer.MAX_VALUE
     * bytes.
     */
    private void onProgressInfo(ProgressInfo info) {
        if (displayMode == DisplayMode.both) {
            progressDialog.setMax((int) info.getTotalKb());
            progressDialog.setProgress((int) info.getCurrentKb());
            String content = info.getCurrentKb() + " kb/" + info.getTotalKb() + " kb";
            notification.updateProgress((int) info.getTotalBytes(), (int) info.getCurrentBytes(), content);
        } else if (displayMode == DisplayMode.dialog) {
            progressDialog.setMax((int) info.getTotalKb());
            progressDialog.setProgress((int) info.getCurrentKb());
        } else if (displayMode == DisplayMode.notificationbar) {
            String content = info.getCurrentKb() + " kb/" + info.getTotalKb() + " kb";
            notification.updateProgress((int) info.getTotalBytes(), (int) info.getCurrentBytes(), content);
        }
    }

    private void showDialog(Activity activity) {
        // Each call makes a new dialog; the max of 100 is a placeholder until the first progress
        // sets the kilobyte total.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(title);
        progressDialog.setMax(100);
        progressDialog.setProgress(0);
        progressDialog.setProgressNumberFormat("%1d kb/%2d kb");
        progressDialog.setMessage("下载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A forced update cannot be backed out of; otherwise the dialog keeps its default
        // cancelable state.
        if (forced) {
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
        VdsAgent.showDialog(progressDialog);
    }

    private void showNotification() {
        // A new notification replaces the fixed-id one left by any earlier run.
        notification = new UpdateNotification(title, "下载中...", icon);
        notification.updateProgress(100, 0, "下载中...");
    }

    /**
     * 取消下载操作
     */
    public void cancel() {
        if (null != downloadTask) {
            downloadTask.dispose();
        }

        // Tears down the views; cancel itself never calls the CompletionCallback.
        onError(null);
        downloading = false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public enum DisplayMode {
        notificationbar,
        dialog,
        both
    }

    /**
     * Collects the settings for UpdateHelper; every field is optional, and an unset mode falls
     * back to dialog.
     */
    public static class Builder {
        private String name;
        private String fileName;
        private String title;
        private boolean forced;
        private String url;
        private String filePath;
        private DisplayMode mode;
        private int icon;

        private CompletionCallback callback;

        /**
         * 设置下载地址
         */
        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 设置存储地址
         */
        public Builder setFilePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Builder setCallback(CompletionCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置应用名称
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        /**
         * 设置是否强制升级
         */
        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setMode(DisplayMode mode) {
            this.mode = mode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Each call makes a new helper from the current settings, which is how UpdateManager gets
         * a fresh one per permission grant.
         */
        public UpdateHelper build() {
            return new UpdateHelper(this);
        }
    }
}
