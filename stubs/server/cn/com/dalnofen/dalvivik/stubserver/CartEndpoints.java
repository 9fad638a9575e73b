package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** Shopping-cart endpoints (tc SettlementApi): each user's cart, kept by the store. */
final class CartEndpoints {

    private CartEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("shoppingcart/getShoppingcartSize.json", call -> {
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("shoppingCartSize", items(call.store, call.user()).size());
            return model;
        });
    }

    /** The user's cart rows (merchId, dealerId, quantity, selected), created empty on first use. */
    static JsonArray items(Store store, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject cart = store.find("carts", "userId", userId);
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("userId", userId);
            cart.add("items", new JsonArray());
            store.list("carts").add(cart);
        }
        return cart.getAsJsonArray("items");
    }
}
