/*
 * A DownloadCallback that also receives a destination string; ProgressRequestBody sends upload
 * progress through it.
 */
package com.dalvivik.lib.net.filezilla.callback;

public interface PathCallback extends DownloadCallback{
    void onDestination(String url);
}
