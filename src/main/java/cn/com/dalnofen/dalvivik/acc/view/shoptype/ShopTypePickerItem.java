/*
 * Shop type code made usable as a wheel picker entry: the wheel shows codeValue, and two items are
 * equal when their code ids are equal.
 */
package cn.com.dalnofen.dalvivik.acc.view.shoptype;

import com.dalvivik.lib.wheelview.model.PickerViewData;

import cn.com.dalnofen.dalvivik.acc.net.domain.res.ShopTypeListRes;

public class ShopTypePickerItem extends ShopTypeListRes.ShopTypeCode implements PickerViewData {

    @Override
    public String getPickerViewText() {
        return codeValue;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o instanceof ShopTypePickerItem && ((ShopTypePickerItem) o).getCodeId().equals(getCodeId());
    }

    /**
     * Exact, case-sensitive match on codeValue.
     */
    public boolean matchesCodeValue(String name){
        return this.codeValue.equals(name);
    }
}
