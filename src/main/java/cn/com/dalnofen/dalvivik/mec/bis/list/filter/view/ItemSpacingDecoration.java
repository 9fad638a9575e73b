/*
 * RecyclerView decoration that pads every item by a fixed amount on all four sides and draws
 * nothing of its own.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.filter.view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item间隔
 */
@SuppressLint("DuplicateDivider")
public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;
    private int verticalSpacing;

    private static final int HORIZONTAL = 0;
    private static final int VERTICAL = 1;

    public ItemSpacingDecoration(int horizontalSpacing, int verticalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    /**
     * 校验方向
     */
    public void validateOrientation(int orientation) {
        // Only the values 0 and 1 pass. Any other value throws, and the spacing set in the
        // constructor is unchanged either way.
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Each neighbour adds its own margin, so the gap between two items is twice the spacing.
        // With horizontalSpacing 8 and verticalSpacing 4, adjacent columns sit 16 apart and rows 8
        // apart, while the outer edges get 8 and 4.
        outRect.left = horizontalSpacing;
        outRect.right = horizontalSpacing;
        outRect.bottom = verticalSpacing;
        outRect.top = verticalSpacing;
    }
}
