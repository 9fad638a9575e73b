package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Common endpoints: the app-version check, the update's file, and the device info the app reports
 * (kept under {@code terminals}, one entry per user: the fields of the app's CollectionReq).
 */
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
        // The update's file: stand-in bytes, served at the download address of the seed's appVersion.
        byte[] apk = new byte[256 * 1024];
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + 7);
        server.on(server.store().object("appVersion").get("downloadUrl").getAsString(), call -> apk);
        server.on("common/terminal/collection.json", call -> {
            String userId = call.user().get("userId").getAsString();
            JsonObject terminal = call.body.deepCopy();
            terminal.remove("token");
            terminal.addProperty("userId", userId);
            JsonArray terminals = call.store.list("terminals");
            JsonObject old = call.store.find("terminals", "userId", userId);
            if (old != null) terminals.remove(old);
            terminals.add(terminal);
            return ShopServer.result("0", "");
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
