package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Area data (adc AddressApi): the areas changed since the app's last update. */
final class AreaEndpoints {

    private AreaEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("common/area/getUpdatedAreaList.json", call -> {
            String since = call.str("lastUpdateTime");
            JsonArray changed = new JsonArray();
            String newest = since;
            for (JsonElement e : call.store.list("areaUpdates")) {
                String modified = e.getAsJsonObject().get("gmtModified").getAsString();
                if (modified.compareTo(since) > 0) changed.add(e);
                if (modified.compareTo(newest) > 0) newest = modified;
            }
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("currentTime", newest);
            model.add("areaList", changed);
            return model;
        });
    }
}
