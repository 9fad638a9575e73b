/*
 * A scrollable view plus tests for being at its start or end.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.scroll.edge;

import android.view.View;

public interface ScrollEdge {
    View getView();
    boolean isAtStart();
    boolean isAtEnd();
}
