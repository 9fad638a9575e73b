package cn.com.dalnofen.dalvivik.stubserver;

/** Settlement (tc SettlementApi): preview, create order. */
final class SettlementEndpoints {

    private SettlementEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
