package com.dalvivik.lib.camera;

import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * The surface the camera draws its preview on, backed by a SurfaceView ({@link SurfacePreview})
 * or a TextureView ({@link TexturePreview}). The camera listens through {@link Callback} for the
 * surface becoming ready or changing size.
 */
public abstract class CameraPreview {

    public interface Callback {
        void onSurfaceChanged();
    }

    private Callback callback;
    private int width;
    private int height;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    abstract Surface getSurface();

    abstract View getView();

    abstract Class getSurfaceClass();

    abstract void setDisplayOrientation(int displayOrientation);

    abstract boolean isSizeValid();

    protected void dispatchSurfaceChanged() {
        if (callback != null) {
            callback.onSurfaceChanged();
        }
    }

    /**
     * Only the SurfaceView preview has a holder.
     */
    SurfaceHolder getSurfaceHolder() {
        return null;
    }

    /**
     * Only the TextureView preview has a surface texture.
     */
    Object getSurfaceObject() {
        return null;
    }

    void setBufferSize(int width, int height) {
    }

    void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }
}
