/*
 * Offers the shopping cart to other modules as an ARouter service at /shopcar/api. It hands out a
 * new cart fragment and fetches the number of items in the cart. The count is requested with the
 * stored user token and turned into a plain integer.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.implementer;

import io.reactivex.Observable;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.service.shopcar.ShopcarService;
import cn.com.dalnofen.dalvivik.baselib.util.UserPreferences;
import cn.com.dalnofen.dalvivik.tc.net.provider.SettlementApiProvider;
import cn.com.dalnofen.dalvivik.tc.shopcar.fragment.ShopcarFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/shopcar/api", name = "对外暴露购物车服务服务")
public class ShopcarServiceImp implements ShopcarService {

    /**
     * This service needs no setup.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public Fragment getShopcarFragment() {
        // Each call builds a new fragment, with null as its only argument.
        return ShopcarFragment.newInstance(null);
    }

    @Override
    public Observable<Integer> getShopcarSize() {

        BaseReq req = new BaseReq();
        // The request carries only the user's token from preferences.
        req.setToken(UserPreferences.getInstance().getToken());

        return SettlementApiProvider.getInstance().getApi().getShoppingCartCount(req)
                .compose(RxTransformers.defaultTransformer())
                .map(res -> {
                    // Only a success code equal to the string 0 counts. Any other code, or a null
                    // response, maps to 0, so a failed lookup and an empty cart look the same to
                    // callers.
                    if (res != null && TextUtils.equals(res.getSuccess(), "0")) {
                        return res.getShoppingCartSize();
                    }
                    return 0;
                });
    }


}
