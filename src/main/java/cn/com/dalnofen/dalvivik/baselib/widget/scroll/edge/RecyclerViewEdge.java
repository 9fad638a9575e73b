/*
 * Answers the ScrollEdge questions for a RecyclerView through a LayoutEdge, chosen from the layout
 * manager's orientation or supplied by the caller. When a drag callback is given, an
 * ItemTouchHelper is attached whose wrapped callback keeps the dragging flag current. While an
 * item is held, both edge tests report false. CallbackDelegate passes each of its methods straight
 * to the caller's callback, so that callback still decides movement flags, thresholds and drawing.
 */
package cn.com.dalnofen.dalvivik.baselib.widget.scroll.edge;

import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import java.util.List;

public class RecyclerViewEdge implements ScrollEdge {

    protected final RecyclerView recyclerView;
    protected final LayoutEdge edge;
    /**
     * True while ItemTouchHelper has an item selected; it stays false when no drag callback was
     * set.
     */
    protected boolean dragging = false;

    /**
     * The layout manager must already be set. GridLayoutManager passes as a LinearLayoutManager
     * subclass, while a null manager or any other type throws IllegalArgumentException.
     */
    public RecyclerViewEdge(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        boolean isLinearManager = layoutManager instanceof LinearLayoutManager;
        boolean isGridManager = layoutManager instanceof StaggeredGridLayoutManager;
        if (!isLinearManager && !isGridManager) {
            throw new IllegalArgumentException("Recycler views with custom layout managers are not supported by this adapter out of the box." + "Try implementing and providing an explicit 'impl' parameter to the other c'tors, or otherwise create " + "a custom adapter subclass of your own.");
        }
        // Read once here, so changing the manager or its orientation later leaves the chosen edge
        // as it was. HORIZONTAL picks the horizontal tests, and any other value picks the vertical
        // ones.
        int orientation = isLinearManager ? ((LinearLayoutManager)layoutManager).getOrientation() : ((StaggeredGridLayoutManager)layoutManager).getOrientation();
        if (orientation == LinearLayoutManager.HORIZONTAL) {
            edge = new HorizontalLayoutEdge();
        } else {
            edge = new VerticalLayoutEdge();
        }
    }

    /**
     * Skips the layout manager check entirely; impl is used as given for both edge tests.
     */
    public RecyclerViewEdge(RecyclerView recyclerView, LayoutEdge impl) {
        this.recyclerView = recyclerView;
        this.edge = impl;
    }

    /**
     * Runs the orientation detection first, so the layout manager rules apply, and then attaches
     * the drag helper.
     */
    public RecyclerViewEdge(RecyclerView recyclerView, ItemTouchHelper.Callback callback) {
        this(recyclerView);
        setDragCallback(callback);
    }

    public RecyclerViewEdge(RecyclerView recyclerView, LayoutEdge impl, ItemTouchHelper.Callback callback) {
        this(recyclerView, impl);
        setDragCallback(callback);
    }

    /**
     * Each call attaches a new ItemTouchHelper to recyclerView. The wrapper updates dragging
     * before forwarding, so the flag is already set when the caller's onSelectedChanged runs.
     */
    protected void setDragCallback(ItemTouchHelper.Callback callback) {
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new CallbackDelegate(callback) {

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                // Any state other than idle counts, so a swipe sets dragging too:
                // ACTION_STATE_DRAG gives true, and ACTION_STATE_IDLE on release gives false.
                dragging = actionState != ItemTouchHelper.ACTION_STATE_IDLE;
                super.onSelectedChanged(viewHolder, actionState);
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
        // For example, a list scrolled to its top with no item held returns true; pick up an item
        // there and it returns false until the item is released.
        return !dragging && edge.isAtStart();
    }

    @Override
    public boolean isAtEnd() {
        return !dragging && edge.isAtEnd();
    }

    /**
     * An inner class, so it reads the outer recyclerView; -1 asks about scrolling towards the
     * start and 1 towards the end.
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

    /**
     * Same as the horizontal variant on the vertical axis; a list shorter than the view reports
     * both ends at once.
     */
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
     * Lets a caller supply edge tests for layouts outside the two built-in managers, through the
     * constructors that take an impl.
     */
    protected interface LayoutEdge {
        boolean isAtStart();
        boolean isAtEnd();
    }

    /**
     * A plain forwarding wrapper: each method here calls the same method on the wrapped callback.
     * That lets an anonymous subclass hook one method, as setDragCallback does, without changing
     * the rest.
     */
    private static class CallbackDelegate extends ItemTouchHelper.Callback {
        final ItemTouchHelper.Callback callback;

        private CallbackDelegate(ItemTouchHelper.Callback callback) {
            this.callback = callback;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return callback.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public int interpolateOutOfBoundsScroll(RecyclerView recyclerView, int viewType, int leadingEdge, int trailingEdge, long millisSinceUpEvent) {
            return callback.interpolateOutOfBoundsScroll(recyclerView, viewType, leadingEdge, trailingEdge, millisSinceUpEvent);
        }

        @Override
        public long getAnimationDuration(RecyclerView recyclerView, int animationType, float startDx, float startDy) {
            return callback.getAnimationDuration(recyclerView, animationType, startDx, startDy);
        }

        @Override
        public int convertToAbsoluteDirection(int from, int to) {
            return callback.convertToAbsoluteDirection(from, to);
        }

        @Override
        public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
            return callback.getSwipeThreshold(viewHolder);
        }

        @Override
        public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
            return callback.getMoveThreshold(viewHolder);
        }

        @Override
        public RecyclerView.ViewHolder chooseDropTarget(RecyclerView.ViewHolder current, List<RecyclerView.ViewHolder> viewHolders, int curX, int curY) {
            return callback.chooseDropTarget(current, viewHolders, curX, curY);
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int animationType) {
            callback.onSwiped(viewHolder, animationType);
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder selected, int previousSelectedPosition, RecyclerView.ViewHolder prev, int droppedAt, int fromX, int toX) {
            callback.onMoved(recyclerView, selected, previousSelectedPosition, prev, droppedAt, fromX, toX);
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder prevSelected) {
            callback.clearView(recyclerView, prevSelected);
        }

        @Override
        public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            callback.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public void onChildDrawOver(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            callback.onChildDrawOver(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            return callback.canDropOver(recyclerView, source, target);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int direction) {
            callback.onSelectedChanged(viewHolder, direction);
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return callback.isLongPressDragEnabled();
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return callback.isItemViewSwipeEnabled();
        }

        @Override
        public int getBoundingBoxMargin() {
            return callback.getBoundingBoxMargin();
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            return callback.onMove(recyclerView, viewHolder, target);
        }
    }
}
