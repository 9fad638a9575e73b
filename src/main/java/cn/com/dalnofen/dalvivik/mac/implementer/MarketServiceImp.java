/*
 * Implements MarketService for the route /marketing/api. It fetches coupon counts over the network
 * and maps the reply to a three-slot string array. It also builds a coupon popup from JSON and
 * returns a new ad presenter as a priority task. The methods share no state and init does nothing,
 * so the methods can be called in any order.
 */
package cn.com.dalnofen.dalvivik.mac.implementer;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.PopupWindow;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.service.MarketService;
import cn.com.dalnofen.dalvivik.baselib.util.bis.PriorityTaskRunner;
import cn.com.dalnofen.dalvivik.baselib.util.JsonUtil;
import cn.com.dalnofen.dalvivik.mac.dealer.presenter.PopupAdPresenter;
import cn.com.dalnofen.dalvivik.mac.dealer.view.couponview.CouponListPopup;
import cn.com.dalnofen.dalvivik.mac.entity.bean.ActivityBean;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.List;

/**
 * <pre>
 *     desc   : 营销模块的服务实现
 * </pre>
 */
@Route(path = "/marketing/api")
public class MarketServiceImp implements MarketService {

    /**
     * Length of the array that getAllCouponCnt emits.
     */
    private static final int COUPON_COUNT = 3;

    @Override
    public Observable<String[]> getAllCouponCnt() {
        return MarketApiProvider.getInstance().getMarketApi().getAllCouponCnt(new BaseReq(MarketApiProvider.getInstance().getToken()))
                .compose(RxTransformers.defaultTransformer())
                .map(getAllCouponCntRes -> {
                    // Slot 0 holds the dalvivik coupon count, 1 the dealer coupon count and 2 the
                    // dealer benefit count.
                    String[] result = new String[COUPON_COUNT];
                    // A null reply yields three null slots rather than zeros.
                    if (getAllCouponCntRes == null) {
                        return result;
                    }
                    // Empty or missing counts become "0". For example, counts "5", "" and "2" give
                    // {"5", "0", "2"}.
                    result[0] = TextUtils.isEmpty(getAllCouponCntRes.getDalvivikCouponCnt()) ?
                            "0" : getAllCouponCntRes.getDalvivikCouponCnt();
                    result[1] = TextUtils.isEmpty(getAllCouponCntRes.getDealerCouponCnt()) ?
                            "0" : getAllCouponCntRes.getDealerCouponCnt();
                    result[2] = TextUtils.isEmpty(getAllCouponCntRes.getDealerBenefitCnt()) ?
                            "0" : getAllCouponCntRes.getDealerBenefitCnt();
                    return result;
                });
    }

    @Override
    public PopupWindow getCouponObtainPopupView(Context context, String infos) {
        // infos must be a JSON array of ActivityBean objects. The parsed list goes straight into
        // the popup.
        List<ActivityBean> datas = JsonUtil.fromJsonList(infos, ActivityBean.class);
        CouponListPopup couponListPopup = new CouponListPopup(context, datas);
        couponListPopup.setAnimated(true);
        return couponListPopup;
    }

    @Override
    public PriorityTaskRunner.PriorityTask getAdsTask(Activity activity) {
        // A new presenter is created on each call, bound to the given activity, and returned as
        // the task itself.
        PopupAdPresenter presenter = new PopupAdPresenter();
        presenter.setActivity(activity);
        return presenter;
    }

    @Override
    public void init(Context context) {

    }
}
