/*
 * Performs ARouter field injection for HomeRepository: when the repository calls ARouter's inject
 * on itself, this looks up the services registered under "/msg/api" and "/order/api" and assigns
 * them to its package-visible msgService and orderService fields.
 */
package cn.com.dalnofen.dalvivik.mec.bis.list.home;

import cn.com.dalnofen.dalvivik.baselib.service.OrderService;
import cn.com.dalnofen.dalvivik.baselib.service.msg.MsgService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HomeRepository$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HomeRepository substitute = (HomeRepository)target;
    substitute.msgService = (MsgService) ARouter.getInstance().build("/msg/api").navigation();
    substitute.orderService = (OrderService) ARouter.getInstance().build("/order/api").navigation();
  }
}
