/*
 * Carries the data for changing a saved invoice: BaseReq's fields plus one nested model, passed to
 * InvoiceRepository.editInvoice. The model repeats the twelve strings of the add request and adds
 * invoiceId, and it has no checks, so any field left unset stays null.
 */
package cn.com.dalnofen.dalvivik.ic.net.domain.req;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseReq;

/**
 * Request body for modifying an invoice header or the VAT invoice: the token plus the nested
 * invoice model.
 */
public class EditInvoiceReq extends BaseReq {
    /**
     * Null until setInvoice; the setter keeps the caller's reference rather than copying the
     * model.
     */
    private ModifyInvoiceModel invoice;

    public ModifyInvoiceModel getInvoice() {
        return invoice;
    }

    public void setInvoice(ModifyInvoiceModel invoice) {
        this.invoice = invoice;
    }

    /**
     * The add model's fields plus the id of the invoice being modified.
     */
    public static class ModifyInvoiceModel {
        /**
         * Unlike DelInvoiceReq and SetDefaultInvoiceReq, which hold invoiceId on the request
         * itself, the id here lives inside the nested model.
         */
        private String invoiceId;
        /**
         * The reply model InvoiceListRes.InvoiceListModel has no type field, so a caller filling
         * this from a list item must set the type itself.
         */
        private String invoiceType;
        /**
         * Same name as the reply model's field, so a list item's header can be copied straight
         * across.
         */
        private String invoiceHeader;
        /**
         * From here to receiveManAddress the ten fields share names with InvoiceListModel;
         * isDefault has no counterpart here, so this request carries no default flag.
         */
        private String companyName;
        private String taxpayerRegistrationNumber;
        private String registerAddress;
        private String registerTel;
        private String depositBank;
        private String accountBank;
        private String receiveManName;
        private String receiveManTel;
        private String receiveManProvince;
        private String receiveManAddress;

        /**
         * Accessors are plain pass-throughs with no trimming or validation.
         */
        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getTaxpayerRegistrationNumber() {
            return taxpayerRegistrationNumber;
        }

        public void setTaxpayerRegistrationNumber(String taxpayerRegistrationNumber) {
            this.taxpayerRegistrationNumber = taxpayerRegistrationNumber;
        }

        public String getRegisterAddress() {
            return registerAddress;
        }

        public void setRegisterAddress(String registerAddress) {
            this.registerAddress = registerAddress;
        }

        public String getRegisterTel() {
            return registerTel;
        }

        public void setRegisterTel(String registerTel) {
            this.registerTel = registerTel;
        }

        public String getDepositBank() {
            return depositBank;
        }

        public void setDepositBank(String depositBank) {
            this.depositBank = depositBank;
        }

        public String getAccountBank() {
            return accountBank;
        }

        public void setAccountBank(String accountBank) {
            this.accountBank = accountBank;
        }

        public String getReceiveManName() {
            return receiveManName;
        }

        public void setReceiveManName(String receiveManName) {
            this.receiveManName = receiveManName;
        }

        public String getReceiveManTel() {
            return receiveManTel;
        }

        public void setReceiveManTel(String receiveManTel) {
            this.receiveManTel = receiveManTel;
        }

        public String getReceiveManProvince() {
            return receiveManProvince;
        }

        public void setReceiveManProvince(String receiveManProvince) {
            this.receiveManProvince = receiveManProvince;
        }

        public String getReceiveManAddress() {
            return receiveManAddress;
        }

        public void setReceiveManAddress(String receiveManAddress) {
            this.receiveManAddress = receiveManAddress;
        }
    }
}
