package com.dalvivik.lib.wheelview.model;

/**
 * An item that tells the wheel what text to show for it.
 */
public interface PickerViewData {
    String getPickerViewText();
}
