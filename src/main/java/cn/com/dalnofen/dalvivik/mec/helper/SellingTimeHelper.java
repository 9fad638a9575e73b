/*
 * Asks the merchandise API whether a goods item is within its sales time, and turns the returned
 * window into display text.
 */
package cn.com.dalnofen.dalvivik.mec.helper;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mec.net.MerchApiProvider;
import cn.com.dalnofen.dalvivik.mec.net.domain.req.SellingTimeReq;
import cn.com.dalnofen.dalvivik.mec.net.domain.res.SellingTimeRes;

public class SellingTimeHelper {

    public static void requestSellingTime(String merchId, ResultObserver<SellingTimeRes> res) {
        SellingTimeReq req = new SellingTimeReq();
        req.setToken(MerchApiProvider.getInstance().getToken());
        req.setMerchId(merchId);
        // The caller's observer receives the result after defaultTransformer is applied. This
        // method returns nothing that the caller could use to cancel the request.
        MerchApiProvider.getInstance().getApi().checkSaleTime(req).compose(RxTransformers.defaultTransformer()).subscribe(res);
    }

    public static String formatSellingTime(Context context, SellingTimeRes res) {
        // Example: a prefix text P with start 09:00 and end 22:00 gives P09:00-22:00.
        return context.getString(R.string.mec_selling_time_between) + res.getSellingStartTime() + "-"
                + res.getSellingEndTime();
    }
}
