/*
 * Fills ShopInfoView's autowired areaService by having ARouter resolve the "/address/area" path.
 * ShopInfoView's constructor calls ARouter.inject on itself and then uses areaService at once.
 */
package cn.com.dalnofen.dalvivik.acc.registion.view;

import cn.com.dalnofen.dalvivik.baselib.service.AreaService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopInfoView$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopInfoView substitute = (ShopInfoView)target;
    // Assumes the target is a ShopInfoView and that the route resolves to an AreaService; a
    // different type would fail the cast here.
    substitute.areaService = (AreaService) ARouter.getInstance().build("/address/area").navigation();
  }
}
