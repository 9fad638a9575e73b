package com.dalvivik.lib.wheelview.interfaces;

import com.dalvivik.lib.wheelview.model.PickerViewData;

/**
 * Another name for {@link PickerViewData}.
 */
public interface PickerItem extends PickerViewData {
}
