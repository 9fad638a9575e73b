/*
 * Configures a paged list of the user's envelopes in one state. The list screen takes its
 * presenter, adapter and empty-state picture, retry text and tip from here, and the presenter then
 * calls getItem for each page and convertResult on each response. The mode given at construction
 * picks both the coupon status sent to the server and the empty tip, so the two stay in step.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.envelop;

import io.reactivex.Observable;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.base.ListPresenter;
import cn.com.dalnofen.dalvivik.baselib.base.callback.ListConfig;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.widget.recycler.BaseListAdapter;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dalvivik.adapter.MyCouponAdapter;
import cn.com.dalnofen.dalvivik.mac.constant.CouponStatus;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetMyCouponListReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetMyCouponListRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import java.util.List;

public class EnvelopeListConfig implements ListConfig {

    /**
     * Envelope state, using DalviVikEnvelopFragment's TYPE_ values; it is fixed for the life of
     * this config.
     */
    private int mode;
    private Context context;

    public EnvelopeListConfig(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public ListPresenter getModel() {
        // A new presenter on each call; EnvelopePresenter builds requests and reads results
        // through the getItem and convertResult methods of its view.
        return new EnvelopePresenter();
    }

    @Override
    public BaseListAdapter getAdapter() {
        return new MyCouponAdapter(context);
    }

    @Override
    public int getEmptyPic() {
        return R.drawable.icon_coupon_empty;
    }

    @Override
    public String getEmptyRetryText() {
        return context.getString(R.string.go_view);
    }

    @Override
    public String getEmptyTips() {
        // Modes 0, 1 and 2 are DalviVikEnvelopFragment's TYPE_AVAILABLE, TYPE_USED and TYPE_OVERDUE.
        // Any other mode shows an empty tip.
        switch (mode) {
            case 0:
                return context.getString(R.string.empty_avaiable_envelop);
            case 1:
                return context.getString(R.string.empty_hasuse_envelop);
            case 2:
                return context.getString(R.string.empty_overdue_envelop);
            default:
                return "";
        }
    }

    @Override
    public List convertResult(BaseRes baseRes) {
        // The cast holds because getItem's request is typed to GetMyCouponListRes; any other
        // response type would throw ClassCastException here.
        GetMyCouponListRes res = (GetMyCouponListRes) baseRes;
        return res.getCouponList();
    }

    @Override
    public Observable getItem(int page) {
        // Each page asks for 10 rows, and the token and company id are read again on every call
        // rather than kept in this config.
        GetMyCouponListReq req = new GetMyCouponListReq();
        req.setToken(MarketApiProvider.getInstance().getToken());
        req.setPage(page);
        req.setRows(10);
        req.setCompanyId(MarketApiProvider.getInstance().getCompanyId());
        req.setCouponStatus(getCouponStatus());
        return MarketApiProvider
                .getInstance()
                .getMarketApi()
                .getMyEnvelopList(req)
                .compose(RxTransformers.<GetMyCouponListRes>defaultTransformer());
    }

    /**
     * Maps mode to the server status the same way getEmptyTips maps it to text: 0 unused, 1 used,
     * 2 expired; any other mode sends an empty status.
     */
    private String getCouponStatus() {
        switch (mode) {
            case 0:
                return CouponStatus.statusUnused;
            case 1:
                return CouponStatus.statusUsed;
            case 2:
                return CouponStatus.statusExpired;
            default:
                return "";
        }
    }
}
