/*
 * Injects MyAccountActivity's payService field with the object ARouter returns for the "/pay/api"
 * route, cast to PayService.
 */
package cn.com.dalnofen.dalvivik.uc.active;

import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyAccountActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a MyAccountActivity.
    MyAccountActivity substitute = (MyAccountActivity)target;
    substitute.payService = (PayService) ARouter.getInstance().build("/pay/api").navigation();
  }
}
