/*
 * What the cart presenter's view must show besides list results: item count, a product, total
 * price, pay availability and edit state, plus presenter setup.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.presenter;

import cn.com.dalnofen.dalvivik.baselib.base.callback.ListResultCallback;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;

import java.math.BigDecimal;

public interface ShopcarView extends ListResultCallback {

  void setCartCount(int count);

  void showMerch(WrapMerchInfoBean dataBean);

  void showTotalPrice(BigDecimal price);

  void setCanPay(boolean canPay);

  void setEditState(boolean enabled, boolean selected);

  void initPresenter();
}
