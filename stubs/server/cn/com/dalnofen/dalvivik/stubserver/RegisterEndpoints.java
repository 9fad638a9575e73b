package cn.com.dalnofen.dalvivik.stubserver;

/** Registration and passwords (acc AccountApi): phone checks, SMS codes, registration, progress. */
final class RegisterEndpoints {

    private RegisterEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
