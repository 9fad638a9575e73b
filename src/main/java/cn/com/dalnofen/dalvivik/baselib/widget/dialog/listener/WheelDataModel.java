package cn.com.dalnofen.dalvivik.baselib.widget.dialog.listener;

import android.os.Parcelable;

import com.dalvivik.lib.wheelview.model.IPickerItem;

/**
 * An item of a single wheel dialog: an id (code) and the name shown on the wheel. Parcelable so
 * the item list travels in the dialog arguments.
 */
public interface WheelDataModel extends Parcelable, IPickerItem {

    String getId();

    WheelDataModel setId(String id);

    String getName();

    WheelDataModel setName(String name);
}
