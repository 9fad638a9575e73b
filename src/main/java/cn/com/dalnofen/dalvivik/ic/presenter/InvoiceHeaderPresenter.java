/*
 * Presenter for the normal-invoice header screen. It builds add or edit requests with the session
 * token from the InvoiceApiProvider singleton and the invoice type fixed to NORMAL_INVOICE_CODE.
 * It hands them to the repository in model and reports back to view. Both calls show a dialog in
 * onStart and dismiss it in onComplete, each after calling the superclass hook. Edit decides
 * success itself from the success field, while add overrides ResultCallback's onSuccess and
 * onFailure instead.
 */
package cn.com.dalnofen.dalvivik.ic.presenter;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.ic.api.InvoiceRepository;
import cn.com.dalnofen.dalvivik.ic.constant.InvoiceConstants;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceHeaderContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.AddInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.EditInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.AddModifyInvoiceRes;
import cn.com.dalnofen.dalvivik.ic.provider.InvoiceApiProvider;

public class InvoiceHeaderPresenter extends BaseDalvivikPresenter<InvoiceHeaderContract.View2, InvoiceRepository> implements
        InvoiceHeaderContract.Presenter {

    @Override
    public void editInvoice(String invoiceId, String invoiceHeader) {
        // The request and its nested ModifyInvoiceModel are built separately and joined at
        // setInvoice; only the edit model carries an invoiceId.
        EditInvoiceReq editInvoiceReq = new EditInvoiceReq();
        EditInvoiceReq.ModifyInvoiceModel modifyInvoiceModel = new EditInvoiceReq.ModifyInvoiceModel();
        editInvoiceReq.setToken(InvoiceApiProvider.getInstance().getToken());
        modifyInvoiceModel.setInvoiceHeader(invoiceHeader);
        modifyInvoiceModel.setInvoiceId(invoiceId);
        modifyInvoiceModel.setInvoiceType(InvoiceConstants.NORMAL_INVOICE_CODE);
        editInvoiceReq.setInvoice(modifyInvoiceModel);
        model.editInvoice(editInvoiceReq, new BaseCallback<AddModifyInvoiceRes>() {
            @Override
            public void onResult(AddModifyInvoiceRes result) {
                // Success is the string "0", and calling equals on the literal sends a null
                // success value to the failure branch instead of throwing. For example, "0" calls
                // onEditInvoiceSuc, while "1" or null calls onEditInvoiceFail.
                if ("0".equals(result.getSuccess())) {
                    view.onEditInvoiceSuc();
                } else {
                    // The whole response goes to the view, so it can read checkResult as well as
                    // the success value.
                    view.onEditInvoiceFail(result);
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

    @Override
    public void addInvoice(String invoiceHeader) {
        AddInvoiceReq addInvoiceReq = new AddInvoiceReq();
        AddInvoiceReq.AddInvoiceModel addInvoiceModel = new AddInvoiceReq.AddInvoiceModel();
        addInvoiceReq.setToken(InvoiceApiProvider.getInstance().getToken());
        addInvoiceModel.setInvoiceType(InvoiceConstants.NORMAL_INVOICE_CODE);
        addInvoiceModel.setInvoiceHeader(invoiceHeader);
        addInvoiceReq.setInvoice(addInvoiceModel);
        model.addInvoice(addInvoiceReq, new ResultCallback() {
            @Override
            protected void onSuccess(BaseRes result) {
                view.onAddInvoiceSuc();
            }

            @Override
            protected void onFailure(String errcode, String errMsg) {
                // Only the error code reaches the view; errMsg is dropped here.
                view.onAddInvoiceFail(errcode);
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
