package com.dalvivik.lib.qrcode.utils;

import android.hardware.Camera;

/**
 * Opens the camera for the scanner.
 */
@SuppressWarnings("deprecation")
public final class CameraUtils {

    private CameraUtils() {
    }

    /**
     * Opens the camera with the given id, or the first back camera when the id is -1. Returns
     * null when the camera is missing or in use.
     */
    public static Camera getCameraInstance(int cameraId) {
        try {
            if (cameraId == -1) {
                int count = Camera.getNumberOfCameras();
                Camera.CameraInfo info = new Camera.CameraInfo();
                for (int i = 0; i < count; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        return Camera.open(i);
                    }
                }
                return count > 0 ? Camera.open(0) : null;
            }
            return Camera.open(cameraId);
        } catch (Exception e) {
            return null;
        }
    }
}
