package com.dalvivik.lib.net.filezilla.callback;

import com.dalvivik.lib.net.filezilla.progress.ProgressInfo;

/**
 * 文件下载
 */
public interface DownloadCallback {
    /**
     * 任务开始时候调用
     */
    void onStart();

    /**
     * 下载过程中的进度回调
     */
    void onProgress(ProgressInfo info);

    /**
     * 下载过程中造成的异常
     */
    void onError(Throwable error);

    /**
     * 任务结束的时候调用
     */
    void onFinish();
}
