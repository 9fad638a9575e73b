package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Settlement (tc SettlementApi): the settlement of a checked-out cart, the fullback it reaches, the big-coupon
 * check and the order creation.
 *
 * <p>A settlement is kept under {@code settlements} {orderSettlementInitId, userId, storageKey, used,
 * settlementInfoModel[] (as the app reads it), couponParam, deliverAddress}; MarketingEndpoints reads it for the
 * coupon choice. Dealer benefits of a goods line are the user's unused dealer coupons (dealerCoupons, type "11")
 * of the line's dealer that name the goods and whose minimum the line reaches; dealer envelopes (type "10") and
 * platform envelopes are counted as available. Dealers may pay a share of their amount with envelopes
 * (dealerPayRatio, 0.3 unless the dealer says), the platform's envelopes a share of the rest (0.3, at most 2).
 * Discounts of {@value #BIG_COUPON} fen or more need the SMS code the user was sent (authCodes, bizCode "09").
 *
 * <p>Creating the orders makes one order per dealer in the store list {@code orders} (the shape OrderEndpoints
 * describes): online ones wait for payment (C011), cash-on-delivery ones and orders paid in full by discounts wait
 * for delivery (C020); the ordered rows leave the cart, the stock goes down and the coupons are used.
 */
final class SettlementEndpoints {

    static final long BIG_COUPON = 2000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private SettlementEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("shoppingcart/initSettlementPage.json", SettlementEndpoints::init);
        server.on("createOrder/release27/queryFullbackInfo.json", SettlementEndpoints::fullback);
        server.on("shoppingcart/getMinDeliveryAmtAndBigCoupon.json", call -> {
            call.user();
            JsonObject model = ShopServer.result("0", "");
            JsonObject big = new JsonObject();
            big.addProperty("bigCouponFlag", "1");
            big.addProperty("amount", String.valueOf(BIG_COUPON));
            model.add("bigCouponModel", big);
            JsonArray mins = new JsonArray();
            for (JsonElement id : array(call.body, "dealerIdList")) {
                JsonObject min = new JsonObject();
                min.addProperty("dealerId", id.getAsString());
                min.addProperty("minDeliveryAmt", CartEndpoints.amount(CartEndpoints.dealer(call.store, id.getAsString()), "minDeliveryAmt"));
                mins.add(min);
            }
            model.add("dealerMinDeliveryAmtModel", mins);
            return model;
        });
        server.on("shoppingcart/createOrder.json", SettlementEndpoints::createOrder);
        server.on("shoppingcart/getInfoBySwitchName.json", call -> {
            JsonObject model = ShopServer.result("0", "");
            JsonObject content = new JsonObject();
            // a GET, its name in the query: the app only asks for the union QR-code promotion's switch (store "switches")
            JsonElement status = call.store.object("switches").get("union_qr_code_activity_status");
            content.addProperty("status", status == null ? 0 : status.getAsInt());
            model.add("content", content);
            return model;
        });
    }

    // ------------------------------------------------------------------ the settlement page

    private static Object init(ShopServer.Call call) {
        JsonObject user = call.user();
        String userId = s(user, "userId");
        JsonObject preview = call.store.find("cartPreviews", "storageKey", call.str("storageKey"));
        if (preview == null || !userId.equals(s(preview, "userId"))) return ShopServer.result("1", "结算信息已失效，请返回购物车重新结算");
        JsonArray items = CartEndpoints.items(call.store, user);
        JsonArray dealers = new JsonArray();
        long activityTotal = 0, orderTotal = 0;
        for (JsonElement p : preview.getAsJsonArray("sellers")) {
            String dealerId = s(p.getAsJsonObject(), "dealerId");
            JsonArray rows = new JsonArray();
            for (JsonElement id : p.getAsJsonObject().getAsJsonArray("shoppingCartIds")) {
                JsonObject row = CartEndpoints.row(items, id.getAsString());
                if (row == null) return ShopServer.result("1", "购物车已变化，请返回购物车重新结算");
                JsonObject copy = row.deepCopy();
                copy.addProperty("selected", true);
                rows.add(copy);
            }
            JsonObject dealer = dealerModel(call.store, user, dealerId, rows);
            activityTotal += CartEndpoints.amount(dealer, "activityTotalPrice");
            orderTotal += CartEndpoints.amount(dealer, "merchTotalPrice");
            dealers.add(dealer);
        }
        JsonObject model = ShopServer.result("0", "");
        model.addProperty("orderSettlementInitId", "OSI-" + userId + "-" + (call.store.list("settlements").size() + 1));
        model.addProperty("activityOrderTotalPrice", String.valueOf(activityTotal));
        JsonObject address = defaultAddress(call.store, userId);
        if (address != null) model.add("deliverAddress", address);
        int available = 0;
        for (JsonObject c : held(call.store, userId, "platformCoupons")) {
            if (orderTotal - activityTotal >= CartEndpoints.amount(c, "amtUseLimit")) available++;
        }
        JsonObject couponParam = new JsonObject();
        couponParam.addProperty("couponAvailableNum", String.valueOf(available));
        couponParam.addProperty("couponPayRatio", "0.3");
        couponParam.addProperty("couponMaxTicketUseNum", "2");
        model.add("couponParam", couponParam);
        model.add("settlementInfoModel", dealers);
        JsonObject kept = model.deepCopy();
        kept.remove("success");
        kept.remove("respMsg");
        kept.addProperty("userId", userId);
        kept.addProperty("storageKey", s(preview, "storageKey"));
        kept.addProperty("used", false);
        call.store.list("settlements").add(kept);
        return model;
    }

    /** SettlementInfoRes.settlementInfoModel entry: a dealer's goods by activity, with their discounts and benefits. */
    private static JsonObject dealerModel(Store store, JsonObject user, String dealerId, JsonArray rows) {
        JsonObject data = CartEndpoints.dealer(store, dealerId);
        boolean online = "0".equals(flag(data, "isPayOnline", "0")), cod = "0".equals(flag(data, "supportCod", "1"));
        JsonObject dealer = new JsonObject();
        dealer.addProperty("payType", online && cod ? "3" : cod ? "2" : "1");
        dealer.addProperty("supportVatInvoice", flag(data, "supportVatInvoice", "1"));
        dealer.addProperty("companyId", dealerId);
        dealer.addProperty("companyName", s(data, "dealerName"));
        long merchTotal = 0, activityTotal = 0;
        JsonArray groups = new JsonArray(), rewards = new JsonArray();
        for (CartEndpoints.Group g : CartEndpoints.groups(store, rows, dealerId)) {
            JsonObject group = new JsonObject();
            group.addProperty("activityTypeName", "-1".equals(g.id) ? "" : s(g.activity, "tagName"));
            JsonArray merch = new JsonArray();
            long left = g.reduce;
            for (int i = 0; i < g.rows.size(); i++) {
                JsonObject row = g.rows.get(i);
                JsonObject m = CartEndpoints.merch(store, s(row, "merchId"));
                long price = CartEndpoints.amount(m, "dalvivikPrice");
                int quantity = row.get("quantity").getAsInt();
                long diff = i == g.rows.size() - 1 ? left : g.amount == 0 ? 0 : g.reduce * price * quantity / g.amount;
                left -= diff;
                JsonObject line = new JsonObject();
                line.addProperty("merchId", s(row, "merchId"));
                line.addProperty("id", s(row, "shoppingCartId"));
                line.addProperty("merchName", CartEndpoints.name(store, row));
                line.addProperty("merchBarCode", s(m, "merchBarCode"));
                line.addProperty("merchSpec", s(m, "merchSpec"));
                line.addProperty("picUrl", s(m, "picUrl"));
                line.addProperty("activityId", g.id);
                line.addProperty("merchQuantity", String.valueOf(quantity));
                line.addProperty("unitPrice", String.valueOf(price));
                line.addProperty("costPrice", String.valueOf(price));
                line.addProperty("activityPrice", String.valueOf(price - diff / quantity));
                line.addProperty("activityDiffPrice", String.valueOf(diff));
                line.addProperty("promotionQuantity", "0");
                line.addProperty("onHandInventory", String.valueOf(CartEndpoints.stock(m)));
                line.add("dealerBenefit", benefits(store, s(user, "userId"), dealerId, s(row, "merchId"), price * quantity - diff));
                merch.add(line);
                merchTotal += price * quantity;
            }
            activityTotal += g.reduce;
            group.add("merchList", merch);
            groups.add(group);
            rewards.addAll(g.rewards);
        }
        dealer.addProperty("merchTotalPrice", String.valueOf(merchTotal));
        dealer.addProperty("activityTotalPrice", String.valueOf(activityTotal));
        int envelopes = 0;
        for (JsonObject c : dealerCoupons(store, s(user, "userId"), dealerId, "10")) {
            long goods = 0;
            for (JsonElement g : groups) {
                for (JsonElement m : g.getAsJsonObject().getAsJsonArray("merchList")) {
                    JsonObject line = m.getAsJsonObject();
                    if (CartEndpoints.strings(c.getAsJsonArray("limitGoodsList")).contains(s(line, "merchId"))) {
                        goods += CartEndpoints.amount(line, "costPrice") * Long.parseLong(s(line, "merchQuantity"))
                                - CartEndpoints.amount(line, "activityDiffPrice");
                    }
                }
            }
            if (goods > 0 && goods >= CartEndpoints.amount(c, "amtUseLimit")) envelopes++;
        }
        JsonObject param = new JsonObject();
        param.addProperty("dealerCouponAvailableNum", String.valueOf(envelopes));
        param.addProperty("dealerPayRatio", flag(data, "dealerPayRatio", "0.3"));
        dealer.add("dealerCouponParam", param);
        dealer.add("activityList", groups);
        dealer.add("activityRewardList", rewards);
        return dealer;
    }

    /** The dealer coupons (type "11") a goods line may use, the largest first and chosen by default. */
    private static JsonArray benefits(Store store, String userId, String dealerId, String merchId, long lineAmount) {
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject c : dealerCoupons(store, userId, dealerId, "11")) {
            if (CartEndpoints.strings(c.getAsJsonArray("limitGoodsList")).contains(merchId)
                    && lineAmount >= CartEndpoints.amount(c, "amtUseLimit")) {
                usable.add(c);
            }
        }
        usable.sort((a, b) -> Long.compare(CartEndpoints.amount(b, "couponAmt"), CartEndpoints.amount(a, "couponAmt")));
        JsonArray benefits = new JsonArray();
        for (JsonObject c : usable) {
            JsonObject b = new JsonObject();
            b.addProperty("couponCode", s(c, "couponCode"));
            b.addProperty("couponName", s(c, "couponName"));
            b.addProperty("couponAmt", s(c, "couponAmt"));
            b.addProperty("couponLimit", s(c, "amtUseLimit"));
            b.addProperty("defaultFlag", benefits.size() == 0);
            b.addProperty("unEffectiveTime", s(c, "expireDate"));
            benefits.add(b);
        }
        return benefits;
    }

    /** Fullback per dealer, from the amounts the app sends (goods of the activity, less their discounts). */
    private static Object fullback(ShopServer.Call call) {
        call.user();
        JsonObject map = new JsonObject();
        for (JsonElement d : array(call.body, "queryParam")) {
            String dealerId = s(d.getAsJsonObject(), "companyId");
            JsonObject activity = CartEndpoints.fullbackActivity(call.store, dealerId);
            if (activity == null) continue;
            List<JsonObject> rows = new ArrayList<>();
            long discounts = 0;
            for (JsonElement g : array(d.getAsJsonObject(), "goods")) {
                JsonObject goods = g.getAsJsonObject();
                if (!CartEndpoints.strings(activity.getAsJsonArray("merchIds")).contains(s(goods, "goodsId"))) continue;
                long price = CartEndpoints.amount(CartEndpoints.merch(call.store, s(goods, "goodsId")), "dalvivikPrice");
                JsonObject row = new JsonObject();
                row.addProperty("merchId", s(goods, "goodsId"));
                row.addProperty("quantity", price == 0 ? 0 : CartEndpoints.amount(goods, "goodsTotalAmt") / price);
                rows.add(row);
                discounts += Math.max(0, CartEndpoints.amount(goods, "promotionDiscountAmt")) + CartEndpoints.amount(goods, "dealerBenefitDiscountAmt")
                        + CartEndpoints.amount(goods, "dealerCouponDiscountAmt");
            }
            long[] reached = CartEndpoints.fullbackCoupons(call.store, activity, rows);
            long count = reached[2] == 0 ? 0 : Math.max(0, reached[0] * reached[2] - discounts) / reached[2];
            JsonObject entity = new JsonObject();
            entity.addProperty("sellerId", dealerId);
            entity.addProperty("activityId", s(activity, "activityId"));
            entity.addProperty("fullBackStatus", count > 0 ? "0" : "1");
            entity.addProperty("promotionNoShareFlag", "1");
            entity.addProperty("couponUseFlag", "1");
            entity.addProperty("couponNoShareFlag", "1");
            entity.addProperty("thresholdAmt", String.valueOf(reached[2]));
            entity.addProperty("couponAmt", String.valueOf(reached[1]));
            entity.addProperty("couponNum", String.valueOf(count));
            map.add(dealerId, entity);
        }
        JsonObject model = ShopServer.result("0", "");
        model.add("fullbackInfoMap", map);
        return model;
    }

    // ------------------------------------------------------------------ creating the orders

    private static Object createOrder(ShopServer.Call call) {
        JsonObject user = call.user();
        String userId = s(user, "userId");
        JsonObject settlement = call.store.find("settlements", "orderSettlementInitId", call.str("orderSettlementInitId"));
        if (settlement == null || !userId.equals(s(settlement, "userId"))) return refused("3", null);
        if (settlement.get("used").getAsBoolean()) return refused("1", null);
        Map<String, JsonObject> dealers = new LinkedHashMap<>();
        for (JsonElement d : settlement.getAsJsonArray("settlementInfoModel")) dealers.put(s(d.getAsJsonObject(), "companyId"), d.getAsJsonObject());

        // what each dealer's order costs, less activity discounts, benefits and envelopes (capped as the app caps them)
        JsonArray failed = new JsonArray();
        Map<String, long[]> amounts = new LinkedHashMap<>();
        long discount = 0;
        for (JsonElement e : array(call.body, "sellerList")) {
            JsonObject seller = e.getAsJsonObject();
            JsonObject dealer = dealers.get(s(seller, "companyId"));
            if (dealer == null) return refused("3", null);
            long goods = 0, diff = 0, benefit = 0;
            List<String> names = new ArrayList<>();
            for (JsonObject line : lines(dealer)) {
                JsonObject merch = CartEndpoints.merch(call.store, s(line, "merchId"));
                JsonObject row = new JsonObject();
                row.addProperty("merchId", s(line, "merchId"));
                String refusal = CartEndpoints.quantityRefusal(call.store, row, Integer.parseInt(s(line, "merchQuantity")));
                if (refusal != null) failed.add(reason(s(merch, "merchName"), refusal));
                names.add(s(line, "merchName"));
                long amount = CartEndpoints.amount(line, "costPrice") * Long.parseLong(s(line, "merchQuantity"));
                long lineDiff = CartEndpoints.amount(line, "activityDiffPrice");
                goods += amount;
                diff += lineDiff;
                JsonObject chosen = benefitOf(seller, s(line, "merchId"));
                if (chosen != null) benefit += Math.min(amount - lineDiff, faceValue(line.getAsJsonArray("dealerBenefit"), s(chosen, "couponCode")));
            }
            long min = CartEndpoints.amount(CartEndpoints.dealer(call.store, s(seller, "companyId")), "minDeliveryAmt");
            if (goods - diff < min) failed.add(reason(names, s(dealer, "companyName") + "未达到起送金额" + CartEndpoints.yuan(min) + "元"));
            long envelopes = 0;
            for (JsonElement c : array(seller, "dealerCouponList")) envelopes += CartEndpoints.amount(c.getAsJsonObject(), "dealerCouponAmt");
            long cap = new BigDecimal(goods - diff).multiply(new BigDecimal(s(dealer.getAsJsonObject("dealerCouponParam"), "dealerPayRatio"))).setScale(0, RoundingMode.DOWN).longValue() - benefit;
            envelopes = Math.max(0, Math.min(envelopes, cap));
            amounts.put(s(seller, "companyId"), new long[]{goods, diff, benefit, envelopes, 0});
            discount += benefit + envelopes;
        }
        long platform = 0, payable = 0;
        for (JsonElement c : array(call.body, "couponList")) platform += CartEndpoints.amount(c.getAsJsonObject(), "couponAmt");
        for (long[] a : amounts.values()) payable += a[0] - a[1] - a[2] - a[3];
        BigDecimal ratio = new BigDecimal(s(settlement.getAsJsonObject("couponParam"), "couponPayRatio"));
        platform = Math.max(0, Math.min(platform, new BigDecimal(payable).multiply(ratio).setScale(0, RoundingMode.DOWN).longValue()));
        discount += platform;

        // a big discount needs the code sent to the user's phone
        String validate = "0";
        JsonObject code = null;
        if (discount >= BIG_COUPON) {
            code = call.store.find("authCodes", "authCodeId", call.str("authCodeId"));
            if (call.str("verfyCode").isEmpty()) validate = "2";
            else if (code == null || !userId.equals(s(code, "userId")) || !"09".equals(s(code, "bizCode"))) validate = "5";
            else if (code.get("used").getAsBoolean()) validate = "5";
            else if (!call.str("verfyCode").equals(s(code, "code"))) validate = "1";
            if (!"0".equals(validate)) {
                JsonObject model = ShopServer.result("3", "验证码有误");
                model.addProperty("validateResult", validate);
                return model;
            }
        }
        JsonObject address = call.body.getAsJsonObject("address");
        if (address == null || s(address, "address").isEmpty()) return refused("3", null);
        for (JsonObject dealer : dealers.values()) {
            // cash on delivery for all only when every dealer takes it
            if ("2".equals(call.str("payWay")) && "1".equals(s(dealer, "payType"))) return refused("3", null);
        }
        // every coupon once, the user's and unused: benefits of their goods, envelopes of their dealer, platform ones
        List<String> codes = new ArrayList<>();
        for (JsonElement e : array(call.body, "sellerList")) {
            JsonObject seller = e.getAsJsonObject();
            for (JsonElement m : array(seller, "merchList")) {
                JsonObject benefit = m.getAsJsonObject().getAsJsonObject("dealerBenefit");
                if (benefit != null) usable(call.store, userId, s(seller, "companyId"), s(benefit, "couponCode"), codes, failed);
            }
            for (JsonElement c : array(seller, "dealerCouponList")) {
                usable(call.store, userId, s(seller, "companyId"), s(c.getAsJsonObject(), "dealerCouponCode"), codes, failed);
            }
        }
        for (JsonElement c : array(call.body, "couponList")) usable(call.store, userId, null, s(c.getAsJsonObject(), "couponCode"), codes, failed);
        if (failed.size() > 0) return refused("2", failed);
        if (code != null) code.addProperty("used", true);

        // the orders: platform envelopes shared in proportion to what each dealer's order costs
        long left = platform;
        int n = 0;
        JsonArray online = new JsonArray(), cash = new JsonArray();
        JsonArray items = CartEndpoints.items(call.store, user);
        String payWay = call.str("payWay");
        String now = LocalDateTime.now().format(TIME);
        for (JsonElement e : array(call.body, "sellerList")) {
            JsonObject seller = e.getAsJsonObject();
            String dealerId = s(seller, "companyId");
            JsonObject dealer = dealers.get(dealerId);
            long[] a = amounts.get(dealerId);
            long before = a[0] - a[1] - a[2] - a[3];
            long share = ++n == amounts.size() ? left : payable == 0 ? 0 : platform * before / payable;
            left -= share;
            long total = Math.max(0, before - share);
            boolean onlinePay = "1".equals(payWay) || total == 0 || "3".equals(payWay) && "1".equals(s(dealer, "payType"));
            String orderNo = "S" + System.currentTimeMillis() % 100000000 + String.format(Locale.ROOT, "%03d", call.store.list("orders").size() + 1);
            JsonObject order = new JsonObject();
            order.addProperty("orderNo", orderNo);
            order.addProperty("paymentNo", "P" + orderNo.substring(1));
            order.addProperty("userId", userId);
            order.addProperty("sellerId", dealerId);
            order.addProperty("sellerName", s(dealer, "companyName"));
            order.addProperty("placeOrderTime", now);
            order.addProperty("orderStatus", onlinePay && total > 0 ? "C011" : "C020");
            order.addProperty("cancelStatus", "0");
            order.addProperty("payType", onlinePay ? "1" : "2");
            order.addProperty("totalMerchAmt", String.valueOf(a[0]));
            order.addProperty("totalPrice", String.valueOf(total));
            order.addProperty("activityDiscountAmt", String.valueOf(a[1]));
            order.addProperty("dealerBenefitUseAmt", String.valueOf(a[2]));
            order.addProperty("dealerCouponUseAmt", String.valueOf(a[3]));
            order.addProperty("couponUseAmt", String.valueOf(share));
            order.addProperty("comment", s(seller, "comment"));
            JsonObject deliver = new JsonObject();
            deliver.addProperty("deliverPerson", s(address, "name"));
            deliver.addProperty("deliverMobile", s(address, "tel"));
            deliver.addProperty("deliverAddress", s(address, "address"));
            order.add("deliverAddress", deliver);
            JsonObject invoice = call.body.getAsJsonObject("invoice");
            if (invoice != null && !s(invoice, "invoiceId").isEmpty()) order.add("invoice", invoiceOf(call.store, invoice));
            JsonArray merchList = new JsonArray(), coupons = new JsonArray();
            for (JsonObject line : lines(dealer)) {
                JsonObject m = new JsonObject();
                for (String name : new String[]{"merchId", "merchName", "merchBarCode", "merchSpec", "picUrl", "unitPrice", "costPrice", "activityId"}) {
                    m.addProperty(name, s(line, name));
                }
                long quantity = Long.parseLong(s(line, "merchQuantity"));
                m.addProperty("merchCount", String.valueOf(quantity));
                m.addProperty("promotionType", "0");
                m.addProperty("averagePrice", String.valueOf((CartEndpoints.amount(line, "costPrice") * quantity - CartEndpoints.amount(line, "activityDiffPrice")) / quantity));
                m.addProperty("activityName", activityName(dealer, s(line, "merchId")));
                merchList.add(m);
                JsonObject stocked = CartEndpoints.merch(call.store, s(line, "merchId"));
                if (stocked.has("stock")) stocked.addProperty("stock", CartEndpoints.stock(stocked) - quantity);
                JsonObject row = CartEndpoints.row(items, s(line, "id"));
                if (row != null) items.remove(row);
                JsonObject chosen = benefitOf(seller, s(line, "merchId"));
                if (chosen != null) use(call.store, user, coupons, s(chosen, "couponCode"), s(chosen, "couponAmt"), orderNo);
            }
            order.add("merchList", merchList);
            for (JsonElement c : array(seller, "dealerCouponList")) {
                use(call.store, user, coupons, s(c.getAsJsonObject(), "dealerCouponCode"), s(c.getAsJsonObject(), "dealerCouponAmt"), orderNo);
            }
            if (n == 1) {
                for (JsonElement c : array(call.body, "couponList")) {
                    use(call.store, user, coupons, s(c.getAsJsonObject(), "couponCode"), s(c.getAsJsonObject(), "couponAmt"), orderNo);
                }
            }
            order.add("coupons", coupons);
            JsonObject fullBack = seller.getAsJsonObject("fullBackInfo");
            if (fullBack != null && !"0".equals(s(fullBack, "couponNum"))) {
                JsonObject fb = new JsonObject();
                fb.addProperty("couponAmt", s(fullBack, "couponAmt"));
                fb.addProperty("couponNumber", s(fullBack, "couponNum"));
                order.add("fullBack", fb);
            }
            JsonArray log = new JsonArray();
            JsonObject entry = new JsonObject();
            entry.addProperty("operType", "1");
            entry.addProperty("dealDescrip", "提交订单");
            entry.addProperty("dealDate", now);
            entry.addProperty("operName", s(user, "fullName"));
            entry.addProperty("operDetail", s(user, "userAcct"));
            entry.addProperty("beforeStatus", "");
            entry.addProperty("nowStatus", s(order, "orderStatus"));
            log.add(entry);
            order.add("log", log);
            call.store.list("orders").add(order);

            JsonObject answer = new JsonObject();
            answer.addProperty("orderNo", orderNo);
            answer.addProperty("paymentNo", s(order, "paymentNo"));
            answer.addProperty("totalPrice", String.valueOf(total));
            if (onlinePay) {
                answer.addProperty("payType", "1");
                online.add(answer);
            } else {
                cash.add(answer);
            }
        }
        settlement.addProperty("used", true);
        JsonObject info = new JsonObject();
        info.add("onlinePaymentModelList", online);
        info.add("cashOnDeliveryModelList", cash);
        JsonObject model = ShopServer.result("0", "");
        model.addProperty("validateResult", "0");
        model.add("failedReasons", new JsonArray());
        model.add("createOrderInfoModel", info);
        return model;
    }

    /** A coupon the order may use: the user's, unused, of the dealer (or the platform's), not used twice in the order. */
    private static void usable(Store store, String userId, String dealerId, String code, List<String> codes, JsonArray failed) {
        JsonObject c = store.find(dealerId == null ? "platformCoupons" : "dealerCoupons", "couponCode", code);
        boolean ok = c != null && userId.equals(s(c, "userId")) && "01".equals(MarketingEndpoints.status(c))
                && (dealerId == null || dealerId.equals(s(c, "dealerId"))) && !codes.contains(code);
        codes.add(code);
        if (!ok) failed.add(reason(c == null ? code : s(c, "couponName"), "优惠券已不可用"));
    }

    private static void use(Store store, JsonObject user, JsonArray coupons, String code, String amount, String orderNo) {
        JsonObject held = null;
        for (String kind : new String[]{"dealerCoupons", "platformCoupons"}) {
            JsonObject c = store.find(kind, "couponCode", code);
            if (c != null) held = c;
        }
        if (!MarketingEndpoints.markUsed(store, user, code, orderNo)) return;
        JsonObject used = new JsonObject();
        used.addProperty("couponCode", code);
        used.addProperty("couponAmt", amount);
        used.addProperty("expireDate", s(held, held != null && held.has("expireDay") ? "expireDay" : "expireDate"));
        coupons.add(used);
    }

    private static JsonObject invoiceOf(Store store, JsonObject chosen) {
        JsonObject kept = store.find("invoices", "invoiceId", s(chosen, "invoiceId"));
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceType", s(chosen, "invoiceType").isEmpty() ? "N011" : s(chosen, "invoiceType"));
        invoice.addProperty("invoiceHeader", s(kept, "invoiceHeader"));
        invoice.addProperty("companyName", s(kept, "companyName"));
        invoice.addProperty("taxpayerRegistrationNumber", s(kept, "taxpayerRegistrationNumber"));
        return invoice;
    }

    private static JsonObject benefitOf(JsonObject seller, String merchId) {
        for (JsonElement m : array(seller, "merchList")) {
            if (merchId.equals(s(m.getAsJsonObject(), "merchId"))) return m.getAsJsonObject().getAsJsonObject("dealerBenefit");
        }
        return null;
    }

    private static long faceValue(JsonArray benefits, String code) {
        for (JsonElement b : benefits) {
            if (code.equals(s(b.getAsJsonObject(), "couponCode"))) return CartEndpoints.amount(b.getAsJsonObject(), "couponAmt");
        }
        return 0;
    }

    private static List<JsonObject> lines(JsonObject dealer) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement g : dealer.getAsJsonArray("activityList")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("merchList")) lines.add(m.getAsJsonObject());
        }
        return lines;
    }

    private static String activityName(JsonObject dealer, String merchId) {
        for (JsonElement g : dealer.getAsJsonArray("activityList")) {
            for (JsonElement m : g.getAsJsonObject().getAsJsonArray("merchList")) {
                if (merchId.equals(s(m.getAsJsonObject(), "merchId"))) return s(g.getAsJsonObject(), "activityTypeName");
            }
        }
        return "";
    }

    private static JsonObject refused(String success, JsonArray reasons) {
        JsonObject model = ShopServer.result(success, "1".equals(success) ? "重复提交订单" : "下单失败");
        model.addProperty("validateResult", "0");
        model.add("failedReasons", reasons == null ? new JsonArray() : reasons);
        return model;
    }

    private static JsonObject reason(String name, String content) {
        List<String> names = new ArrayList<>();
        names.add(name);
        return reason(names, content);
    }

    private static JsonObject reason(List<String> names, String content) {
        JsonObject reason = new JsonObject();
        JsonArray array = new JsonArray();
        for (String name : names) array.add(name);
        reason.add("failedName", array);
        reason.addProperty("failedContent", content);
        return reason;
    }

    // ------------------------------------------------------------------ what the other areas keep

    /**
     * The user's default delivery address (AddressEndpoints keeps them: isDefault "0"), as SettlementInfoRes reads it:
     * the names of its areas and street, then the detail (as the address list shows it).
     */
    private static JsonObject defaultAddress(Store store, String userId) {
        for (JsonElement e : store.list("addresses")) {
            JsonObject a = e.getAsJsonObject();
            if (!userId.equals(s(a, "userId")) || !"0".equals(s(a, "isDefault"))) continue;
            StringBuilder text = new StringBuilder();
            for (String level : new String[]{"areaProvinceCode", "areaCityCode", "areaDistrictCode"}) {
                text.append(s(store.find("addressAreas", "areaCode", s(a, level)), "areaName"));
            }
            JsonObject district = store.find("registerAreas", "areaCode", s(a, "areaDistrictCode"));
            for (JsonElement street : array(district, "streets")) {
                if (s(a, "areaStreetCode").equals(s(street.getAsJsonObject(), "areaStreetCode"))) {
                    text.append(s(street.getAsJsonObject(), "areaStreetName"));
                }
            }
            JsonObject address = new JsonObject();
            address.addProperty("addressId", s(a, "addressId"));
            address.addProperty("addressDetail", text.append("  ").append(s(a, "addressDetail")).toString());
            address.addProperty("deliverPerson", s(a, "deliverPerson"));
            address.addProperty("deliverMobile", s(a, "deliverMobile"));
            address.addProperty("isDefault", s(a, "isDefault"));
            return address;
        }
        return null;
    }

    private static List<JsonObject> dealerCoupons(Store store, String userId, String dealerId, String type) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : held(store, userId, "dealerCoupons")) {
            if (dealerId.equals(s(c, "dealerId")) && type.equals(s(c, "dealerCouponType"))) result.add(c);
        }
        return result;
    }

    /** The user's unused coupons of one kind (MarketingEndpoints keeps them). */
    private static List<JsonObject> held(Store store, String userId, String kind) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : store.list(kind)) {
            JsonObject c = e.getAsJsonObject();
            if (userId.equals(s(c, "userId")) && "01".equals(MarketingEndpoints.status(c))) result.add(c);
        }
        return result;
    }

    private static JsonArray array(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonArray() ? new JsonArray() : e.getAsJsonArray();
    }

    private static String flag(JsonObject o, String name, String otherwise) {
        return o.has(name) ? s(o, name) : otherwise;
    }

    private static String s(JsonObject o, String name) {
        return CartEndpoints.s(o, name);
    }
}
