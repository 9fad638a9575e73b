/*
 * Uses the four layout resource ids directly as the view-type ints. Each getter ignores its
 * argument and returns a constant, so every row of one wrapper class shares one type, and
 * createViewHolder maps an incoming type back to a holder by comparing it against the same
 * constants. Because the resource ids are distinct, the four types never collide.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Identifiable;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.tc.shopcar.contract.ShopcarMerchView;
import cn.com.dalnofen.dalvivik.tc.shopcar.contract.ShopcarSellerView;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityRewardBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.holder.ActivityInfoViewHolder;
import cn.com.dalnofen.dalvivik.tc.shopcar.holder.ActivityRewardViewHolder;
import cn.com.dalnofen.dalvivik.tc.shopcar.holder.MerchViewHolder;
import cn.com.dalnofen.dalvivik.tc.shopcar.holder.SellerViewHolder;

public class ShopCarTypeFactoryImpl implements ShopCarTypeFactory {
    /**
     * Each layout id doubles as a view type, so the value returned by a getter and the value
     * tested in createViewHolder are the same number.
     */
    private static final int sellerLayoutId = R.layout.item_shopcar_seller;
    private static final int activityLayoutId = R.layout.item_shopcar_activity;
    private static final int merchLayoutId = R.layout.item_shopcar_merch;
    private static final int activityRewardLayoutId = R.layout.item_shopcar_activty_reward;

    @Override
    public int getSellerLayout(WrapSellerInfoBean sellerInfoBean) {
        // The argument is unused; every seller row gets the same type.
        return sellerLayoutId;
    }

    @Override
    public int getActivityLayout(WrapActivityInfoBean activityInfoBean) {
        return activityLayoutId;
    }

    @Override
    public int getMerchLayout(WrapMerchInfoBean merchInfoBean) {
        return merchLayoutId;
    }

    @Override
    public int getActivityRewardLayout(WrapActivityRewardBean activityRewardBean){
        return activityRewardLayoutId;
    }

    @Override
    public BaseViewHolder createViewHolder(int type, View parent, Identifiable idf) {
        // Seller and merch holders cast idf to their callback type, so the Identifiable passed
        // must implement ShopcarSellerView or ShopcarMerchView. Activity holders ignore it.
        if (type == sellerLayoutId) {
            return new SellerViewHolder(parent, (ShopcarSellerView) idf);
        } else if (type == activityLayoutId) {
            return new ActivityInfoViewHolder(parent);
        } else if (type == merchLayoutId) {
            return new MerchViewHolder(parent, (ShopcarMerchView) idf);
        } else if (type == activityRewardLayoutId){
            return new ActivityRewardViewHolder(parent);
        }
        // Any type other than the four layout ids yields null, so callers must only pass ints
        // returned by the getters above.
        return null;
    }

}
