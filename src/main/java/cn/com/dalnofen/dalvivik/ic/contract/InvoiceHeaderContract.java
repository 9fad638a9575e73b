/*
 * Pairs the invoice-header page with its presenter: the presenter's add and edit calls report back
 * through the view's success and failure callbacks.
 */
package cn.com.dalnofen.dalvivik.ic.contract;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.AddModifyInvoiceRes;

/**
 * 发票抬头
 */
public interface InvoiceHeaderContract {
    /**
     * Add failures carry only a code string, while edit failures carry the full response.
     */
    interface View2 extends ViewContract.DalvivikView{
        //添加成功
        void onAddInvoiceSuc();

        //添加失败
        void onAddInvoiceFail(String code);

        //修改成功
        void onEditInvoiceSuc();

        //修改失败
        void onEditInvoiceFail(AddModifyInvoiceRes res);
    }

    interface Presenter{
        //添加发票
        void addInvoice(String invoiceContent);

        //修改发票
        void editInvoice(String invoiceId, String invoiceContent);
    }
}
