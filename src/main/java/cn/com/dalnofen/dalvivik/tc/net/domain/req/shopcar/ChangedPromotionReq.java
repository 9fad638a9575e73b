/*
 * Records a switch of one goods item from an old activity to a new one: the new and old activity
 * ids sit beside the new and old lists of activity goods ids, together with the seller id. Every
 * field is a plain value with a getter and setter, null until set.
 */
package cn.com.dalnofen.dalvivik.tc.net.domain.req.shopcar;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

import java.util.List;

public class ChangedPromotionReq extends BaseReq {

    private static final long serialVersionUID = 3482066694013780217L;
    // goodsId
    private String merchId;

    // 活动Id
    private String activityId;

    // 老的actityId
    private String oldActivityId;

    // 活动商品Id集合
    private List<String> activityMerchIds;

    // 老的活动商品Id集合
    private List<String> oldActivityMerchIds;

    // 供货商id
    private String sellerId;

    public String getSellerId() {
        return sellerId;
    }



    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getMerchId() {
        return merchId;
    }


    public void setMerchId(String merchId) {
        this.merchId = merchId;
    }

    public String getActivityId() {
        return activityId;
    }


    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }



    public String getOldActivityId() {
        return oldActivityId;
    }

    public void setOldActivityId(String oldActivityId) {
        this.oldActivityId = oldActivityId;
    }

    public List<String> getActivityMerchIds() {
        return activityMerchIds;
    }



    public void setActivityMerchIds(List<String> activityMerchIds) {
        this.activityMerchIds = activityMerchIds;
    }



    /**
     * The old and new lists are stored independently; nothing here requires them to match in
     * length or order, and each setter keeps the caller's list reference rather than a copy.
     */
    public List<String> getOldActivityMerchIds() {
        return oldActivityMerchIds;
    }



    public void setOldActivityMerchIds(List<String> oldActivityMerchIds) {
        this.oldActivityMerchIds = oldActivityMerchIds;
    }

}
