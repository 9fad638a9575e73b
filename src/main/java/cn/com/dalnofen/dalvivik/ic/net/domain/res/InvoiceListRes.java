/*
 * Models the invoice-list reply on top of BaseRes's fields: a list and one separate item, both of
 * the same nested type. An item carries no type of its own, so whether it is a normal header or
 * the VAT invoice follows only from which of the two fields holds it.
 */
package cn.com.dalnofen.dalvivik.ic.net.domain.res;

import cn.com.dalnofen.dalvivik.baselib.dlware.net.domain.base.BaseRes;

import java.util.List;

/**
 * Reply for the invoice list: the normal invoice headers and the single VAT invoice, which is null
 * when none has been saved yet.
 */
public class InvoiceListRes extends BaseRes {

    /**
     * Stays null if never set; a reader of the list has to handle both null and empty.
     */
    private List<InvoiceListModel> normalInvoiceList;

    /**
     * Shares the item type with the list, so one class holds both shapes of invoice.
     */
    private InvoiceListModel vatInvoice;

    public List<InvoiceListModel> getNormalInvoiceList() {
        return normalInvoiceList;
    }

    public void setNormalInvoiceList(List<InvoiceListModel> normalInvoiceList) {
        this.normalInvoiceList = normalInvoiceList;
    }

    public InvoiceListModel getVatInvoice() {
        return vatInvoice;
    }

    public void setVatInvoice(InvoiceListModel vatInvoice) {
        this.vatInvoice = vatInvoice;
    }

    /**
     * One invoice. A normal header uses invoiceId, invoiceHeader and isDefault; the VAT invoice uses
     * invoiceId and the company and receiver fields.
     */
    public static class InvoiceListModel {
        /**
         * Named like the invoiceId fields in the delete, set-default and modify requests.
         */
        private String invoiceId;
        private String invoiceHeader;
        /**
         * "0" marks the default header; any other value is not default.
         */
        private String isDefault;
        /**
         * The ten company and receiver fields match the add and modify models by name, but there
         * is no invoiceType, so the type comes from whether the item is vatInvoice.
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
         * Plain accessors with no conversion; every value, including the default flag, stays a
         * string.
         */
        public String getInvoiceId() {
            return invoiceId;
        }

        public void setInvoiceId(String invoiceId) {
            this.invoiceId = invoiceId;
        }

        public String getInvoiceHeader() {
            return invoiceHeader;
        }

        public void setInvoiceHeader(String invoiceHeader) {
            this.invoiceHeader = invoiceHeader;
        }

        /**
         * Returns the raw string: test it with "0".equals(getIsDefault()), which is false for null
         * and for values like "1", instead of calling equals on the result.
         */
        public String getIsDefault() {
            return isDefault;
        }

        /**
         * Store "0" to mark default; any other value, including null, reads as not default under
         * the rule on the field.
         */
        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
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
