package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's in-memory store: the JSON tree of shop-data.json (shops, users, dealers, merch, ...),
 * changed in place by the calls, and the tokens it has issued.
 */
public final class Store {

    private final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();

    private Store(JsonObject data) {
        this.data = data;
    }

    /** The seed data files beside this class, one per area; their top-level entries make one tree. */
    private static final String[] SEEDS = {"shop-data.json", "merch-data.json", "marketing-data.json",
            "order-data.json", "pay-data.json", "address-data.json", "invoice-data.json", "user-data.json",
            "message-data.json", "register-data.json"};

    static Store seeded() {
        JsonObject data = new JsonObject();
        for (String seed : SEEDS) {
            try (InputStream in = Store.class.getResourceAsStream(seed)) {
                if (in == null) continue;
                String text = new String(ShopServer.readAll(in), StandardCharsets.UTF_8);
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new Store(data);
    }

    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** A top-level object of the data (created empty when missing). */
    public JsonObject object(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** The first object of a list whose field has the value, or null. */
    public JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public String issueToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        return token;
    }

    public JsonObject userByToken(String token) {
        String userId = token == null ? null : tokens.get(token);
        return userId == null ? null : find("users", "userId", userId);
    }

    /** Forgets a token (the session it stood for is gone). */
    public void revoke(String token) {
        tokens.remove(token);
    }

    /** Forgets every token, as when the server's sessions expire. */
    public void revokeAll() {
        tokens.clear();
    }
}
