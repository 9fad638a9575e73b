package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Marketing (mac MarketApi): platform red envelopes, dealer coupons and envelopes, pop-up ads. Data of
 * marketing-data.json, money in fen (strings):
 * <ul>
 * <li>{@code dealerActivities}: what a dealer gives out. {activityId, dealerId, dealerName, dealerCouponType
 * ("11" coupon, "10" envelope), categoryCode (R.array.wing_code: liquor, claret, tea, foreign, beer, drinks,
 * others), couponName, couponAmt, amtUseLimit (minimum spend, "0" none), useDate, expireDate, dealerLimit,
 * goodsLimitType (all/part/special), goodsNameList, limitGoodsList (merchIds it applies to), stock (how many are
 * left), perUser (how many one user may claim)}.</li>
 * <li>{@code dealerCoupons}: a dealer coupon or envelope a user holds, claimed from an activity (its fields copied):
 * {couponCode, userId, activityId, dealerId, dealerCouponType, couponStatus, orderNo, ...}.</li>
 * <li>{@code platformCoupons}: the platform's red envelopes a user holds: {couponCode, userId, couponName, couponAmt,
 * couponStatus, kindsLimit ("" anywhere), expireDay, amtUseLimit (minimum order total), orderList [orderNo]}.</li>
 * <li>{@code popupAds}: the ads of common/pic/getAdsList_V2.json as the app reads them (location "10005" =
 * start-up pop-up, picUrl (a file name under pics/ unless a full URL), linkUrl, paramModel{activityName}). The
 * seed has none, so a start shows no pop-up.</li>
 * </ul>
 * couponStatus is "01" unused, "02" used, "04" expired; an unused one past its expiry date reads as "04".
 * Claiming moves one from an activity's stock to the user; placing an order marks the coupons it used:
 * {@link #markUsed} (for the settlement's create-order endpoint). A merch detail lists the type-"11" activities
 * naming the goods (dealerBenefit/*WithMerch). The coupon choice at settlement (queryCouponDataAndBestChoice, flags
 * "0" dealer envelopes (type "10"; type-"11" coupons are the goods' benefits there), "1" platform envelopes, "2"
 * the best plan; every answer holds all three) reads the settlement kept under
 * {@code settlements} {orderSettlementInitId, settlementInfoModel[]{companyId, activityList[]{merchList[]{merchId,
 * costPrice, merchQuantity, activityDiffPrice, dealerBenefit[]}}}, couponParam{couponMaxTicketUseNum}} when there
 * is one; without it every unused coupon is usable.
 */
final class MarketingEndpoints {

    private MarketingEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("coupon/getMyCouponCnt.json", call -> counts(mine(call, "platformCoupons", c -> true)));
        server.on("coupon/getMyCouponList.json", call -> list(call, "couponList",
                mine(call, "platformCoupons", c -> call.str("couponStatus").equals(status(c)))));
        server.on("dealerCoupon/getCouponCnt.json", call -> counts(mine(call, "dealerCoupons", ofType(call))));
        server.on("dealerCoupon/getCouponList.json", call -> list(call, "couponList",
                mine(call, "dealerCoupons", ofType(call).and(c -> call.str("couponStatus").equals(status(c))))));
        server.on("dealerCoupon/getAllCouponCnt.json", call -> {
            JsonObject model = ShopServer.result("0", "");
            // The profile shows slot 1 (dealerCouponCnt) at dealer envelopes and slot 2 at dealer coupons.
            model.addProperty("dalvivikCouponCnt", "" + mine(call, "platformCoupons", MarketingEndpoints::unused).size());
            model.addProperty("dealerCouponCnt", "" + mine(call, "dealerCoupons", typed("10").and(MarketingEndpoints::unused)).size());
            model.addProperty("dealerBenefitCnt", "" + mine(call, "dealerCoupons", typed("11").and(MarketingEndpoints::unused)).size());
            return model;
        });
        server.on("dealerCoupon/getActivityList.json", MarketingEndpoints::activityList);
        server.on("dealerCoupon/achieveCoupon_V2.json", MarketingEndpoints::achieve);
        server.on("createOrder/release50/queryCouponDataAndBestChoice.json", MarketingEndpoints::couponChoice);
        server.on("dealerBenefit/getActivityListWithMerch.json", call -> list(call, "activityList", forMerch(call)));
        server.on("dealerBenefit/getBenefitCntWithMerch.json", call -> {
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("activityCnt", "" + forMerch(call).size());
            return model;
        });
        server.on("common/pic/getAdsList_V2.json", call -> {
            call.user();
            JsonObject model = ShopServer.result("0", "");
            JsonArray ads = new JsonArray();
            for (JsonElement e : call.store.list("popupAds")) {
                JsonObject ad = e.getAsJsonObject().deepCopy();
                if (!str(ad, "picUrl").startsWith("http")) ad.addProperty("picUrl", server.baseUrl() + "pics/" + str(ad, "picUrl"));
                ads.add(ad);
            }
            model.add("adList", ads);
            return model;
        });
    }

    /**
     * Marks a coupon or envelope of the user used by an order; false when the user holds no unused one
     * under this code.
     */
    static boolean markUsed(Store store, JsonObject user, String couponCode, String orderNo) {
        for (String kind : new String[]{"dealerCoupons", "platformCoupons"}) {
            for (JsonObject c : held(store, user, kind)) {
                if (!c.get("couponCode").getAsString().equals(couponCode) || !unused(c)) continue;
                c.addProperty("couponStatus", "02");
                c.addProperty("orderNo", orderNo);
                JsonArray orders = new JsonArray();
                orders.add(orderNo);
                c.add("orderList", orders);
                return true;
            }
        }
        return false;
    }

    static String status(JsonObject c) {
        String status = c.get("couponStatus").getAsString();
        String expire = str(c, c.has("expireDay") ? "expireDay" : "expireDate");
        boolean past = !expire.isEmpty() && LocalDate.parse(expire).isBefore(LocalDate.now());
        return "01".equals(status) && past ? "04" : status;
    }

    private static boolean unused(JsonObject c) {
        return "01".equals(status(c));
    }

    private static List<JsonObject> held(Store store, JsonObject user, String kind) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list(kind)) {
            if (str(e.getAsJsonObject(), "userId").equals(user.get("userId").getAsString())) result.add(e.getAsJsonObject());
        }
        return result;
    }

    /** The signed-in user's coupons of one kind that pass the filter, as the app reads them. */
    private static List<JsonObject> mine(ShopServer.Call call, String kind, Predicate<JsonObject> filter) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : held(call.store, call.user(), kind)) {
            if (filter.test(c)) result.add(shown(c));
        }
        return result;
    }

    private static JsonObject shown(JsonObject c) {
        JsonObject copy = c.deepCopy();
        copy.addProperty("couponStatus", status(c));
        String expire = str(c, c.has("expireDay") ? "expireDay" : "expireDate");
        if (!expire.isEmpty()) {
            copy.addProperty("timeLeft", "" + Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(expire))));
        }
        JsonArray goods = c.getAsJsonArray("limitGoodsList");
        if (goods != null && goods.size() > 0) copy.addProperty("merchId", goods.get(0).getAsString());
        return copy;
    }

    private static Predicate<JsonObject> typed(String type) {
        return c -> type.equals(str(c, "dealerCouponType"));
    }

    private static Predicate<JsonObject> ofType(ShopServer.Call call) {
        return typed(call.str("dealerCouponType"));
    }

    private static JsonObject counts(List<JsonObject> coupons) {
        int[] n = new int[3];
        for (JsonObject c : coupons) {
            String status = c.get("couponStatus").getAsString();
            n["01".equals(status) ? 0 : "02".equals(status) ? 1 : 2]++;
        }
        JsonObject model = ShopServer.result("0", "");
        model.addProperty("unUsedCnt", "" + n[0]);
        model.addProperty("usedCnt", "" + n[1]);
        model.addProperty("expireCnt", "" + n[2]);
        return model;
    }

    /** One page ({page} from 1, {rows} per page, 20 when not sent) of the items under the given name. */
    private static JsonObject list(ShopServer.Call call, String name, List<JsonObject> items) {
        int rows = call.str("rows").isEmpty() || "0".equals(call.str("rows")) ? 20 : Integer.parseInt(call.str("rows"));
        int page = call.str("page").isEmpty() ? 1 : Math.max(1, Integer.parseInt(call.str("page")));
        JsonArray array = new JsonArray();
        for (int i = (page - 1) * rows; i < Math.min(items.size(), page * rows); i++) array.add(items.get(i));
        JsonObject model = ShopServer.result("0", "");
        model.add(name, array);
        return model;
    }

    /** "01" the user may claim one, "02" the user has claimed all they may, "04" none left. */
    private static String activityStatus(Store store, JsonObject user, JsonObject activity) {
        if (claimed(store, user, activity) >= activity.get("perUser").getAsInt()) return "02";
        return activity.get("stock").getAsInt() > 0 ? "01" : "04";
    }

    private static int claimed(Store store, JsonObject user, JsonObject activity) {
        int n = 0;
        for (JsonObject c : held(store, user, "dealerCoupons")) {
            if (str(c, "activityId").equals(activity.get("activityId").getAsString())) n++;
        }
        return n;
    }

    private static JsonObject activityShown(Store store, JsonObject user, JsonObject activity) {
        JsonObject copy = activity.deepCopy();
        copy.addProperty("activityStatus", activityStatus(store, user, activity));
        return copy;
    }

    /** Filters: type, category code, dealer name and goods name (parts of them); sort by amount or deadline. */
    private static JsonObject activityList(ShopServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : call.store.list("dealerActivities")) {
            JsonObject a = e.getAsJsonObject();
            if (!call.str("dealerCouponType").equals(str(a, "dealerCouponType"))) continue;
            if (!call.str("categoryCode").isEmpty() && !call.str("categoryCode").equals(str(a, "categoryCode"))) continue;
            if (!str(a, "dealerName").contains(call.str("dealerName"))) continue;
            if (!call.str("merchName").isEmpty() && !String.valueOf(a.get("goodsNameList")).contains(call.str("merchName"))) continue;
            items.add(activityShown(call.store, user, a));
        }
        if (!call.str("sortField").isEmpty()) {
            Comparator<JsonObject> order = "0".equals(call.str("sortField"))
                    ? Comparator.comparingLong(a -> Long.parseLong(str(a, "couponAmt")))
                    : Comparator.comparing(a -> str(a, "expireDate"));
            items.sort("1".equals(call.str("sortType")) ? order.reversed() : order);
        }
        return list(call, "activityList", items);
    }

    /**
     * success "0" claimed, "2" none left, "4" the user's limit reached. leftTimes as the app reads it: for a
     * coupon the claims the user had left before this one (1 = that was the last), for an envelope those left after it.
     */
    private static JsonObject achieve(ShopServer.Call call) {
        JsonObject user = call.user();
        JsonObject activity = call.store.find("dealerActivities", "activityId", call.str("activityId"));
        if (activity == null) return ShopServer.result("1", "no such activity");
        String status = activityStatus(call.store, user, activity);
        if (!"01".equals(status)) return ShopServer.result("02".equals(status) ? "4" : "2", "");
        activity.addProperty("stock", activity.get("stock").getAsInt() - 1);
        JsonObject coupon = activity.deepCopy();
        for (String field : new String[]{"stock", "perUser", "categoryCode", "dealerName"}) coupon.remove(field);
        coupon.addProperty("couponCode", "DC" + (8000 + call.store.list("dealerCoupons").size()));
        coupon.addProperty("userId", user.get("userId").getAsString());
        coupon.addProperty("couponStatus", "01");
        call.store.list("dealerCoupons").add(coupon);
        JsonObject model = ShopServer.result("0", "");
        model.addProperty("couponAmt", str(activity, "couponAmt"));
        int left = activity.get("perUser").getAsInt() - claimed(call.store, user, activity);
        model.addProperty("leftTimes", "" + ("11".equals(str(activity, "dealerCouponType")) ? left + 1 : left));
        return model;
    }

    /** The type-"11" activities whose goods include the merch, for its detail page. */
    private static List<JsonObject> forMerch(ShopServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : call.store.list("dealerActivities")) {
            JsonObject a = e.getAsJsonObject();
            if ("11".equals(str(a, "dealerCouponType")) && String.valueOf(a.get("limitGoodsList")).contains("\"" + call.str("merchId") + "\"")) {
                items.add(activityShown(call.store, user, a));
            }
        }
        return items;
    }

    /**
     * The user's unused coupons for a settlement: dealer envelopes by dealer (usable when the settlement's goods of
     * the envelope reach its minimum spend; dealer coupons, type "11", are the goods' benefits), platform ones (usable when the order total reaches theirs), and a best plan
     * (the largest usable ones first, platform ones up to the settlement's count).
     */
    private static JsonObject couponChoice(ShopServer.Call call) {
        JsonObject settlement = call.store.find("settlements", "orderSettlementInitId", call.str("orderSettlementInitId"));
        JsonObject usable = new JsonObject(), unusable = new JsonObject(), usableCount = new JsonObject(), best = new JsonObject();
        long orderTotal = 0;
        for (JsonObject c : mine(call, "dealerCoupons", typed("10").and(MarketingEndpoints::unused))) {
            String dealerId = str(c, "dealerId");
            JsonObject dealer = dealerOf(settlement, dealerId);
            if (settlement != null && dealer == null) continue;
            long goods = dealer == null ? Long.MAX_VALUE : goodsAmount(dealer, c.getAsJsonArray("limitGoodsList"));
            JsonObject target = goods > 0 && goods >= amount(c, "amtUseLimit") ? usable : unusable;
            if (!target.has(dealerId)) target.add(dealerId, new JsonArray());
            target.getAsJsonArray(dealerId).add(c);
        }
        for (String dealerId : usable.keySet()) {
            List<JsonObject> coupons = sortedByAmount(usable.getAsJsonArray(dealerId));
            usableCount.addProperty(dealerId, coupons.size());
            JsonObject option = new JsonObject();
            option.add("dealerBenefit", bestBenefits(dealerOf(settlement, dealerId)));
            option.add("dealerCoupon", codes(coupons, coupons.size()));
            best.add(dealerId, option);
        }
        if (settlement != null) {
            for (JsonElement d : settlement.getAsJsonArray("settlementInfoModel")) orderTotal += goodsAmount(d.getAsJsonObject(), null);
        }
        JsonArray usableDl = new JsonArray(), unusableDl = new JsonArray();
        for (JsonObject c : mine(call, "platformCoupons", MarketingEndpoints::unused)) {
            (settlement == null || orderTotal >= amount(c, "amtUseLimit") ? usableDl : unusableDl).add(c);
        }
        JsonObject param = settlement == null ? null : settlement.getAsJsonObject("couponParam");
        int maxCnt = param == null || !param.has("couponMaxTicketUseNum") ? usableDl.size() : param.get("couponMaxTicketUseNum").getAsInt();
        JsonObject model = ShopServer.result("0", "");
        model.add("usableDealerCoupons", usable);
        model.add("unusableDealerCoupons", unusable);
        model.add("usableDealerCouponsCount", usableCount);
        model.add("dealerCouponsBestOption", best);
        model.add("usableDLCoupons", usableDl);
        model.add("unusableDLCoupons", unusableDl);
        model.addProperty("usableDLCouponsCount", "" + usableDl.size());
        model.add("dlCouponsBestOption", codes(sortedByAmount(usableDl), maxCnt));
        return model;
    }

    private static JsonObject dealerOf(JsonObject settlement, String dealerId) {
        if (settlement == null) return null;
        for (JsonElement d : settlement.getAsJsonArray("settlementInfoModel")) {
            if (dealerId.equals(str(d.getAsJsonObject(), "companyId"))) return d.getAsJsonObject();
        }
        return null;
    }

    /** What the dealer's goods (only those in the list, when one is given) cost in this settlement, less activity discounts. */
    private static long goodsAmount(JsonObject dealer, JsonArray only) {
        long total = 0;
        for (JsonElement g : dealer.getAsJsonArray("activityList")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("merchList")) {
                JsonObject merch = m.getAsJsonObject();
                if (only != null && !only.contains(merch.get("merchId"))) continue;
                total += amount(merch, "costPrice") * amount(merch, "merchQuantity") - amount(merch, "activityDiffPrice");
            }
        }
        return total;
    }

    /** Per goods of the dealer, the code of its largest dealer benefit. */
    private static JsonArray bestBenefits(JsonObject dealer) {
        JsonArray codes = new JsonArray();
        if (dealer == null) return codes;
        for (JsonElement g : dealer.getAsJsonArray("activityList")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("merchList")) {
                JsonArray benefits = m.getAsJsonObject().getAsJsonArray("dealerBenefit");
                if (benefits != null && benefits.size() > 0) codes.addAll(codes(sortedByAmount(benefits), 1));
            }
        }
        return codes;
    }

    private static List<JsonObject> sortedByAmount(JsonArray coupons) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : coupons) list.add(e.getAsJsonObject());
        list.sort(Comparator.comparingLong((JsonObject c) -> amount(c, "couponAmt")).reversed());
        return list;
    }

    private static JsonArray codes(List<JsonObject> coupons, int max) {
        JsonArray codes = new JsonArray();
        for (int i = 0; i < Math.min(max, coupons.size()); i++) codes.add(coupons.get(i).get("couponCode"));
        return codes;
    }

    private static long amount(JsonObject o, String field) {
        String v = str(o, field);
        return v.isEmpty() ? 0 : new java.math.BigDecimal(v).longValue();
    }

    private static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
