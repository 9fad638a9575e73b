/*
 * A horizontal row with a main icon, a title, an optional sub description, an optional right
 * description and a trailing "more" icon, configured from EntryView XML attributes. The attribute
 * constructor runs four steps in order: initSelf sets orientation, gravity, minimum height and
 * padding; initAttrs reads texts, colours, sizes and drawables into fields; initViews inflates the
 * child layout and finds its views; setViews applies the fields, hiding each part whose text or
 * drawable is absent. The setters afterwards change only a field and the matching text, never
 * visibility.
 */
package com.dalvivik.lib.view.entry;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


public class EntryView extends LinearLayout {

    private Drawable iconMain;
    private Drawable iconMore;
    private String titleText;
    private int titleTextColor;
    private int titleTextSize;
    private String subDescText;
    private int subDescTextColor;
    private int subDescTextSize;
    private String rightDescText;
    private int rightDescTextColor;
    private int rightDescTextSize;
    private ImageView ivMain;
    private ImageView ivMore;
    private TextView tvTitle;
    private TextView tvSubDesc;
    private TextView tvRightDesc;

    public EntryView(Context context) {
        super(context, null);
    }

    public EntryView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setViews needs both the fields from initAttrs and the views from initViews, so these
        // calls must stay in this order.
        initSelf();
        initAttrs(context, attrs);
        initViews(context);
        setViews();
    }

    private void initSelf() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getDimensPixelSize(R.dimen.dp_40));
        // 16dp left inset and 4dp top and bottom, with no right inset; right-side spacing comes
        // from the more icon or the right description's own padding.
        setPadding(getDimensPixelSize(R.dimen.dp_16), getDimensPixelSize(R.dimen.dp_4), 0, getDimensPixelSize(R.dimen.dp_4));
    }

    private int getDimensPixelSize(int dimenId) {
        return getResources().getDimensionPixelSize(dimenId);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EntryView);
        titleText = typedArray.getString(R.styleable.EntryView_titleText);
        titleTextColor = typedArray.getColor(R.styleable.EntryView_titleTextColor, Color.DKGRAY);
        // Sizes are read as pixels and later applied with COMPLEX_UNIT_PX, so the sp-to-pixel
        // conversion happens only here.
        titleTextSize = typedArray.getDimensionPixelSize(R.styleable.EntryView_titleTextSize, getDimensPixelSize(R.dimen.sp_14));
        subDescText = typedArray.getString(R.styleable.EntryView_subDescText);
        // A description's colour and size are read only when its text is set; otherwise they stay
        // 0, which setViews never applies because it hides that view.
        if (!TextUtils.isEmpty(subDescText)) {
            subDescTextColor = typedArray.getColor(R.styleable.EntryView_subDescTextColor, Color.GRAY);
            subDescTextSize = typedArray.getDimensionPixelSize(R.styleable.EntryView_subDescTextSize, getDimensPixelSize(R.dimen.sp_12));
        }
        rightDescText = typedArray.getString(R.styleable.EntryView_rightDescText);
        if (!TextUtils.isEmpty(rightDescText)) {
            rightDescTextColor = typedArray.getColor(R.styleable.EntryView_rightDescTextColor, Color.GRAY);
            rightDescTextSize = typedArray.getDimensionPixelSize(R.styleable.EntryView_rightDescTextSize, getDimensPixelSize(R.dimen.sp_12));
        }
        // Absent icons are null here, which setViews reads as a request to hide that image.
        iconMain = typedArray.getDrawable(R.styleable.EntryView_iconMain);
        iconMore = typedArray.getDrawable(R.styleable.EntryView_iconMore);
        // Recycled after all values are copied into fields, since the array must not be read
        // afterwards.
        typedArray.recycle();
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_horizon_entry, this, true);
        ivMain = (ImageView) findViewById(R.id.iv_icon);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvSubDesc = (TextView) findViewById(R.id.tv_sub_desc);
        tvRightDesc = (TextView) findViewById(R.id.tv_right_desc);
    }

    private void setViews() {
        // Title 应该必须显示 必须且仅有一个 必须有 最强调 暴露 一级文字
        if (TextUtils.isEmpty(titleText)) {
            // An empty or absent titleText makes construction of this view fail, and with it the
            // inflation of any layout that holds it.
            throw new IllegalStateException("title text is empty please set it.");
        }
        tvTitle.setText(titleText);
        tvTitle.setTextColor(titleTextColor);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);

        // 次要描述
        if (TextUtils.isEmpty(subDescText)) {
            tvSubDesc.setVisibility(View.GONE);
        } else {
            tvSubDesc.setVisibility(View.VISIBLE);
            tvSubDesc.setText(subDescText);
            tvSubDesc.setTextColor(subDescTextColor);
            tvSubDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, subDescTextSize);
        }

        // 右边描述 二级文字
        if (TextUtils.isEmpty(rightDescText)) {
            tvRightDesc.setVisibility(View.GONE);
        } else {
            // The padding check uses the iconMore field, so it reflects only the XML attribute and
            // not later setMoreVisible calls.
            if (iconMore == null) {
                // 单独算 当只有右边描述文字没有"more"icon时 描述文字右边距默认已经被这个icon的肉肉"挣"了16dp
                // 所以此处作设置
                tvRightDesc.setPadding(0, 0, getDimensPixelSize(R.dimen.dp_16), 0);
            }
            tvRightDesc.setVisibility(View.VISIBLE);
            tvRightDesc.setText(rightDescText);
            tvRightDesc.setTextColor(rightDescTextColor);
            tvRightDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightDescTextSize);
        }

        // 主icon
        if (iconMain == null) {
            ivMain.setVisibility(View.GONE);
        } else {
            ivMain.setVisibility(View.VISIBLE);
            ivMain.setImageDrawable(iconMain);
        }

        // 右iconMore
        if (iconMore == null) {
            ivMore.setVisibility(View.GONE);
        } else {
            ivMore.setVisibility(View.VISIBLE);
            ivMore.setImageDrawable(iconMore);
        }
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        // Only the text changes; the title's colour and size stay as set in setViews.
        this.titleText = titleText;
        tvTitle.setText(titleText);
    }

    public String getSubDescText() {
        return subDescText;
    }

    public void setSubDescText(String subDescText) {
        this.subDescText = subDescText;
        // tvSubDesc stays GONE if it was hidden at construction, so setting text here does not
        // show it; the same holds for setRightDescText.
        tvSubDesc.setText(subDescText);
    }

    public String getRightDescText() {
        return rightDescText;
    }

    public void setRightDescText(String rightDescText) {
        this.rightDescText = rightDescText;
        tvRightDesc.setText(rightDescText);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE; the iconMore field is left
     * unchanged.
     */
    public void setMoreVisible(int visibility) {
        ivMore.setVisibility(visibility);
    }
}
