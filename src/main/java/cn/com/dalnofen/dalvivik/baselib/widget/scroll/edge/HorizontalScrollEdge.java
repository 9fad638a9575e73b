/*
 * Reports whether a HorizontalScrollView is at either horizontal limit. canScrollHorizontally(-1)
 * checks the start direction and 1 checks the end direction; content narrower than the view cannot
 * scroll, so both edge tests return true.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.scroll.edge;

import android.view.View;
import android.widget.HorizontalScrollView;

public class HorizontalScrollEdge implements ScrollEdge {
    protected final HorizontalScrollView scrollView;

    public HorizontalScrollEdge(HorizontalScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public View getView() {
        return scrollView;
    }

    @Override
    public boolean isAtStart() {
        return !scrollView.canScrollHorizontally(-1);
    }

    @Override
    public boolean isAtEnd() {
        return !scrollView.canScrollHorizontally(1);
    }
}
