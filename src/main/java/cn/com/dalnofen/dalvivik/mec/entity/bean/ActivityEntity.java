package cn.com.dalnofen.dalvivik.mec.entity.bean;

import cn.com.dalnofen.dalvivik.mec.entity.bean.base.BaseCouponDataBean;

/**
 * A dealer coupon activity of a merchandise. It is handed on as JSON to the marketing module,
 * which reads it back under the same field names.
 */
public class ActivityEntity extends BaseCouponDataBean {

    private String activityId;
    /**
     * "01" can claim, "02" claimed, "04" all gone.
     */
    private String activityStatus;
}
