/*
 * Loads the province list, with cities and districts nested under it, using a Context.
 */
package cn.com.dalnofen.dalvivik.adc.area.tree;

import android.content.Context;

import cn.com.dalnofen.dalvivik.adc.area.entity.bean.ProvinceAddressModel;

import java.util.List;

/**
 * 地址树状数据提供.
 */

public interface AddressTreeProvider {
    List<ProvinceAddressModel> loadAddressTree(Context context);
}
