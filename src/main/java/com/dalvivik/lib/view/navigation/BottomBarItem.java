/*
 * Shows one bottom-bar tab, an icon and a label inflated from a layout, with both tinted in either
 * a normal or a selected color. setSelected switches both tints together. setTabPosition stores
 * the index the owning bar relies on and selects the tab when that index is 0.
 */
package com.dalvivik.lib.view.navigation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalnofen.dalvivik.R;


/**
 * 自定义底部导航
 */
@SuppressLint("ViewConstructor")
public class BottomBarItem extends LinearLayout {

    private ImageView ivIcon;
    private TextView tvText;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int position = -1;
    private int colorNor, colorSel;

    public BottomBarItem(Context context,  @DrawableRes int icon,  @StringRes int title, int colorNor, int colorSel) {
        super(context, null);

        init(context);
        initViews(context, icon, title, colorNor, colorSel);
    }


    /**
     * 初始化，设置点击背景效果
     */
    private void init(Context context) {
        // Uses the theme's borderless selectable background as press feedback; the array is
        // recycled once the drawable has been taken.
        TypedArray ta = context.obtainStyledAttributes(new int[]{R.attr.selectableItemBackgroundBorderless});
        setBackgroundDrawable(ta.getDrawable(0));
        ta.recycle();
    }

    /**
     * 初始化views
     */
    private void initViews(Context context,  @DrawableRes int icon,  @StringRes int title, int colorNor, int colorSel) {
        this.colorNor = colorNor;
        this.colorSel = colorSel;

        // Attaches the inflated views to this item so the findViewById calls below find them; each
        // tab starts in the normal color until setSelected(true).
        LayoutInflater.from(context).inflate(R.layout.view_nav_item, this, true);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        tvText = (TextView) findViewById(R.id.tv_text);
        tvText.setText(title);
        ivIcon.setImageResource(icon);

        ivIcon.setColorFilter(this.colorNor);
        tvText.setTextColor(this.colorNor);
    }

    public int getTabPosition() {
        return this.position;
    }

    public void setTabPosition(int position) {
        this.position = position;
        // Only index 0 selects itself here; any other position leaves the selection state as it
        // is.
        if (position == 0) {
            setSelected(true);
        }
    }

    /**
     * 设置选中状态
     */
    @Override
    public void setSelected(boolean selected) {
        // Calls super first so the view's selected state stays in step with the tint applied
        // below.
        super.setSelected(selected);
        if (selected) {
            tvText.setTextColor(this.colorSel);
            ivIcon.setColorFilter(this.colorSel);
        } else {
            tvText.setTextColor(this.colorNor);
            ivIcon.setColorFilter(this.colorNor);
        }
    }

    public void setText(@StringRes int textResId) {
        tvText.setText(textResId);
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }

    public ImageView getIcon() {
        return ivIcon;
    }

    public void setIcon(@DrawableRes int iconResId) {
        ivIcon.setImageResource(iconResId);
    }
}
