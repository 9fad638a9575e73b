/*
 * Backs a wheel view with a list, giving bounds-checked item access, the item count and lookup by
 * equals.
 */
package cn.com.dalnofen.dalvivik.adc.area;

import com.dalvivik.lib.wheelview.adapter.WheelAdapter;

import java.util.List;

/**
 * Wheel adapter
 */
public class ListWheelAdapter<T> implements WheelAdapter {

  // adapter items
  private List<T> items;

  /**
   * Constructor
   */
  public ListWheelAdapter(List<T> items) {
    this.items = items;
  }

  @Override
  public T getItem(int index) {
    // An out-of-range index returns null instead of throwing; with 3 items, both -1 and 3 give
    // null.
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
    // Returns -1 when no item equals o.
    return items.indexOf(o);
  }
}
