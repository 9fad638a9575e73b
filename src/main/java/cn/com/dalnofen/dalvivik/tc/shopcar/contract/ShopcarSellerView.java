/*
 * One callback pushes seller data to an identifiable view, with the block's last child index and
 * whether products update too.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.contract;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Identifiable;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;

public interface ShopcarSellerView extends Identifiable {
  void updateSeller(int lastChildIndex, WrapSellerInfoBean sellerInfoBean, boolean updateMerch);
}
