package cn.com.dalnofen.dalvivik.ic.contract;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;

/**
 * Description：发票抬头
 */
public interface InvoiceTitleContract {
    interface View2 extends ViewContract.DalvivikView {

        void onSetDefaultSuc(String invoiceId);

        void onDeleteFail(String message);

        void onSetDefaultFail(String errCode);

        void onDeleteSuc(int adapterPosition);
    }

    interface Presenter {
        void setDefaultInvoice(String invoiceId);

        /**
         * Deletes the invoice. The adapter position is handed back to the view on success.
         */
        void deleteInvoice(String invoiceId, int adapterPosition);
    }
}
