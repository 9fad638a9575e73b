package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Merchandise (mec MerchApi): catalogue, categories, search, detail, favourites, home sections. Data of
 * merch-data.json, money in fen (strings), tuples written [code, name] and answered {firstValue, secondValue}:
 * <ul>
 * <li>{@code dealers}: {dealerId, dealerName, serverTel, minDeliveryAmt, salesMan [name, tel]}.</li>
 * <li>{@code brands}: [brandId, name]. {@code merchCategories}: the left categories {categoryCode, categoryName,
 * children [code, name], filters {"&lt;key&gt;TupleList": [[code, name]]}, seeds {childCode: [[code, name]]}};
 * a liquor category's children are its brands, another's its sub-categories; a merch belongs to a category
 * when its code starts with the category's.</li>
 * <li>{@code merch}: {merchId, merchName, sellerId (a dealer), categoryCode, brandId, props [property codes],
 * dalvivikPrice, retailPrice, merchSpec, unitsConvertion, specification, minSaleNumber ("1" when absent), stock,
 * sales (the comprehensive order), recommended, merchStatus ("2" off shelf; absent = on sale), sellingStartTime,
 * sellingEndTime (yyyy-MM-dd HH:mm:ss; outside it the status reads "6"), albumPics, detailPics, properties,
 * merchPromotionInfo, merchComment}. Stock 0 reads as status "1" (out of stock).</li>
 * <li>{@code merchActivities}: promotions {activityId, tagName, sponsorType, skipFlag, shared, ruleList,
 * merchIds}; {@code fullBackActivities}: {activityId, dealerId, ruleList, merchIds, couponMerchIds}.</li>
 * <li>{@code homeTopics}, {@code homeAds} (pic: a picture name), {@code favourites} {userId: [merchId, newest
 * first]}.</li>
 * </ul>
 * Adding to the cart writes the user's cart rows ({@link CartEndpoints#items}); the often-bought list and the
 * goods snapshot read the user's orders (list "orders", {@link OrderEndpoints}).
 */
final class MerchEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MerchEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("merch/getAllLeftCategory.json", call -> {
            call.user();
            JsonArray list = new JsonArray();
            for (JsonElement e : call.store.list("merchCategories")) {
                list.add(named(str(e.getAsJsonObject(), "categoryCode"), str(e.getAsJsonObject(), "categoryName"), null));
            }
            return ok("categoryList", list);
        });
        server.on("merch/getAllRightCategory.json", call -> {
            call.user();
            JsonArray children = new JsonArray();
            JsonObject left = call.store.find("merchCategories", "categoryCode", call.str("merchCategoryCode"));
            if (left != null) {
                for (JsonElement c : left.getAsJsonArray("children")) {
                    JsonArray t = c.getAsJsonArray();
                    children.add(named(t.get(0).getAsString(), t.get(1).getAsString(), t.get(0).getAsString() + ".png"));
                }
            }
            JsonObject model = ok("children", children);
            model.addProperty("baseImgStr", server.baseUrl() + "pics/");
            return model;
        });
        server.on("merch/getCategoryList.json", call -> {
            call.user();
            JsonObject model = ok("categoryItem", filterItem(call.store, call.str("merchCategoryCode")));
            model.addProperty("categoryCode", call.str("merchCategoryCode"));
            return model;
        });
        server.on("merch/getMerchList_V3.json", call -> {
            call.user();
            List<JsonObject> found = search(server, call);
            return page(call, "newMerchListModel", found, 20);
        });
        server.on("merch/getMerchDetail_V4.json", call -> {
            JsonObject user = call.user();
            JsonObject m = call.store.find("merch", "merchId", call.str("merchId"));
            JsonObject model = ShopServer.result("0", "");
            model.add("newMerchDetailModel", m == null ? missing(call.str("merchId")) : detail(server, call.store, m, user));
            return model;
        });
        server.on("merch/checkSellingTimeOfMerch.json", call -> {
            call.user();
            JsonObject m = call.store.find("merch", "merchId", call.str("merchId"));
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("merchStatus", m == null ? "4" : status(m));
            model.addProperty("sellingStartTime", m == null ? "" : str(m, "sellingStartTime"));
            model.addProperty("sellingEndTime", m == null ? "" : str(m, "sellingEndTime"));
            return model;
        });
        server.on("shoppingcart/addShoppingcart.json", MerchEndpoints::addToCart);
        server.on("mydl/favorites/getFavoriteListWithoutPromotionFlg.json", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : favourites(call.store, call.user())) {
                JsonObject m = call.store.find("merch", "merchId", id.getAsString());
                if (m != null) rows.add(favourite(call.store, m));
            }
            return page(call, "favoriteList", rows, 10);
        });
        server.on("mydl/favorites/addFavorite.json", call -> {
            JsonArray ids = favourites(call.store, call.user());
            if (call.store.find("merch", "merchId", call.str("merchId")) == null) return ShopServer.result("1", "no such merch");
            for (JsonElement id : ids) if (id.getAsString().equals(call.str("merchId"))) return ShopServer.result("2", "already saved");
            JsonArray newest = new JsonArray();
            newest.add(call.str("merchId"));
            newest.addAll(ids);
            while (ids.size() > 0) ids.remove(0);
            ids.addAll(newest);
            return ShopServer.result("0", "");
        });
        server.on("mydl/favorites/delFavorite.json", call -> {
            JsonArray ids = favourites(call.store, call.user());
            JsonElement gone = call.body.get("merchId");
            if (gone == null || !gone.isJsonArray() || gone.getAsJsonArray().size() == 0) return ShopServer.result("1", "nothing chosen");
            for (JsonElement id : gone.getAsJsonArray()) ids.remove(id);
            return ShopServer.result("0", "");
        });
        server.on("common/pic/getNewTopicList.json", call -> {
            call.user();
            JsonArray topics = new JsonArray();
            for (JsonElement e : call.store.list("homeTopics")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                t.addProperty("picUrl", server.baseUrl() + "pics/" + str(t, "topicType") + ".png");
                topics.add(t);
            }
            return ok("topicList", topics);
        });
        server.on("common/pic/getAdsList.json", call -> {
            call.user();
            JsonArray ads = new JsonArray();
            for (JsonElement e : call.store.list("homeAds")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                ad.addProperty("picUrl", server.baseUrl() + "pics/" + str(ad, "pic"));
                if (ad.has("linkUrl")) ad.addProperty("linkUrl", server.baseUrl() + str(ad, "linkUrl"));
                ads.add(ad);
            }
            return ok("adList", ads);
        });
        server.on("merch/getPromotionList_V3.json", call -> {
            call.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : catalogue(call.store, m -> onSale(m) && !activities(call.store, m).isEmpty())) rows.add(row(server, call.store, m));
            return page(call, "promotionListModel", rows, 0);
        });
        server.on("merch/getRecommendList_V2.json", call -> {
            call.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : catalogue(call.store, m -> onSale(m) && m.has("recommended") && m.get("recommended").getAsBoolean())) {
                rows.add(row(server, call.store, m));
            }
            return page(call, "recommendListModel", rows, 4);
        });
        server.on("merch/getOftenBuyList_V3.json", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bought : oftenBought(call)) {
                JsonObject m = call.store.find("merch", "merchId", str(bought, "merchId"));
                boolean gone = m == null || "2".equals(str(m, "merchStatus"));
                if (gone != "1".equals(call.str("saleFlag"))) continue;
                if (m != null) {
                    rows.add(row(server, call.store, m));
                } else {
                    JsonObject r = new JsonObject();
                    for (String name : new String[]{"merchId", "merchName", "merchSpec", "picUrl", "sellerId", "sellerName"}) r.addProperty(name, str(bought, name));
                    r.addProperty("dalvivikPrice", str(bought, "unitPrice"));
                    r.addProperty("merchStatus", "2");
                    rows.add(r);
                }
            }
            return page(call, "oftenBuyListModel", rows, 6);
        });
        server.on("merch/getActivityMerchList.json", call -> {
            call.user();
            JsonObject activity = call.store.find("fullBackActivities", "activityId", call.str("activityId"));
            List<JsonObject> rows = new ArrayList<>();
            if (activity != null) {
                for (JsonElement id : activity.getAsJsonArray("0".equals(call.str("indicate")) ? "merchIds" : "couponMerchIds")) {
                    JsonObject m = call.store.find("merch", "merchId", id.getAsString());
                    if (m != null && onSale(m)) rows.add(row(server, call.store, m));
                }
            }
            return page(call, "merchData", rows, 20);
        });
        server.on("orders/getOrderMerchSnapshot.json", call -> snapshot(server, call));
    }

    /** Adds the count to the user's cart row of the merch (a new row, selected, when there is none). */
    private static JsonObject addToCart(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject m = call.store.find("merch", "merchId", call.str("merchId"));
        if (m == null) return ShopServer.result("4", "no such merch");
        String status = status(m);
        JsonArray items = CartEndpoints.items(call.store, user);
        JsonObject row = null;
        for (JsonElement e : items) if (str(e.getAsJsonObject(), "merchId").equals(str(m, "merchId"))) row = e.getAsJsonObject();
        int count;
        try {
            count = Integer.parseInt(call.str("merchCount"));
        } catch (NumberFormatException e) {
            return ShopServer.result("5", "bad count");
        }
        int had = row == null ? 0 : row.get("quantity").getAsInt();
        if ("0".equals(status) && had + count > m.get("stock").getAsInt()) status = "1";
        if (!"0".equals(status)) {
            JsonObject refused = ShopServer.result(status, "not added");
            refused.addProperty("merchStatus", status);
            refused.addProperty("sellingStartTime", str(m, "sellingStartTime"));
            refused.addProperty("sellingEndTime", str(m, "sellingEndTime"));
            return refused;
        }
        if (count < minSale(m)) return ShopServer.result("5", "below the minimum of " + minSale(m));
        if (row == null) {
            row = new JsonObject();
            row.addProperty("merchId", str(m, "merchId"));
            row.addProperty("dealerId", str(m, "sellerId"));
            row.addProperty("quantity", 0);
            row.addProperty("selected", true);
            items.add(row);
        }
        row.addProperty("quantity", had + count);
        JsonObject model = ShopServer.result("0", "");
        model.addProperty("merchStatus", "0");
        model.addProperty("shoppingCartSize", "" + items.size());
        return model;
    }

    /** The list query of the category tab and the search: filters, then the sort, as MerchListReq asks. */
    private static List<JsonObject> search(ShopServer server, ShopServer.Call call) {
        String name = call.str("merchName").trim().toLowerCase();
        String category = call.str("merchCategoryCode");
        String brand = call.str("merchBrandId");
        String seller = call.str("sellerId");
        long low = fen(call.str("lowPrice"), 0);
        long high = fen(call.str("highPrice"), Long.MAX_VALUE);
        List<String> props = new ArrayList<>();
        JsonElement wanted = call.body.get("merchPropertyValueCodeList");
        if (wanted != null && wanted.isJsonArray()) for (JsonElement p : wanted.getAsJsonArray()) props.add(p.getAsString());
        List<JsonObject> found = catalogue(call.store, m -> {
            if (!onSale(m)) return false;
            if (!name.isEmpty() && !str(m, "merchName").toLowerCase().contains(name)) return false;
            if (!category.isEmpty() && !str(m, "categoryCode").startsWith(category)) return false;
            if (!brand.isEmpty() && !brand.equals(str(m, "brandId"))) return false;
            if (!seller.isEmpty() && !seller.equals(str(m, "sellerId"))) return false;
            long price = Long.parseLong(str(m, "dalvivikPrice"));
            if (price < low || price > high) return false;
            for (String p : props) if (!m.has("props") || !m.getAsJsonArray("props").toString().contains("\"" + p + "\"")) return false;
            return true;
        });
        // sortField "1" orders by price, "0" (comprehensive) by sales, best sellers first; sortType "1" reverses.
        Comparator<JsonObject> order = "1".equals(call.str("sortField"))
                ? Comparator.comparingLong(m -> Long.parseLong(str(m, "dalvivikPrice")))
                : Comparator.comparingInt((JsonObject m) -> m.get("sales").getAsInt()).reversed();
        found.sort("1".equals(call.str("sortType")) ? order.reversed() : order);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : found) rows.add(row(server, call.store, m));
        return rows;
    }

    /** A price bound in fen; empty or negative (open-ended) gives the default. */
    private static long fen(String value, long otherwise) {
        if (value.isEmpty()) return otherwise;
        long v = Long.parseLong(value);
        return v < 0 ? otherwise : v;
    }

    /** One page (page from 1; rows from the request, else the default; 0 = everything) as the list response. */
    private static JsonObject page(ShopServer.Call call, String name, List<JsonObject> rows, int defaultRows) {
        int page = Math.max(1, call.body.has("page") ? call.body.get("page").getAsInt() : 1);
        int size = call.body.has("rows") && call.body.get("rows").getAsInt() > 0 ? call.body.get("rows").getAsInt() : defaultRows;
        JsonArray list = new JsonArray();
        for (int i = size == 0 ? 0 : (page - 1) * size; i < rows.size() && (size == 0 || list.size() < size); i++) list.add(rows.get(i));
        JsonObject model = ok(name, list);
        model.addProperty("totalRecord", "" + rows.size());
        return model;
    }

    /** A list row as BaseMerchListBean. */
    private static JsonObject row(ShopServer server, Store store, JsonObject m) {
        JsonObject r = new JsonObject();
        for (String name : new String[]{"merchId", "merchName", "sellerId", "dalvivikPrice", "retailPrice", "merchSpec"}) {
            r.addProperty(name, str(m, name));
        }
        r.addProperty("sellerName", dealerName(store, m));
        r.addProperty("merchStatus", status(m));
        r.addProperty("minSaleNumber", "" + minSale(m));
        r.addProperty("picUrl", "");
        JsonArray acts = activityModels(server, store, m, null);
        r.add("activityList", acts);
        r.addProperty("isPromotion", acts.size() > 0 ? "0" : "1");
        r.addProperty("goodsPromotionInfo", acts.size() > 0 ? acts.get(0).getAsJsonObject().get("ruleList").getAsJsonArray().get(0).getAsString() : "");
        r.addProperty("isRecommended", m.has("recommended") && m.get("recommended").getAsBoolean() ? "0" : "1");
        r.addProperty("isFullBack", fullBack(store, m) == null ? "1" : "0");
        r.addProperty("combineSwitchFlag", false);
        r.addProperty("combineSupportFlag", false);
        return r;
    }

    /** NewMerchDetailModel. */
    private static JsonObject detail(ShopServer server, Store store, JsonObject m, JsonObject user) {
        JsonObject d = new JsonObject();
        for (String name : new String[]{"merchId", "merchName", "sellerId", "dalvivikPrice", "retailPrice", "merchSpec", "categoryCode",
                "merchPromotionInfo", "merchComment", "sellingStartTime", "sellingEndTime"}) {
            d.addProperty(name, str(m, name));
        }
        JsonObject dealer = store.find("dealers", "dealerId", str(m, "sellerId"));
        d.addProperty("sellerName", dealerName(store, m));
        d.addProperty("merchStatus", status(m));
        d.addProperty("picUrl", "");
        d.add("albumPicUrl", pictures(server, m, "albumPics"));
        d.add("detailPicUrl", pictures(server, m, "detailPics"));
        d.addProperty("minSaleNumber", "" + minSale(m));
        d.addProperty("combineSwitchFlag", false);
        d.addProperty("combineSupportFlag", false);
        d.addProperty("combineMinQuantity", "");
        d.addProperty("minDeliveryAmt", dealer == null ? "0" : str(dealer, "minDeliveryAmt"));
        d.addProperty("serverTel", dealer == null ? "" : str(dealer, "serverTel"));
        d.addProperty("supportCod", "0");
        d.addProperty("returnFlag", "0");
        d.addProperty("unitsConvertion", m.has("unitsConvertion") ? m.get("unitsConvertion").getAsInt() : 1);
        d.addProperty("isFavorite", favourites(store, user).contains(m.get("merchId")) ? "0" : "1");
        d.addProperty("purchaseAreaCode", str(user, "buyerPurchaseAreaCode"));
        d.addProperty("storeType", str(user, "shopType"));
        JsonArray promotions = new JsonArray();
        for (JsonObject a : activities(store, m)) {
            for (JsonElement rule : a.getAsJsonArray("ruleList")) promotions.add(str(a, "tagName") + " [" + rule.getAsString() + "]");
        }
        d.add("promotionList", promotions);
        d.add("shareActivityList", activityModels(server, store, m, true));
        d.add("normalActivityList", activityModels(server, store, m, false));
        JsonObject fullBack = fullBack(store, m);
        d.addProperty("isFullBack", fullBack == null ? "1" : "0");
        d.addProperty("fullBackActivityUrl", fullBack == null ? "" : server.baseUrl() + "h5/fullback/" + str(fullBack, "activityId"));
        d.add("fullBackActivityList", fullBack == null ? new JsonArray() : fullBack.getAsJsonArray("ruleList"));
        JsonArray salesMen = new JsonArray();
        if (dealer != null && dealer.has("salesMan")) {
            JsonObject s = new JsonObject();
            s.addProperty("salesManName", dealer.getAsJsonArray("salesMan").get(0).getAsString());
            s.addProperty("salesManTel", dealer.getAsJsonArray("salesMan").get(1).getAsString());
            salesMen.add(s);
        }
        d.add("salesManIdList", salesMen);
        d.add("propertyList", tuples(m.getAsJsonArray("properties")));
        return d;
    }

    /** The detail of an id the catalogue doesn't hold: status "4" (not existing). */
    private static JsonObject missing(String merchId) {
        JsonObject d = new JsonObject();
        d.addProperty("merchId", merchId);
        d.addProperty("merchStatus", "4");
        d.addProperty("isFavorite", "1");
        return d;
    }

    /** A favourite row (FavoriteMerchModel). */
    private static JsonObject favourite(Store store, JsonObject m) {
        JsonObject r = new JsonObject();
        r.addProperty("merchId", str(m, "merchId"));
        r.addProperty("merchName", str(m, "merchName"));
        r.addProperty("merchStatus", status(m));
        r.addProperty("picUrl", "");
        r.addProperty("sellerName", dealerName(store, m));
        r.addProperty("unitPrice", str(m, "dalvivikPrice"));
        r.addProperty("propagandaInfo", str(m, "merchPromotionInfo"));
        r.addProperty("isFullBack", fullBack(store, m) == null ? "1" : "0");
        return r;
    }

    /** The merch rows of the user's orders, most often bought first (by order count, then quantity). */
    private static List<JsonObject> oftenBought(ShopServer.Call call) {
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (JsonObject order : OrderEndpoints.orders(call)) {
            if (!order.has("merchList")) continue;
            for (JsonElement e : order.getAsJsonArray("merchList")) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.addProperty("sellerId", str(order, "sellerId"));
                row.addProperty("sellerName", str(order, "sellerName"));
                rows.putIfAbsent(str(row, "merchId"), row);
                int[] c = counts.computeIfAbsent(str(row, "merchId"), k -> new int[2]);
                c[0]++;
                c[1] += str(row, "merchCount").isEmpty() ? 0 : Integer.parseInt(str(row, "merchCount"));
            }
        }
        List<JsonObject> result = new ArrayList<>(rows.values());
        result.sort(Comparator.comparingInt((JsonObject r) -> counts.get(str(r, "merchId"))[0])
                .thenComparingInt(r -> counts.get(str(r, "merchId"))[1]).reversed());
        return result;
    }

    /** The goods as the user bought them in an order (or as the catalogue holds them, without an order). */
    private static JsonObject snapshot(ShopServer server, ShopServer.Call call) {
        JsonObject bought = null;
        for (JsonObject order : OrderEndpoints.orders(call)) {
            if (!order.has("merchList") || !str(order, "orderNo").equals(call.str("orderNo"))) continue;
            for (JsonElement e : order.getAsJsonArray("merchList")) {
                if (str(e.getAsJsonObject(), "merchId").equals(call.str("merchId"))) {
                    bought = e.getAsJsonObject().deepCopy();
                    bought.addProperty("sellerName", str(order, "sellerName"));
                }
            }
        }
        JsonObject m = call.store.find("merch", "merchId", call.str("merchId"));
        if (bought == null && (m == null || !call.str("orderNo").isEmpty())) return ShopServer.result("1", "no such goods in the order");
        JsonObject s = new JsonObject();
        s.addProperty("merchId", call.str("merchId"));
        s.addProperty("merchNo", bought != null ? str(bought, "merchBarCode") : "");
        s.addProperty("merchName", bought != null ? str(bought, "merchName") : str(m, "merchName"));
        s.addProperty("merchCount", bought != null ? str(bought, "merchCount") : "");
        s.addProperty("merchSpec", bought != null ? str(bought, "merchSpec") : str(m, "merchSpec"));
        s.addProperty("unitPrice", bought != null ? str(bought, "unitPrice") : str(m, "dalvivikPrice"));
        s.addProperty("sellerName", bought != null ? str(bought, "sellerName") : dealerName(call.store, m));
        s.addProperty("picUrl", bought != null ? str(bought, "picUrl") : "");
        s.addProperty("description", m == null ? "" : str(m, "merchComment"));
        s.add("albumPicUrl", m == null ? new JsonArray() : pictures(server, m, "detailPics"));
        s.add("propertyList", m == null ? new JsonArray() : tuples(m.getAsJsonArray("properties")));
        s.addProperty("canShowMerchDetail", m != null && onSale(m) ? "1" : "0");
        JsonObject model = ShopServer.result("0", "");
        model.add("merchSnapshot", s);
        return model;
    }

    /** MerchCategoryListRes.categoryItem for a category or sub-category code: its option lists. */
    private static JsonElement filterItem(Store store, String code) {
        JsonObject left = null;
        String child = null;
        for (JsonElement e : store.list("merchCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (code.equals(str(c, "categoryCode"))) left = c;
            else if (code.startsWith(str(c, "categoryCode"))) {
                left = c;
                child = code;
            }
        }
        if (left == null) return new JsonObject();
        if (left.has("seeds")) {
            // tea: one entry per tea sort, with its seeds and brands
            JsonArray teas = new JsonArray();
            for (JsonElement c : left.getAsJsonArray("children")) {
                String sort = c.getAsJsonArray().get(0).getAsString();
                if (child != null && !child.equals(sort)) continue;
                JsonObject tea = new JsonObject();
                tea.add("categoryTuple", tuple(c.getAsJsonArray()));
                tea.add("propertyTupleList", tuples(left.getAsJsonObject("seeds").getAsJsonArray(sort)));
                tea.add("brandTupleList", brandTuples(store, sort));
                teas.add(tea);
            }
            return teas;
        }
        JsonObject item = new JsonObject();
        item.add("brandTupleList", brandTuples(store, code));
        if (left.has("filters")) {
            for (Map.Entry<String, JsonElement> f : left.getAsJsonObject("filters").entrySet()) item.add(f.getKey(), tuples(f.getValue().getAsJsonArray()));
        }
        // a liquor category's children are brands, no sub-categories to choose from
        boolean liquor = store.list("brands").toString().contains(left.getAsJsonArray("children").get(0).getAsJsonArray().get(0).toString());
        if (child == null && !liquor) item.add("categoryTupleList", tuples(left.getAsJsonArray("children")));
        return item;
    }

    /** The brands of the merch under a category code, in catalogue order. */
    private static JsonArray brandTuples(Store store, String code) {
        JsonArray result = new JsonArray();
        for (JsonElement b : store.list("brands")) {
            String brandId = b.getAsJsonArray().get(0).getAsString();
            if (!catalogue(store, m -> onSale(m) && brandId.equals(str(m, "brandId")) && str(m, "categoryCode").startsWith(code)).isEmpty()) {
                result.add(tuple(b.getAsJsonArray()));
            }
        }
        return result;
    }

    /** The status the app sees: "2" off shelf, "1" out of stock, "6" outside its selling time, "0" on sale. */
    static String status(JsonObject m) {
        if (m.has("merchStatus") && !"0".equals(str(m, "merchStatus"))) return str(m, "merchStatus");
        if (m.get("stock").getAsInt() <= 0) return "1";
        if (m.has("sellingStartTime")) {
            LocalDateTime now = LocalDateTime.now();
            if (now.isBefore(LocalDateTime.parse(str(m, "sellingStartTime"), TIME))
                    || now.isAfter(LocalDateTime.parse(str(m, "sellingEndTime"), TIME))) {
                return "6";
            }
        }
        return "0";
    }

    /** Listed in the shop (not off shelf, invalid or gone). */
    private static boolean onSale(JsonObject m) {
        String status = status(m);
        return !"2".equals(status) && !"3".equals(status) && !"4".equals(status);
    }

    static int minSale(JsonObject m) {
        return m.has("minSaleNumber") ? Integer.parseInt(str(m, "minSaleNumber")) : 1;
    }

    private static List<JsonObject> catalogue(Store store, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("merch")) if (filter.test(e.getAsJsonObject())) result.add(e.getAsJsonObject());
        return result;
    }

    private static List<JsonObject> activities(Store store, JsonObject m) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list("merchActivities")) {
            if (e.getAsJsonObject().getAsJsonArray("merchIds").contains(m.get("merchId"))) result.add(e.getAsJsonObject());
        }
        return result;
    }

    /** The merch's promotions as ActivityModel (only shared or only not shared ones, or all for null). */
    private static JsonArray activityModels(ShopServer server, Store store, JsonObject m, Boolean shared) {
        JsonArray result = new JsonArray();
        for (JsonObject a : activities(store, m)) {
            if (shared != null && shared != a.get("shared").getAsBoolean()) continue;
            JsonObject model = new JsonObject();
            for (String name : new String[]{"activityId", "tagName", "sponsorType", "skipFlag"}) model.addProperty(name, str(a, name));
            model.addProperty("activityUrl", server.baseUrl() + "h5");
            model.add("ruleList", a.getAsJsonArray("ruleList"));
            result.add(model);
        }
        return result;
    }

    private static JsonObject fullBack(Store store, JsonObject m) {
        for (JsonElement e : store.list("fullBackActivities")) {
            if (e.getAsJsonObject().getAsJsonArray("merchIds").contains(m.get("merchId"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** The user's favourite merch ids, newest first (created empty on first use). */
    private static JsonArray favourites(Store store, JsonObject user) {
        JsonObject all = store.object("favourites");
        String userId = user.get("userId").getAsString();
        if (!all.has(userId)) all.add(userId, new JsonArray());
        return all.getAsJsonArray(userId);
    }

    private static String dealerName(Store store, JsonObject m) {
        JsonObject dealer = store.find("dealers", "dealerId", str(m, "sellerId"));
        return dealer == null ? "" : str(dealer, "dealerName");
    }

    private static JsonArray pictures(ShopServer server, JsonObject m, String name) {
        JsonArray result = new JsonArray();
        if (m.has(name)) for (JsonElement p : m.getAsJsonArray(name)) result.add(server.baseUrl() + "pics/" + p.getAsString());
        return result;
    }

    private static JsonObject tuple(JsonArray pair) {
        JsonObject t = new JsonObject();
        t.addProperty("firstValue", pair.get(0).getAsString());
        t.addProperty("secondValue", pair.get(1).getAsString());
        return t;
    }

    private static JsonArray tuples(JsonArray pairs) {
        JsonArray result = new JsonArray();
        if (pairs != null) for (JsonElement p : pairs) result.add(tuple(p.getAsJsonArray()));
        return result;
    }

    private static JsonObject named(String code, String name, String url) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryCode", code);
        c.addProperty("categoryName", name);
        if (url != null) c.addProperty("categoryUrl", url);
        return c;
    }

    private static JsonObject ok(String name, JsonElement value) {
        JsonObject model = ShopServer.result("0", "");
        model.add(name, value);
        return model;
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
