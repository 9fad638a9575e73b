package com.dalvivik.lib.album.manager;

import com.dalvivik.lib.album.entity.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked so far, shared by the album grid and the previews. Adding or removing an
 * item also sets its {@code selected} flag.
 */
public final class SelectionManager {

    private static final SelectionManager INSTANCE = new SelectionManager();

    private final List<Item> items = new ArrayList<>();

    private SelectionManager() {
    }

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    /**
     * An item equal to one already selected is not added twice.
     */
    public void addItem(Item item) {
        item.selected = true;
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(Item item) {
        item.selected = false;
        items.remove(item);
    }

    public int getSelectedCount() {
        return items.size();
    }

    /**
     * The selected items in the order they were picked; the live list, not a copy.
     */
    public List<Item> getSelectedItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }
}
