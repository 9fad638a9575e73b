/*
 * Spins the image about its center with an ObjectAnimator on the rotation property, one full turn
 * per TURN_DURATION ms, repeating until stopped. start ignores calls while an animation runs, stop
 * cancels it and stands the image upright again, and detaching from the window calls stop so no
 * animator keeps running for a removed view.
 */
package com.dalvivik.lib.view.image;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

/**
 * An icon that spins while something loads, e.g. a refresh button.
 */
public class RotateImageView extends ImageView {

    private static final long TURN_DURATION = 800;

    private ObjectAnimator animator;

    public RotateImageView(Context context) {
        super(context);
    }

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RotateImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isRotate() {
        return animator != null && animator.isRunning();
    }

    /**
     * Starts spinning; a spinning icon keeps going.
     */
    public void start() {
        if (isRotate()) {
            return;
        }
        // A fresh animator per start turns from 0 to 360 degrees; the linear interpolator keeps
        // the speed even, so repeats join without a pause.
        animator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        animator.setDuration(TURN_DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    /**
     * Stops spinning and turns the icon back upright.
     */
    public void stop() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Cancelling leaves the icon at whatever angle it had reached, so the rotation is reset
        // explicitly.
        setRotation(0f);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }
}
