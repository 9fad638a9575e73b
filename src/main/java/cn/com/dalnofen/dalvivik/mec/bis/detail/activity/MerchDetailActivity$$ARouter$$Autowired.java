/*
 * Fills the marketingProviderService field of a MerchDetailActivity with the service that ARouter
 * resolves for the route "/marketing/api". Before that it looks up ARouter's SerializationService
 * and stores it in a field. The cast assumes the target really is that activity.
 */
package cn.com.dalnofen.dalvivik.mec.bis.detail.activity;

import cn.com.dalnofen.dalvivik.baselib.service.MarketService;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MerchDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MerchDetailActivity substitute = (MerchDetailActivity)target;
    substitute.marketingProviderService = (MarketService) ARouter.getInstance().build("/marketing/api").navigation();
  }
}
