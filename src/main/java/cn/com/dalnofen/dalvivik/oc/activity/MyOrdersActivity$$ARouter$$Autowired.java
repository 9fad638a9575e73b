/*
 * Fills MyOrdersActivity's @Autowired payService field with the object ARouter returns for the
 * "/pay/api" path. MyOrdersActivity triggers this by calling ARouter.getInstance().inject(this) in
 * onCreate.
 */
package cn.com.dalnofen.dalvivik.oc.activity;

import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyOrdersActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyOrdersActivity substitute = (MyOrdersActivity)target;
    // The cast requires the object routed at "/pay/api" to implement PayService. payAction uses
    // this field, so injection has to happen first.
    substitute.payService = (PayService) ARouter.getInstance().build("/pay/api").navigation();
  }
}
