/*
 * Grid view that measures itself tall enough for all of its items, so an enclosing scroll view
 * does the scrolling instead of the grid.
 */
package cn.com.dalnofen.dalvivik.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可在ScrollView中完整展开的GridView
 */
public class ScrollGridView extends GridView {
    public ScrollGridView(Context context) {
        super(context);
    }

    public ScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {//以最大高度测量,展开全部子项
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec; AT_MOST lets the grid
        // report its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
