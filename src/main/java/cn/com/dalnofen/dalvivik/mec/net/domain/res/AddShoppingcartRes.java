/*
 * Response model for adding an item to the shopping cart, extending BaseRes with the failure
 * detail and the updated cart size. The string constants are the codes the class comment pairs
 * with each rejection reason: own item, another seller's item under self-operation, bad merchant
 * status, low stock, and outside sale hours. The selling start and end times go with the
 * out-of-sale-time case. The cart size arrives as text, so the caller parses it after a successful
 * add.
 */
package cn.com.dalnofen.dalvivik.mec.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

/**
 * 加入购物车接口返回模型 包括可能发生的错误
 * ReturnCode = 1 不能加入本人商品  
 * ReturnCode = 2 自营下不能加入他人商品
 * ReturnCode = 3 商户状态有误  超市下点击强插
 * ReturnCode = 4 库存不足  超市下点击强插
 * ReturnCode = 6 不在售卖时间内
 */
public class AddShoppingcartRes extends BaseRes {

    /**
     * The codes are strings, not ints, so callers compare them with equals against the returned
     * code. For example, "4" equals ADD_SHOPPINGCAR_ERROR_4 (low stock), but the number 4 never
     * matches.
     */
    public static final String ADD_SHOPPINGCAR_ERROR_1 = "1";
    public static final String ADD_SHOPPINGCAR_ERROR_2 = "2";
    public static final String ADD_SHOPPINGCAR_ERROR_3 = "3";
    public static final String ADD_SHOPPINGCAR_ERROR_4 = "4";
    public static final String NOT_IN_SALE_TIME = "6";

    /**
     * 可能出现的错误 错误标示1：不能加入本人商品 2：自营下不能加入他人商品 3: 商户状态有误 4： 库存不足
     */
    private String merchStatus;

    /**
     * 售卖开始时间
     */
    private String sellingStartTime;

    /**
     * 售卖结束时间
     */
    private String sellingEndTime;

    /**
     * 购物车数量_int
     */
    private String shoppingCartSize;

    public String getMerchStatus() {
        return merchStatus;
    }

    public void setMerchStatus(String merchStatus) {
        this.merchStatus = merchStatus;
    }

    public String getSellingStartTime() {
        return sellingStartTime;
    }

    public void setSellingStartTime(String sellingStartTime) {
        this.sellingStartTime = sellingStartTime;
    }

    public String getSellingEndTime() {
        return sellingEndTime;
    }

    public void setSellingEndTime(String sellingEndTime) {
        this.sellingEndTime = sellingEndTime;
    }

    public String getShoppingCartSize() {
        return shoppingCartSize;
    }

    /**
     * The count is kept as text even though it holds an integer, so a caller needing a number must
     * parse it and handle null or non-numeric input.
     */
    public void setShoppingCartSize(String shoppingCartSize) {
        this.shoppingCartSize = shoppingCartSize;
    }

}
