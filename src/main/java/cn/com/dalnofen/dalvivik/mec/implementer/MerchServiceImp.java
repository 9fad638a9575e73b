/*
 * Registers the merch module's MerchService implementation under the ARouter path "/merch/api", so
 * it can be looked up through ARouter by that path. Each fragment getter builds a new fragment
 * through its class's newInstance factory, passing the category through for procurement.
 */
package cn.com.dalnofen.dalvivik.mec.implementer;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.com.dalnofen.dalvivik.baselib.entity.dto.CategoryDto;
import cn.com.dalnofen.dalvivik.baselib.service.merch.MerchService;
import cn.com.dalnofen.dalvivik.mec.bis.list.home.HomeFragment;
import cn.com.dalnofen.dalvivik.mec.bis.list.procurement.ProcurementFragment;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/merch/api", name = "对外暴露商品中心服务")
public class MerchServiceImp implements MerchService {

    /**
     * Does nothing; neither fragment getter needs any setup first.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public Fragment getProcurementFragment(CategoryDto category) {
        return ProcurementFragment.newInstance(category);
    }

    @Override
    public Fragment getHomeFragment() {
        return HomeFragment.newInstance();
    }

}
