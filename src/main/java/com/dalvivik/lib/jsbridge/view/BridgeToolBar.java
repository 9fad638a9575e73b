/*
 * A title bar built on RelativeLayout. It inflates view_bridge_toolbar into itself and has a back
 * icon, a title shown as either text or an image, and a right-hand LinearLayout that holds extra
 * views. Construction runs in a fixed order: XML attributes are read into fields, then the views
 * are looked up and filled from those fields, and only then is the default back click bound.
 * Callers then reshape the bar through the public setters and add their own right-side views,
 * usually made with createImageView or createTextView.
 */
package com.dalvivik.lib.jsbridge.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;
import com.dalvivik.lib.view.util.ViewUtils;
import com.dalvivik.lib.jsbridge.view.drawable.BackArrowDrawable;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BridgeToolBar extends RelativeLayout {

    /**
     * Id given to the right-side text or image built from the XML attributes, so callers can find
     * that view with findViewById(100).
     */
    public static final int OPTION_MENU_ID_OFFSET = 100;

    private TextView tvTitle;            // 标题
    private ImageView ivTitle;           // 标题图片
    private ImageView ivBack;
    private LinearLayout llRight;       // 右侧文字或控件包裹容器
    private BackArrowDrawable backArrowDrawable;
    private boolean leftVisible;        // 左侧按钮是否可见
    private String title;
    private String rightTxt;
    /**
     * Drawable from toolbarLeftImg. It is null when unset, in which case setBackVisible falls back
     * to icon_arrow_left_dark.
     */
    private Drawable leftImgRes;
    /**
     * Cleared in initViews when right text is present, so text wins over an image when both
     * attributes are set.
     */
    private Drawable rightImgRes;
    private int titleColor;

    public BridgeToolBar(Context context) {
        this(context, null);
    }

    public BridgeToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BridgeToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The order matters: initViews reads the fields filled here, and bindAction needs ivBack,
        // which exists only after inflation.
        initAttrs(context, attrs);
        initViews();
        bindAction();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes missing from the XML leave title, rightTxt and both drawables null;
        // leftVisible defaults to true and titleColor to gray_444444.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.BridgeToolBar);
        title = t.getString(R.styleable.BridgeToolBar_toolbarTitle);
        rightTxt = t.getString(R.styleable.BridgeToolBar_toolbarRight);
        leftImgRes = t.getDrawable(R.styleable.BridgeToolBar_toolbarLeftImg);
        rightImgRes = t.getDrawable(R.styleable.BridgeToolBar_toolbarRightImg);
        leftVisible = t.getBoolean(R.styleable.BridgeToolBar_toolbarLeftVisible, true);
        titleColor = t.getColor(R.styleable.BridgeToolBar_toolBarTitleColor,getResources().getColor(R.color.gray_444444));
        // recycle comes last because the TypedArray cannot be read after it.
        t.recycle();
    }

    private void initViews() {
        // attachToRoot is true, so the layout's views become children of this bar and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_bridge_toolbar, this, true);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivTitle = (ImageView) findViewById(R.id.iv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        llRight = (LinearLayout) findViewById(R.id.ll_right);

        setBackVisible(leftVisible);

        // The colour attribute is applied only together with a title; with no title attribute,
        // tvTitle keeps the layout's colour.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setTextColor(titleColor);
        }

        if (!TextUtils.isEmpty(rightTxt)) {
            // Right text always uses gray_444444, whatever toolBarTitleColor is set to.
            TextView rightTextView = createTextView(rightTxt, getResources().getColor(R.color.gray_444444));
            rightTextView.setId(OPTION_MENU_ID_OFFSET);
            addRightView(rightTextView);
            rightImgRes = null;
        }

        // Runs after the text branch, so when right text was set, rightImgRes is null here and the
        // else path is taken.
        if (rightImgRes != null) {
            ImageView rightImageView = createImageView();
            rightImageView.setId(BridgeToolBar.OPTION_MENU_ID_OFFSET);
            rightImageView.setImageDrawable(rightImgRes);
            addRightView(rightImageView);
        } else {
            // When no right image remains, including the case with right text, ivBack gets a white
            // BackArrowDrawable that replaces the drawable setBackVisible chose above;
            // setBackArrowColor later recolours this same instance.
            backArrowDrawable = new BackArrowDrawable(Color.WHITE);
            ivBack.setImageDrawable(backArrowDrawable);
        }
    }

    private void bindAction() {
        // The default back action finishes the host, so getContext() must be an Activity or the
        // cast throws ClassCastException on click.
        ivBack.setOnClickListener(new OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((Activity) getContext()).finish();
            }
        });
    }

    /*** 设置渐变背景 */
    public void setBackgroundColor(int[] colors) {
        // A null or empty array leaves the current background unchanged.
        if (colors == null || colors.length == 0) {
            return;
        }
        if (colors.length == 1) {
            // A single colour goes to View.setBackgroundColor(int), so no drawable is built.
            this.setBackgroundColor(colors[0]);
        } else {
            // Two or more colours become an evenly spread left-to-right gradient; for example
            // {red, blue} fades from red at the left edge to blue at the right.
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            this.setBackgroundDrawable(gd);
        }

    }

    public void setBackImageRecource(@DrawableRes int resId) {
        ivBack.setImageResource(resId);
    }

    public void setBackArrowColor(int color) {
        // Reuses the arrow drawable when one exists so only its colour changes, and builds one
        // otherwise. Either way it replaces any image set by setBackImageRecource or
        // setBackVisible.
        if (backArrowDrawable == null) {
            backArrowDrawable = new BackArrowDrawable(color);
        } else {
            backArrowDrawable.setColor(color);
        }
        ivBack.setImageDrawable(backArrowDrawable);
    }

    public void setBackVisible(boolean visible) {
        ivBack.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Hiding uses GONE, so the back slot takes no space. Showing also resets the image,
        // replacing any arrow set by setBackArrowColor.
        if (visible){
            if (null!= leftImgRes){
                ivBack.setImageDrawable(leftImgRes);
            } else {
                ivBack.setImageResource(R.drawable.icon_arrow_left_dark);
            }
        }
    }

    public void setBackListener(OnClickListener listener) {
        // A null listener is ignored, leaving the current one, by default the finish action, in
        // place.
        if (listener != null) {
            ivBack.setOnClickListener(listener);
        }
    }

    public void setTitle(@StringRes int resId) {
        // Unlike the String overload, this does not switch visibility, so after getTitleImageView
        // the text stays hidden.
        tvTitle.setText(resId);
    }

    public void setTitle(String title) {
        // Switches the title back to text mode, undoing getTitleImageView.
        ivTitle.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
    }

    public void setTitleColor(int color) {
        tvTitle.setTextColor(color);
    }

    public void setTitlePadding(int left, int top, int right, int bottom) {
        tvTitle.setPadding(left, top, right, bottom);
    }

    public void setTitleLines(int lines) {
        tvTitle.setLines(lines);
    }

    public void setTitleEllipsize(TextUtils.TruncateAt ellipsize) {
        tvTitle.setEllipsize(ellipsize);
    }

    /*** 获取标题对应的ImageView对象，这样就可以灵活的调整更改图片 */
    public ImageView getTitleImageView() {
        // Switches the title to image mode, and the text stays hidden until setTitle(String) is
        // called.
        ivTitle.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.GONE);
        return ivTitle;
    }

    public void clearRightView() {
        // Removes every right view, including the one built from the XML attributes with id 100.
        if (llRight.getChildCount() > 0) {
            llRight.removeAllViews();
        }
    }

    public void addRightView(View view) {
        llRight.addView(view);
    }

    public void showRightView() {
        // Visibility applies to the whole container, so hidden views keep their children and
        // reappear as they were.
        llRight.setVisibility(View.VISIBLE);
    }

    public void hideRightView() {
        llRight.setVisibility(View.GONE);
    }

    /**
     * 添加占位 View
     */
    public void addPlaceholderView() {
        View v = new View(getContext());
        // A 10dp square spacer; at density 3 that is 30 by 30 pixels.
        int length = ViewUtils.dp2px(getContext(), 10.0F);
        // Inside this RelativeLayout subclass, LayoutParams is RelativeLayout.LayoutParams; the
        // LinearLayout converts it on addView and keeps the width and height.
        LayoutParams layoutParams = new LayoutParams(length, length);
        v.setLayoutParams(layoutParams);
        llRight.addView(v);
    }

    /**
     * 生成一个 30dp 大小的 ImageView
     */
    public ImageView createImageView() {
        ImageView imageView = new ImageView(getContext());
        // 30dp square, so at density 2 each side is 60 pixels. The caller still sets the image and
        // adds the view.
        int length = ViewUtils.dp2px(getContext(), 30.0F);
        LayoutParams layoutParams = new LayoutParams(length, length);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public TextView createTextView(String text, int color) {
        TextView textView = new TextView(this.getContext());
        textView.setText(text);
        textView.setTextColor(color);
        // These padding values are raw pixels, not dp, so the visual gap changes with screen
        // density.
        textView.setPadding(30, 15, 0, 15);
        return textView;
    }

}
