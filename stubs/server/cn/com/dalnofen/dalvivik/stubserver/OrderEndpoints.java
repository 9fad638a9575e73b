package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Orders (oc OrderApi): lists, counts, detail, actions, search, logs, split payments, price-change notes.
 *
 * <p>An order is one object of the store list "orders" (seeds: order-data.json). Strings throughout, money in
 * fen; only the first group is needed, the rest may be left out:
 * <ul>
 * <li>orderNo, paymentNo, userId (the buyer), sellerId, sellerName, placeOrderTime ("yyyy-MM-dd HH:mm:ss"),
 * orderStatus (C011 to pay, C025 part paid, C020 to ship, C017 to receive, C019 done, C012 cancelled by the buyer,
 * C015 cancelled by the dealer, C013 waiting for approval), payType ("1" online, "2" cash on delivery),
 * totalMerchAmt, totalPrice (payable), deliverAddress {deliverPerson, deliverMobile, deliverAddress},
 * merchList [{merchId, merchName, merchBarCode, merchSpec (the unit, as in the catalogue), picUrl, merchCount,
 * unitPrice, costPrice, promotionType ("0"), averagePrice, activityId ("-1" or absent = none), activityName}];</li>
 * <li>cancelStatus ("0"; "1" the buyer asked the dealer to cancel; "4" the dealer asks the buyer),
 * cancelReason, sellerCancelReason, payChannel ("00".."05"; "04" wallet), payTime, comment, orderDiscountAmount,
 * merchDiscountAmount, dealerBenefitUseAmt, dealerCouponUseAmt, couponUseAmt (discounts, positive fen;
 * price changes negative), invoice {invoiceType N011/N012, invoiceHeader, companyName,
 * taxpayerRegistrationNumber}, coupons [{couponCode, couponAmt, expireDate}] (used; returned on cancel),
 * separatePayments [{separatePaymentNo, separateOrderAmount, payStatus "00" unpaid/"03" paid/"07", time}],
 * priceChangeNote {dealDate, comments}, fullBack {couponAmt, couponNumber},
 * log [{operType ("0" system, "1" user, "2" dealer), dealDescrip, dealDate, operName, operDetail, beforeStatus,
 * nowStatus}].</li>
 * </ul>
 * The buttons (buttomList) are worked out here from the state, not stored.
 */
final class OrderEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private OrderEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("orders/getBuyerOrderList_V3.json", call -> {
            String tab = call.str("orderStatus"), payType = call.str("payType"), orderNo = call.str("orderNo");
            String start = call.str("startTime"), end = call.str("endTime");
            return page(call, o -> inTab(o, tab) && (payType.isEmpty() || "0".equals(payType) || payType.equals(s(o, "payType")))
                    && (orderNo.isEmpty() || orderNo.equals(s(o, "orderNo")))
                    && (start.isEmpty() || day(o).compareTo(start) >= 0) && (end.isEmpty() || day(o).compareTo(end) <= 0));
        });
        server.on("orders/searchBuyerOrderList_V3.json", call -> {
            String type = call.str("searchType"), text = call.str("searchContent").trim().toLowerCase(Locale.ROOT);
            return page(call, o -> !text.isEmpty() && searched(o, type).stream().anyMatch(v -> v.toLowerCase(Locale.ROOT).contains(text)));
        });
        server.on("orders/automatedMatchByName.json", call -> {
            String keyword = call.str("keyword"), text = keyword.trim().toLowerCase(Locale.ROOT);
            Set<String> matched = new LinkedHashSet<>();
            for (JsonObject o : orders(call)) {
                for (String v : searched(o, call.str("searchType"))) {
                    if (!text.isEmpty() && matched.size() < 10 && v.toLowerCase(Locale.ROOT).contains(text)) matched.add(v);
                }
            }
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("keyword", keyword);
            model.add("matchedList", strings(matched));
            return model;
        });
        server.on("orders/getBuyerOrderCount.json", call -> {
            String[] names = {"pendingPaymentOrderCount", "waitingShipmentOrderCount", "waitingReceiveOrderCount",
                    "finishedOrderCount", "cancelledOrderCount"};
            JsonObject count = new JsonObject();
            for (int i = 0; i < names.length; i++) {
                String tab = String.valueOf(i + 1);
                count.addProperty(names[i], String.valueOf(orders(call).stream().filter(o -> inTab(o, tab)).count()));
            }
            JsonObject model = ShopServer.result("0", "");
            model.add("orderCount", count);
            return model;
        });
        server.on("orders/getBuyerOrderDetail_V4.json", call -> {
            JsonObject o = order(call);
            if (o == null) return ShopServer.result("1", "order not found");
            JsonObject model = ShopServer.result("0", "");
            model.add("orderDetail", detail(o));
            return model;
        });
        server.on("orders/oper/getOrderCancelRemind.json", call -> {
            JsonObject o = order(call);
            if (o == null) return ShopServer.result("1", "order not found");
            JsonArray coupons = list(o, "coupons");
            boolean expired = false;
            for (JsonElement c : coupons) expired |= expired(c.getAsJsonObject());
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("multiCoupon", coupons.size() > 1);
            model.addProperty("expireCoupon", expired);
            return model;
        });
        server.on("orders/oper/cancelByBuyer.json", call -> {
            JsonObject o = order(call);
            if (o == null) return ShopServer.result("2", "order not found");
            String type = cancelType(o), status = s(o, "orderStatus");
            if ("0".equals(type) || "4".equals(type) || !type.equals(call.str("cancelType"))) {
                return ShopServer.result("1", "the order's state has changed");
            }
            JsonObject model = ShopServer.result("0", "");
            o.addProperty("cancelReason", call.str("cancelReason"));
            if ("2".equals(type)) {
                o.addProperty("cancelStatus", "1");
                log(o, call, "1", "The buyer asks to cancel: " + call.str("cancelReason"), status);
                model.addProperty("sellerApply", true);
                model.addProperty("couponFlag", false);
            } else {
                o.addProperty("orderStatus", "C012");
                if ("5".equals(type)) refund(call, o);
                log(o, call, "1", "Cancelled by the buyer: " + call.str("cancelReason"), status);
                model.addProperty("sellerApply", false);
                model.addProperty("couponFlag", returnCoupons(call.store, o));
            }
            return model;
        });
        server.on("orders/oper/answerCancelBySeller.json", call -> {
            JsonObject o = order(call);
            if (o == null) return ShopServer.result("3", "order not found");
            String status = s(o, "orderStatus");
            if ("C019".equals(status)) return ShopServer.result("2", "the order is finished");
            if (!"4".equals(s(o, "cancelStatus"))) return ShopServer.result("1", "the order's state has changed");
            boolean agree = "0".equals(call.str("isAgree"));
            o.addProperty("cancelStatus", "0");
            boolean returned = false;
            if (agree) {
                o.addProperty("orderStatus", "C015");
                o.addProperty("cancelReason", s(o, "sellerCancelReason"));
                if (!"2".equals(s(o, "payType")) && !s(o, "payTime").isEmpty()) refund(call, o);
                returned = returnCoupons(call.store, o);
            }
            log(o, call, "1", agree ? "The buyer agreed to the dealer's cancel" : "The buyer refused the dealer's cancel", status);
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("couponFlag", returned);
            model.addProperty("sellerApply", false);
            return model;
        });
        server.on("orders/oper/receiveV35.json", call -> {
            JsonObject o = order(call);
            if (o == null) return ShopServer.result("2", "order not found");
            if (!"C017".equals(s(o, "orderStatus"))) return ShopServer.result("1", "the order's state has changed");
            o.addProperty("orderStatus", "C019");
            log(o, call, "1", "Receipt confirmed", "C017");
            return ShopServer.result("0", "");
        });
        server.on("orders/getOrderLog.json", call -> {
            JsonObject o = order(call);
            if (o == null) return ShopServer.result("1", "order not found");
            JsonObject model = ShopServer.result("0", "");
            model.add("orderLogList", list(o, "log"));
            return model;
        });
        server.on("orders/getOrderChangePriceCommentInfo.json", call -> {
            JsonObject o = order(call);
            if (o == null || !o.has("priceChangeNote")) return ShopServer.result("1", "no price change");
            JsonObject model = ShopServer.result("0", "");
            model.add("orderChangePriceCommentInfo", o.get("priceChangeNote"));
            return model;
        });
        server.on("orders/getSeparateOrderList.json", call -> {
            JsonObject o = order(call);
            if (o == null) return ShopServer.result("1", "order not found");
            JsonObject model = ShopServer.result("0", "");
            model.add("paymentInfoList", list(o, "separatePayments"));
            return model;
        });
    }

    /** The signed-in user's orders, newest first. */
    static List<JsonObject> orders(ShopServer.Call call) {
        String userId = call.user().get("userId").getAsString();
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : call.store.list("orders")) {
            if (userId.equals(s(e.getAsJsonObject(), "userId"))) result.add(e.getAsJsonObject());
        }
        result.sort(Comparator.comparing((JsonObject o) -> s(o, "placeOrderTime")).reversed());
        return result;
    }

    /** The signed-in user's order named by the request's orderNo, or null. */
    private static JsonObject order(ShopServer.Call call) {
        for (JsonObject o : orders(call)) if (o.get("orderNo").getAsString().equals(call.str("orderNo"))) return o;
        return null;
    }

    /** A page (page from 1, rows, 10 when not sent) of the user's orders that pass, as OrderListRes. */
    private static JsonObject page(ShopServer.Call call, Predicate<JsonObject> filter) {
        int page = Math.max(1, call.body.has("page") ? call.body.get("page").getAsInt() : 1);
        int rows = call.body.has("rows") && call.body.get("rows").getAsInt() > 0 ? call.body.get("rows").getAsInt() : 10;
        JsonArray list = new JsonArray();
        int index = 0;
        for (JsonObject o : orders(call)) {
            if (!filter.test(o)) continue;
            if (index++ >= (page - 1) * rows && list.size() < rows) list.add(listed(o));
        }
        JsonObject model = ShopServer.result("0", "");
        model.add("paymentOrderList", list);
        return model;
    }

    /** Tabs of the order list (my_order_status_code): 0 all, 1 to pay, 2 to ship, 3 to receive, 4 done, 5 cancelled. */
    private static boolean inTab(JsonObject o, String tab) {
        String status = s(o, "orderStatus");
        switch (tab) {
            case "1": return "C011".equals(status) || "C025".equals(status);
            case "2": return "C020".equals(status);
            case "3": return "C017".equals(status);
            case "4": return "C019".equals(status);
            case "5": return "C012".equals(status) || "C015".equals(status);
            default: return true;
        }
    }

    /** What a search type looks in: 1 merch names, 2 the order number, 3 the trade (payment) number. */
    private static List<String> searched(JsonObject o, String type) {
        List<String> values = new ArrayList<>();
        if ("2".equals(type)) values.add(s(o, "orderNo"));
        else if ("3".equals(type)) values.add(s(o, "paymentNo"));
        else for (JsonElement m : list(o, "merchList")) values.add(s(m.getAsJsonObject(), "merchName"));
        return values;
    }

    /** One row of OrderListRes.paymentOrderList. */
    private static JsonObject listed(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String name : new String[]{"orderNo", "paymentNo", "orderStatus", "cancelStatus", "payType"}) row.addProperty(name, s(o, name));
        row.addProperty("errorStatus", "0");
        row.addProperty("receiveStatus", "C019".equals(s(o, "orderStatus")) ? "1" : "0");
        row.addProperty("payStatus2Middle", "");
        row.addProperty("payWay", s(o, "payChannel"));
        row.addProperty("buttomList", buttons(o));
        row.addProperty("isFullBack", o.has("fullBack") ? "0" : "1");
        row.addProperty("paymentOrderMerchCount", String.valueOf(merchCount(o)));
        row.addProperty("paymentOrderTotalPrice", s(o, "totalPrice"));
        row.add("merchList", list(o, "merchList"));
        return row;
    }

    /** OrderDetailRes.orderDetail. */
    private static JsonObject detail(JsonObject o) {
        JsonObject d = new JsonObject();
        for (String name : new String[]{"orderNo", "paymentNo", "sellerId", "sellerName", "orderStatus", "cancelStatus", "cancelReason",
                "placeOrderTime", "payType", "payChannel", "payTime", "comment", "totalPrice", "totalMerchAmt"}) {
            d.addProperty(name, s(o, name));
        }
        if ("4".equals(cancelStatus(o))) d.addProperty("cancelReason", s(o, "sellerCancelReason"));
        d.addProperty("orderDataFlag", "1");
        d.addProperty("orderId", s(o, "orderNo"));
        d.addProperty("buyerId", s(o, "userId"));
        d.addProperty("payOfflineFlag", false);
        long discounts = 0;
        for (String name : new String[]{"dealerBenefitUseAmt", "dealerCouponUseAmt", "couponUseAmt", "orderDiscountAmount", "merchDiscountAmount"}) {
            String v = o.has(name) ? s(o, name) : "0";
            d.addProperty(name, v);
            if (!name.endsWith("DiscountAmount")) discounts += Long.parseLong(v);
        }
        d.addProperty("totalDiscountAmt", "0");
        d.addProperty("totalDiscountOrderAmt", String.valueOf(discounts));
        d.addProperty("orderMerchCount", String.valueOf(merchCount(o)));
        d.addProperty("buttomList", buttons(o));
        d.addProperty("separateOrderFlag", list(o, "separatePayments").size() > 0 ? "1" : "0");
        d.add("deliverAddress", o.has("deliverAddress") ? o.get("deliverAddress") : new JsonObject());
        d.add("invoice", o.has("invoice") ? o.get("invoice") : new JsonObject());
        if (o.has("fullBack")) d.add("fullBackObj", o.get("fullBack"));
        JsonArray payTimes = new JsonArray();
        for (JsonElement e : list(o, "separatePayments")) {
            JsonObject p = e.getAsJsonObject();
            if (!"03".equals(s(p, "payStatus"))) continue;
            JsonObject t = new JsonObject();
            t.addProperty("time", s(p, "time"));
            t.addProperty("separatePaymentNo", s(p, "separatePaymentNo"));
            t.addProperty("separateOrderAmount", s(p, "separateOrderAmount"));
            payTimes.add(t);
        }
        d.add("payTimeList", payTimes);
        JsonArray log = new JsonArray();
        for (JsonElement e : list(o, "log")) {
            JsonObject l = new JsonObject();
            l.addProperty("operationTime", s(e.getAsJsonObject(), "dealDate"));
            l.addProperty("operationDesc", s(e.getAsJsonObject(), "dealDescrip"));
            log.add(l);
        }
        d.add("log", log);
        JsonArray groups = new JsonArray();
        for (JsonElement e : list(o, "merchList")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String activityId = m.has("activityId") ? s(m, "activityId") : "-1";
            m.addProperty("activityMerchCount", s(m, "merchCount"));
            JsonObject group = null;
            for (JsonElement g : groups) if (activityId.equals(s(g.getAsJsonObject(), "activityId"))) group = g.getAsJsonObject();
            if (group == null) {
                group = new JsonObject();
                group.addProperty("activityId", activityId);
                group.addProperty("tagName", s(m, "activityName"));
                group.add("rewardList", new JsonArray());
                group.add("merchList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("merchList").add(m);
        }
        d.add("activityList", groups);
        d.add("merchList", list(o, "merchList"));
        d.add("promotionList", new JsonArray());
        return d;
    }

    /**
     * The app's button flags, one character each (1-based): 1 pay, 3 confirm receipt, 4 cancel type, 6 tracking,
     * 8 split payments, 9 price-change note, 10 agree/refuse the dealer's cancel.
     */
    static String buttons(JsonObject o) {
        String status = s(o, "orderStatus");
        boolean pay = "1".equals(s(o, "payType")) && ("C011".equals(status) || "C025".equals(status));
        return (pay ? "1" : "0") + "0" + ("C017".equals(status) && "0".equals(cancelStatus(o)) ? "1" : "0") + cancelType(o) + "0"
                + (list(o, "log").size() > 0 ? "1" : "0") + "0" + (list(o, "separatePayments").size() > 0 ? "1" : "0")
                + (o.has("priceChangeNote") ? "1" : "0") + ("4".equals(cancelStatus(o)) ? "1" : "0");
    }

    /** "1" cancel an unpaid order, "2" ask the dealer to cancel a cash-on-delivery order, "5" cancel a paid one (refund), "0" none. */
    private static String cancelType(JsonObject o) {
        String status = s(o, "orderStatus");
        if (!"0".equals(cancelStatus(o))) return "0";
        if ("C011".equals(status)) return "1";
        if ("C020".equals(status)) return "1".equals(s(o, "payType")) ? "5" : "2";
        return "0";
    }

    /**
     * Gives the unexpired coupons of a cancelled order back to the user (in the marketing lists, when held there);
     * true when there were any.
     */
    private static boolean returnCoupons(Store store, JsonObject o) {
        boolean any = false;
        for (JsonElement e : list(o, "coupons")) {
            JsonObject used = e.getAsJsonObject();
            if (expired(used)) continue;
            any = true;
            for (String kind : new String[]{"dealerCoupons", "platformCoupons"}) {
                for (JsonElement c : store.list(kind)) {
                    JsonObject held = c.getAsJsonObject();
                    if (!s(held, "couponCode").equals(s(used, "couponCode")) || !s(held, "orderNo").equals(s(o, "orderNo"))) continue;
                    held.addProperty("couponStatus", "01");
                    held.remove("orderNo");
                    held.remove("orderList");
                }
            }
        }
        return any;
    }

    private static boolean expired(JsonObject coupon) {
        String date = s(coupon, "expireDate");
        return !date.isEmpty() && date.compareTo(LocalDate.now().toString()) < 0;
    }

    /** Pays a cancelled order paid from the wallet (channel "04") back into the shop's wallet. */
    private static void refund(ShopServer.Call call, JsonObject o) {
        if (!"04".equals(s(o, "payChannel"))) return;
        JsonObject wallet = call.store.find("payWallets", "companyId", s(call.user(), "companyId"));
        if (wallet == null || !wallet.has("balances") || wallet.getAsJsonArray("balances").size() == 0) return;
        // back to the balance that paid
        JsonObject balance = PayEndpoints.balance(wallet, s(o, "payAccType"));
        if (balance == null) balance = wallet.getAsJsonArray("balances").get(0).getAsJsonObject();
        balance.addProperty("avl_bal", String.valueOf(Long.parseLong(s(balance, "avl_bal")) + Long.parseLong(s(o, "totalPrice"))));
    }

    private static String cancelStatus(JsonObject o) {
        return o.has("cancelStatus") ? s(o, "cancelStatus") : "0";
    }

    private static void log(JsonObject o, ShopServer.Call call, String operType, String text, String before) {
        JsonObject user = call.user(), entry = new JsonObject();
        entry.addProperty("operType", operType);
        entry.addProperty("dealDescrip", text);
        entry.addProperty("dealDate", LocalDateTime.now().format(TIME));
        entry.addProperty("operName", s(user, "fullName"));
        entry.addProperty("operDetail", s(user, "userAcct"));
        entry.addProperty("beforeStatus", before);
        entry.addProperty("nowStatus", s(o, "orderStatus"));
        list(o, "log").add(entry);
    }

    private static int merchCount(JsonObject o) {
        int count = 0;
        for (JsonElement m : list(o, "merchList")) count += Integer.parseInt(s(m.getAsJsonObject(), "merchCount"));
        return count;
    }

    private static String day(JsonObject o) {
        String time = s(o, "placeOrderTime");
        return time.length() >= 10 ? time.substring(0, 10) : time;
    }

    private static JsonArray list(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    private static JsonArray strings(Iterable<String> values) {
        JsonArray array = new JsonArray();
        for (String v : values) array.add(v);
        return array;
    }

    static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
