package com.dalvivik.lib.wheelview.model;

/**
 * Another name for {@link PickerViewData}.
 */
public interface WheelItem extends PickerViewData {
}
