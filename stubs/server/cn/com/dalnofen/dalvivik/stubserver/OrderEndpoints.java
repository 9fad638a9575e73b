package cn.com.dalnofen.dalvivik.stubserver;

/** Orders (oc OrderApi): lists, detail, actions, search, logs. */
final class OrderEndpoints {

    private OrderEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
