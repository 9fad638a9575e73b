package cn.com.dalnofen.dalvivik.stubserver;

/** Merchandise (mec MerchApi): catalogue, categories, search, detail, favourites, home sections. */
final class MerchEndpoints {

    private MerchEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
