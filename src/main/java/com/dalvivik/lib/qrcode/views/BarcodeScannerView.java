/*
 * Hosts a SurfaceView that shows a camera's preview. setupCameraPreview stores the camera and
 * swaps in a new surface; once that surface exists, the SurfaceHolder callbacks start, restart and
 * stop the preview on the stored camera. The view only starts and stops the preview and never
 * opens the camera itself.
 */
package com.dalvivik.lib.qrcode.views;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

/**
 * Shows the preview of the camera opened by {@link com.dalvivik.lib.qrcode.camera.CameraThread}.
 */
@SuppressWarnings("deprecation")
public class BarcodeScannerView extends FrameLayout implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceView surfaceView;

    public BarcodeScannerView(Context context) {
        super(context);
    }

    public BarcodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the camera's preview; a null camera (it could not be opened) shows nothing.
     */
    public void setupCameraPreview(Camera camera) {
        this.camera = camera;
        // The old surface is removed before the null check, so passing null also clears a preview
        // that was shown before.
        if (surfaceView != null) {
            removeView(surfaceView);
            surfaceView = null;
        }
        if (camera == null) {
            return;
        }
        surfaceView = new SurfaceView(getContext());
        surfaceView.getHolder().addCallback(this);
        // Index 0 puts the preview beneath any children the layout already has, so overlays stay
        // on top.
        addView(surfaceView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The preview is stopped before setPreviewDisplay runs again for the resized surface; a
        // holder without a surface is skipped.
        if (camera != null && holder.getSurface() != null) {
            camera.stopPreview();
            startPreview(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            // The preview is always turned by 90 degrees, whatever the current screen orientation.
            camera.setDisplayOrientation(90);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
