/*
 * Top camera bar with a flash button and a camera-facing button, both inflated from a layout and
 * handled in onClick. It keeps the flash mode as an index into FLASH_ICONS and the facing as a
 * flag, updates the flash icon itself and reports each change to one FlashFacingListener.
 */
package com.dalvivik.lib.camera.view;

import android.content.Context;
import android.support.annotation.IntRange;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 会放置在相机上方的view,默认包含,闪光灯,摄像头切换.可相对布局添加
 * <br>
 * 但只能修改里面相应的actionListener
 */

public class TopCameraView extends RelativeLayout implements View.OnClickListener {

    private static final int[] FLASH_ICONS = {
            R.drawable.ic_flash_off,
            R.drawable.ic_flash_on,
            R.drawable.ic_flash_auto
    };
    /**
     * Must equal FLASH_ICONS.length; the modulo in onClick keeps the index within the array.
     */
    private static final int DEFAULT_FLASH_LENGTH = 3;
    private int currentFlashStatus = 0;
    private FlashFacingListener topActionListener;

    private boolean isFront = false;
    private ImageView ivFlash;
    private ImageView ivFacing;

    public TopCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        setDefaultStatus();
    }

    public void setTopActionListener(TopCameraView.FlashFacingListener topActionListener) {
        this.topActionListener = topActionListener;
    }

    public TopCameraView(Context context) {
        this(context, null);
    }

    public TopCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.view_top_camera, this, true);
        ivFlash = (ImageView) rootView.findViewById(R.id.iv_flash);
        ivFlash.setOnClickListener(this);
        ivFacing = (ImageView) rootView.findViewById(R.id.iv_facing);
        ivFacing.setOnClickListener(this);
    }

    /**
     * 恢复到拍照前的默认状态
     */
    private void setDefaultStatus() {
        ivFlash.setImageResource(R.drawable.ic_flash_off);
        // Resets the local state to flash off and the back camera without calling the listener.
        isFront = false;
        currentFlashStatus = 0;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener, the click is dropped before any state change, so neither the flash
        // icon nor the facing flag moves.
        if (topActionListener == null) {
            return;
        }
        if (v.getId() == R.id.iv_flash) {
            // Cycles off, on, auto: from 2, the increment gives 3 and 3 % 3 is 0, so the icon
            // returns to ic_flash_off and 0 is reported.
            currentFlashStatus = (++currentFlashStatus) % DEFAULT_FLASH_LENGTH;
            ivFlash.setImageResource(FLASH_ICONS[currentFlashStatus]);
            topActionListener.onFlashChanged(currentFlashStatus);
        } else if (v.getId() == R.id.iv_facing) {
            // The first facing click after a reset reports true, the front camera.
            isFront = !isFront;
            topActionListener.onFacingChanged(isFront);
        }
    }

    public interface FlashFacingListener {
        /**
         * 闪关灯状态
         *
         * @param status 0:关闭;
         *               1:打开;
         *               2:自动
         */
        void onFlashChanged(@IntRange(from = 0, to = 2) int status);

        /**
         * 摄像头切换
         *
         * @param isFront true,前置; false,后置
         */
        void onFacingChanged(boolean isFront);

    }
}
