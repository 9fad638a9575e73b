/*
 * A ProgressInfo subtype that ProgressRequestBody sends to mark upload progress rather than
 * download progress.
 */
package com.dalvivik.lib.net.filezilla.progress;

/**
 * 上传进度回调信息
 */

public class UploadProgress extends ProgressInfo{

    public UploadProgress(long totalBytes, long currentBytes) {
        super(totalBytes, currentBytes);
    }
}
