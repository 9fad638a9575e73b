package com.dalvivik.lib.wheelview.adapter;

import java.util.List;

/**
 * Wheel adapter over a list. The list is kept as given, not copied.
 */
public class ListWheelAdapter<T> implements WheelAdapter {

    private List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * An out-of-range index, negative included, yields null.
     */
    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }
}
