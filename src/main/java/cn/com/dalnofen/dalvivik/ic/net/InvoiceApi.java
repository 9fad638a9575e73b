/*
 * Declares the invoice HTTP endpoints for Retrofit. Each method POSTs its request object as the
 * body to a path relative to the Retrofit base URL. It returns an RxJava Observable of a
 * BaseResWrapper around the typed response. Add and modify share AddModifyInvoiceRes, while delete
 * and set-default return a plain BaseRes.
 */
package cn.com.dalnofen.dalvivik.ic.net;

import io.reactivex.Observable;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseResWrapper;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.AddInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.DelInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.EditInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.req.SetDefaultInvoiceReq;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.AddModifyInvoiceRes;
import cn.com.dalnofen.dalvivik.ic.net.domain.res.InvoiceListRes;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface InvoiceApi {
    /**
     * The list call takes only a BaseReq, so the token it carries is its whole input.
     */
    @POST("mydl/invoice/getInvoiceList.json")
    Observable<BaseResWrapper<InvoiceListRes>> getInvoiceList(@Body BaseReq baseReq);

    @POST("mydl/invoice/addInvoice.json")
    Observable<BaseResWrapper<AddModifyInvoiceRes>> addInvoice(@Body
            AddInvoiceReq addInvoiceReq);

    /**
     * Edit posts to the modify path and gets back the same response type as add.
     */
    @POST("mydl/invoice/modifyInvoice.json")
    Observable<BaseResWrapper<AddModifyInvoiceRes>> editInvoice(@Body
            EditInvoiceReq editInvoiceReq);

    @POST("mydl/invoice/delInvoice.json")
    Observable<BaseResWrapper<BaseRes>> delInvoice(@Body DelInvoiceReq delInvoiceReq);

    @POST("mydl/invoice/setDefaultInvoice.json")
    Observable<BaseResWrapper<BaseRes>> setDefauInvoice(@Body SetDefaultInvoiceReq setDefaultInvoiceReq);
}
