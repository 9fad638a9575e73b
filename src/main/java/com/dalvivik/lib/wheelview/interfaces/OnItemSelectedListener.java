package com.dalvivik.lib.wheelview.interfaces;

/**
 * Another name for {@link com.dalvivik.lib.wheelview.listener.OnItemSelectedListener}.
 */
public interface OnItemSelectedListener extends com.dalvivik.lib.wheelview.listener.OnItemSelectedListener {
}
