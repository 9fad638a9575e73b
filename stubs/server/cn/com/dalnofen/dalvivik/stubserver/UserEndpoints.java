package cn.com.dalnofen.dalvivik.stubserver;

/** User centre (uc UserApi): account, company, phone, password, qualification, finance. */
final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
