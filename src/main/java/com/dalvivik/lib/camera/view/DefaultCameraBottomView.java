/*
 * Default camera bottom bar: the left stub holds a cancel button and a preview thumbnail with a
 * count, and the right stub holds one button. It starts in the default state, showing cancel and
 * the shutter; showPreview switches to the preview state and stores the image path that later
 * preview clicks hand back. Every click goes through onClick, which forwards it by view id to the
 * single ActionListener.
 */
package com.dalvivik.lib.camera.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.config.ImageEngineConfig;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class DefaultCameraBottomView extends BaseCameraBottomView implements View.OnClickListener {

    private TextView tvCancel;
    private TextView tvCount;
    private LinearLayout llPreview;
    private ImageView ivPreview;

    private DefaultCameraBottomView.ActionListener actionListener;
    /**
     * 当前拍摄的图片地址,如果没有就为空
     */
    private String picUrl;

    public void setActionListener(DefaultCameraBottomView.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public DefaultCameraBottomView(Context context) {
        this(context, null);
    }

    public DefaultCameraBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultCameraBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initChildView needs leftView and rightView, which the base constructor has already
        // inflated, and setDefaultStatus needs the fields that initChildView sets.
        initChildView();
        setDefaultStatus(true);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Called before the listener check, so it sees every click, including ones that are then
        // dropped for lack of a listener.
        VdsAgent.onClick(this, v);
        if (actionListener == null) {
            return;
        }
        if (v.getId() == R.id.tv_cancel) {
            actionListener.onCancel();
        } else if (v.getId() == R.id.tv_right) {
            actionListener.onRightClick();
        } else if (v.getId() == R.id.iv_preview) {
            actionListener.onPreviewClick(picUrl);
        } else if (v.getId() == R.id.iv_take_picture) {
            actionListener.onTakePicture();
        }
    }

    private void initChildView() {
        tvCancel = (TextView) leftView.findViewById(R.id.tv_cancel);
        llPreview = (LinearLayout) leftView.findViewById(R.id.ll_preview);
        ivPreview = (ImageView) leftView.findViewById(R.id.iv_preview);

        tvCount = (TextView) leftView.findViewById(R.id.tv_count);

        tvCancel.setOnClickListener(this);
        ivPreview.setOnClickListener(this);
        rightView.findViewById(R.id.tv_right).setOnClickListener(this);
        ivTakePicture.setOnClickListener(this);
    }

    /**
     * 恢复默认状态
     */
    private void setDefaultStatus(boolean isDefault) {
        // true shows only cancel on the left and hides the preview group and the right view; false
        // shows the reverse.
        tvCancel.setVisibility(isDefault ? VISIBLE : GONE);
        llPreview.setVisibility(isDefault ? GONE : VISIBLE);
        rightView.setVisibility(isDefault ? GONE : VISIBLE);
    }

    /**
     * 拍照后
     *
     * @param count 总数量
     */
    public void showPreview(String imgSrcStr, String count) {
        // The image load needs both a configured image engine and a non-empty path, yet the path
        // and count are stored in either case; an empty path still switches to the preview state
        // and sets the count text.
        setDefaultStatus(false);
        if(ImageEngineConfig.getInstance().imageEngine != null) {
            // The thumbnail is loaded at the 40dp by 60dp dimension resources, converted to
            // pixels.
            int w = getContext().getResources().getDimensionPixelSize(R.dimen.dc_dp_40);
            int h = getContext().getResources().getDimensionPixelSize(R.dimen.dc_dp_60);
            if(TextUtils.isEmpty(imgSrcStr)) {
            } else {
                ImageEngineConfig.getInstance().imageEngine.load(ivPreview, imgSrcStr, w, h, null);
            }
        }
        this.picUrl = imgSrcStr;
        tvCount.setText(count);
    }

    public interface ActionListener {

        void onCancel();

        void onRightClick();

        void onPreviewClick(String url);

        void onTakePicture();
    }

    @Override
    protected int getRightLayoutId() {
        return R.layout.view_default_bottom_right;
    }

    @Override
    protected int getLeftLayoutId() {
        return R.layout.view_default_bottom_left;
    }
}
