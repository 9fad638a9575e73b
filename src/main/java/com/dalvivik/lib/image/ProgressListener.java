package com.dalvivik.lib.image;

import okhttp3.v;

public interface ProgressListener {
    /**
     * totalBytes is whatever the wrapped body's contentLength returned.
     */
    void onProgress(v request, long transferedBytes, long totalBytes);
}
