/*
 * Styles a TextView as a rounded count badge and, during construction, re-parents the target so
 * both share one FrameLayout. Placement lives in three fields, a position and two pixel margins,
 * that only applyLayoutParams reads, and only show() calls it, so setBadgePosition and
 * setBadgeMargin take effect at the next show(). The color setter differs: it rebuilds the
 * background at once. hide(true) fades first and sets GONE when the fade ends, while hide() and
 * hide(false) act at once.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small count badge drawn over a target view. The target is moved into a FrameLayout that takes
 * its place in the parent; the badge is the target's sibling in that frame. Hidden until show().
 */
public class BadgeView extends TextView {

    /**
     * Values for setBadgePosition; any other int is laid out as top-right by the default branch in
     * applyLayoutParams.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * Sizes in dip, turned into pixels by dipToPixels so they scale with density; at density 2.0
     * the 5 dip margin becomes 10 px.
     */
    private static final int DEFAULT_MARGIN_DIP = 5;
    private static final int DEFAULT_LR_PADDING_DIP = 5;
    private static final int DEFAULT_CORNER_RADIUS_DIP = 8;
    /**
     * Partly transparent red, written as #AARRGGBB for Color.parseColor.
     */
    private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#CCFF0000");
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    /**
     * Fade-out length in milliseconds for hide(true).
     */
    private static final long FADE_DURATION = 200;

    /**
     * Null is allowed: init then skips re-parenting and only keeps the badge GONE.
     */
    private final View target;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMarginH;
    private int badgeMarginV;
    private int badgeColor = DEFAULT_BADGE_COLOR;

    /**
     * The target must already sit in a ViewGroup parent, since applyTo casts getParent() and moves
     * the target during construction.
     */
    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        init();
    }

    private void init() {
        badgeMarginH = dipToPixels(DEFAULT_MARGIN_DIP);
        badgeMarginV = badgeMarginH;

        setTypeface(Typeface.DEFAULT_BOLD);
        int paddingPixels = dipToPixels(DEFAULT_LR_PADDING_DIP);
        setPadding(paddingPixels, 0, paddingPixels, 0);
        setTextColor(DEFAULT_TEXT_COLOR);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        applyBackground();

        if (target != null) {
            applyTo(target);
        } else {
            setVisibility(View.GONE);
        }
    }

    private void applyTo(View target) {
        ViewGroup.LayoutParams lp = target.getLayoutParams();
        ViewParent parent = target.getParent();
        FrameLayout container = new FrameLayout(getContext());

        // The frame takes the target's place (index and layout params) in its parent.
        ViewGroup group = (ViewGroup) parent;
        // Read before removeView, because once removed the target is no longer a child and its
        // index is lost; the frame then reuses both that slot and the target's layout params.
        int index = group.indexOfChild(target);
        group.removeView(target);
        group.addView(container, index, lp);

        container.addView(target);
        setVisibility(View.GONE);
        // Added after the target so the FrameLayout draws the badge above it.
        container.addView(this);
        group.invalidate();
    }

    public void show() {
        applyLayoutParams();
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * @param animate fade the badge out instead of hiding it at once
     */
    public void hide(boolean animate) {
        // Fading a badge that is not visible would show nothing, so this falls back to hiding at
        // once.
        if (!animate || getVisibility() != View.VISIBLE) {
            hide();
            return;
        }
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(FADE_DURATION);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An AlphaAnimation without fill-after leaves the view's own alpha untouched, so
                // setting GONE here is what keeps the badge out of sight after the fade.
                hide();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(fadeOut);
    }

    public void setBadgePosition(int layoutPosition) {
        this.badgePosition = layoutPosition;
    }

    /**
     * @param horizontal margin in pixels from the left/right edge of the target
     * @param vertical   margin in pixels from the top/bottom edge of the target
     */
    public void setBadgeMargin(int horizontal, int vertical) {
        this.badgeMarginH = horizontal;
        this.badgeMarginV = vertical;
    }

    public void setBadgeBackgroundColor(int badgeColor) {
        this.badgeColor = badgeColor;
        applyBackground();
    }

    private void applyBackground() {
        // Eight radii, an x and y pair for each of the four corners, all equal; 8 dip at density
        // 2.0 gives 16 px corners.
        int r = dipToPixels(DEFAULT_CORNER_RADIUS_DIP);
        float[] outerR = new float[]{r, r, r, r, r, r, r, r};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(outerR, null, null));
        drawable.getPaint().setColor(badgeColor);
        setBackgroundDrawable(drawable);
    }

    private void applyLayoutParams() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each corner case sets margins only on the two edges it touches; with 10 px margins,
        // top-right yields margins (0, 10, 10, 0), and center ignores the margins.
        switch (badgePosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(badgeMarginH, badgeMarginV, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(badgeMarginH, 0, 0, badgeMarginV);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, badgeMarginH, badgeMarginV);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, badgeMarginV, badgeMarginH, 0);
                break;
        }
        setLayoutParams(lp);
    }

    private int dipToPixels(int dip) {
        // applyDimension returns a float and the cast truncates, so 5 dip at density 1.5 gives 7.5
        // and then 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
