/*
 * Opens one camera by facing, connects its preview to a CameraPreview surface, and sets picture
 * size, preview size, rotation, focus and flash on it. start picks the camera id and fills
 * cameraInfo before anything reads its orientation. It then sets up the preview only if the
 * surface already has a valid size; otherwise the preview's surface callback does that later.
 * showingPreview records whether the preview runs so that parameter changes can stop and restart
 * it, and takingPicture blocks a second capture until the JPEG callback arrives. stop releases the
 * camera and notifies the listener, and setFacing reopens the camera through stop and start.
 */
package com.dalvivik.lib.camera;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.dalvivik.lib.camera.annotation.CameraFacing;

import java.io.IOException;
import java.util.List;

/**
 * Drives a camera through the android.hardware.Camera API and shows its preview on a
 * {@link CameraPreview}. Used by {@link com.dalvivik.lib.camera.view.CameraView}.
 */
@SuppressWarnings("deprecation")
public class Camera1 {

    /** Flash values as chosen in the top bar: 0 off, 1 on, 2 auto. */
    private static final String[] FLASH_MODES = {Camera.Parameters.FLASH_MODE_OFF,
            Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_AUTO};

    public interface Listener {
        void onCameraOpened();

        void onCameraClosed();

        void onPictureTaken(byte[] data);
    }

    private final Context context;
    private final CameraPreview preview;
    private final Listener listener;
    private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    private Camera camera;
    /**
     * Index of the chosen camera, set by chooseCamera; it stays -1 until the first start.
     */
    private int cameraId = -1;
    private int facing = CameraFacing.FACING_BACK;
    /**
     * Index into FLASH_MODES; it is kept while the camera is closed and applied when the camera
     * opens.
     */
    private int flash = 0;
    private boolean showingPreview;
    private boolean takingPicture;

    public Camera1(Context context, CameraPreview preview, Listener listener) {
        this.context = context;
        this.preview = preview;
        this.listener = listener;
        preview.setCallback(new CameraPreview.Callback() {
            @Override
            public void onSurfaceChanged() {
                // The surface can change before the camera is open; in that case the setup waits
                // for start.
                if (camera != null) {
                    setUpPreview();
                    adjustCameraParameters();
                }
            }
        });
    }

    /**
     * Opens the camera of the current facing and starts the preview. Throws when the camera
     * cannot be opened.
     */
    public void start() {
        chooseCamera();
        // chooseCamera must run first, because displayOrientation reads cameraInfo, which
        // chooseCamera fills for the chosen id.
        camera = Camera.open(cameraId);
        camera.setDisplayOrientation(displayOrientation());
        listener.onCameraOpened();
        if (preview.isSizeValid()) {
            setUpPreview();
        }
        // Runs even without a valid surface size; it then sets the parameters but leaves the
        // preview stopped.
        adjustCameraParameters();
    }

    public void stop() {
        if (camera != null) {
            // The preview is stopped before release, and the flags are cleared even when no camera
            // is open.
            camera.stopPreview();
        }
        showingPreview = false;
        takingPicture = false;
        if (camera != null) {
            camera.release();
            camera = null;
            listener.onCameraClosed();
        }
    }

    public boolean isCameraOpened() {
        return camera != null;
    }

    /**
     * 0 back, 1 front; an open camera is reopened with the new facing.
     */
    public void setFacing(int facing) {
        if (this.facing == facing) {
            return;
        }
        this.facing = facing;
        if (isCameraOpened()) {
            stop();
            // Reopening applies the new facing, because chooseCamera reads it only during start.
            start();
        }
    }

    /**
     * 0 off, 1 on, 2 auto.
     */
    public void setFlash(int flash) {
        if (flash < 0 || flash >= FLASH_MODES.length) {
            return;
        }
        this.flash = flash;
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            // Parameters are written back only when the device supports the chosen mode; otherwise
            // the flash value is kept for later.
            if (applyFlash(parameters)) {
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * Focuses when the camera can, then takes a JPEG picture and resumes the preview. A call while
     * a picture is being taken is ignored.
     */
    public void takePicture() {
        // Needs a running preview; a second call during a capture is dropped until the picture
        // callback clears takingPicture.
        if (camera == null || !showingPreview || takingPicture) {
            return;
        }
        takingPicture = true;
        List<String> focusModes = camera.getParameters().getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            // Cancels any pending focus before starting a new one.
            camera.cancelAutoFocus();
            try {
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        takePictureInternal();
                    }
                });
                // The picture is taken from the focus callback whether focusing succeeded or not.
                return;
            } catch (RuntimeException e) {
                // Focusing is not possible now; the picture is taken as it is.
            }
        }
        takePictureInternal();
    }

    private void takePictureInternal() {
        if (camera == null) {
            takingPicture = false;
            return;
        }
        // Only the JPEG callback is given; the shutter and raw callbacks are null.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                takingPicture = false;
                listener.onPictureTaken(data);
                // Taking a picture stops the preview, so it is restarted here, but only if the
                // camera was not stopped while the picture was being taken.
                if (Camera1.this.camera != null) {
                    camera.cancelAutoFocus();
                    camera.startPreview();
                }
            }
        });
    }

    private void chooseCamera() {
        int wanted = facing == CameraFacing.FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == wanted) {
                cameraId = i;
                return;
            }
        }
        // With no camera of the wanted facing, the first camera is used.
        cameraId = 0;
        Camera.getCameraInfo(0, cameraInfo);
    }

    private void setUpPreview() {
        try {
            if (preview.getSurfaceClass() == SurfaceHolder.class) {
                // A holder-backed preview is stopped before its display is changed and restarted
                // afterwards, if it was running.
                boolean needsToStopPreview = showingPreview;
                if (needsToStopPreview) {
                    camera.stopPreview();
                }
                camera.setPreviewDisplay(preview.getSurfaceHolder());
                if (needsToStopPreview) {
                    camera.startPreview();
                }
            } else {
                camera.setPreviewTexture((SurfaceTexture) preview.getSurfaceObject());
            }
        } catch (IOException e) {
            // Wrapped so that the failure reaches the caller unchecked.
            throw new RuntimeException(e);
        }
    }

    private void adjustCameraParameters() {
        Camera.Parameters parameters = camera.getParameters();
        // The picture size is the largest by area, and the preview size is chosen to follow its
        // aspect ratio.
        Camera.Size pictureSize = largest(parameters.getSupportedPictureSizes());
        Camera.Size previewSize = closestPreviewSize(parameters.getSupportedPreviewSizes(), pictureSize);
        // The preview size may only change while the preview is stopped.
        if (showingPreview) {
            camera.stopPreview();
        }
        if (previewSize != null) {
            parameters.setPreviewSize(previewSize.width, previewSize.height);
        }
        if (pictureSize != null) {
            parameters.setPictureSize(pictureSize.width, pictureSize.height);
        }
        parameters.setRotation(pictureRotation());
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        applyFlash(parameters);
        camera.setParameters(parameters);
        // Started only once the surface has a size; this also sets showingPreview for later
        // changes.
        if (preview.isSizeValid()) {
            camera.startPreview();
            showingPreview = true;
        }
    }

    private boolean applyFlash(Camera.Parameters parameters) {
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = FLASH_MODES[flash];
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            return true;
        }
        return false;
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // The comparison is strictly greater, so on equal area the first size in the list
                // wins.
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * The largest preview size whose aspect ratio is nearest to the picture's.
     */
    private static Camera.Size closestPreviewSize(List<Camera.Size> sizes, Camera.Size pictureSize) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        // Without a picture size, the target ratio is 4:3.
        float target = pictureSize == null ? 4f / 3f : (float) pictureSize.width / pictureSize.height;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - target);
            // Trace with a 4000×3000 picture (target 1.333) and sizes 1920×1080, 1440×1080 and
            // 640×480. 1920×1080 starts as best with diff 0.444. 1440×1080 has diff 0, which is
            // less than 0.434, so it replaces it. 640×480 also has diff 0, within 0.01, but a
            // smaller area, so 1440×1080 is returned.
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                // Keeps the smallest diff seen as the reference, so a larger size taken within the
                // 0.01 tolerance does not loosen the tolerance for later sizes.
                bestDiff = Math.min(diff, bestDiff);
            }
        }
        return best;
    }

    private int displayRotationDegrees() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Without a window manager, the display counts as unrotated.
        int rotation = windowManager == null ? Surface.ROTATION_0 : windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    private int displayOrientation() {
        int degrees = displayRotationDegrees();
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so the angle is negated. For example, a sensor at 270
            // with the display at 90 gives (270 + 90) % 360 = 0, then (360 − 0) % 360 = 0; with
            // the display at 0 it gives 90.
            return (360 - (cameraInfo.orientation + degrees) % 360) % 360;
        }
        // For example, a back sensor at 90 gives 90 with the display at 0 and 0 with the display
        // at 90; adding 360 keeps the result non-negative.
        return (cameraInfo.orientation - degrees + 360) % 360;
    }

    private int pictureRotation() {
        int degrees = displayRotationDegrees();
        if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Unlike the display orientation, the front picture rotation is not negated: a front
            // sensor at 270 with the display at 0 gives 270.
            return (cameraInfo.orientation + degrees) % 360;
        }
        return (cameraInfo.orientation - degrees + 360) % 360;
    }
}
