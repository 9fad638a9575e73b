/*
 * Callbacks marking the start and end of a file download.
 */
package com.dalvivik.lib.image;

/**
 * 文件下载监听接口类
 */

public interface DownloadListener {

    void onStart();

    void onFinish();

}
