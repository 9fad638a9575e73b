/*
 * Injects MySelfHolder's annotated fields for ARouter: inject casts the target to MySelfHolder and
 * sets payService to whatever ARouter navigation returns for the "/pay/api" path. Any other target
 * type throws ClassCastException.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import cn.com.dalnofen.dalvivik.baselib.service.pay.PayService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MySelfHolder$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MySelfHolder substitute = (MySelfHolder)target;
    substitute.payService = (PayService)ARouter.getInstance().build("/pay/api").navigation();
  }
}
