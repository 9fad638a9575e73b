/*
 * Exposes an area's id, name, adcode and child list on top of the wheel item contract.
 */
package cn.com.dalnofen.dalvivik.adc.area;

import com.dalvivik.lib.wheelview.model.WheelItem;

import java.util.List;

public interface AreaItem extends WheelItem {

  String getAreaId();

  String getAreaName();

  String getAdcode();

  List getChild();
}
