/*
 * Indexes a flat list of cart rows by seller id and answers combine-delivery questions for each
 * seller. It checks whether the selected combinable items reach the seller's combine minimum, and
 * whether each selected item meets its own minimum start quantity. groupItems fills both maps and
 * must run before any other call, because the other methods read only the maps.
 * refreshMinDeliveryInfo writes display messages onto the merchandise rows, while the boolean
 * checks only read them.
 */
package cn.com.dalnofen.dalvivik.tc.shopcar.manager;

import android.support.annotation.NonNull;

import cn.com.dalnofen.dalvivik.baselib.util.DecimalCalculator;
import cn.com.dalnofen.dalvivik.baselib.util.Logger;
import cn.com.dalnofen.dalvivik.baselib.util.StringUtils;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.ShopCarItem;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapMerchInfoBean;
import cn.com.dalnofen.dalvivik.tc.shopcar.entity.wrap.WrapSellerInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 提供购物车分组，组合配送信息判断等功能
 */

public class ShopCarCombineManager {
    /**
     * Maps a seller id to its seller row; a later seller row with the same id replaces an earlier
     * one.
     */
    private final Map<String, WrapSellerInfoBean> sellerInfoMap = new HashMap<>();

    /**
     * Maps a seller id to that seller's merchandise rows, kept in list order.
     */
    private final Map<String, List<WrapMerchInfoBean>> merchGroupMap = new HashMap<>();

    public ShopCarCombineManager() {
    }

    //分组
    public void groupItems(List<ShopCarItem> items) {
        // Both maps are cleared, so rows removed from the cart since the last call do not remain.
        merchGroupMap.clear();
        sellerInfoMap.clear();
        for (int i = 0; i < items.size(); i++) {
            ShopCarItem item = items.get(i);
            if (item instanceof WrapMerchInfoBean) {
                //分组
                WrapMerchInfoBean info = (WrapMerchInfoBean) item;
                List<WrapMerchInfoBean> sellerGroup = merchGroupMap.get(info.getSellerId());
                if (sellerGroup == null) {
                    sellerGroup = new ArrayList<>();
                    merchGroupMap.put(info.getSellerId(), sellerGroup);
                }
                sellerGroup.add(info);
            }
            if (item instanceof WrapSellerInfoBean) {
                WrapSellerInfoBean sellerInfo = (WrapSellerInfoBean) item;
                sellerInfoMap.put(sellerInfo.getSellerId(), sellerInfo);
            }
        }
    }

    public void refreshMinDeliveryInfo() {
        Logger.debugTagged("shopcar", "refreshMinDeliveryInfo");
        for (Map.Entry<String, List<WrapMerchInfoBean>> entry : merchGroupMap.entrySet()) {
            // Every seller id that appears on a merchandise row needs a matching seller row, or
            // seller is null here.
            WrapSellerInfoBean seller = sellerInfoMap.get(entry.getKey());
            if (!seller.getCombineSwitchFlag()) {
                continue;
            }
            int minQuantity = !StringUtils.isEmpty(seller.getCombineMinQuantity()) ? Integer.parseInt(seller.getCombineMinQuantity()) : 0;
            List<WrapMerchInfoBean> notMeetMsgGoods = new ArrayList<>();
            int sum = 0; //可组合起送的商品 数量总和
            for (WrapMerchInfoBean merch : entry.getValue()) {
                // Messages are cleared on every row of a seller whose combine switch is on. Rows
                // of sellers with the switch off keep whatever message they had.
                merch.setMinDeliveryMsg("");
                if (merch.isSelected() && merch.isMerchCombineSupport()) {
                    sum += Integer.parseInt(merch.getMerchQuantity());
                    notMeetMsgGoods.add(merch);
                }
            }
            // For example, take a combine minimum of 10, row A with quantity 2 and start minimum
            // 3, and row B with quantity 4 and start minimum 1. The sum 6 is below 10, so only A
            // gets a message, because 2 < 3.
            if (sum < minQuantity) {
                //更新所有商品起订信息
                for (WrapMerchInfoBean merch : notMeetMsgGoods) {
                    if (DecimalCalculator.ofString(merch.getMerchQuantity()).compareTo(merch.getMiniStartSaleQuantity()) < 0) {
                        // The placeholders are numbered, so the arguments go in as start minimum,
                        // then combine minimum, then spec name, and the spec name is printed after
                        // both numbers.
                        merch.setMinDeliveryMsg(String.format("此商品%1$s%3$s起订，组合配送%2$s%3$s起订"
                                , merch.getMiniStartSaleQuantity()
                                , seller.getCombineMinQuantity()
                                , merch.getSpecName()));
                    }
                }
            }
        }
    }

    /**
     * 获取该商铺下所有可参与组合起送的商品
     *
     * @param sellerInfo 商铺信息
     * @return 可参与组合起送的商品列表
     */
    @NonNull
    public List<WrapMerchInfoBean> getCombinableMerchs(WrapSellerInfoBean sellerInfo) {
        List<WrapMerchInfoBean> merchs = new ArrayList<>();
        if (!sellerInfo.isSelected() || !sellerInfo.getCombineSwitchFlag()) {
            return merchs;
        }
        // The seller must have at least one merchandise row, because the group lookup returns null
        // otherwise.
        for (WrapMerchInfoBean merch : merchGroupMap.get(sellerInfo.getSellerId())) {
            if (merch.isMerchCombineSupport() && merch.isSelected()) {
                merchs.add(merch);
            }
        }
        return merchs;
    }

    @NonNull
    private List<WrapMerchInfoBean> getMerchGroup(WrapSellerInfoBean sellerInfo) {
        return merchGroupMap.get(sellerInfo.getSellerId());
    }

    /**
     * 根据组合起送信息判断是否达到组合起送数量，这里不加getCombinableMerchs，便于复用代码
     *
     * @param merchs 按组合起送分组的商品列表
     * @return 以达到起送数返回true，否则返回false
     */
    public boolean isCombineQuantityReached(List<WrapMerchInfoBean> merchs, WrapSellerInfoBean sellerInfo) {
        // An empty combine minimum counts as 0.
        int minOrderQuantity = !StringUtils.isEmpty(sellerInfo.getCombineMinQuantity()) ? Integer.valueOf(sellerInfo.getCombineMinQuantity()) : 0;
        boolean combineFlag = false;
        //计算数量
        int sumQuantity = 0;
        for (WrapMerchInfoBean item : merchs) {
            // Quantities must be integer strings. An empty list sums to 0, which passes when the
            // minimum is 0 or empty.
            sumQuantity += Integer.valueOf(item.getMerchQuantity());
        }
        if (sumQuantity >= minOrderQuantity) {
            combineFlag = true;
        }
        return combineFlag;
    }


    /**
     * 判断起送数
     *
     * @param sellerInfo 商铺信息
     * @return true 商品数量已经达到组合数量
     */
    public boolean isCombineSatisfied(WrapSellerInfoBean sellerInfo) {
        List<WrapMerchInfoBean> merchs = getCombinableMerchs(sellerInfo);
        return isCombineQuantityReached(merchs, sellerInfo);
    }

    /**
     * 判断最小起订数
     *
     * @return 是否都满足最小起订数
     */
    public boolean isMinSaleQuantityMet(WrapSellerInfoBean sellerInfo) {
        for (WrapMerchInfoBean merch : getMerchGroup(sellerInfo)) {
            // Both strings must parse with Integer.valueOf. A single selected row below its start
            // minimum fails the whole seller.
            if (merch.isSelected() && Integer.valueOf(merch.getMerchQuantity())
                    < Integer.valueOf(merch.getMiniStartSaleQuantity())) {
                return false;
            }
        }
        return true;
    }

    @NonNull
    private WrapSellerInfoBean getSellerInfo(String sellerId) {
        return sellerInfoMap.get(sellerId);
    }

    public Map<String, List<WrapMerchInfoBean>> getMerchGroups() {
        // Returns the live map, not a copy, so a caller's changes alter what later checks see
        // until groupItems runs again.
        return merchGroupMap;
    }

    public Map<String, WrapSellerInfoBean> getSellerInfos() {
        return sellerInfoMap;
    }
}
