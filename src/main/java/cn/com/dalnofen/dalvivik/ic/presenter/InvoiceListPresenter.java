/*
 * Loads the invoice list. It builds a BaseReq holding only the session token, passes it to the
 * repository's loadInvoiceList and forwards the outcome to the view. A loading dialog is shown on
 * start and dismissed on completion. Failures reported through onFailure and through onError both
 * end in onGetInvoiceListFail.
 */
package cn.com.dalnofen.dalvivik.ic.presenter;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.ic.api.InvoiceRepository;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceListContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;
import cn.com.dalnofen.dalvivik.ic.provider.InvoiceApiProvider;

public class InvoiceListPresenter extends BaseDalvivikPresenter<InvoiceListContract.View2, InvoiceRepository> implements
        InvoiceListContract.Presenter {
    @Override
    public void loadInvoiceList() {
        BaseReq baseReq = new BaseReq();
        baseReq.setToken(InvoiceApiProvider.getInstance().getToken());
        model.loadInvoiceList(baseReq, new ResultCallback() {
            @Override
            protected void onSuccess(BaseRes result) {
                // The cast needs the repository to deliver an InvoiceListRes; any other BaseRes
                // subtype would throw ClassCastException here.
                onInvoiceListLoaded((InvoiceListRes) result);
            }

            @Override
            protected void onFailure(String errcode, String errMsg) {
                view.onGetInvoiceListFail(errcode);
            }

            protected void onInvoiceListLoaded(InvoiceListRes result) {
                view.onGetInvoiceListSuc(result);
            }

            @Override
            public void onError(String errMessage) {
                // Here the view gets an error message, but from onFailure it gets an error code,
                // both through the same method, so its handler has to accept either.
                view.onGetInvoiceListFail(errMessage);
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
