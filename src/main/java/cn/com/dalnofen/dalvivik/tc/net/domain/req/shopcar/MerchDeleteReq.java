/*
 * Extends the cart operation request with a list of cart ids; the cart init id must be given at
 * construction, and shoppingCartIdList stays null until set.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar;

import java.util.List;

/**
 * 商品删除
 */

public class MerchDeleteReq extends MerchOperationReq {
    private static final long serialVersionUID = -1845293982141511219L;

    private List<String> shoppingCartIdList;



    public MerchDeleteReq(String shoppingCartInitId) {
        super(shoppingCartInitId);
    }

    public List<String> getShoppingCartIdList() {
        return shoppingCartIdList;
    }

    public void setShoppingCartIdList(List<String> shoppingCartIdList) {
        this.shoppingCartIdList = shoppingCartIdList;
    }

}
