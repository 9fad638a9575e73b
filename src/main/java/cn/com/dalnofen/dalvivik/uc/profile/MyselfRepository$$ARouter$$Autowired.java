/*
 * Injection helper that ARouter runs for a MyselfRepository: it fills the repository's three
 * service fields by building a route for each path and casting the navigation result.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import cn.com.dalnofen.dalvivik.baselib.service.MarketService;
import cn.com.dalnofen.dalvivik.baselib.service.OrderService;
import cn.com.dalnofen.dalvivik.baselib.service.msg.MsgService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyselfRepository$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a MyselfRepository, otherwise this cast throws ClassCastException.
    MyselfRepository substitute = (MyselfRepository)target;
    // Each route path here matches the @Autowired name on the field it fills; if a route yields an
    // object of another type the cast throws, and a null result leaves the field null.
    substitute.orderService = (OrderService) ARouter.getInstance().build("/order/api").navigation();
    substitute.msgService = (MsgService) ARouter.getInstance().build("/msg/api").navigation();
    substitute.marketService = (MarketService) ARouter.getInstance().build("/marketing/api").navigation();
  }
}
