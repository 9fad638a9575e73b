/*
 * Shows three tabs of coupons (not used, used and expired), each a DalviVikEnvelopFragment created
 * for its tab position. Each time the activity starts, it fetches counts from the market API and
 * rewrites the tab titles with them. Titles begin as zero counts, and a title changes only when
 * the response carries a non-empty count for it. The toolbar's right button opens
 * InstructionAndRuleActivity.
 */
package cn.com.dalnofen.dalvivik.mac.dalvivik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.com.dalnofen.dalvivik.baselib.base.activity.DalvivikTabActivity;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ResultObserver;
import cn.com.dalnofen.dalvivik.R;
import cn.com.dalnofen.dalvivik.mac.dalvivik.fragment.DalviVikEnvelopFragment;
import cn.com.dalnofen.dalvivik.mac.net.domain.req.GetMyCouponCntReq;
import cn.com.dalnofen.dalvivik.mac.net.domain.res.GetMyCouponCntRes;
import cn.com.dalnofen.dalvivik.mac.provider.MarketApiProvider;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/marketing/dalvivik-envelop")
public class DalvivikCouponActivity extends DalvivikTabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_tab_with_viewpager);
        mToolbar.setTitle("我的红包");
        mToolbar.setRightTxt(R.string.instruction);
        mToolbar.setRightClickListenter(v -> startActivity(new Intent(this, InstructionAndRuleActivity.class)));

        // With three tabs, a limit of 3 keeps every tab's fragment alive instead of recreating it
        // on swipes.
        mViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched in onStart rather than onCreate so the counts refresh whenever the user returns
        // to this screen.
        getEnvelopCount();
    }

    @Override
    protected String[] createTitles() {
        // Order matters: indexes 0, 1 and 2 here match the positions passed to getFragmentByPos
        // and updateTitle.
        return new String[]{
                getString(R.string.myself_coupon_not_used) + "(0)",
                getString(R.string.myself_coupon_used) + "(0)",
                getString(R.string.myself_coupon_overdue) + "(0)"
        };
    }

    @Override
    protected Fragment getFragmentByPos(int position) {
        return DalviVikEnvelopFragment.newInstance(position);
    }

    public void getEnvelopCount() {
        GetMyCouponCntReq req = new GetMyCouponCntReq();
        req.setToken(MarketApiProvider.getInstance().getToken());
        req.setCompanyId(MarketApiProvider.getInstance().getCompanyId());
        MarketApiProvider.getInstance().getMarketApi()
                .getEnvelopCount(req)
                .compose(RxTransformers.defaultTransformer())
                .subscribe(new ResultObserver<GetMyCouponCntRes>() {
                    @Override
                    protected void onExpectedResult(final GetMyCouponCntRes res) {
                        // An empty count leaves the current title, such as the initial "(0)" text,
                        // untouched.
                        if (!TextUtils.isEmpty(res.getUnUsedCnt())) {
                            updateTitle(0, getUnUsedCntText(getString(R.string.myself_coupon_not_used), res.getUnUsedCnt()));
                        }
                        if (!TextUtils.isEmpty(res.getUsedCnt())) {
                            updateTitle(1, getUnUsedCntText(getString(R.string.myself_coupon_used), res.getUsedCnt()));
                        }
                        if (!TextUtils.isEmpty(res.getExpireCnt())) {
                            updateTitle(2, getUnUsedCntText(getString(R.string.myself_coupon_overdue), res.getExpireCnt()));
                        }
                    }

                    // Unexpected responses are ignored, so the titles keep their previous counts.
                    @Override
                    protected void onUnexpectedResult(final GetMyCouponCntRes res) {
                    }
                });
    }

    private String getUnUsedCntText(String prefix, String unUsedCnt) {
        // Example: prefix "Used" and count "4" give "Used  (4)", with two spaces, unlike the
        // initial "(0)" titles.
        return prefix + "  (" + unUsedCnt + ")";
    }
}
