/*
 * Frame layout that switches between a loading view, an error view, an empty view and the content
 * placed inside it in XML. The constructor inflates the three state views from layouts given as
 * attributes, or from default layouts, and adds them as the first children; XML children follow
 * them. Each show method sets the visibility of the children so that only the chosen view is
 * shown, and records that view in mCurrentView. getCurrentState and isSuccessView compare
 * mCurrentView by identity, so any child that is not one of the three state views counts as
 * content.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.loadlayer;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


/**
 * 多状态切换 loadingView
 */
public class LoaddingLayout extends FrameLayout {

    private View mEmptyView;
    private View mErrorView;
    private View mLoaddingView;

    /**
     * Set by each show method; it starts as the loading view.
     */
    private View mCurrentView;

    public LoaddingLayout(Context context) {
        this(context, null);
    }

    public LoaddingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoaddingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LoadingLayout, defStyleAttr, 0);

        int emptyViewId = 0;
        int errorViewId = 0;
        int loaddingViewId = 0;

        // getIndexCount counts only attributes that have a value, so unset ones keep the id 0 and
        // fall back to the default layouts below.
        for (int i = 0; i < ta.getIndexCount(); i++) {

            int attr = ta.getIndex(i);

            if (attr == R.styleable.LoadingLayout_emptyViewLayout) {
                emptyViewId = ta.getResourceId(attr, 0);
            } else if (attr == R.styleable.LoadingLayout_errorViewLayout) {
                errorViewId = ta.getResourceId(attr, 0);
            } else if (attr == R.styleable.LoadingLayout_loadingViewLayout) {
                loaddingViewId = ta.getResourceId(attr, 0);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(context);

        if (emptyViewId != 0) {
            // Inflated with a null root, so the attach flag is ignored and layout parameters from
            // the layout's root element are dropped. addView below gives the view the
            // FrameLayout's default parameters.
            mEmptyView = inflater.inflate(emptyViewId, null, true);
        } else {
            mEmptyView = inflater.inflate(R.layout.view_empty, null, true);
        }

        if (errorViewId != 0) {
            mErrorView = inflater.inflate(errorViewId, null, true);
        } else {
            mErrorView = inflater.inflate(R.layout.view_error, null, true);
        }


        if (loaddingViewId != 0) {
            mLoaddingView = inflater.inflate(loaddingViewId, null, true);
        } else {
            mLoaddingView = inflater.inflate(R.layout.dialog_loading, null, true);
            // Only the default loading layout gets the page background color; a custom loading
            // layout is used as inflated.
            mLoaddingView.findViewById(R.id.layout_root_loading_dialog).
                    setBackgroundColor(getColorResource(R.color.page_background));
        }
        // The state views take indexes 0 to 2, ahead of any children added from XML.
        this.addView(mLoaddingView);
        this.addView(mErrorView);
        this.addView(mEmptyView);

        // For a layout built in code this is the starting state, but all three views stay visible
        // until a show method runs.
        mCurrentView = mLoaddingView;

        // Recycled only after every id has been read, because a recycled TypedArray must not be
        // used again.
        ta.recycle();
    }

    public void changeEmptyRetryText(String text) {
        if (!TextUtils.isEmpty(text))
            ((Button) mEmptyView.findViewById(R.id.btn_reload)).setText(text);
    }

    /**
     * The empty view's message uses the id tv_error_info, the same id as the error view, so a
     * custom empty layout needs that id.
     */
    public void changeEmptyViewTips(String text) {
        if (!TextUtils.isEmpty(text))
            ((TextView) mEmptyView.findViewById(R.id.tv_error_info)).setText(text);
    }

    public void isShowEmptyRetryBtn(boolean isShow) {
        mEmptyView.findViewById(R.id.btn_reload).setVisibility(isShow ? VISIBLE : GONE);
    }

    @Deprecated
    public void isHidenInteraction(boolean isHiden) {
        //重新加载按钮是否显示
        mEmptyView.findViewById(R.id.btn_reload).setVisibility(isHiden ? GONE : VISIBLE);
        //重新加载按钮是否显示
        mErrorView.findViewById(R.id.btn_error_retry).setVisibility(isHiden ? GONE : VISIBLE);
    }

    public void setEmptyPic(@DrawableRes int resId) {
        if (mEmptyView != null) {
            ImageView img = (ImageView) mEmptyView.findViewById(R.id.iv_error_info);
            img.setImageResource(resId);
        }
    }

    public View getCurrentView() {
        return mCurrentView;
    }

    public LayerState getCurrentState() {

        // Any other view, including content children, is reported as layer_success.
        if (mCurrentView == mEmptyView)
            return LayerState.layer_empty;
        else if (mCurrentView == mErrorView)
            return LayerState.layer_error;
        else if (mCurrentView == mLoaddingView)
            return LayerState.layyer_loading;

        return LayerState.layer_success;
    }

    /**
     * xml 加载完成后显示加载页
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Hides every child except the last; showLoaddingView then sets the visibility of every
        // child, so only the loading view stays shown.
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            child.setVisibility(View.GONE);
        }
        showLoaddingView();
    }


    public void showLoaddingView() {

        int count = getChildCount();
        // Loops over all children rather than only the state views, so content children are hidden
        // too.
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child == mLoaddingView) {
                child.setVisibility(View.VISIBLE);
                mCurrentView = mLoaddingView;
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 重新加载按钮点击事件
     */
    public void setRetryClickListener(final OnClickListener listener) {
        setEmptyViewRetryClickListener(listener);
        setErrorViewRetryClickListener(listener);
    }


    public void setEmptyViewRetryClickListener(final OnClickListener listener) {
        View btnRetry = mEmptyView.findViewById(R.id.btn_reload);
        if (btnRetry != null) {
            // The wrapper skips a null listener, so passing null leaves a click handler that does
            // nothing. A custom empty layout without btn_reload gets no handler.
            btnRetry.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClick(v);
            });
        }
    }

    public void setErrorViewRetryClickListener(final OnClickListener listener) {
        View btnRetry = mErrorView.findViewById(R.id.btn_error_retry);
        if (btnRetry != null) {
            btnRetry.setOnClickListener(v -> {
                if (listener != null)
                    listener.onClick(v);
            });
        }
    }

    /**
     * Hides every child first, then shows the empty view; the result is the same as a single pass.
     */
    public void showEmptyView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(View.GONE);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        mCurrentView = mEmptyView;
    }

    public void showEmptyView(String str) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(View.GONE);
        }
        mEmptyView.setVisibility(View.VISIBLE);
        ((TextView) mEmptyView.findViewById(R.id.tv_error_info)).setText(str);
        mCurrentView = mEmptyView;
    }

    public void showErrorView() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mErrorView) {
                child.setVisibility(View.VISIBLE);
                mCurrentView = mErrorView;
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }

    public void showErrorView(String str) {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The message is set only when the error view is found among the children.
            if (child == mErrorView) {
                child.setVisibility(View.VISIBLE);
                ((TextView) mErrorView.findViewById(R.id.tv_error_info)).setText(str);
                mCurrentView = mErrorView;
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }


    public View getEmptyView() {
        return mEmptyView;
    }

    public void showContentView() {

        // Nothing changes when content is already the current view.
        if (isSuccessView())
            return;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every non-state child is shown and mCurrentView ends as the last one. With no
            // content children, all views are hidden and mCurrentView keeps its old value, so the
            // reported state does not change.
            if (child != mEmptyView && child != mErrorView && child != mLoaddingView) {
                child.setVisibility(View.VISIBLE);
                mCurrentView = child;
            } else {
                child.setVisibility(View.GONE);
            }
        }
    }


    public boolean isSuccessView() {
        return (mCurrentView != mEmptyView
                && mCurrentView != mErrorView
                && mCurrentView != mLoaddingView);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    public void releaseCacheView() {

        // Content children are removed too. The state view fields are null afterwards, so methods
        // that look up views inside them cannot be used.
        removeAllViews();
        mLoaddingView = null;
        mErrorView = null;
        mEmptyView = null;
    }

    private
    @ColorInt
    int getColorResource(@ColorRes int id) {
        // Context.getColor exists only from API 23 (M); older versions use the Resources method.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M ?
                getResources().getColor(id) :
                getContext().getColor(id);
    }

}
