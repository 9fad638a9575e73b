package cn.com.dalnofen.dalvivik.baselib.service.merch;

import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 商品模块对外服务（ARouter 路径 "/merch/api"）
 */
public interface MerchService extends IProvider {

    /**
     * 首页
     */
    Fragment getHomeFragment();

    /**
     * 分类（采购）页；category 为 null 时显示默认分类。返回的 Fragment 实现 {@link CategorySelectCallback}。
     */
    Fragment getProcurementFragment(CategoryDto category);
}
