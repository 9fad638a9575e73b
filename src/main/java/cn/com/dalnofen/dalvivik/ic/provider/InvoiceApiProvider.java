/*
 * Lazily holds one shared InvoiceApi, built by RetrofitBuilder in the private constructor.
 * getInstance creates the provider once under double-checked locking, and callers then read or
 * replace the service through the getter and setter.
 */
package cn.com.dalnofen.dalvivik.ic.provider;

import cn.com.dalnofen.dalvivik.baselib.base.SessionManager;
import cn.com.dalnofen.dalvivik.baselib.dlware.net.RetrofitBuilder;
import cn.com.dalnofen.dalvivik.ic.net.InvoiceApi;

public class InvoiceApiProvider extends SessionManager {

    /**
     * Declared volatile so that a thread seeing a non-null reference outside the lock also sees a
     * fully constructed provider.
     */
    private static volatile InvoiceApiProvider instance;

    private InvoiceApi invoiceApi;

    private InvoiceApiProvider(){
        invoiceApi = RetrofitBuilder.createService(InvoiceApi.class);
    }

    public static InvoiceApiProvider getInstance() {
        if (instance == null) {
            synchronized (InvoiceApiProvider.class) {
                if (instance == null) {
                    instance = new InvoiceApiProvider();
                }
            }
        }
        return instance;
    }

    public InvoiceApi getInvoiceApi() {
        return invoiceApi;
    }

    /**
     * Replaces the service for every caller of the singleton.
     */
    public void setInvoiceApi(InvoiceApi invoiceApi) {
        this.invoiceApi = invoiceApi;
    }
}
