/*
 * Fills ChangePasswordActivity's accountService by resolving the "/account/api" route through
 * ARouter and casting the result to AccountService. It also looks up a SerializationService and
 * keeps it in its own field.
 */
package cn.com.dalnofen.dalvivik.uc.activity;

import cn.com.dalnofen.dalvivik.baselib.service.acc.AccountService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ChangePasswordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangePasswordActivity substitute = (ChangePasswordActivity)target;
    // Assigns the field directly, so accountService must stay non-private.
    substitute.accountService = (AccountService) ARouter.getInstance().build("/account/api").navigation();
  }
}
