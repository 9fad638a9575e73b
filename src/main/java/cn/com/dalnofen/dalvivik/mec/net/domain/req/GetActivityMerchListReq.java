package cn.com.dalnofen.dalvivik.mec.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BasePageReq;

/**
 * Body for getActivityMerchList: one page of the goods of a full-back activity.
 */
public class GetActivityMerchListReq extends BasePageReq {

    private String activityId;

    /**
     * "0" all goods of the activity, "1" only the goods the red envelope can be used on.
     */
    private String indicate;

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setIndicate(String indicate) {
        this.indicate = indicate;
    }
}
