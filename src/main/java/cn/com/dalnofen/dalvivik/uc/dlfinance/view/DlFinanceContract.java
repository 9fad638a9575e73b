/*
 * Pairs each Presenter load request with the View2 method that receives its result. Company info,
 * aptitude status and finance products report success only. The Lakala URL request has both a
 * success and a failure method.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.view;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;

public interface DlFinanceContract {
    interface Presenter {
        //获取账户资质状态
        void loadAptitudeStatus();

        //获取企业信息
        void loadCompanyInfo();

        //获取金融产品
        void loadFinanceProducts();

        //获取拉卡拉资质认证页面
        void loadLakalaUrl();
    }

    /**
     * Inherits ViewContract.DalvivikView, which carries the processInteract calls the presenter
     * uses for its loading dialog.
     */
    interface View2 extends ViewContract.DalvivikView {
        //获取账户资质成功
        void onGetAptitudeStatus(String status, String msg);

        //获取企业信息成功
        void onGetCompanyInfoSuc(GetCompanyInfoRes res);

        //获取金融产品状态
        void onGetFinanceProducts(String status);

        //获取拉卡拉资质认证页面 url成功
        void onGetLakalaUrlSuc(String lkUrl);

        //获取拉卡拉资质认证页面 url失败
        void onGetLakalaUrlFailed(String msg);
    }
}
