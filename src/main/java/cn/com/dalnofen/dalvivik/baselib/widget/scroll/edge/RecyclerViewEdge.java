package cn.com.dalnofen.dalvivik.baselib.widget.scroll.edge;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

/**
 * Edge checks for a RecyclerView. While the touch helper is in any non-idle state, neither edge is
 * reported.
 */
public class RecyclerViewEdge implements ScrollEdge {

    protected final RecyclerView recyclerView;
    protected final LayoutEdge edge;
    protected boolean dragging = false;

    public RecyclerViewEdge(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The layout manager must be set before this runs. A null manager fails both instanceof
        // checks and throws.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean isLinearManager = layoutManager instanceof LinearLayoutManager;
        boolean isGridManager = layoutManager instanceof StaggeredGridLayoutManager;
        // Only linear and staggered grid managers are recognised, and GridLayoutManager passes as
        // linear because it extends LinearLayoutManager. Any other manager needs the constructor
        // that takes an explicit LayoutEdge.
        if (!isLinearManager && !isGridManager) {
            throw new IllegalArgumentException("Recycler views with custom layout managers are not supported by this adapter out of the box." + "Try implementing and providing an explicit 'impl' parameter to the other c'tors, or otherwise create " + "a custom adapter subclass of your own.");
        }
        int orientation = isLinearManager ? ((LinearLayoutManager)layoutManager).getOrientation() : ((StaggeredGridLayoutManager)layoutManager).m();
        // Any orientation other than horizontal uses the vertical edge checks.
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            edge = new HorizontalLayoutEdge();
        } else {
            edge = new VerticalLayoutEdge();
        }
    }

    /**
     * No layout manager check is done here; the given impl alone decides the edges.
     */
    public RecyclerViewEdge(RecyclerView recyclerView, LayoutEdge impl) {
        this.recyclerView = recyclerView;
        this.edge = impl;
    }

    public RecyclerViewEdge(RecyclerView recyclerView, ItemTouchHelper.Callback callback) {
        this(recyclerView);
        setDragCallback(callback);
    }

    public RecyclerViewEdge(RecyclerView recyclerView, LayoutEdge impl, ItemTouchHelper.Callback callback) {
        this(recyclerView, impl);
        setDragCallback(callback);
    }

    /**
     * Wraps the caller's callback so the dragging flag is updated before the wrapped callback sees
     * the state change.
     */
    protected void setDragCallback(ItemTouchHelper.Callback callback) {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CallbackDelegate(callback) {

            @Override
            public void b(RecyclerView.ViewHolder viewHolder, int actionState) {
                // The flag stays set until the helper reports the idle state again.
                dragging = actionState != ItemTouchHelper.ACTION_STATE_IDLE;
                // The call still reaches the wrapped callback, so its own handling is unchanged.
                super.b(viewHolder, actionState);
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public View getView() {
        return recyclerView;
    }

    @Override
    public boolean isAtStart() {
        return !dragging && edge.isAtStart();
    }

    @Override
    public boolean isAtEnd() {
        return !dragging && edge.isAtEnd();
    }

    /**
     * Uses the outer recyclerView, so it can only be created from inside an instance.
     */
    protected class HorizontalLayoutEdge implements LayoutEdge {
        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollHorizontally(-1);
        }

        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollHorizontally(1);
        }
    }

    protected class VerticalLayoutEdge implements LayoutEdge {
        @Override
        public boolean isAtStart() {
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public boolean isAtEnd() {
            return !recyclerView.canScrollVertically(1);
        }
    }


    /**
     * The edge test strategy, which lets custom layouts supply their own start and end rules.
     */
    protected interface LayoutEdge {
        boolean isAtStart();
        boolean isAtEnd();
    }

    /**
     * Passes every overridden call straight to the wrapped callback with the same arguments.
     * Subclasses override a single method to intercept it.
     */
    private static class CallbackDelegate extends ItemTouchHelper.Callback {
        final ItemTouchHelper.Callback callback;

        private CallbackDelegate(ItemTouchHelper.Callback callback) {
            this.callback = callback;
        }

        @Override
        public int a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return callback.a(recyclerView, viewHolder);
        }

        @Override
        public int a(RecyclerView recyclerView, int viewType, int leadingEdge, int trailingEdge, long millisSinceUpEvent) {
            return callback.a(recyclerView, viewType, leadingEdge, trailingEdge, millisSinceUpEvent);
        }

        @Override
        public long a(RecyclerView recyclerView, int animationType, float startDx, float startDy) {
            return callback.a(recyclerView, animationType, startDx, startDy);
        }

        @Override
        public int d(int from, int to) {
            return callback.d(from, to);
        }

        @Override
        public float a(RecyclerView.ViewHolder viewHolder) {
            return callback.a(viewHolder);
        }

        @Override
        public float b(RecyclerView.ViewHolder viewHolder) {
            return callback.b(viewHolder);
        }

        @Override
        public RecyclerView.ViewHolder a(RecyclerView.ViewHolder current, List<RecyclerView.ViewHolder> viewHolders, int curX, int curY) {
            return callback.a(current, viewHolders, curX, curY);
        }

        @Override
        public void a(RecyclerView.ViewHolder viewHolder, int animationType) {
            callback.a(viewHolder, animationType);
        }

        @Override
        public void a(RecyclerView recyclerView, RecyclerView.ViewHolder selected, int previousSelectedPosition, RecyclerView.ViewHolder prev, int droppedAt, int fromX, int toX) {
            callback.a(recyclerView, selected, previousSelectedPosition, prev, droppedAt, fromX, toX);
        }

        @Override
        public void e(RecyclerView recyclerView, RecyclerView.ViewHolder prevSelected) {
            callback.e(recyclerView, prevSelected);
        }

        @Override
        public void a(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            callback.a(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void b(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            callback.b(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public boolean a(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            return callback.a(recyclerView, source, target);
        }

        @Override
        public void b(RecyclerView.ViewHolder viewHolder, int direction) {
            callback.b(viewHolder, direction);
        }

        @Override
        public boolean b() {
            return callback.b();
        }

        @Override
        public boolean c() {
            return callback.c();
        }

        @Override
        public int d() {
            return callback.d();
        }

        @Override
        public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return callback.b(recyclerView, viewHolder, target);
        }
    }
}
