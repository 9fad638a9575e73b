/*
 * Builds a bottom tab bar in which an inner horizontal LinearLayout holds one BottomBarItem per
 * addItem call. Each item gets an equal share of the width and a tab position equal to its child
 * index. A tap selects the tapped item, deselects the item at currentPosition, records the new
 * position and then notifies the OnItemClickListener. The first item added selects itself, which
 * matches the initial currentPosition of 0, and setSelectItem drives the same path with a
 * programmatic click.
 */
package com.dalvivik.lib.view.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.dalnofen.dalvivik.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 底部导航栏
 */
public class BottomBar extends LinearLayout {

    private Context context;
    private LinearLayout naviLayout;

    //当前位置
    private int currentPosition = 0;
    private int colorNor, colorSel, colorBack;

    //布局Params
    private LayoutParams naviLayoutParams;

    //整个Item的点击回调
    private OnItemClickListener onItemClickListener;

    public BottomBar(Context context) {
        this(context, null);
    }


    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initArgs(context, attrs);
        initViews(context);
    }

    private void initArgs(Context context, AttributeSet attrs) {
        this.context = context;
        // With the one-argument constructor attrs is null, so every color falls back to its
        // default here.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BottomBar);
        colorNor = ta.getColor(R.styleable.BottomBar_color_nor, ContextCompat.getColor(context, R.color.gray_eeeeee));
        colorSel = ta.getColor(R.styleable.BottomBar_color_sel, ContextCompat.getColor(context, R.color.gray_c9c9c9));
        colorBack = ta.getColor(R.styleable.BottomBar_color_back, Color.WHITE);
        ta.recycle();
    }

    /**
     * 初始化
     */
    private void initViews(Context context) {
        naviLayout = new LinearLayout(context);
        naviLayout.setBackgroundColor(colorBack);
        naviLayout.setOrientation(HORIZONTAL);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        naviLayout.setLayoutParams(layoutParams);
        addView(naviLayout);

        //Item父布局
        naviLayoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
    }

    /**
     * 给each item添加点击事件
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * 添加一个item
     */
    public BottomBar addItem(int icon, int title) {
        BottomBarItem item = new BottomBarItem(context, icon, title, colorNor, colorSel);
        item.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                int position = item.getTabPosition();
                // Tapping the tab that is already current changes nothing and fires no callback.
                if (currentPosition != position) {
                    item.setSelected(true);
                    // The old tab is looked up by index before currentPosition is overwritten,
                    // which relies on each child index equalling its tab position.
                    naviLayout.getChildAt(currentPosition).setSelected(false);
                    currentPosition = position;
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            }
        });
        // The position is taken before the add, so it equals the index the item will get; for
        // example, the third item added gets 2.
        item.setTabPosition(naviLayout.getChildCount());
        // All items share one params object with width 0 and weight 1, so the width is split
        // evenly among them.
        item.setLayoutParams(naviLayoutParams);
        naviLayout.addView(item);
        return BottomBar.this;
    }

    public void setSelectItem(final int position) {
        // Throws at once for a position at or past the item count, before anything is posted.
        if (position >= naviLayout.getChildCount()) {
            throw new IndexOutOfBoundsException("Position:" + position + ", Size:" + naviLayout.getChildCount());
        }
        // The click runs later through post and goes through the item's own click handler, so
        // selection state and the listener update exactly as for a tap.
        naviLayout.post(new Runnable() {
            @Override
            public void run() {
                naviLayout.getChildAt(position).performClick();
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
