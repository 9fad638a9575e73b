package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonObject;

/** Account endpoints (acc AccountApi): log in and refresh the session's token. */
final class AccountEndpoints {

    private AccountEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("login/login.json", call -> {
            JsonObject user = call.store.find("users", "userAcct", call.str("username"));
            if (user == null) return ShopServer.result("2", "user unknown");
            if (!user.get("passwordMd5").getAsString().equalsIgnoreCase(call.str("password"))) {
                return ShopServer.result("4", "wrong user name or password");
            }
            JsonObject company = call.store.find("companies", "companyId", user.get("companyId").getAsString());
            if (company != null && !"approved".equals(company.get("status").getAsString())) {
                return ShopServer.result("3", "shop not approved yet");
            }
            return loginRes(call.store, user);
        });
        server.on("login/refreshToken.json", call -> {
            String old = call.str("accessToken");
            JsonObject user = call.store.userByToken(old);
            if (user == null) return ShopServer.result("1", "token refused");
            call.store.revoke(old);
            return loginRes(call.store, user);
        });
    }

    /** The user as LoginRes (without the password) with a new token. */
    private static JsonObject loginRes(Store store, JsonObject user) {
        JsonObject res = user.deepCopy();
        res.remove("passwordMd5");
        res.addProperty("token", store.issueToken(user));
        res.addProperty("success", "0");
        return res;
    }
}
