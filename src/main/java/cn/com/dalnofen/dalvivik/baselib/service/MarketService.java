package cn.com.dalnofen.dalvivik.baselib.service;

import android.app.Activity;
import android.content.Context;
import android.widget.PopupWindow;

import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;

import com.alibaba.android.arouter.facade.template.IProvider;

import io.reactivex.Observable;

/**
 * 营销模块对外服务（ARouter 路径 "/marketing/api"）
 */
public interface MarketService extends IProvider {

    /**
     * 红包/优惠券数量：[0] 平台红包，[1] 经销商红包，[2] 经销商优惠券
     */
    Observable<String[]> getAllCouponCnt();

    /**
     * 领券弹窗
     *
     * @param infos 活动列表的 JSON
     */
    PopupWindow getCouponObtainPopupView(Context context, String infos);

    /**
     * 启动后的广告弹窗任务
     */
    PriorityTaskRunner.PriorityTask getAdsTask(Activity activity);
}
