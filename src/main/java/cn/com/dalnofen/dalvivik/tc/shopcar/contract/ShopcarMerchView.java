/*
 * Callbacks that push a product's wrapped data to an identifiable view: update it at an index,
 * update it in place, or refresh it with a child count.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.contract;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Identifiable;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;

public interface ShopcarMerchView extends Identifiable {

  void updateMerchAt(int merchIndex, WrapMerchInfoBean merchInfoBean);

  void updateMerch(WrapMerchInfoBean merchInfoBean);

  void refreshMerch(WrapMerchInfoBean merchInfoBean, int childCount);
}
