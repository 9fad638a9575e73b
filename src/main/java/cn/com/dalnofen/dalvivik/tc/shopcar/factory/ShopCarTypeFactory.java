/*
 * Maps each kind of cart row wrapper to an int view type, one method per wrapper class, and builds
 * the matching view holder from that int alone. createViewHolder can only tell rows apart if every
 * kind gets its own distinct int.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.factory;

import android.view.View;

import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseViewHolder;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Identifiable;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.Typed;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapActivityRewardBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;

public interface ShopCarTypeFactory extends Typed {

    int getSellerLayout(WrapSellerInfoBean item);

    int getActivityLayout(WrapActivityInfoBean item);

    int getMerchLayout(WrapMerchInfoBean item);

    int getActivityRewardLayout(WrapActivityRewardBean item);

    /**
     * The idf argument is handed through to holders that need a callback target.
     */
    BaseViewHolder createViewHolder(int type, View parent, Identifiable idf);
}
