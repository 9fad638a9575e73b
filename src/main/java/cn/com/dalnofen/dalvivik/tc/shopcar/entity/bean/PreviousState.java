package cn.com.dalnofen.dalvivik.tc.shopcar.entity.bean;

/**
 * Selection state of one cart row before an optimistic change, kept to roll the row back when the
 * server call fails.
 */
public class PreviousState {
    /**
     * Position of the row in the adapter's item list.
     */
    private final int index;
    private final boolean selected;

    public PreviousState(int index, boolean selected) {
        this.index = index;
        this.selected = selected;
    }

    public int getIndex() {
        return index;
    }

    public boolean isSelected() {
        return selected;
    }
}
