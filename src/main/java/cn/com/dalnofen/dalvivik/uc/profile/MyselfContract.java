/*
 * Declares the two callback sides of the profile screen: MyselfItemListener receives taps on the
 * order, message, coupon, company and password entries, and MyselfView shows unread, order and
 * coupon counts and company details. The parameter types of showOrderCount and showCouponCount
 * match what MyselfRepository delivers to its order and coupon consumers.
 */
package cn.com.dalnofen.dalvivik.uc.profile;

import android.content.Context;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.OrderCountRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;

public interface MyselfContract {

    interface MyselfItemListener {

        void onOrdersClicked();

        void onMessagesClicked();

        void onCouponsClicked();

        void onCompanyClicked();

        void onPasswordClicked();

    }

    interface MyselfView extends ViewContract.BaseView {

        /**
         * 显示未读消息条数
         */
        void showUnreadCount(int count);

        /**
         * 显示各状态订单条数
         * @param orderCountRes
         */
        void showOrderCount(OrderCountRes orderCountRes);

        /**
         * 查询企业信息成功，显示企业信息。
         */
        void showCompanyInfo(GetCompanyInfoRes getCompanyInfoRes);

        /**
         * 显示优惠券条数
         */
        void showCouponCount(String[] countArr);

        /**
         * Exposes a Context from the view, so callers that only hold the view interface can still
         * obtain one.
         */
        Context getContext();
    }

}
