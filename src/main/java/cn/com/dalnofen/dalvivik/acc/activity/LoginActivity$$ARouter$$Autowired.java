/*
 * Fills the pushService field of a LoginActivity by resolving the "/push/api" route through the
 * router whenever inject is called, and also looks up a SerializationService.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import cn.com.dalnofen.dalvivik.baselib.service.msg.PushService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a LoginActivity, otherwise this cast throws ClassCastException.
    LoginActivity substitute = (LoginActivity)target;
    substitute.pushService = (PushService) ARouter.getInstance().build("/push/api").navigation();
  }
}
