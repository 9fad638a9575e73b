package com.dalvivik.lib.net.filezilla.callback;

import java.io.File;

/**
 * 文件下载回调
 */
public interface FileListener extends DownloadCallback {
    /**
     * 文件下载完毕调用此方法
     */
    void onDownloaded(File file);
}
