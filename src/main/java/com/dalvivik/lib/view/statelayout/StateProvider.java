/*
 * Supplies the holders StateManager uses for the loading, error and empty states.
 */
package com.dalvivik.lib.view.statelayout;

public interface StateProvider {
    StateHolder getLoadingHolder();

    StateHolder getErrorHolder();

    StateHolder getEmptyHolder();
}
