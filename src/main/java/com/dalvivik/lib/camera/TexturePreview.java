/*
 * Presents the camera preview through a TextureView and keeps a transform matrix on it that
 * matches the display rotation. The texture listener records each new size with setSize, reapplies
 * the matrix and notifies listeners, in that order, because applyTransform reads the stored width
 * and height. The rotation field is shared by setDisplayOrientation and applyTransform, so
 * changing either the size or the orientation rebuilds the matrix. When the texture is destroyed,
 * the size drops to zero, while validity here depends only on whether a SurfaceTexture exists.
 */
package com.dalvivik.lib.camera;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

@TargetApi(14)
public class TexturePreview extends CameraPreview {
    private final TextureView textureView;
    /**
     * Display rotation in degrees; applyTransform treats any value where value % 180 is 90 as a
     * quarter turn, and 180 as a half turn. Other values give the identity matrix.
     */
    private int rotation;

    @Override
    Object getSurfaceObject(){
        return getSurfaceTexture();
    }

    public TexturePreview(Context context, ViewGroup root) {
        final View view = View.inflate(context, R.layout.texture_view, root);
        textureView = (TextureView) view.findViewById(R.id.texture_view);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i1) {
                setSize(i, i1);
                // setSize must run first so the matrix is built from the new dimensions rather
                // than the old ones.
                applyTransform();
                dispatchSurfaceChanged();
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i1) {
                setSize(i, i1);
                applyTransform();
                dispatchSurfaceChanged();
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                setSize(0, 0);
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
    }

    @TargetApi(15)
    @Override
    void setBufferSize(int width, int height) {
        // This needs the texture to be available already, because getSurfaceTexture returns null
        // before onSurfaceTextureAvailable.
        textureView.getSurfaceTexture().setDefaultBufferSize(width, height);
    }

    @Override
    Surface getSurface() {
        // Each call wraps the current texture in a new Surface object.
        return new Surface(textureView.getSurfaceTexture());
    }

    SurfaceTexture getSurfaceTexture() {
        return textureView.getSurfaceTexture();
    }

    @Override
    View getView() {
        return textureView;
    }

    @Override
    Class getSurfaceClass() {
        return SurfaceTexture.class;
    }

    @Override
    void setDisplayOrientation(int displayOrientation) {
        rotation = displayOrientation;
        applyTransform();
    }

    @Override
    boolean isSizeValid() {
        // Unlike the SurfaceView version, validity depends on the texture existing, not on the
        // stored width and height.
        return textureView.getSurfaceTexture() != null;
    }

    /** Rotates and adjusts scale of TextureView. */
    void applyTransform() {
        Matrix matrix = new Matrix();
        // Example with width 1080 and height 1920 at rotation 90: the top-left corner (0,0) goes
        // to (0,1920) and the top-right corner (1080,0) goes to (0,0). At 270, the top-left corner
        // goes to (1080,0) instead. Either way, the corners stay inside the view bounds, so the
        // content fills the view without changing its size.
        if (rotation % 180 == 90) {
            final float width = getWidth();
            final float height = getHeight();
            // Maps the view corners (top left, top right, bottom left, bottom right)
            // onto the corners of the rotated preview
            matrix.setPolyToPoly(new float[] {
                    0.f,    0.f,
                    width,  0.f,
                    0.f,    height,
                    width,  height
            }, 0, rotation == 90 ?
                    new float[] {
                            0.f,    height,
                            0.f,    0.f,
                            width,  height,
                            width,  0.f
                    } : new float[] {
                            width,  0.f,
                            width,  height,
                            0.f,    0.f,
                            0.f,    height
                    }, 0, 4);
        } else if (rotation == 180) {
            // A half turn about the view centre keeps the content in place and needs no rescaling.
            matrix.postRotate(180, getWidth() / 2, getHeight() / 2);
        }
        // Rotation 0 leaves the matrix as the identity, which clears any transform set earlier.
        textureView.setTransform(matrix);
    }
}
