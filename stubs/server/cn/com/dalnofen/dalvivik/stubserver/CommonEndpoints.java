package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonObject;

/** Common endpoints: the app-version check. */
final class CommonEndpoints {

    private CommonEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("common/version/compareAppVersion.json", call -> {
            JsonObject latest = call.store.object("appVersion");
            String latestVersion = latest.get("latestVersion").getAsString();
            boolean obsolete = compareVersions(call.str("clientVersion"), latestVersion) < 0;
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("latestVersion", latestVersion);
            model.addProperty("clientObsoleted", obsolete ? "1" : "0");
            model.addProperty("forceUpgrade", obsolete ? latest.get("forceUpgrade").getAsString() : "0");
            model.addProperty("downloadUrl", server.baseUrl() + latest.get("downloadUrl").getAsString());
            return model;
        });
    }

    /** Compares dotted version numbers part by part (1.10.0 is newer than 1.9.3). */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
}
