/*
 * ARouter injector for OrderReferSuccessMultiActivity. The activity's onCreate triggers it through
 * ARouter.getInstance().inject(this), and it assigns payService the service registered under the
 * "/pay/api" route.
 */
package cn.com.dalnofen.dalvivik.tc.settlement.activity;

import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderReferSuccessMultiActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderReferSuccessMultiActivity substitute = (OrderReferSuccessMultiActivity)target;
    // Direct field assignment, so payService must stay non-private in the activity.
    substitute.payService = (PayService) ARouter.getInstance().build("/pay/api").navigation();
  }
}
