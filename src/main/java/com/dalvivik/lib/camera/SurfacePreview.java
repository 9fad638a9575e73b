/*
 * Shows the camera preview on a SurfaceView that it inflates into the given parent. The holder
 * callback drives shared state in the base class: each surface change records the new width and
 * height with setSize and, outside a layout pass, notifies listeners through
 * dispatchSurfaceChanged. Destroying the surface resets the size to zero, which makes isSizeValid
 * false until the next change.
 */
package com.dalvivik.lib.camera;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

public class SurfacePreview extends CameraPreview {
    final SurfaceView surfaceView;

    @Override
    Surface getSurface() {
        return getSurfaceHolder().getSurface();
    }

    public SurfacePreview(Context context, ViewGroup viewGroup) {
        View view = View.inflate(context, R.layout.surface_view, viewGroup);
        surfaceView = (SurfaceView) view.findViewById(R.id.surface_view);
        final SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // Push-buffer type is a deprecated setting that newer platforms apply automatically; older
        // ones need it for camera preview surfaces.
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {

            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                setSize(i1, i2);
                // The size is always recorded, but listeners are only notified when the view is
                // not in the middle of a layout pass.
                if (!ViewCompat.isInLayout(surfaceView)) {
                    dispatchSurfaceChanged();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // A zero size marks the preview unusable until surfaceChanged reports real
                // dimensions again.
                setSize(0, 0);
            }
        });
    }

    @Override
    SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    @Override
    View getView() {
        return surfaceView;
    }

    @Override
    Class getSurfaceClass() {
        return SurfaceHolder.class;
    }

    /**
     * The SurfaceView gets no transform, so the orientation value is ignored here.
     */
    @Override
    void setDisplayOrientation(int displayOrientation) {
        // Do nothing
    }

    @Override
    boolean isSizeValid() {
        return getWidth() != 0 && getHeight() != 0;
    }
}
