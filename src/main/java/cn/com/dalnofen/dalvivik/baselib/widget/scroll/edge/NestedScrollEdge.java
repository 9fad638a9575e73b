/*
 * Reports whether a NestedScrollView is at its top or bottom. canScrollVertically(-1) checks
 * upwards and 1 checks downwards; content shorter than the view cannot scroll, so both edge tests
 * return true at once.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.scroll.edge;

import android.support.v4.widget.NestedScrollView;
import android.view.View;

public class NestedScrollEdge implements ScrollEdge {
    protected final NestedScrollView scrollView;

    public NestedScrollEdge(NestedScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public View getView() {
        return scrollView;
    }

    @Override
    public boolean isAtStart() {
        return !scrollView.canScrollVertically(-1);
    }

    @Override
    public boolean isAtEnd() {
        return !scrollView.canScrollVertically(1);
    }
}
