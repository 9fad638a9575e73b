// Stand-in for com.jcodecraeer.xrecyclerview.ArrowRefreshHeader of the XRecyclerView library
// (com.jcodecraeer:xrecyclerview, not served by Maven Central): the pull-to-refresh header that
// XRecyclerView shows as its first row. Its views are built in code (the library's own layout
// and drawables are not here); the field names mProgressBar (a ViewGroup whose first child is
// the ProgressBar) and mMeasuredHeight are kept, since the app reaches them.
package com.jcodecraeer.xrecyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ArrowRefreshHeader extends LinearLayout {

    static final int STATE_NORMAL = 0;
    static final int STATE_RELEASE_TO_REFRESH = 1;
    static final int STATE_REFRESHING = 2;
    static final int STATE_DONE = 3;

    private static final int CONTENT_HEIGHT_DP = 60;

    private final LinearLayout mContainer;
    private final ImageView mArrowImageView;
    private final FrameLayout mProgressBar;
    private final TextView mStatusTextView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ValueAnimator animator;
    private int mState = STATE_NORMAL;

    /** Height of the header when fully shown; pulling past it arms the refresh. */
    public int mMeasuredHeight;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setGravity(Gravity.BOTTOM);
        mMeasuredHeight = (int) (CONTENT_HEIGHT_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        // The arrow has no image until setArrowImageView(resId) is called, whereas the library's
        // header shows its own arrow drawable from the start.
        mArrowImageView = new ImageView(context);
        content.addView(mArrowImageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mProgressBar = new FrameLayout(context);
        mProgressBar.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        mProgressBar.setVisibility(INVISIBLE);
        content.addView(mProgressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mStatusTextView = new TextView(context);
        mStatusTextView.setText("下拉刷新");
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = mMeasuredHeight / 6;
        content.addView(mStatusTextView, textParams);

        mContainer = new LinearLayout(context);
        mContainer.setGravity(Gravity.BOTTOM);
        mContainer.addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, mMeasuredHeight));
        // The visible height starts at 0: the header shows only while pulled or refreshing.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    void setArrowImageView(int resId) {
        mArrowImageView.setImageResource(resId);
    }

    public void setState(int state) {
        if (state == mState) return;
        if (state == STATE_REFRESHING) {
            mArrowImageView.animate().cancel();
            mArrowImageView.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(VISIBLE);
            smoothScrollTo(mMeasuredHeight);
        } else if (state == STATE_DONE) {
            mArrowImageView.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
        } else {
            mArrowImageView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                mArrowImageView.animate().rotation(0).setDuration(180);
                mStatusTextView.setText("下拉刷新");
                break;
            case STATE_RELEASE_TO_REFRESH:
                mArrowImageView.animate().rotation(-180).setDuration(180);
                mStatusTextView.setText("释放立即刷新");
                break;
            case STATE_REFRESHING:
                mStatusTextView.setText("正在刷新...");
                break;
            case STATE_DONE:
                mStatusTextView.setText("刷新完成");
                break;
            default:
        }
        mState = state;
    }

    int getState() {
        return mState;
    }

    void refreshComplete() {
        setState(STATE_DONE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 200);
    }

    private void reset() {
        smoothScrollTo(0);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setState(STATE_NORMAL);
            }
        }, 500);
    }

    int getVisibleHeight() {
        return mContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = Math.max(height, 0);
        mContainer.setLayoutParams(lp);
    }

    /** Grows or shrinks the header by a pull of delta pixels. */
    public void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight((int) delta + getVisibleHeight());
            if (mState <= STATE_RELEASE_TO_REFRESH) {
                setState(getVisibleHeight() > mMeasuredHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** The finger is lifted: returns true when this starts a refresh. */
    boolean releaseAction() {
        boolean isOnRefresh = false;
        if (getVisibleHeight() > mMeasuredHeight && mState < STATE_REFRESHING) {
            setState(STATE_REFRESHING);
            isOnRefresh = true;
        }
        smoothScrollTo(mState == STATE_REFRESHING ? mMeasuredHeight : 0);
        return isOnRefresh;
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (animator != null) animator.cancel();
    }

    private void smoothScrollTo(int destHeight) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(getVisibleHeight(), destHeight);
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
