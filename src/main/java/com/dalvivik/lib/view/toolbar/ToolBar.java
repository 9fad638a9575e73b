/*
 * Toolbar whose title, right text or right icon, back visibility and back icon come from XML
 * attributes. The attribute constructor reads and checks them, inflates the custom layout, then
 * installs the toolbar as the support action bar of its context. Back and right taps go through
 * listeners that can be set after inflation. The one-argument constructor only stores the context
 * and builds none of the views.
 */
package com.dalvivik.lib.view.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * toolbar
 */
public class ToolBar extends Toolbar {

    private String title, subTitle;
    private boolean isShowBack;
    private Drawable subIcon, backIcon;
    private Context context;
    private View.OnClickListener onBackClickListener, onRightClickListener;
    private TextView tvTitle, tvSubTtitle;
    private FrameLayout flRight;
    private ImageView ivSubIcon;

    public ToolBar(Context context) {
        super(context, null);
        this.context = context;
    }

    public ToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // In the layout editor setup stops here, so the attribute fields and child views stay
        // unset.
        if (isInEditMode()) return;

        initAgrs(context, attrs);
        initViews(context);
        setView();
    }

    private void initAgrs(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ToolBar);
        isShowBack = ta.getBoolean(R.styleable.ToolBar_isShowBack, false);
        title = ta.getString(R.styleable.ToolBar_centerTitle);
        subTitle = ta.getString(R.styleable.ToolBar_rightTitle);

        subIcon = ta.getDrawable(R.styleable.ToolBar_rightIcon);
        backIcon = ta.getDrawable(R.styleable.ToolBar_backIcon);
        ta.recycle();

        // A centerTitle attribute is required; a missing or empty one fails inflation.
        if (TextUtils.isEmpty(title)) {
            throw new IllegalStateException("title is empty, please set title");
        }

        // The right slot holds either text or an icon, not both, so setting both attributes fails
        // inflation.
        if (!TextUtils.isEmpty(subTitle) && subIcon != null) {
            throw new IllegalStateException("there is only one view on the right.");
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tool_bar, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubTtitle = (TextView) findViewById(R.id.tv_sub_title);
        ivSubIcon = (ImageView) findViewById(R.id.iv_sub_icon);
        flRight = (FrameLayout) findViewById(R.id.fl_right);
    }

    private void setView() {
        // getActivity throws ClassCastException unless the view's context is an AppCompatActivity,
        // so this toolbar must be inflated with one.
        getActivity().setSupportActionBar(this);
        getActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(isShowBack);
        // The built-in title is hidden because the centered tvTitle shows it instead.
        getActivity().getSupportActionBar().setDisplayShowTitleEnabled(false);
        setNavigationOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // onBackClickListener is read at click time, so it may be set after inflation. A
                // tap before it is set is ignored.
                if (onBackClickListener != null) {
                    onBackClickListener.onClick(v);
                }
            }
        });

        tvTitle.setText(title);
        if (!TextUtils.isEmpty(subTitle)) {
            tvSubTtitle.setText(subTitle);
            tvSubTtitle.setVisibility(VISIBLE);
        } else {
            tvSubTtitle.setVisibility(GONE);
        }

        if (subIcon != null) {
            ivSubIcon.setImageDrawable(subIcon);
            ivSubIcon.setVisibility(VISIBLE);
        } else {
            ivSubIcon.setVisibility(GONE);
        }

        // Without a backIcon attribute the default up icon set by the action bar is kept.
        if (backIcon != null) {
            setNavigationIcon(backIcon);
        }

        // The right frame is shown, and made clickable, only when the text or the icon inside it
        // is visible.
        if (tvSubTtitle.getVisibility() == VISIBLE || ivSubIcon.getVisibility() == VISIBLE) {
            flRight.setVisibility(VISIBLE);
            flRight.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // onRightClickListener is read at click time, so it can be set after
                    // inflation.
                    onRightClickListener.onClick(v);
                }
            });
        } else {
            flRight.setVisibility(GONE);
        }
    }

    private AppCompatActivity getActivity() {
        // A plain cast of the stored context, with no unwrapping of wrapper contexts.
        return (AppCompatActivity) context;
    }

    /**
     * 设置返回按钮点击事件
     */
    public void setOnBackClickListener(OnClickListener listener) {
        this.onBackClickListener = listener;
    }

    /**
     * 设置右侧点击事件
     */
    public void setOnRightClickListener(OnClickListener listener) {
        this.onRightClickListener = listener;
    }

    /**
     * 设置是否显示返回按钮
     */
    public void showBack(boolean isShow) {
        ((AppCompatActivity) context).getSupportActionBar().setDisplayHomeAsUpEnabled(isShow);
    }
}
