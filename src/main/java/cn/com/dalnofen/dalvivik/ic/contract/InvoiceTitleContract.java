package cn.com.dalnofen.dalvivik.ic.contract;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;

/**
 * Description：发票抬头
 */
public interface InvoiceTitleContract {
    interface View2 extends ViewContract.DalvivikView {

        void onDeleteSuc(String s);

        void onDeleteFail(String message);

        void onSaveFail(String s);

        void onInvoiceTypeChanged(int type);
    }

    interface Presenter {
        void submitTitle(String content);

        /**
         * Like submitTitle, but also passes the invoice add type as an int.
         */
        void submitTitleWithType(String content, int invoiceAddType);
    }
}
