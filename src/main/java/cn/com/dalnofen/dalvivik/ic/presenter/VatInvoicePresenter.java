/*
 * Presenter for VAT invoices. Unlike the header presenter, it receives fully built add and edit
 * requests from its caller and passes them straight to the repository. Each response is judged by
 * its success field: "0" goes to the success method, and anything else, null included, goes with
 * the full response to the failure method. Both calls show a loading dialog on start and dismiss
 * it on completion.
 */
package cn.com.dalnofen.dalvivik.ic.presenter;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.ic.api.InvoiceRepository;
import cn.com.dalnofen.dalvivik.ic.contract.VatInvoiceContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.AddInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.EditInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.AddModifyInvoiceRes;

public class VatInvoicePresenter extends BaseDalvivikPresenter<VatInvoiceContract.View2, InvoiceRepository>
        implements VatInvoiceContract.Presenter {

    @Override
    public void editVat(EditInvoiceReq editInvoiceReq) {
        // No token is set here, so any token the request needs must already be on editInvoiceReq
        // when the caller passes it.
        model.editInvoice(editInvoiceReq, new BaseCallback<AddModifyInvoiceRes>() {
            @Override
            public void onResult(AddModifyInvoiceRes result) {
                if ("0".equals(result.getSuccess())) {
                    view.onEditVatSuc();
                } else {
                    view.onEditVatFail(result);
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                view.processInteract(ViewContract.ViewAction.showDialog, null);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // If the view has detached by the time the request finishes, the method returns
                // before sending dismissDialog, so view is not touched.
                if (!VatInvoicePresenter.this.isViewAttached()) {
                    return;
                }
                view.processInteract(ViewContract.ViewAction.dismissDialog, null);
            }
        });
    }

    @Override
    public void addVat(AddInvoiceReq addInvoiceReq) {
        // As with edit, the request arrives complete; nothing is added to it here.
        model.addInvoice(addInvoiceReq, new BaseCallback<AddModifyInvoiceRes>() {
            @Override
            public void onResult(AddModifyInvoiceRes result) {
                if ("0".equals(result.getSuccess())) {
                    view.onAddVatSuc();
                } else {
                    view.onAddVatFail(result);
                }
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
