/*
 * Fills the autowired field of a CheckAptitudeStatusActivity for ARouter. The activity triggers it
 * from onCreate through ARouter's inject, and inject sets payService from the "/pay/api" route.
 */
package cn.com.dalnofen.dalvivik.uc.qualification.activity;

import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckAptitudeStatusActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CheckAptitudeStatusActivity, or the cast throws.
    CheckAptitudeStatusActivity substitute = (CheckAptitudeStatusActivity)target;
    substitute.payService = (PayService)ARouter.getInstance().build("/pay/api").navigation();
  }
}
