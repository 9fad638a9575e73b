/*
 * Opens a camera on a dedicated background thread and hands the result to a scanner view on the
 * main thread. The constructor starts the thread itself, so its looper exists when openCamera
 * posts work; the camera is fetched off the main thread, then setupCameraPreview is posted to the
 * main looper.
 */
package com.dalvivik.lib.qrcode.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.dalvivik.lib.qrcode.utils.CameraUtils;
import com.dalvivik.lib.qrcode.views.BarcodeScannerView;

public class CameraThread extends HandlerThread {
    private static final String THREAD_NAME = "CameraHandlerThread";
    private BarcodeScannerView scannerView;


    public CameraThread(BarcodeScannerView scannerView) {

        super(THREAD_NAME);
        this.scannerView = scannerView;
        start();
    }

    public void openCamera(final int cameraId) {
        // getLooper waits until the started thread has prepared its looper.
        Handler localHandler = new Handler(getLooper());
        localHandler.post(new Runnable() {
            @Override
            public void run() {
                final Camera camera = CameraUtils.getCameraInstance(cameraId);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        scannerView.setupCameraPreview(camera);
                    }
                });
            }
        });
    }
}
