package com.dalvivik.lib.view.statelayout;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Fades out the current first child and fades in the new view over 250 ms. The new view is
 * attached when its fade-in starts; the old one is removed in its fade-out end callback.
 */
public class AnimatedStateContainer implements StateContainer {

    private ViewGroup container;
    private ViewState currentState;

    public AnimatedStateContainer(@NonNull ViewGroup vg) {
        // Any other ViewGroup type is rejected with a RuntimeException.
        if (vg instanceof RelativeLayout || vg instanceof FrameLayout) {
            container = vg;
        } else {
            throw new RuntimeException("viewcontainer must RelativeLayout or FrameLayout");
        }
    }

    @Override
    public void showState(View view, ViewState state) {
        // A repeated state does nothing, even if a different view is passed.
        if (currentState == state) {
            return;
        }

        int childCount = container.getChildCount();
        if (childCount > 0) {
            // Only child 0 fades, since each swap clears the container and adds a single view.
            View animateTarget = container.getChildAt(0);
            if (animateTarget != null) {
                animateAlpha(animateTarget, 1.0F, 0.0F);
            }
        }
        // The new view is attached before its fade-in so the fade is visible; the fade-in end
        // callback then leaves it as the only child.
        if (view.getParent() != container) {
            view.setAlpha(0.0F);
            container.addView(view, matchParentLayoutParams());
        }
        animateAlpha(view, 0.0F, 1.0F);
        // The state is updated at once, before either animation finishes.
        currentState = state;
    }

    @Override
    public ViewState getState() {
        return currentState;
    }

    private void animateAlpha(final View view, float start, final float to) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", start, to).setDuration(250);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // An exact compare is fine because the fade-out passes 0F literally.
                if (to == 0F) {
                    container.removeView(view);
                } else {
                    // Clearing first also detaches the view if it is already a child, so addView
                    // does not find it still parented.
                    container.removeAllViews();
                    container.addView(view, matchParentLayoutParams());
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private ViewGroup.LayoutParams matchParentLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

}
