/*
 * ARouter injector that fills InitializeActivity's autowired service fields. inject first looks up
 * the serialization service. It then resolves accountService by the /account/api route path and
 * areaService by its interface type, writing both straight into the target's package-visible
 * fields.
 */
package cn.com.dalnofen.dalvivik.shell.activity;

import cn.com.dalnofen.dalvivik.baselib.service.AreaService;
import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InitializeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InitializeActivity substitute = (InitializeActivity)target;
    // Looked up by path to match the name given in the field's Autowired annotation, then cast to
    // AccountService.
    substitute.accountService = (cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService) ARouter.getInstance().build("/account/api").navigation();
    substitute.areaService = ARouter.getInstance().navigation(cn.com.dalnofen.dalvivik.baselib.service.AreaService.class);
  }
}
