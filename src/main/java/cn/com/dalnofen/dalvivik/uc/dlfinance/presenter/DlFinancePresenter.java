/*
 * Connects the DlFinanceContract.View2 screen to DlFinanceModel. Each load method builds a
 * request, passes the model a ResultCallback, and forwards the parts of the response the view
 * needs to one View2 method. Company info and aptitude status both need a LoginRes from
 * UserApiProvider, because the company id comes from it; without one they return before any
 * request is made. The aptitude, products and Lakala calls show a dialog in onStart and dismiss it
 * in onComplete. Failures go to the callback's inherited onError, except the Lakala call, which
 * reports to the view.
 */
package cn.com.dalnofen.dalvivik.uc.dlfinance.presenter;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.res.LoginRes;
import cn.com.dalnofen.dalvivik.uc.dlfinance.model.DlFinanceModel;
import cn.com.dalnofen.dalvivik.uc.dlfinance.view.DlFinanceContract;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.CheckAptitudeStatusRequest;
import cn.com.dalnofen.dalvivik.uc.net.domain.req.GetCompanyInfoReq;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.CheckAptitudeStatusResponse;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetCompanyInfoRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetFinanceProductsRes;
import cn.com.dalnofen.dalvivik.uc.net.domain.res.GetLakalaUrlRes;
import cn.com.dalnofen.dalvivik.uc.net.provider.UserApiProvider;

import java.util.List;

public class DlFinancePresenter extends BaseDalvivikPresenter<DlFinanceContract.View2, DlFinanceModel>
        implements DlFinanceContract.Presenter {
    @Override
    public void loadCompanyInfo() {
        LoginRes loginRes = UserApiProvider.getInstance().getLoginRes();
        // No login means no request and no view callback at all, so the screen sees nothing.
        if(loginRes == null){
            return;
        }
        GetCompanyInfoReq req = new GetCompanyInfoReq();
        req.setToken(UserApiProvider.getInstance().getToken());
        req.setCompanyId(loginRes.getCompanyId());

        // No onStart or onComplete override here, so this request runs without the loading dialog.
        model.requestCompanyInfo(req, new ResultCallback<GetCompanyInfoRes>() {

            @Override
            protected void onSuccess(GetCompanyInfoRes result) {
                view.onGetCompanyInfoSuc(result);
            }

            @Override
            protected void onFailure(String code, String msg) {
                // Only the message is passed on; the failure code is dropped.
                super.onError(msg);
            }
        });
    }

    @Override
    public void loadAptitudeStatus() {
        LoginRes loginRes = UserApiProvider.getInstance().getLoginRes();
        if(loginRes == null){
            return;
        }
        CheckAptitudeStatusRequest request=new CheckAptitudeStatusRequest();
        // The aptitude type is a fixed literal and is sent to the server unchanged, so this call
        // always checks that one kind of aptitude.
        request.setAptitudeType("dalvivikFinance");
        request.setCompanyId(loginRes.getCompanyId());
        request.setToken(UserApiProvider.getInstance().getToken());
        model.requestAptitudeStatus(request,new ResultCallback<CheckAptitudeStatusResponse>(){
            @Override
            protected void onSuccess(CheckAptitudeStatusResponse result) {
                // The refuse reason arrives in the view parameter named msg, paired with the
                // status.
                view.onGetAptitudeStatus(result.getStatus(),result.getRefuseReason());
            }

            @Override
            protected void onFailure(String code, String msg) {
                super.onError(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                // Shown when the subscription starts and dismissed in onComplete, so each request
                // has one show and one dismiss.
                view.processInteract(ViewContract.ViewAction.showDialog, null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            }
        });
    }

    @Override
    public void loadFinanceProducts() {
        model.requestFinanceProducts(new ResultCallback<GetFinanceProductsRes>() {
            @Override
            protected void onSuccess(GetFinanceProductsRes result) {
                List<GetFinanceProductsRes.DlLklWhitelistApsDtoBean> products = result.getDlLklWhitelistApsDto();
                // A null or empty list reaches the view as nothing. With a list of two products,
                // only the status at index 0 is reported and the second is ignored.
                if(products != null && products.size() > 0){
                    view.onGetFinanceProducts(products.get(0).getStatus());
                }
            }

            @Override
            protected void onFailure(String code, String msg) {
                super.onError(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.processInteract(ViewContract.ViewAction.showDialog, null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            }
        });
    }

    @Override
    public void loadLakalaUrl() {
        model.requestLakalaUrl(new ResultCallback<GetLakalaUrlRes>() {
            @Override
            protected void onSuccess(GetLakalaUrlRes result) {
                view.onGetLakalaUrlSuc(result.getUrl());
            }

            @Override
            protected void onFailure(String code, String msg) {
                // Unlike the other loads, this failure reaches the screen through its own method,
                // which gets the message but not the code.
                view.onGetLakalaUrlFailed(msg);
            }

            @Override
            public void onStart() {
                super.onStart();
                view.processInteract(ViewContract.ViewAction.showDialog, null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            }
        });
    }
}
