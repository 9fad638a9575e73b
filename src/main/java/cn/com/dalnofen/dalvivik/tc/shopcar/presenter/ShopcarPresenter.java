/*
 * Loads the shopping cart and flattens it into one list. createRequest sends a request carrying
 * only the token and maps the response into a VisitableWrapper whose data comes from buildItems.
 * parseList hands that data to ListPresenter. buildItems orders the rows as the seller, then for
 * each activity its header, its products and a reward row. It also records in the wrapped beans
 * the list positions that other rows point back to. The last successful response is kept for
 * getCartInitId.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.presenter;

import io.reactivex.Observable;

import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.entity.wrap.VisitableWrapper;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.ShopCarRes;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.ActivityListBeanX;
import cn.com.dalnofen.dalvivik.tc.net.domain.res.shopcar.bean.MerchListBean;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.ShopCarItem;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityRewardBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ShopcarPresenter extends ListPresenter<ShopcarView> {

  /**
   * Set only when the response reports success "0"; otherwise it keeps the last successful
   * response.
   */
  private ShopCarRes shopCarRes;

  @Override
  protected Observable createRequest(final int pageIndex) {
    BaseReq baseReq = new BaseReq();
    baseReq.setToken(SettlementApiProvider.getInstance().getToken());
    return RxTransformers.applySchedulers(SettlementApiProvider.getInstance().getApi()
        .toShoppingCart(baseReq).compose(RxTransformers.mapErrors())
        .map(listRes -> {
          VisitableWrapper wrapper = new VisitableWrapper();
          // A null response or an empty success code becomes failure "1" with a server error
          // message; any other code that is not "0" passes through with no data.
          if (listRes != null && !TextUtils.isEmpty(listRes.getSuccess())) {
            wrapper.setSuccess(listRes.getSuccess());
            if (TextUtils.equals("0", listRes.getSuccess())) {
              shopCarRes = listRes;
              wrapper.setDatas(buildItems(listRes));
            }
            return wrapper;
          } else {
            wrapper.setSuccess("1");
            wrapper.setRespMsg("服务器异常");
          }
          return wrapper;
        }));
  }

  /**
   * Example: one seller with one activity holding two products gives seller 0, activity 1,
   * products 2 and 3, and reward 4. The activity's reward index and the seller's last child index
   * are then both 4.
   */
  private List<ShopCarItem> buildItems(ShopCarRes shopCarRes) {
    List<ShopCarItem> result = new ArrayList<>();
    for (int i = 0; i < shopCarRes.getSellerList().size(); i++) {
      ShopCarRes.SellerListBean sellerListBean = shopCarRes.getSellerList().get(i);
      //商家
      WrapSellerInfoBean sellerVisitable = new WrapSellerInfoBean(sellerListBean);
      sellerVisitable.setCanPay(sellerListBean.isCanPay());
      result.add(sellerVisitable);
      int sellerIndex = result.size() - 1;
      // Starts at the seller row itself, and stays there if every activity has id "-1".
      sellerVisitable.setLastActivityRewardIndex(sellerIndex);
      boolean sellerEnable = false;
      for (int j = 0; j < sellerListBean.getActivityList().size(); j++) {
        //活动
        ActivityListBeanX activity = sellerListBean.getActivityList().get(j);
        WrapActivityInfoBean activityInfoVisitable = new WrapActivityInfoBean(activity);
        activityInfoVisitable.setSellerId(sellerListBean.getSellerId());
        result.add(activityInfoVisitable);
        sellerVisitable.getActivityIds().add(activityInfoVisitable.getActivityId());
        //当前活动所能操作的商品
        boolean activityEnable = false;
        for (int k = 0; k < activity.getMerchList().size(); k++) {
          //处理商品
          MerchListBean merchListBean = activity.getMerchList().get(k);
          WrapMerchInfoBean merchInfoVisitable = new WrapMerchInfoBean(merchListBean);
          merchInfoVisitable.setSellerIndex(sellerIndex);
          merchInfoVisitable.setCanPay(sellerVisitable.isCanPay());
          merchInfoVisitable.setSellerId(sellerListBean.getSellerId());
          merchInfoVisitable.setCombineSwitchFlag(sellerListBean.isCombineSwitchFlag());
          //活动分类id赋值
          if (k == 0) {
            activityInfoVisitable.setCategoryCode(merchInfoVisitable.getCategoryCode());
          }
          //如果当前活动下无一个可用商品，活动为禁用状态
          if (!activityEnable) {
            activityEnable = merchInfoVisitable.isEnable();
          }
          //当前店铺下所有活动均无可用商品，店铺为禁用状态
          if (!sellerEnable) {
            sellerEnable = merchInfoVisitable.isEnable();
          }
          result.add(merchInfoVisitable);
        }
        //处理奖励订单
        result.add(new WrapActivityRewardBean(activity.getActivityRewardList()));
        activityInfoVisitable.setEnable(activityEnable);
        activityInfoVisitable.setActivityRewardIndex(result.size() - 1);
        // Only real activities move the seller's last reward index; the "-1" no-activity group
        // does not.
        if (!activityInfoVisitable.getActivityId().equals(("-1"))) {
          sellerVisitable.setLastActivityRewardIndex(result.size() - 1);
        }
      }
      sellerVisitable.setEnable(sellerEnable);
      // The last row of this seller's block: the reward row of its final activity, or the seller
      // row itself if it has no activities.
      sellerVisitable.setLastChildIndex(result.size() - 1);
    }
    return result;
  }

  @Override
  protected List parseList(BaseRes res) {
    // Relies on res being the VisitableWrapper built in createRequest.
    return ((VisitableWrapper) res).getDatas();
  }

  public String getCartInitId() {
    // Empty string until a load succeeds.
    return shopCarRes != null ? shopCarRes.getShoppingCartInitId() : "";
  }
}
