/*
 * Fills ModifyTerminalInfoActivity's package-visible areaService field. It builds the
 * "/address/area" route with ARouter and casts whatever navigation returns to AreaService. The
 * target must be a ModifyTerminalInfoActivity, or the cast throws ClassCastException.
 */
package cn.com.dalnofen.dalvivik.acc.activity;

import cn.com.dalnofen.dalvivik.baselib.service.AreaService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ModifyTerminalInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyTerminalInfoActivity substitute = (ModifyTerminalInfoActivity)target;
    substitute.areaService = (AreaService) ARouter.getInstance().build("/address/area").navigation();
  }
}
