/*
 * Response that carries the shopping cart size as an int, which reads 0 when it was never set.
 */
package cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

public class ShoppingCartSizeRes extends BaseRes {

    private int shoppingCartSize;

    public int getShoppingCartSize() {
        return shoppingCartSize;
    }

    public void setShoppingCartSize(int shoppingCartSize) {
        this.shoppingCartSize = shoppingCartSize;
    }
}
