/*
 * Handles the delete and set-default actions for invoice titles. Each builds a request with the
 * invoice id and the token from the InvoiceApiProvider singleton, sends it through the repository
 * in model, and reports the result to the view. Both wrap the call in a loading dialog, shown in
 * onStart and dismissed in onComplete, each after the superclass hook runs. The values the view
 * needs after the response, the adapter position or the id, are captured by the anonymous
 * callbacks.
 */
package cn.com.dalnofen.dalvivik.ic.presenter;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.BaseDalvivikPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ResultCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.ic.api.InvoiceRepository;
import cn.com.dalnofen.dalvivik.ic.contract.InvoiceTitleContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.DelInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.SetDefaultInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.provider.InvoiceApiProvider;

public class NormalInvoicePresenter extends BaseDalvivikPresenter<InvoiceTitleContract.View2, InvoiceRepository>
        implements InvoiceTitleContract.Presenter {

    /**
     * Sends a delete request for invoiceId. The view is told the adapter position only after the
     * delete succeeds; on failure it gets the error code instead. adapterPosition is final so the
     * callback can capture it.
     */
    @Override
    public void deleteInvoice(String invoiceId, final int adapterPosition) {
        // The request carries only the token and the id; the adapter position is not put on it and
        // stays in the callback.
        DelInvoiceReq delInvoiceReq = new DelInvoiceReq();
        delInvoiceReq.setToken(InvoiceApiProvider.getInstance().getToken());
        delInvoiceReq.setInvoiceId(invoiceId);
        model.deleteInvoice(delInvoiceReq, new ResultCallback() {

            @Override
            protected void onSuccess(BaseRes result) {
                view.onDeleteSuc(adapterPosition);
            }

            @Override
            protected void onFailure(String errcode, String errMsg) {
                view.onDeleteFail(errcode);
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

    /**
     * Marks invoiceId as the default. On success the same id is handed to the view through
     * onSetDefaultSuc; on failure the error code goes through onSetDefaultFail.
     */
    @Override
    public void setDefaultInvoice(final String invoiceId) {
        SetDefaultInvoiceReq defaultInvoiceReq = new SetDefaultInvoiceReq();
        defaultInvoiceReq.setInvoiceId(invoiceId);
        defaultInvoiceReq.setToken(InvoiceApiProvider.getInstance().getToken());
        model.setDefaultInvoice(defaultInvoiceReq, new ResultCallback() {

            @Override
            protected void onSuccess(BaseRes result) {
                // The id comes from the captured final parameter, not from the response, so the
                // view learns which invoice became default without result being read.
                view.onSetDefaultSuc(invoiceId);
            }

            @Override
            protected void onFailure(String errcode, String errMsg) {
                // errMsg is ignored; only the code reaches the view.
                view.onSetDefaultFail(errcode);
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
