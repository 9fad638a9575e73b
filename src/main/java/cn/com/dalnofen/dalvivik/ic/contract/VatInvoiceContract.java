/*
 * Pairs the VAT invoice view with its presenter: addVat and editVat take full request objects and
 * report back through the view callbacks.
 */
package cn.com.dalnofen.dalvivik.ic.contract;

import cn.com.dalnofen.dalvivik.baselib.dlware.base.callback.ViewContract;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.AddInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.EditInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.AddModifyInvoiceRes;

/**
 * 增值税发票
 */
public interface VatInvoiceContract {
    /**
     * Both failure callbacks receive the whole response, so the view can read its codes and
     * messages.
     */
    interface View2 extends ViewContract.DalvivikView{
        //添加成功
        void onAddVatSuc();

        //添加失败
        void onAddVatFail(AddModifyInvoiceRes res);

        //修改成功
        void onEditVatSuc();

        //修改失败
        void onEditVatFail(AddModifyInvoiceRes res);
    }

    interface Presenter{
        //添加发票
        void addVat(AddInvoiceReq request);

        //修改发票
        void editVat(EditInvoiceReq request);
    }
}
