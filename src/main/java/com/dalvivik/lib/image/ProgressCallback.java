/*
 * Image-load progress callback: subclasses must implement onProgress; the other hooks default to
 * no-ops.
 */
package com.dalvivik.lib.image;

public abstract class ProgressCallback{
    protected void onSizeChanged(int width, int height) {};

    protected abstract void onProgress(long read, long total);

    protected float getUpdateThreshold() {
        return 0.2f;
    }

    protected void onError(Exception e) {}
}
