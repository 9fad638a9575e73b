/*
 * Fills the dependencies of an AddressModifyRepository instance through ARouter: inject looks up a
 * SerializationService, then casts the target and assigns its accountService from the
 * "/account/api" route.
 */
package cn.com.dalnofen.dalvivik.adc.repository;

import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressModifyRepository$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // A target of any other type fails here with ClassCastException.
    AddressModifyRepository substitute = (AddressModifyRepository)target;
    substitute.accountService = (cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService)ARouter.getInstance().build("/account/api").navigation();
  }
}
