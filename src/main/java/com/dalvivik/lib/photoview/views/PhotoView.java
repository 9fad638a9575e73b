/*
 * Combines a fixed fit matrix with a user matrix: baseMatrix fits and centres the picture,
 * suppMatrix holds pinch, drag and double-tap zoom, and their product is drawn. Every change goes
 * through applyMatrix, which first runs checkBounds to keep the picture centred or edge to edge.
 * Touches feed the scale detector before the gesture detector, so the scaling flag is current when
 * drags arrive. A new picture or a size change calls resetMatrix, dropping any zoom. Double-tap
 * zooms animate frame by frame toward a target scale.
 */
package com.dalvivik.lib.photoview.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

/**
 * An ImageView that can be zoomed by pinching and double tapping and moved by dragging. The
 * picture is first fitted into the view; a double tap steps through the zoom levels
 * (see {@link #setZoomHierarchy(int)}). A single tap performs the view's click. When the picture
 * is at its left or right edge, horizontal drags are left to the parent, so a ViewPager can turn
 * the page.
 */
public class PhotoView extends ImageView {

    private static final float DEFAULT_MIN_SCALE = 1.0f;
    private static final float DEFAULT_MID_SCALE = 1.75f;
    private static final float DEFAULT_MAX_SCALE = 3.0f;
    private static final int DEFAULT_ZOOM_DURATION = 200;

    /**
     * Fit-to-view transform, rebuilt only by resetMatrix.
     */
    private final Matrix baseMatrix = new Matrix();
    /**
     * User zoom and pan; getScale reads its scale, with 1.0 being the fitted size.
     */
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch product of base and supp, also reused by getDisplayRect.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused result of getDisplayRect, overwritten by each call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();

    private float minScale = DEFAULT_MIN_SCALE;
    private float midScale = DEFAULT_MID_SCALE;
    private float maxScale = DEFAULT_MAX_SCALE;
    private int zoomDuration = DEFAULT_ZOOM_DURATION;
    /** How many zoom levels between the minimum and the maximum a double tap steps through. */
    private int zoomHierarchy = 1;

    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Set on each touch event; when true, it stops onScroll from panning during a pinch.
     */
    private boolean scaling;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Calls the superclass directly because this class's setScaleType ignores every value;
        // MATRIX lets setImageMatrix take effect.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // Skips odd factors so the matrix never holds NaN or infinity.
                if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                    return false;
                }
                float scale = getScale();
                // Zooming in is allowed only below the maximum, and zooming out only above the
                // minimum.
                if ((scale < maxScale || factor < 1f) && (scale > minScale || factor > 1f)) {
                    // Clamps the result: at scale 2.8 with factor 1.2 the target is 3.0, not 3.36,
                    // so the matrix scales by 3.0/2.8.
                    float target = Math.max(minScale, Math.min(maxScale, scale * factor));
                    suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    applyMatrix();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to report the scrolls and taps
                // that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scaling) {
                    return false;
                }
                // The detector's distance is the previous position minus the current one, so it is
                // negated to follow the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                // At a horizontal edge the parent may take over the drag.
                RectF rect = getDisplayRect();
                // Allows a 1 px tolerance; a negative distanceX is a rightward drag, pulling past
                // the left edge.
                boolean atLeft = rect.left >= -1f && distanceX < 0;
                boolean atRight = rect.right <= getWidth() - getPaddingRight() + 1f && distanceX > 0;
                // Only mostly horizontal drags are handed over; vertical ones stay with the
                // picture.
                if ((atLeft || atRight) && Math.abs(distanceX) >= Math.abs(distanceY)) {
                    disallowParentIntercept(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(nextDoubleTapScale(), e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setZoomTransitionDuration(int milliseconds) {
        // Negative values fall back to 200 ms; 0 makes zoomTo jump in one step.
        zoomDuration = milliseconds < 0 ? DEFAULT_ZOOM_DURATION : milliseconds;
    }

    public void setMinimumScale(float minimumScale) {
        minScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        midScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        maxScale = maximumScale;
    }

    /**
     * Zoom levels between the minimum and the maximum scale that a double tap steps through:
     * 0 toggles between minimum and maximum, 1 steps minimum, medium, maximum.
     */
    public void setZoomHierarchy(int zoomHierarchy) {
        // Negative values are treated as 0.
        this.zoomHierarchy = Math.max(0, zoomHierarchy);
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // The picture is placed by the zoom matrix only.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        // The fit depends on the view size, so a changed frame refits the picture and drops the
        // zoom.
        boolean changed = super.setFrame(l, t, r, b);
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Claims the gesture at its start; onScroll releases it again at an edge.
            disallowParentIntercept(true);
        }
        // Runs first so the scaling flag below reflects this event before the gesture detector
        // acts.
        scaleDetector.onTouchEvent(event);
        // A second finger counts as scaling even before the detector starts a scale.
        scaling = scaleDetector.isInProgress() || event.getPointerCount() > 1;
        gestureDetector.onTouchEvent(event);
        // A gesture that ends below the minimum animates back to it around the view centre.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < minScale) {
            zoomTo(minScale, getWidth() / 2f, getHeight() / 2f);
        }
        // Consumes every event while a picture is set, so the view keeps receiving the whole
        // gesture.
        return true;
    }

    private void disallowParentIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /**
     * With the defaults and hierarchy 1, 1.0 goes to 1.75, 1.75 to 3.0, and 3.0 back to 1.0; with
     * hierarchy 0, 1.0 goes straight to 3.0. The 0.01 margin absorbs float drift after an animated
     * zoom.
     */
    private float nextDoubleTapScale() {
        float scale = getScale();
        if (zoomHierarchy >= 1 && scale < midScale - 0.01f) {
            return midScale;
        }
        if (scale < maxScale - 0.01f) {
            return maxScale;
        }
        return minScale;
    }

    private void zoomTo(final float targetScale, final float focusX, final float focusY) {
        final float startScale = getScale();
        final long startTime = System.currentTimeMillis();
        post(new Runnable() {
            @Override
            public void run() {
                // Elapsed fraction of the duration, capped at 1; a duration of 0 finishes at once.
                float t = zoomDuration == 0 ? 1f
                        : Math.min(1f, (System.currentTimeMillis() - startTime) / (float) zoomDuration);
                float scale = startScale + (targetScale - startScale) * interpolator.getInterpolation(t);
                // suppMatrix is multiplied cumulatively, so the step is relative: aiming at 2.0
                // from a current 1.6 scales by 1.25.
                float delta = scale / getScale();
                suppMatrix.postScale(delta, delta, focusX, focusY);
                applyMatrix();
                // Reschedules itself each frame until the full duration has passed.
                if (t < 1f) {
                    postOnAnimation(this);
                }
            }
        });
    }

    private float getScale() {
        suppMatrix.getValues(matrixValues);
        // Length of the first column, which gives the scale even if the matrix were rotated; it
        // reads suppMatrix only, so the fitted size is 1.0.
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        if (drawable == null) {
            displayRect.setEmpty();
        } else {
            // Maps the drawable's intrinsic bounds through base and supp into view coordinates.
            displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(displayRect);
        }
        return displayRect;
    }

    /**
     * Keeps the picture on screen: centred along an axis where it is smaller than the view,
     * otherwise without a gap at either edge.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float dx = 0;
        float dy = 0;
        // Example: in a view 1000 wide, a picture 600 wide at left 100 gives dx = 200 - 100 = 100,
        // centring it; a picture 1500 wide at left 50 gives dx = -50.
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // Only translates; the scale is left as it is.
        suppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        // Bounds are fixed in suppMatrix before the product is built, so the drawn image never
        // shows the unchecked position.
        checkBounds();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
    }

    /**
     * Fits the picture into the view, centred, and drops any zoom.
     */
    private void resetMatrix() {
        if (suppMatrix == null) {
            // Called from the ImageView constructor, before this view is set up.
            return;
        }
        Drawable drawable = getDrawable();
        // Both matrices are cleared so the new fit starts from scale 1.0 with no pan.
        baseMatrix.reset();
        suppMatrix.reset();
        if (drawable != null) {
            float viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
            float viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            // Skipped before layout or for drawables without an intrinsic size; setFrame refits
            // once the size is known.
            if (viewWidth > 0 && viewHeight > 0 && drawableWidth > 0 && drawableHeight > 0) {
                // CENTER scales uniformly to fit and centres: a 2000x1000 picture in a 1000x1000
                // view becomes 1000x500 at top 250.
                baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                        new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
            }
        }
        // Runs the bounds check on the fresh fit and installs it as the image matrix.
        applyMatrix();
    }
}
