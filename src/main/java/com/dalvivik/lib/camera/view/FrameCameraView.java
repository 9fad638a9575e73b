/*
 * Camera view that lays a framing overlay over the preview: when the camera opens, it inflates a
 * layout holding a ViewFrame and a tip text and adds it once, at full size, marked by a tag. The
 * direction, tip text and vertical top margin come from XML attributes, and changeDirection and
 * setBottomTips push later changes into the overlay if it is already attached. Direction 0 centres
 * the frame in its parent; any other value places it at a top margin.
 */
package com.dalvivik.lib.camera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


/**
 * 带有拍摄区域框
 */

public class FrameCameraView extends CameraView {

    /**
     * 竖排的时候,上边距的预设值,单位dp
     */
    private static final int VERTICAL_FRAME_MARGIN_TOP = 26;
    /**
     * Tag set on the overlay root; isExitFrameView looks for it among the children, so reopening
     * the camera does not stack a second overlay.
     */
    private static final String TAG_PARAMS = "TAG_PARAMS";

    /**
     * 方向
     */
    private int direction;

    private String bottomTips;

    /**
     * 竖排的时候距离顶部的距离
     */
    private float verticalFrameMarginTop;

    /**
     * This constructor calls super directly, skipping the attribute
     * reading below. direction stays 0, bottomTips null and verticalFrameMarginTop 0f.
     */
    public FrameCameraView(Context context) {
        super(context);
    }

    public FrameCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrameCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta =
                context.obtainStyledAttributes(attrs, R.styleable.FrameCameraView);
        direction = ta.getInt(R.styleable.FrameCameraView_frameDirection, 0);
        bottomTips = ta.getString(R.styleable.FrameCameraView_bottomTips);
        verticalFrameMarginTop = ta.getDimension(R.styleable.FrameCameraView_verticalFrameMarginTop,
                ViewFrame.dip2px(context, VERTICAL_FRAME_MARGIN_TOP));
        checkBottomTips();
        ta.recycle();
    }

    private void checkBottomTips() {
        if (TextUtils.isEmpty(bottomTips)) {
            bottomTips = getResources().getString(R.string.fcv_vertical);
        }
    }

    @Override
    public void onCameraOpened() {
        super.onCameraOpened();
        // Only the first open adds the overlay; later opens find the tagged child and leave it as
        // it is.
        if (!isExitFrameView()) {
            attachFrameView(getContext());
        }
    }

    @Override
    public void onCameraClosed() {
        super.onCameraClosed();
    }

    /**
     * 是否存在拍摄框
     */
    private boolean isExitFrameView() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getTag() != null && view.getTag().equals(TAG_PARAMS)) {
                return true;
            }
        }
        return false;
    }

    public void setBottomTips(String bottomTips) {
        if (TextUtils.isEmpty(bottomTips)) {
            return;
        }
        this.bottomTips = bottomTips;
        // Before the overlay is attached there is no tv_direction, so only the field changes, and
        // attachFrameView uses it later.
        TextView textView = (TextView) findViewById(R.id.tv_direction);
        if(textView != null)
            textView.setText(this.bottomTips);
    }

    /**
     * 改变拍摄方向
     *
     * @param direction 方向
     */
    public void changeDirection(int direction) {
        this.direction = direction;
        // Only the ViewFrame's direction changes here; the layout params chosen in initViewFrameLp
        // at attach time are not recomputed.
        ViewFrame viewFrame = (ViewFrame) findViewById(R.id.vf_view);
        if(viewFrame != null)
            viewFrame.setDirection(direction);
    }

    /**
     * 添加拍摄框
     *
     * @param context context
     */
    private void attachFrameView(Context context) {
        // Inflated with no parent, so the root's own layout params are dropped, and the
        // match-parent FrameLayout params below size it to fill this view.
        final View rootView = LayoutInflater.from(context).inflate(R.layout.view_frame, null);
        TextView tvDirection = (TextView) rootView.findViewById(R.id.tv_direction);
        final ViewFrame viewFrame = (ViewFrame) rootView.findViewById(R.id.vf_view);
        viewFrame.setDirection(direction);
        initViewFrameLp(viewFrame);
        // The empty check covers the one-argument constructor, where bottomTips stays null because
        // checkBottomTips never runs.
        tvDirection.setText(TextUtils.isEmpty(bottomTips) ? getResources().getString(R.string.fcv_vertical) : bottomTips);
        rootView.setTag(TAG_PARAMS);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-1, -1);
        addView(rootView, lp);
    }

    /**
     * 动态指定,在不同方向上拍摄框{@link ViewFrame}的Lp,保证横排在相对父view时居中,竖排时距离上边有一定的距离
     */
    private void initViewFrameLp(final ViewFrame viewFrame) {

        // The cast requires the ViewFrame to sit in a RelativeLayout in view_frame; its params
        // come from that inflation.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewFrame.getLayoutParams();
        if (direction == 0) {
            lp.topMargin = 0;
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else {
            // Passing 0 removes the CENTER_IN_PARENT rule so that the top margin takes effect.
            lp.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            // A 0f margin, as left by the one-argument constructor, falls back to the 26dp default.
            lp.topMargin = verticalFrameMarginTop == 0f ? ViewFrame.dip2px(viewFrame.getContext(),
                    VERTICAL_FRAME_MARGIN_TOP) : (int) verticalFrameMarginTop;
        }
        viewFrame.setLayoutParams(lp);
    }

}
