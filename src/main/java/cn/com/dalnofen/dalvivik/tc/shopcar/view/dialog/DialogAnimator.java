package cn.com.dalnofen.dalvivik.tc.shopcar.view.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slide animations of the bottom-sheet dialog content: in from below, out downwards.
 */
final class DialogAnimator {

    private static final long DURATION = 250L;

    private DialogAnimator() {
    }

    /**
     * Slides the view up from its own height below; usable before the view is laid out.
     */
    static void animateIn(View view) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(DURATION);
        view.startAnimation(animation);
    }

    /**
     * Slides the view down out of sight, then runs onEnd (the dialog closes there).
     */
    static void animateOut(View view, final Runnable onEnd) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
        animation.setDuration(DURATION);
        // Stays below after the end, so the content does not flash back before the dialog closes.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                onEnd.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(animation);
    }
}
