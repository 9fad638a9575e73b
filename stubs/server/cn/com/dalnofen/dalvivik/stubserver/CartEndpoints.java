package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shopping-cart endpoints (tc SettlementApi): each user's cart, kept by the store under {@code carts}
 * {userId, initId, items[]}. A cart row: {shoppingCartId (given on first use), merchId, dealerId, quantity,
 * selected, activityId ("-1" none; absent = the merch's first promotion)}.
 *
 * <p>Prices, stock, minimum sale numbers, sale periods and statuses come from the catalogue ({@code merch}),
 * dealers' minimum delivery amounts and payment ways from {@code dealers} (isPayOnline, supportCod,
 * supportVatInvoice: "0" yes, by default online only), promotions from {@code merchActivities} (a rule
 * "满X元减Y元" takes Y yuan off a group whose selected goods reach X yuan, "买X…赠Y…" gives Y once X are bought)
 * and fullback from {@code fullBackActivities} ("满X元返Y元…": one coupon of Y per X of the dealer's goods).
 * Opening the cart selects every row on sale (as the app shows it); selection is then sent per seller as "exactly
 * these are selected". Checkout keeps the chosen rows under {@code cartPreviews} {storageKey, userId, sellers[]
 * {dealerId, shoppingCartIds[]}} for the settlement (SettlementEndpoints).
 */
final class CartEndpoints {

    private static final Pattern REDUCE = Pattern.compile("满(\\d+)元减(\\d+)元");
    private static final Pattern GIFT = Pattern.compile("买(\\d+)\\D*赠(\\d+)");
    private static final Pattern FULLBACK = Pattern.compile("满(\\d+)元返(\\d+)元");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private CartEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("shoppingcart/getShoppingcartSize.json", call -> {
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("shoppingCartSize", items(call.store, call.user()).size());
            return model;
        });
        server.on("shoppingcart/toShoppingcart_V3.json", call -> {
            JsonObject cart = cart(call.store, call.user());
            JsonArray items = cart.getAsJsonArray("items");
            for (JsonElement e : items) e.getAsJsonObject().addProperty("selected", "0".equals(status(call.store, e.getAsJsonObject())));
            cart.addProperty("initId", "SCI-" + s(cart, "userId") + "-" + System.nanoTime());
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("shoppingCartInitId", s(cart, "initId"));
            model.addProperty("merchTypeCount", String.valueOf(items.size()));
            JsonArray sellers = new JsonArray();
            for (String dealerId : dealerIds(items)) sellers.add(seller(call.store, items, dealerId));
            model.add("sellerList", sellers);
            return model;
        });
        server.on("shoppingcart/chooseMerch.json", call -> operate(call, false));
        server.on("shoppingcart/getOnChangedPromotionInfo_V2.json", call -> operate(call, true));
        server.on("shoppingcart/modifyShoppingcartCount_V2.json", call -> {
            JsonObject row = row(items(call.store, call.user()), call.str("merchShoppingCartId"));
            if (row == null) return ShopServer.result("1", "商品已不在购物车中");
            int count;
            try {
                count = Integer.parseInt(call.str("merchCount"));
            } catch (NumberFormatException e) {
                return ShopServer.result("1", "数量有误");
            }
            String refusal = quantityRefusal(call.store, row, count);
            if (refusal != null) return ShopServer.result("1", refusal);
            row.addProperty("quantity", count);
            return operate(call, false);
        });
        server.on("shoppingcart/delShoppingcartByProductIds_V2.json", call -> {
            JsonArray items = items(call.store, call.user());
            Set<String> ids = strings(call.body.getAsJsonArray("shoppingCartIdList"));
            if (ids.isEmpty()) return ShopServer.result("1", "尚未选中商品");
            for (int i = items.size() - 1; i >= 0; i--) {
                if (ids.contains(s(items.get(i).getAsJsonObject(), "shoppingCartId"))) items.remove(i);
            }
            return sellers(call.store, items, dealerIds(items));
        });
        server.on("shoppingcart/getPreViewOrderByShoppingcart_V4.json", CartEndpoints::preview);
    }

    /** The user's cart rows (merchId, dealerId, quantity, selected), created empty on first use. */
    static JsonArray items(Store store, JsonObject user) {
        return cart(store, user).getAsJsonArray("items");
    }

    private static JsonObject cart(Store store, JsonObject user) {
        String userId = user.get("userId").getAsString();
        JsonObject cart = store.find("carts", "userId", userId);
        if (cart == null) {
            cart = new JsonObject();
            cart.addProperty("userId", userId);
            cart.add("items", new JsonArray());
            store.list("carts").add(cart);
        }
        int n = 0;
        for (JsonElement e : cart.getAsJsonArray("items")) {
            n++;
            JsonObject row = e.getAsJsonObject();
            if (!row.has("shoppingCartId")) row.addProperty("shoppingCartId", "SC-" + userId + "-" + n + "-" + s(row, "merchId"));
        }
        return cart;
    }

    /**
     * Selection "exactly these are selected" for every seller of the request; with {@code activities} the rows
     * also take the activity they are sent with (the promotion choice). Answers the recomputed sellers.
     */
    private static Object operate(ShopServer.Call call, boolean activities) {
        JsonArray items = items(call.store, call.user());
        JsonArray companies = call.body.getAsJsonArray("companyList");
        List<String> dealers = new ArrayList<>();
        for (JsonElement c : companies == null ? new JsonArray() : companies) {
            JsonObject company = c.getAsJsonObject();
            String dealerId = s(company, "sellerId");
            Map<String, String> chosen = new LinkedHashMap<>();
            JsonArray merch = company.getAsJsonArray("merchList");
            for (JsonElement m : merch == null ? new JsonArray() : merch) {
                chosen.put(s(m.getAsJsonObject(), "shoppingCartId"), s(m.getAsJsonObject(), "activityId"));
            }
            for (JsonElement e : items) {
                JsonObject row = e.getAsJsonObject();
                if (!dealerId.equals(s(row, "dealerId"))) continue;
                String id = s(row, "shoppingCartId");
                row.addProperty("selected", chosen.containsKey(id) && "0".equals(status(call.store, row)));
                if (activities && chosen.containsKey(id)) {
                    String activityId = chosen.get(id);
                    if (!"-1".equals(activityId) && !activityIds(call.store, s(row, "merchId")).contains(activityId)) {
                        return ShopServer.result("1", "活动已失效");
                    }
                    row.addProperty("activityId", activityId);
                }
            }
            if (!dealers.contains(dealerId)) dealers.add(dealerId);
        }
        return sellers(call.store, items, dealers);
    }

    private static JsonObject sellers(Store store, JsonArray items, List<String> dealers) {
        JsonObject model = ShopServer.result("0", "");
        JsonArray sellers = new JsonArray();
        for (String dealerId : dealers) sellers.add(seller(store, items, dealerId));
        model.add("sellerList", sellers);
        return model;
    }

    /** Checkout: the chosen rows must be on sale, within stock and minimum, and each dealer's minimum reached. */
    private static Object preview(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonArray items = items(call.store, user);
        JsonArray failed = new JsonArray();
        JsonArray sellers = new JsonArray();
        JsonArray models = call.body.getAsJsonArray("toSettlementModel");
        for (JsonElement t : models == null ? new JsonArray() : models) {
            JsonObject model = t.getAsJsonObject();
            String dealerId = s(model, "sellerId");
            JsonArray ids = new JsonArray();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement m : model.getAsJsonArray("merchList")) {
                JsonObject row = row(items, s(m.getAsJsonObject(), "shoppingCartId"));
                if (row == null || !dealerId.equals(s(row, "dealerId"))) {
                    failure(failed, s(m.getAsJsonObject(), "merchId"), "商品已不在购物车中");
                    continue;
                }
                String refusal = quantityRefusal(call.store, row, row.get("quantity").getAsInt());
                if (refusal != null) failure(failed, name(call.store, row), refusal);
                rows.add(row);
                ids.add(s(row, "shoppingCartId"));
            }
            for (JsonElement e : items) {
                JsonObject row = e.getAsJsonObject();
                if (dealerId.equals(s(row, "dealerId"))) row.addProperty("selected", rows.contains(row));
            }
            long amount = 0;
            for (Group g : groups(call.store, items, dealerId)) amount += g.amount - g.reduce;
            long min = amount(dealer(call.store, dealerId), "minDeliveryAmt");
            if (amount < min) {
                JsonObject reason = new JsonObject();
                JsonArray names = new JsonArray();
                for (JsonObject row : rows) names.add(name(call.store, row));
                reason.add("failedName", names);
                reason.addProperty("failedContent", s(dealer(call.store, dealerId), "dealerName") + "未达到起送金额" + yuan(min) + "元");
                failed.add(reason);
            }
            JsonObject seller = new JsonObject();
            seller.addProperty("dealerId", dealerId);
            seller.add("shoppingCartIds", ids);
            sellers.add(seller);
        }
        JsonObject model = ShopServer.result("0", "");
        if (sellers.size() == 0) return ShopServer.result("1", "尚未选中商品");
        if (failed.size() > 0) {
            model.add("failedReasons", failed);
            return model;
        }
        JsonObject kept = new JsonObject();
        kept.addProperty("storageKey", "SK-" + s(user, "userId") + "-" + (call.store.list("cartPreviews").size() + 1));
        kept.addProperty("userId", s(user, "userId"));
        kept.add("sellers", sellers);
        call.store.list("cartPreviews").add(kept);
        model.addProperty("storageKey", s(kept, "storageKey"));
        model.add("failedReasons", new JsonArray());
        return model;
    }

    private static void failure(JsonArray failed, String name, String content) {
        JsonObject reason = new JsonObject();
        JsonArray names = new JsonArray();
        names.add(name);
        reason.add("failedName", names);
        reason.addProperty("failedContent", content);
        failed.add(reason);
    }

    /** Why a row can't be bought in this quantity (not on sale, under the minimum, over the stock), or null. */
    static String quantityRefusal(Store store, JsonObject row, int count) {
        JsonObject merch = merch(store, s(row, "merchId"));
        String status = status(store, row);
        if (!"0".equals(status)) return "商品" + new String[]{"", "缺货", "已下架", "已失效", "不在销售期"}[Integer.parseInt(status)];
        if (count < minimum(merch)) return "起订量为" + minimum(merch);
        if (count > stock(merch)) return "库存不足";
        return null;
    }

    // ------------------------------------------------------------------ the cart as the app reads it

    /** ShopCarRes.sellerList entry (also MerchOperationRes's): the dealer and its rows grouped by activity. */
    static JsonObject seller(Store store, JsonArray items, String dealerId) {
        JsonObject dealer = dealer(store, dealerId);
        JsonObject seller = new JsonObject();
        seller.addProperty("storeId", dealer.has("storeId") ? s(dealer, "storeId") : dealerId);
        seller.addProperty("sellerId", dealerId);
        seller.addProperty("sellerName", s(dealer, "dealerName"));
        seller.addProperty("isPayOnline", flag(dealer, "isPayOnline", "0"));
        seller.addProperty("supportCod", flag(dealer, "supportCod", "1"));
        seller.addProperty("supportVatInvoice", flag(dealer, "supportVatInvoice", "1"));
        seller.addProperty("minDeliveryAmt", String.valueOf(amount(dealer, "minDeliveryAmt")));
        seller.addProperty("combineSwitchFlag", dealer.has("combineSwitchFlag") && dealer.get("combineSwitchFlag").getAsBoolean());
        seller.addProperty("combineMinQuantity", flag(dealer, "combineMinQuantity", "0"));
        seller.add("fullbackActivity", fullback(store, items, dealerId));
        JsonArray groups = new JsonArray();
        for (Group g : groups(store, items, dealerId)) {
            JsonObject a = g.activity;
            JsonObject group = new JsonObject();
            group.addProperty("activityId", g.id);
            group.addProperty("activityTagName", s(a, "tagName"));
            group.addProperty("rewardValue", String.valueOf(g.reduce));
            group.addProperty("sponsorType", a.has("sponsorType") ? s(a, "sponsorType") : "01");
            group.addProperty("activityUrl", "-1".equals(g.id) ? "" : "h5/activity/" + g.id);
            group.addProperty("skipFlag", "1".equals(s(a, "skipFlag")));
            group.add("activityRuleList", a.has("ruleList") ? a.get("ruleList") : new JsonArray());
            group.addProperty("settlementActivityAwardIdentification", "-1".equals(g.id) ? "" : g.id + (g.rewards.size() > 0 ? "-R" : "-N"));
            group.add("activityRewardList", g.rewards);
            JsonArray merch = new JsonArray();
            for (JsonObject row : g.rows) merch.add(merchRow(store, row));
            group.add("merchList", merch);
            groups.add(group);
        }
        seller.add("activityList", groups);
        return seller;
    }

    private static JsonObject merchRow(Store store, JsonObject row) {
        String merchId = s(row, "merchId");
        JsonObject merch = merch(store, merchId);
        long price = amount(merch, "dalvivikPrice");
        int quantity = row.get("quantity").getAsInt();
        JsonObject m = new JsonObject();
        m.addProperty("merchId", merchId);
        m.addProperty("shoppingCartId", s(row, "shoppingCartId"));
        m.addProperty("merchName", merch.has("merchName") ? s(merch, "merchName") : merchId);
        m.addProperty("merchBarCode", s(merch, "merchBarCode"));
        m.addProperty("picUrl", s(merch, "picUrl"));
        m.addProperty("specName", s(merch, "merchSpec"));
        m.addProperty("merchQuantity", String.valueOf(quantity));
        m.addProperty("merchStatus", status(store, row));
        m.addProperty("onHandInventory", String.valueOf(stock(merch)));
        m.addProperty("miniStartSaleQuantity", String.valueOf(minimum(merch)));
        m.addProperty("combineSupportFlag", merch.has("combineSupportFlag") && merch.get("combineSupportFlag").getAsBoolean());
        m.addProperty("categoryCode", s(merch, "categoryCode"));
        JsonObject fullback = fullbackActivity(store, s(row, "dealerId"));
        m.addProperty("fullBackActivityId", fullback != null && strings(fullback.getAsJsonArray("merchIds")).contains(merchId)
                ? s(fullback, "activityId") : "");
        m.addProperty("unitPrice", String.valueOf(price));
        m.addProperty("costPrice", String.valueOf(price));
        m.addProperty("totalPrice", String.valueOf(price * quantity));
        m.addProperty("returnFlag", "00");
        String current = activity(store, row);
        JsonArray activities = new JsonArray();
        for (JsonObject a : activitiesOf(store, merchId)) {
            JsonObject item = new JsonObject();
            item.addProperty("activityId", s(a, "activityId"));
            item.addProperty("defaultFlag", s(a, "activityId").equals(current));
            item.addProperty("skipFlag", "1".equals(s(a, "skipFlag")));
            item.addProperty("activityUrl", "h5/activity/" + s(a, "activityId"));
            item.addProperty("activityTagName", s(a, "tagName"));
            item.addProperty("sponsorType", a.has("sponsorType") ? s(a, "sponsorType") : "01");
            item.add("activityRuleList", a.has("ruleList") ? a.get("ruleList") : new JsonArray());
            activities.add(item);
        }
        m.add("activityList", activities);
        return m;
    }

    /** The dealer's fullback banner: what its selected goods of the activity reach (every seller has one). */
    private static JsonObject fullback(Store store, JsonArray items, String dealerId) {
        JsonObject activity = fullbackActivity(store, dealerId);
        JsonObject bean = new JsonObject();
        bean.addProperty("fullBackActivityId", activity == null ? "" : s(activity, "activityId"));
        bean.addProperty("fullbackInfo", activity == null ? "" : String.join(" ", strings(activity.getAsJsonArray("ruleList"))));
        bean.addProperty("fullbackCouponNum", String.valueOf(activity == null ? 0 : fullbackCoupons(store, activity, selectedRows(items, dealerId))[0]));
        bean.addProperty("joinOrderFlag", activity != null);
        boolean shared = true;
        for (JsonObject row : selectedRows(items, dealerId)) {
            JsonObject a = activityById(store, activity(store, row));
            if (a != null && a.has("shared") && !a.get("shared").getAsBoolean()) shared = false;
        }
        bean.addProperty("availableFlag", activity != null && shared);
        return bean;
    }

    /** {coupon count, coupon amount, threshold} that these rows reach in a fullback activity. */
    static long[] fullbackCoupons(Store store, JsonObject activity, List<JsonObject> rows) {
        Matcher rule = FULLBACK.matcher(String.join(" ", strings(activity.getAsJsonArray("ruleList"))));
        if (!rule.find()) return new long[]{0, 0, 0};
        long threshold = Long.parseLong(rule.group(1)) * 100, coupon = Long.parseLong(rule.group(2)) * 100, amount = 0;
        Set<String> merchIds = strings(activity.getAsJsonArray("merchIds"));
        for (JsonObject row : rows) {
            if (merchIds.contains(s(row, "merchId"))) amount += amount(merch(store, s(row, "merchId")), "dalvivikPrice") * row.get("quantity").getAsInt();
        }
        return new long[]{amount / threshold, coupon, threshold};
    }

    static JsonObject fullbackActivity(Store store, String dealerId) {
        return store.find("fullBackActivities", "dealerId", dealerId);
    }

    private static List<JsonObject> selectedRows(JsonArray items, String dealerId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : items) {
            JsonObject row = e.getAsJsonObject();
            if (dealerId.equals(s(row, "dealerId")) && row.has("selected") && row.get("selected").getAsBoolean()) rows.add(row);
        }
        return rows;
    }

    /** One activity group of a dealer's rows: its selected amount, the reduction reached and the rewards shown. */
    static final class Group {
        final String id;
        final JsonObject activity;
        final List<JsonObject> rows = new ArrayList<>();
        long amount;
        long reduce;
        final JsonArray rewards = new JsonArray();

        Group(String id, JsonObject activity) {
            this.id = id;
            this.activity = activity == null ? new JsonObject() : activity;
        }
    }

    /** A dealer's rows grouped by their current activity (the "-1" group last), with what each group reaches. */
    static List<Group> groups(Store store, JsonArray items, String dealerId) {
        Map<String, Group> groups = new LinkedHashMap<>();
        Group none = null;
        for (JsonElement e : items) {
            JsonObject row = e.getAsJsonObject();
            if (!dealerId.equals(s(row, "dealerId"))) continue;
            String id = activity(store, row);
            Group g = "-1".equals(id) ? none : groups.get(id);
            if (g == null) {
                g = new Group(id, activityById(store, id));
                if ("-1".equals(id)) none = g;
                else groups.put(id, g);
            }
            g.rows.add(row);
        }
        List<Group> result = new ArrayList<>(groups.values());
        if (none != null) result.add(none);
        for (Group g : result) {
            int quantity = 0;
            for (JsonObject row : g.rows) {
                if (!row.has("selected") || !row.get("selected").getAsBoolean()) continue;
                g.amount += amount(merch(store, s(row, "merchId")), "dalvivikPrice") * row.get("quantity").getAsInt();
                quantity += row.get("quantity").getAsInt();
            }
            for (String rule : strings(g.activity.getAsJsonArray("ruleList"))) {
                Matcher reduce = REDUCE.matcher(rule), gift = GIFT.matcher(rule);
                if (reduce.find() && g.amount >= Long.parseLong(reduce.group(1)) * 100) {
                    g.reduce = Long.parseLong(reduce.group(2)) * 100;
                    reward(g, "已减" + yuan(g.reduce) + "元");
                } else if (gift.find() && quantity >= Integer.parseInt(gift.group(1))) {
                    reward(g, "赠送" + gift.group(2) + s(merch(store, s(g.rows.get(0), "merchId")), "merchSpec"));
                }
            }
        }
        return result;
    }

    private static void reward(Group g, String info) {
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardType", s(g.activity, "tagName"));
        reward.addProperty("rewardInfo", info);
        g.rewards.add(reward);
    }

    // ------------------------------------------------------------------ catalogue

    static JsonObject merch(Store store, String merchId) {
        JsonObject merch = store.find("merch", "merchId", merchId);
        return merch == null ? new JsonObject() : merch;
    }

    static JsonObject dealer(Store store, String dealerId) {
        JsonObject dealer = store.find("dealers", "dealerId", dealerId);
        return dealer == null ? new JsonObject() : dealer;
    }

    static String name(Store store, JsonObject row) {
        JsonObject merch = merch(store, s(row, "merchId"));
        return merch.has("merchName") ? s(merch, "merchName") : s(row, "merchId");
    }

    /** "0" on sale, "1" out of stock, "2" off the shelf, "3" no longer sold, "4" out of its sale period. */
    static String status(Store store, JsonObject row) {
        JsonObject merch = store.find("merch", "merchId", s(row, "merchId"));
        if (merch == null) return "3";
        if (merch.has("merchStatus") && !"0".equals(s(merch, "merchStatus"))) return s(merch, "merchStatus");
        String now = LocalDateTime.now().format(TIME), start = s(merch, "sellingStartTime"), end = s(merch, "sellingEndTime");
        if (!start.isEmpty() && now.compareTo(start) < 0 || !end.isEmpty() && now.compareTo(end) > 0) return "4";
        return stock(merch) <= 0 ? "1" : "0";
    }

    static int minimum(JsonObject merch) {
        String min = s(merch, "minSaleNumber");
        return min.isEmpty() ? 1 : Integer.parseInt(min);
    }

    static long stock(JsonObject merch) {
        return merch.has("stock") ? merch.get("stock").getAsLong() : 0;
    }

    static List<JsonObject> activitiesOf(Store store, String merchId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("merchActivities")) {
            if (strings(e.getAsJsonObject().getAsJsonArray("merchIds")).contains(merchId)) result.add(e.getAsJsonObject());
        }
        return result;
    }

    private static Set<String> activityIds(Store store, String merchId) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject a : activitiesOf(store, merchId)) ids.add(s(a, "activityId"));
        return ids;
    }

    private static JsonObject activityById(Store store, String activityId) {
        return "-1".equals(activityId) ? null : store.find("merchActivities", "activityId", activityId);
    }

    /** The row's current activity: the one chosen, else the merch's first one, else "-1". */
    static String activity(Store store, JsonObject row) {
        Set<String> ids = activityIds(store, s(row, "merchId"));
        String chosen = s(row, "activityId");
        if ("-1".equals(chosen) || ids.contains(chosen)) return chosen;
        return ids.isEmpty() ? "-1" : ids.iterator().next();
    }

    static List<String> dealerIds(JsonArray items) {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : items) {
            String id = s(e.getAsJsonObject(), "dealerId");
            if (!ids.contains(id)) ids.add(id);
        }
        return ids;
    }

    static JsonObject row(JsonArray items, String shoppingCartId) {
        for (JsonElement e : items) if (shoppingCartId.equals(s(e.getAsJsonObject(), "shoppingCartId"))) return e.getAsJsonObject();
        return null;
    }

    private static String flag(JsonObject o, String name, String otherwise) {
        return o.has(name) ? s(o, name) : otherwise;
    }

    static long amount(JsonObject o, String name) {
        String v = s(o, name);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static String yuan(long fen) {
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    static Set<String> strings(JsonArray array) {
        Set<String> set = new LinkedHashSet<>();
        if (array != null) for (JsonElement e : array) set.add(e.getAsString());
        return set;
    }

    static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
