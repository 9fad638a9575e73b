package cn.com.dalnofen.dalvivik.stubserver;

/** Addresses (adc AddressApi): each user's delivery addresses, streets. */
final class AddressEndpoints {

    private AddressEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
