package cn.com.dalnofen.dalvivik.stubserver;

/** Payment (dlpay / pc): wallet, cards, pay orders. */
final class PayEndpoints {

    private PayEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
