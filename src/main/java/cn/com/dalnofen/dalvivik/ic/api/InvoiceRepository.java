/*
 * Sends the five invoice-header requests (list, set default, delete, edit, add) through the API
 * from the InvoiceApiProvider singleton, each shaped by RxTransformers.defaultTransformer before
 * subscription. Methods return nothing: results and errors reach the caller only through the
 * BaseCallback that ViewObserver wraps.
 */
package cn.com.dalnofen.dalvivik.ic.api;

import io.reactivex.observers.DisposableObserver;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.RxPresenter;
import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.BaseCallback;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RxTransformers;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.callback.ViewObserver;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.AddInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.DelInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.EditInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.SetDefaultInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.provider.InvoiceApiProvider;

/**
 * Each call wraps the callback in a ViewObserver and registers the subscription through
 * addDisposable, so every request stays tied to this presenter's lifetime. A new request method
 * should follow the same pattern.
 */
public class InvoiceRepository extends RxPresenter {

    /**
     * Takes a plain BaseReq, so the list call sends only the base request fields.
     */
    public void loadInvoiceList(BaseReq param, final BaseCallback callback) {
        // The cast is needed because the result of subscribeWith is passed to addDisposable.
        DisposableObserver disposable = (DisposableObserver) InvoiceApiProvider.getInstance().getInvoiceApi().getInvoiceList(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback));

        // subscribeWith has already started the request; registering it afterwards lets the
        // presenter dispose of it later.
        addDisposable(disposable);
    }

    public void setDefaultInvoice(SetDefaultInvoiceReq param, final BaseCallback callback) {
        // Calls the API method setDefauInvoice; the invoice to mark is named by the request's
        // invoiceId.
        DisposableObserver disposable = (DisposableObserver) InvoiceApiProvider.getInstance().getInvoiceApi().setDefauInvoice(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback));

        addDisposable(disposable);
    }

    public void deleteInvoice(DelInvoiceReq param, final BaseCallback callback) {
        // Same chain as the others; only the API method and request type differ.
        DisposableObserver disposable = (DisposableObserver) InvoiceApiProvider.getInstance().getInvoiceApi().delInvoice(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback));

        addDisposable(disposable);
    }

    public void editInvoice(EditInvoiceReq param, final BaseCallback callback) {
        // The edited invoice is identified by invoiceId inside the request's nested model, not on
        // the request itself.
        DisposableObserver disposable = (DisposableObserver) InvoiceApiProvider.getInstance().getInvoiceApi().editInvoice(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback));

        addDisposable(disposable);
    }

    public void addInvoice(AddInvoiceReq param, final BaseCallback callback) {
        // Add requests carry no invoice id; the chain is otherwise identical.
        DisposableObserver disposable = (DisposableObserver) InvoiceApiProvider.getInstance().getInvoiceApi().addInvoice(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeWith(new ViewObserver<>(callback));

        addDisposable(disposable);
    }

}
