/*
 * Receives running byte counts for a response body, tagged with its request URL.
 */
package com.dalvivik.lib.image;

import okhttp3.HttpUrl;

public interface ProgressListener {
    void onProgress(HttpUrl request, long transferedBytes, long totalBytes);
}
