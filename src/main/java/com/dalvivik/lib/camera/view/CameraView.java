package com.dalvivik.lib.camera.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalvivik.lib.camera.Camera1;
import com.dalvivik.lib.camera.CameraPreview;
import com.dalvivik.lib.camera.SurfacePreview;
import com.dalvivik.lib.camera.TexturePreview;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview widget. {@link #start()} opens the camera and shows its preview, {@link #stop()}
 * releases it; pictures taken with {@link #takePicture()} arrive as JPEG bytes through
 * {@link PictureCallback}. Subclasses hear about the camera opening and closing through
 * {@link #onCameraOpened()} and {@link #onCameraClosed()}.
 */
public class CameraView extends FrameLayout {

    /**
     * Receives camera events; override the ones needed.
     */
    public abstract static class PictureCallback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }

    private final List<PictureCallback> callbacks = new ArrayList<>();
    private Camera1 camera;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (isInEditMode()) {
            return;
        }
        CameraPreview preview = Build.VERSION.SDK_INT < 14
                ? new SurfacePreview(context, this) : new TexturePreview(context, this);
        camera = new Camera1(context, preview, new Camera1.Listener() {
            @Override
            public void onCameraOpened() {
                CameraView.this.onCameraOpened();
                for (PictureCallback callback : new ArrayList<>(callbacks)) {
                    callback.onCameraOpened(CameraView.this);
                }
            }

            @Override
            public void onCameraClosed() {
                CameraView.this.onCameraClosed();
                for (PictureCallback callback : new ArrayList<>(callbacks)) {
                    callback.onCameraClosed(CameraView.this);
                }
            }

            @Override
            public void onPictureTaken(byte[] data) {
                for (PictureCallback callback : new ArrayList<>(callbacks)) {
                    callback.onPictureTaken(CameraView.this, data);
                }
            }
        });
    }

    /**
     * Called when the camera has opened, before the callbacks.
     */
    protected void onCameraOpened() {
    }

    /**
     * Called when the camera has closed, before the callbacks.
     */
    protected void onCameraClosed() {
    }

    public void start() {
        camera.start();
    }

    public void stop() {
        camera.stop();
    }

    public boolean isCameraOpened() {
        return camera.isCameraOpened();
    }

    /**
     * @param facing 0 back, 1 front
     */
    public void setFacing(int facing) {
        camera.setFacing(facing);
    }

    /**
     * @param flash 0 off, 1 on, 2 auto
     */
    public void setFlash(int flash) {
        camera.setFlash(flash);
    }

    public void takePicture() {
        camera.takePicture();
    }

    public void addCallback(PictureCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(PictureCallback callback) {
        callbacks.remove(callback);
    }
}
