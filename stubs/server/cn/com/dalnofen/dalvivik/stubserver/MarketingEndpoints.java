package cn.com.dalnofen.dalvivik.stubserver;

/** Marketing (mac MarketApi): platform red envelopes, dealer coupons, ads. */
final class MarketingEndpoints {

    private MarketingEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
