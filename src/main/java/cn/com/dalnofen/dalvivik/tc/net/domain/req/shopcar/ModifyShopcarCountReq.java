/*
 * Adds to the cart operation request one goods line's new count, its cart id and goods id; the
 * count is a string, never parsed or range-checked here, and all three stay null until set.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar;

public class ModifyShopcarCountReq extends MerchOperationReq {
    private static final long serialVersionUID = 997337308081073376L;

    private String merchCount;
    private String merchShoppingCartId;
    private String merchId;// 商品id



    public ModifyShopcarCountReq(String shoppingCartInitId) {
        super(shoppingCartInitId);
    }

    public String getMerchId() {
        return merchId;
    }



    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }



    public String getMerchCount() {
        return merchCount;
    }

    public void setMerchCount(String merchCount) {
        this.merchCount = merchCount;
    }

    public String getMerchShoppingCartId() {
        return merchShoppingCartId;
    }

    public void setMerchShoppingCartId(String merchShoppingCartId) {
        this.merchShoppingCartId = merchShoppingCartId;
    }

}
