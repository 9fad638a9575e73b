/*
 * Builds a camera bottom bar by inflating a shared layout into itself, then filling its left and
 * right ViewStubs with layouts that each subclass names. Subclasses use ivTakePicture, leftView
 * and rightView after the base constructor returns to wire their own controls.
 */
package com.dalvivik.lib.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.dalnofen.dalvivik.R;


/**
 * 相机的底部view基类
 */
public abstract class BaseCameraBottomView extends RelativeLayout {

    protected ImageView ivTakePicture;
    protected View leftView;
    protected View rightView;

    public BaseCameraBottomView(Context context) {
        this(context, null);
    }

    public BaseCameraBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCameraBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs inside the constructor, so getLeftLayoutId and getRightLayoutId are called before
        // any subclass constructor body or field initializer runs; they must return ids that need
        // no instance state.
        initView(context);
    }

    private void initView(Context context) {
        View rootView =
                LayoutInflater.from(context).inflate(R.layout.view_bottom_camera, this, true);
        ivTakePicture = (ImageView) rootView.findViewById(R.id.iv_take_picture);
        ViewStub leftStub = (ViewStub) rootView.findViewById(R.id.stub_left);
        ViewStub rightStub = (ViewStub) rootView.findViewById(R.id.stub_right);
        leftStub.setLayoutResource(getLeftLayoutId());
        rightStub.setLayoutResource(getRightLayoutId());
        leftView = leftStub.inflate();
        rightView = rightStub.inflate();
    }

    protected abstract int getLeftLayoutId();

    protected abstract int getRightLayoutId();
}
