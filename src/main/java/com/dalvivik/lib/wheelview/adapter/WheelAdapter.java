package com.dalvivik.lib.wheelview.adapter;

/**
 * Supplies the items of a wheel.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T item);
}
