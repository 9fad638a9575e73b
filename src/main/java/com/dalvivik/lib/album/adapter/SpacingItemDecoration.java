/*
 * Spaces grid cells evenly by splitting the gap between neighbouring columns across their left and
 * right offsets, using each item's column (position modulo span count). With includeEdge, the
 * outer edges also get the full spacing, every row gets spacing below it, and the first row also
 * gets spacing above.
 */
package com.dalvivik.lib.album.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * 列数
     */
    private int spanCount;
    /**
     * 边距
     */
    private int spacing;

    private boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge){
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * left = spacing - column * spacing / spanCount
     * right = (column + 1) * spacing / spanCount;
     * @param outRect 每个item的四周边框界限
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
            if(includeEdge){
                // With 3 spans and 30-pixel spacing, the columns get left/right offsets of 30/10,
                // 20/20 and 10/30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if(position < spanCount){
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            }else{
                // Without edges, the same settings give 0/20, 10/10 and 20/0, and only rows after
                // the first get a top gap.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if(position >= spanCount){
                    outRect.top = spacing;
                }

            }
    }
}
