/*
 * Injects ARouter-provided services into an AptitudeInput: it casts the target and fills its
 * package-visible payService and areaService fields by navigating to the routes "/pay/api" and
 * "/address/area". It also looks up a SerializationService into its own field on each call.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.view;

import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AptitudeInput$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AptitudeInput substitute = (AptitudeInput)target;
    substitute.payService = (PayService) ARouter.getInstance().build("/pay/api").navigation();
    substitute.areaService = (AreaService) ARouter.getInstance().build("/address/area").navigation();
  }
}
