/*
 * Fills JPushReceiver's injected field: inject casts the target to JPushReceiver and sets its
 * pendingTargetService to the service that ARouter resolves at the "/notification/intent" path.
 */
package cn.com.dalnofen.dalvivik.msc.receiver;

import cn.com.dalnofen.dalvivik.baselib.service.PendingTargetService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class JPushReceiver$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when inject receives anything other than a JPushReceiver.
    JPushReceiver substitute = (JPushReceiver)target;
    substitute.pendingTargetService = (PendingTargetService) ARouter.getInstance().build("/notification/intent").navigation();
  }
}
