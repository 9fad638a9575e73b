package cn.com.dalnofen.dalvivik.stubserver;

/** Invoices (ic InvoiceApi): each user's invoice headers and VAT invoice. */
final class InvoiceEndpoints {

    private InvoiceEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
