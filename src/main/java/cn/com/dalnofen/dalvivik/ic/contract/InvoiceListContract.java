/*
 * Pairs the invoice-list view with its presenter: loadInvoiceList answers with either the list
 * response or an error message string.
 */
package cn.com.dalnofen.dalvivik.ic.contract;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

/**
 * 发票列表
 */
public interface InvoiceListContract {
    interface View2 extends ViewContract.DalvivikView{
        void onGetInvoiceListSuc(InvoiceListRes res);

        void onGetInvoiceListFail(String errorTips);
    }

    interface Presenter{
        //查询发票抬头列表
        void loadInvoiceList();
    }
}
