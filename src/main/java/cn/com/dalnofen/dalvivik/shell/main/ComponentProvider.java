/*
 * Looks up a component service by one of the three service-name constants, which MainDispatcher
 * casts to its concrete service type.
 */
package cn.com.dalnofen.dalvivik.shell.main;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface ComponentProvider {

    String merchServiceName = "MerchService";
    String userServiceName = "UserService";
    String shopCarServiceName = "ShopCarService";

    @interface ServiceName {
    }

    /**
     * get component service
     */
    IProvider getComponentService(@ServiceName String serviceName);
}
