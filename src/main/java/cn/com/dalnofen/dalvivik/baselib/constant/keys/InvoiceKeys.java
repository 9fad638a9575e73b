/*
 * Invoice constants: extra names for invoice id, name and type and for order sort, the two invoice
 * type codes 0 and 1, and keys for the normal invoice header and the special invoice company
 * fields.
 */
package cn.com.dalnofen.dalvivik.baselib.constant.keys;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 发票相关公共key值。
 */
public interface InvoiceKeys {
    String invoiceId = "invoice_id";
    String invoiceName = "invoice_name";
    String invoiceType = "invoice_type";
    /**
     * 普票
     */
    int normalInvoiceCode = 0;

    /**
     * 专票
     */
    int specialInvoiceCode = 1;

    String orderSort = "orderSort";

    /**
     * IntDef with source retention that limits annotated ints to normalInvoiceCode or
     * specialInvoiceCode. Lint checks it at build time, and it is not kept at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({normalInvoiceCode, specialInvoiceCode})
    @interface InvoiceSource {
    }

    /**
     * 普票抬头
     */
    String normalInvoiceHeader = "NORMAL_INVOICE_HEADER";

    /**
     * 专票参数
     */
    String companyName = "companyName"; //公司名称
    String personNum = "personNum";  //纳税人识别号
}
