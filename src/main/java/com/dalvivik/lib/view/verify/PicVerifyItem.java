/*
 * Extends the shake-item input row with a verification image placed in the parent's right-hand
 * stub. Once a callback is set, tapping that image starts the refresh icon spinning and asks the
 * callback for a new image. The caller then reports the outcome with loadSuccess, which shows the
 * bitmap, or loadFailed; both stop the spin. setCallBack also registers the same object as the
 * row's input and focus listener.
 */
package com.dalvivik.lib.view.verify;

import cn.com.dalnofen.dalvivik.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dalvivik.lib.view.image.RotateImageView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * <p>
 * desc:图片验证条目
 * </p>
 */
public class PicVerifyItem extends ShakeItemView {
    private ImageView ivVerifyImage;
    private RotateImageView ivRefresh;

    private RefreshCallback callBack;

    public PicVerifyItem(Context context) {
        this(context, null);
    }

    public PicVerifyItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PicVerifyItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // This uses up the parent's ViewStub, which can be inflated only once, so no other right
        // view can be added to this item afterwards.
        View verifyView = addRightView(R.layout.layout_pic_verify_image);
        ivVerifyImage = (ImageView) verifyView.findViewById(R.id.iv_pic_verify_image);
        ivRefresh = (RotateImageView) verifyView.findViewById(R.id.iv_refresh_verify_code);

        verifyView.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Taps made before setCallBack do nothing at all, not even the animation.
                if (callBack != null) {
                    startRotateAnim();
                    callBack.onRefresh();
                }
            }
        });
        // The values are in dp (6 left, 6 top, 0 right, 6 bottom), and the parent converts them to
        // pixels.
        setRightViewMargin(context, 6, 6, 0, 6);
    }

    /**
     * 启动旋转动画
     */
    public void startRotateAnim() {
        // The guard keeps repeated taps during a refresh from restarting the spin.
        if (ivRefresh.isRotate()) {
            return;
        }
        ivRefresh.start();
    }

    /**
     * 停止旋转动画
     */
    public void stopRotateAnim() {
        ivRefresh.stop();
    }

    /**
     * 加载验证码成功
     */
    public void loadSuccess(Bitmap bitmap) {
        stopRotateAnim();
        ivVerifyImage.setImageBitmap(bitmap);
    }

    /**
     * 加载验证码失败
     */
    public void loadFailed() {
        stopRotateAnim();
    }

    /**
     * 设置回调
     */
    public void setCallBack(RefreshCallback callBack) {
        this.callBack = callBack;
        // RefreshCallback extends ShakeItemListener, so one object gets both the refresh requests
        // and the text and focus events; passing null clears both.
        setShakeItemListener(callBack);
    }

    public interface RefreshCallback extends ShakeItemListener{
        /**
         * 刷新验证码
         */
        void onRefresh();
    }

}
