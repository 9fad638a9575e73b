package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the shop's server (the app's Retrofit back end), which can't be had here. It listens on a free
 * port of this machine, answers the endpoints that the app calls from an in-memory {@link Store} seeded from
 * shop-data.json beside it, and does the work for real: passwords are checked, tokens issued and checked, and
 * what a call changes is what the next call reads. Answers use the app's envelope {code, model}.
 */
public final class ShopServer {

    /** Envelope codes that the app reads (baselib ResultMapper). */
    public static final int OK = 200;
    public static final int SESSION_GONE = 100;

    /** One endpoint: reads the JSON body, answers the model (or throws {@link Reply} for another envelope). */
    public interface Endpoint {
        Object handle(Call call);
    }

    /** A request as an endpoint sees it. */
    public static final class Call {
        private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
        private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

        public final JsonObject body;
        public final Store store;
        final String token;
        /** The request as sent and its content type (for the multipart uploads). */
        public byte[] raw = new byte[0];
        public String contentType = "";

        Call(JsonObject body, Store store, String token) {
            this.body = body;
            this.store = store;
            this.token = token;
        }

        public String str(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString();
        }

        /** The file names and sizes in bytes of a multipart body's parts named "file", in order. */
        public List<Map.Entry<String, Integer>> files() {
            List<Map.Entry<String, Integer>> files = new ArrayList<>();
            Matcher boundary = BOUNDARY.matcher(contentType);
            if (!boundary.find()) return files;
            for (String part : new String(raw, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher file = FILE_PART.matcher(split < 0 ? "" : part.substring(0, split));
                if (file.find()) files.add(new AbstractMap.SimpleEntry<>(file.group(1), part.length() - split - 6));
            }
            return files;
        }

        /** The signed-in user; answers the session-gone envelope when the token is unknown. */
        public JsonObject user() {
            JsonObject user = store.userByToken(token);
            if (user == null) throw new Reply(SESSION_GONE, null);
            return user;
        }
    }

    /** Ends a call with an envelope code other than 200. */
    public static final class Reply extends RuntimeException {
        final int code;
        final Object model;

        public Reply(int code, Object model) {
            super(null, null, false, false);
            this.code = code;
            this.model = model;
        }
    }

    /** A JSON answer sent as it is, without the envelope (the picture uploads answer {code: 0, model} so). */
    public static final class Raw {
        final Object answer;

        public Raw(Object answer) {
            this.answer = answer;
        }

        /** A picture upload's answer: {code: 0, description: "", model}. */
        static Raw upload(JsonObject model) {
            JsonObject answer = new JsonObject();
            answer.addProperty("code", 0);
            answer.addProperty("description", "");
            answer.add("model", model);
            return new Raw(answer);
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** When the last call was answered (System.nanoTime), for a test that waits until the app is quiet. */
    private final AtomicLong lastAnswered = new AtomicLong();
    private final AtomicInteger answering = new AtomicInteger();
    private Store store = Store.seeded();
    private HttpServer http;

    public ShopServer() {
        AccountEndpoints.register(this);
        AreaEndpoints.register(this);
        CommonEndpoints.register(this);
        CartEndpoints.register(this);
        MerchEndpoints.register(this);
        MarketingEndpoints.register(this);
        SettlementEndpoints.register(this);
        OrderEndpoints.register(this);
        PayEndpoints.register(this);
        AddressEndpoints.register(this);
        InvoiceEndpoints.register(this);
        UserEndpoints.register(this);
        MessageEndpoints.register(this);
        RegisterEndpoints.register(this);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    public Store store() {
        return store;
    }

    /** Starts again from the seed data (and forgets the tokens issued). */
    public synchronized void reset() {
        store = Store.seeded();
    }

    public ShopServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
        return this;
    }

    /** The base URL that the app's hosts are pointed at. */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) http.stop(0);
    }

    /** Nanoseconds since the last call was answered; none while a call is being answered. */
    public long quietFor() {
        return answering.get() > 0 ? 0 : System.nanoTime() - lastAnswered.get();
    }

    private void serve(HttpExchange exchange) throws IOException {
        answering.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            lastAnswered.set(System.nanoTime());
            answering.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        Endpoint endpoint = endpoints.get(path);
        if (endpoint == null) {
            send(exchange, 404, "{}");
            return;
        }
        byte[] raw = readAll(exchange.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8);
        JsonObject body = text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        // A GET names its arguments in the query (walletPay/queryOrder?payNo=): they are read as body fields.
        String query = exchange.getRequestURI().getQuery();
        if (query != null) for (String pair : query.split("&")) body.addProperty(pair.replaceFirst("=.*", ""), pair.replaceFirst("^[^=]*=?", ""));
        JsonElement token = body.get("token");
        JsonObject envelope = new JsonObject();
        byte[] file = null;
        synchronized (this) {
            Call call = new Call(body, store, token == null || token.isJsonNull() ? null : token.getAsString());
            call.raw = raw;
            call.contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            try {
                Object model = endpoint.handle(call);
                // A file (an endpoint answering bytes) goes out as it is, without the envelope.
                if (model instanceof byte[]) file = (byte[]) model;
                else if (model instanceof Raw) envelope = (JsonObject) gson.toJsonTree(((Raw) model).answer);
                else envelope.add("model", gson.toJsonTree(model));
                if (!(model instanceof Raw)) envelope.addProperty("code", OK);
            } catch (Reply reply) {
                envelope.addProperty("code", reply.code);
                envelope.add("model", gson.toJsonTree(reply.model));
            }
        }
        if (file != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        send(exchange, 200, gson.toJson(envelope));
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** A business answer {success, respMsg, ...}. */
    public static JsonObject result(String success, String respMsg) {
        JsonObject model = new JsonObject();
        model.addProperty("success", success);
        model.addProperty("respMsg", respMsg);
        return model;
    }

    /** A refused detail: the business answer "2" naming the field that failed and why, in checkResult. */
    public static JsonObject refused(String field, String why) {
        JsonObject model = result("2", why);
        JsonObject checkResult = new JsonObject();
        checkResult.addProperty("firstValue", field);
        checkResult.addProperty("secondValue", why);
        model.add("checkResult", checkResult);
        return model;
    }
}
