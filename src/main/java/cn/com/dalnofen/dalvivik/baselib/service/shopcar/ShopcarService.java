package cn.com.dalnofen.dalvivik.baselib.service.shopcar;

import android.support.v4.app.Fragment;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * 购物车模块对外服务（ARouter 路径 "/shopcar/api"）
 */
public interface ShopcarService extends IProvider {

    /**
     * 购物车页
     */
    Fragment getShopcarFragment();

    /**
     * 购物车商品数量（失败时为 0）
     */
    Observable<Integer> getShopcarSize();
}
