/*
 * Shared invoice constants: intent extra keys, invoice type codes, request field names and
 * page-source values that match the ones InvoiceHeaderActivity defines.
 */
package cn.com.dalnofen.dalvivik.ic.constant;

/**
 * 发票常量
 */
public interface InvoiceConstants {
    /*发票抬头ID*/
    String INVOICE_ID = "invoice_id";
    /**
     * Default page source when the intent has none; it matches no real page source.
     */
    int NO_INVOICE_TYPE = -1;
    /*发票抬头内容*/
    String INVOICE_HEADER = "invoice_header";
    /*普通发票code*/
    String NORMAL_INVOICE_CODE = "N011";
    /*专用发票code*/
    String SPECIAL_INVOICE_CODE = "N012";
    /*增值税专用发票orderSort*/
    String ORDER_SORT = "orderSort";
    /*增值税专用发票*/
    String COMPANY_NAME = "companyName";
    /*增值税专用发票*/
    String PERSON_NUM = "personNum";
    /*跳转来源：抬头详情*/
    int TYPE_INVOICE_DETAIL = 1;
    /*跳转来源：编辑发票抬头*/
    int TYPE_EDIT_INVOICE_TITLE = 2;
    /*Vat编辑发票抬头*/
    String VAT_INVOICE_CODE = "N011";
}
