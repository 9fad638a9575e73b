/*
 * Registers payment request handlers that read and change the JsonObjects of one shared store
 * (users, orders, payOrders, payWallets, payChannels, authCodes) in place, so each call sees what
 * earlier calls changed. The new-API wallet flow runs doOnlinePay, which adds a trade with
 * payStatus "0" and pwdChecked false; then checkPayAndOrderStatus, which compares the page amount
 * and sets pwdChecked only when payPwd is sent; then balanceConsume, or fastConsumeOrder followed
 * by fastConsumeConfirm. balanceConsume and fastConsumeConfirm refuse a trade whose pwdChecked is
 * not true. A successful payment goes through paid(), which sets the order to C020 and the trade
 * to "1" with payNo "P" plus the tradeNo. unionPayOnline checks a one-use SMS code and the pay
 * password itself, and reuses the order's waiting trade or adds one. Amounts are whole fen read by
 * fen(), which gives -1 for text that does not parse.
 */
package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Payment (dlpay / pc): wallet, cards, pay orders (seeds: pay-data.json).
 *
 * <p>{@code payWallets} holds one wallet per shop (companyId): balances [{acc_type "208"/"209", avl_bal fen}],
 * payPasswordMd5 and bound cards [{bindId, bankAbbr, bankName, bankCardNo, cardType, mobile, userBusiId}].
 * orders/doOnlinePay.json hands out a trade number for an unpaid online order of the user ({@code payOrders}
 * {tradeNo, orderNo, userId, companyId, amount, pwdChecked, payNo, payStatus "0" waiting / "1" paid / "3" failed,
 * channel}); paying moves the order to C020 with its payChannel and payTime. The wallet pays only what the chosen
 * balance covers; cards are charged through the {@link BankNetwork} (a stand-in that answers unpaid).
 *
 * <p>The old API and clientSDK calls answer the envelope {code, model {success, respMsg}}; the wallet calls of
 * the new API answer {status (0 = ok), msg, data} without it, and name their user by userId/companyId.
 */
final class PayEndpoints {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.ROOT);

    private PayEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("orders/doOnlinePay.json", call -> {
            JsonObject user = call.user(), order = call.store.find("orders", "orderNo", call.str("orderNo"));
            if (order == null || !s(order, "userId").equals(s(user, "userId"))) return ShopServer.result("1", "订单不存在");
            if (!payable(order)) return ShopServer.result("1", "订单状态已变更");
            JsonObject trade = new JsonObject();
            trade.addProperty("tradeNo", "T" + s(order, "orderNo") + "-" + (call.store.list("payOrders").size() + 1));
            trade.addProperty("orderNo", s(order, "orderNo"));
            trade.addProperty("userId", s(user, "userId"));
            trade.addProperty("companyId", s(user, "companyId"));
            trade.addProperty("amount", s(order, "totalPrice"));
            trade.addProperty("payStatus", "0");
            trade.addProperty("pwdChecked", false);
            call.store.list("payOrders").add(trade);
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("tradeNo", s(trade, "tradeNo"));
            return model;
        });
        server.on("clientSDK/getDealerOnlinePayChannel", call -> {
            JsonObject order = call.store.find("orders", "orderNo", call.str("orderNo"));
            if (order == null || !payable(order)) return ShopServer.result("1", "订单状态已变更");
            JsonObject model = ShopServer.result("0", "");
            JsonElement channels = call.store.object("payChannels").get(s(order, "sellerId"));
            model.add("onlinePayChannel", channels == null ? new JsonArray() : channels);
            return model;
        });
        server.on("clientSDK/havePayPassword", call -> {
            JsonObject wallet = wallet(call);
            if (wallet == null) return ShopServer.result("1", "用户不存在");
            return s(wallet, "payPasswordMd5").isEmpty() ? ShopServer.result("2", "未设置支付密码") : ShopServer.result("0", "");
        });
        server.on("clientSDK/operatePaymentPassword", call -> {
            JsonObject wallet = wallet(call);
            String password = call.str("newPassword"), type = call.str("operateType");
            if (wallet == null) return ShopServer.result("1", "用户不存在");
            if (!password.matches("[0-9a-f]{32}")) return ShopServer.result("1", "密码格式不正确");
            if ("0".equals(type) && !s(wallet, "payPasswordMd5").isEmpty()) return ShopServer.result("2", "已设置支付密码");
            if (!"0".equals(type) && !"1".equals(type)) return ShopServer.result("1", "操作类型不正确");
            wallet.addProperty("payPasswordMd5", password);
            return ShopServer.result("0", "");
        });
        server.on("mydl/paymentPassword/checkPhone.json", call -> call.str("phone").equals(s(call.user(), "tel"))
                ? ShopServer.result("0", "") : ShopServer.result("2", "与注册手机号不一致"));
        server.on("clientSDK/haveBindBankCard", call -> {
            JsonObject wallet = wallet(call);
            if (wallet == null) return ShopServer.result("1", "用户不存在");
            return cards(wallet).size() > 0 ? ShopServer.result("0", "") : ShopServer.result("2", "未绑定银行卡");
        });
        server.on("clientSDK/bindBankCardList", call -> {
            JsonObject wallet = wallet(call);
            if (wallet == null) return ShopServer.result("1", "用户不存在");
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("logoUrlAddress", "");
            JsonArray list = new JsonArray();
            for (JsonElement e : cards(wallet)) {
                JsonObject card = new JsonObject();
                for (String name : new String[]{"bankCardNo", "bankAbbr", "bankName", "mobile", "bindId", "cardType"}) {
                    card.addProperty(name, s(e.getAsJsonObject(), name));
                }
                list.add(card);
            }
            model.add("cardList", list);
            return model;
        });
        server.on("clientSDK/unbindBankCard", call -> {
            JsonObject wallet = wallet(call);
            JsonObject card = wallet == null ? null : card(wallet, "bindId", call.str("bindId"));
            if (card == null) return ShopServer.result("1", "银行卡不存在");
            cards(wallet).remove(card);
            return ShopServer.result("0", "解绑成功");
        });
        server.on("clientSDK/unionPayOnline", call -> {
            JsonObject wallet = wallet(call), order = call.store.find("orders", "orderNo", call.str("orderNo"));
            JsonObject card = wallet == null ? null : card(wallet, "bindId", call.str("bindId"));
            if (card == null || order == null || !s(order, "userId").equals(call.str("userId"))) return ShopServer.result("1", "参数不正确");
            if (!payable(order)) return ShopServer.result("2", "订单状态已变更");
            if (!smsPassed(call.store, call.str("userId"), call.str("authCodeId"), call.str("verifyCode"))) {
                return ShopServer.result("3", "短信验证码错误");
            }
            if (!call.str("payPassword").equals(s(wallet, "payPasswordMd5"))) return ShopServer.result("4", "支付密码错误");
            JsonObject trade = trade(call.store, order, call.str("userId"));
            trade.addProperty("channel", "01");
            if (!BankNetwork.of(call.store).charge(s(card, "bankCardNo"), fen(s(order, "totalPrice")), s(trade, "tradeNo"))) {
                trade.addProperty("payStatus", "3");
                return ShopServer.result("2", "银行未扣款，支付失败");
            }
            paid(order, trade, "01");
            return ShopServer.result("0", "");
        });

        server.on("wallet/getBalanceAndBindCard", call -> {
            JsonObject wallet = wallet(call);
            if (wallet == null) return answer(-1, "用户不存在", null);
            JsonObject data = new JsonObject();
            long total = 0;
            for (JsonElement e : balances(wallet)) total += fen(s(e.getAsJsonObject(), "avl_bal"));
            data.addProperty("walletBalanceAmt", total);
            data.add("balanceDetail", balances(wallet));
            JsonArray cards = new JsonArray();
            for (JsonElement e : cards(wallet)) {
                JsonObject c = e.getAsJsonObject(), card = new JsonObject();
                card.addProperty("id", s(c, "bindId"));
                for (String name : new String[]{"bankName", "bankCardNo", "cardType", "mobile", "userBusiId"}) card.addProperty(name, s(c, name));
                card.addProperty("bankIconUrl", "");
                cards.add(card);
            }
            data.add("bindCardList", cards);
            return answer(0, "", data);
        });
        server.on("walletPay/checkPayAndOrderStatus", call -> {
            JsonObject wallet = wallet(call), trade = call.store.find("payOrders", "tradeNo", call.str("tradeNo"));
            if (wallet == null || trade == null || !s(trade, "userId").equals(call.str("userId"))) return answer(2, "参数格式不正确", null);
            JsonObject order = call.store.find("orders", "orderNo", s(trade, "orderNo"));
            if (!"0".equals(s(trade, "payStatus")) || !payable(order)) return answer(3, "订单信息发生变更", null);
            if (!"1".equals(s(order, "payType"))) return answer(4, "该笔订单不支持在线支付", null);
            if (!s(order, "totalPrice").equals(call.str("payAmtInPage"))) {
                JsonObject data = new JsonObject();
                data.addProperty("origAmt", fen(call.str("payAmtInPage")));
                data.addProperty("payAmt", fen(s(order, "totalPrice")));
                trade.addProperty("amount", s(order, "totalPrice"));
                return answer(1, "订单金额发生变化", data);
            }
            // The channel page checks the order only; the wallet page sends the pay password as well.
            if (call.body.has("payPwd")) {
                boolean right = !s(wallet, "payPasswordMd5").isEmpty() && s(wallet, "payPasswordMd5").equals(call.str("payPwd"));
                trade.addProperty("pwdChecked", right);
                if (!right) return answer(6, "支付密码错误", null);
            }
            return answer(0, "", null);
        });
        server.on("walletPay/balanceConsume", call -> {
            JsonObject wallet = wallet(call), trade = call.store.find("payOrders", "tradeNo", call.str("tradeNo"));
            if (wallet == null || trade == null || !s(trade, "userId").equals(call.str("userId"))) return answer(-1, "参数格式不正确", null);
            JsonObject order = call.store.find("orders", "orderNo", s(trade, "orderNo"));
            if (!"0".equals(s(trade, "payStatus")) || !payable(order)) return answer(-1, "订单信息发生变更", null);
            if (!trade.get("pwdChecked").getAsBoolean()) return answer(-1, "请先验证支付密码", null);
            JsonObject balance = balance(wallet, call.str("accType"));
            long amount = fen(s(order, "totalPrice"));
            if (balance == null || fen(s(balance, "avl_bal")) < amount) return answer(2, "余额不足", null);
            balance.addProperty("avl_bal", String.valueOf(fen(s(balance, "avl_bal")) - amount));
            order.addProperty("payAccType", call.str("accType"));
            paid(order, trade, "04");
            JsonObject data = new JsonObject();
            data.addProperty("payNo", s(trade, "payNo"));
            return answer(0, "", data);
        });
        server.on("walletPay/fastConsumeOrder", call -> {
            JsonObject wallet = wallet(call), trade = call.store.find("payOrders", "tradeNo", call.str("tradeNo"));
            JsonObject card = wallet == null ? null : card(wallet, "userBusiId", call.str("userBusiId"));
            if (card == null || trade == null || !s(trade, "userId").equals(call.str("userId"))) return answer(-1, "参数格式不正确", null);
            trade.addProperty("dalvivikOrderId", "DO" + s(trade, "tradeNo"));
            trade.addProperty("umpTradeNo", "UMP" + s(trade, "tradeNo"));
            trade.addProperty("cardNo", s(card, "bankCardNo"));
            JsonObject data = new JsonObject();
            data.addProperty("dalvivikOrderId", s(trade, "dalvivikOrderId"));
            data.addProperty("umpTradeNo", s(trade, "umpTradeNo"));
            return answer(0, "", data);
        });
        server.on("walletPay/fastConsumeConfirm", call -> {
            JsonObject trade = call.store.find("payOrders", "tradeNo", call.str("tradeNo"));
            if (trade == null || !s(trade, "userId").equals(call.str("userId"))
                    || !s(trade, "umpTradeNo").equals(call.str("umpTradeNo")) || s(trade, "umpTradeNo").isEmpty()) {
                return answer(-3, "参数格式不正确", null);
            }
            JsonObject order = call.store.find("orders", "orderNo", s(trade, "orderNo"));
            if (!trade.get("pwdChecked").getAsBoolean() || !payable(order)) return answer(-3, "订单信息发生变更", null);
            if (!BankNetwork.of(call.store).charge(s(trade, "cardNo"), fen(s(order, "totalPrice")), s(trade, "tradeNo"))) {
                trade.addProperty("payStatus", "3");
                return answer(-1, "银行未扣款，支付失败", null);
            }
            paid(order, trade, "03");
            JsonObject data = new JsonObject();
            data.addProperty("payNo", s(trade, "payNo"));
            return answer(0, "", data);
        });
        server.on("walletPay/queryOrder", call -> {
            JsonObject trade = call.store.find("payOrders", "payNo", call.str("payNo"));
            if (trade == null) return answer(-1, "支付单不存在", null);
            JsonObject data = new JsonObject();
            data.addProperty("payStatus", s(trade, "payStatus"));
            return answer(0, "", data);
        });
    }

    private static boolean payable(JsonObject order) {
        String status = s(order, "orderStatus");
        return order != null && "1".equals(s(order, "payType")) && ("C011".equals(status) || "C025".equals(status));
    }

    /** The trade of an order that UnionPay pays (the one handed out, or a new one). */
    private static JsonObject trade(Store store, JsonObject order, String userId) {
        for (JsonElement e : store.list("payOrders")) {
            JsonObject t = e.getAsJsonObject();
            if (s(t, "orderNo").equals(s(order, "orderNo")) && "0".equals(s(t, "payStatus"))) return t;
        }
        JsonObject t = new JsonObject();
        t.addProperty("tradeNo", "T" + s(order, "orderNo") + "-" + (store.list("payOrders").size() + 1));
        t.addProperty("orderNo", s(order, "orderNo"));
        t.addProperty("userId", userId);
        t.addProperty("amount", s(order, "totalPrice"));
        t.addProperty("payStatus", "0");
        store.list("payOrders").add(t);
        return t;
    }

    private static void paid(JsonObject order, JsonObject trade, String channel) {
        String now = LocalDateTime.now().format(TIME);
        order.addProperty("orderStatus", "C020");
        order.addProperty("payChannel", channel);
        order.addProperty("payTime", now);
        trade.addProperty("payNo", "P" + s(trade, "tradeNo"));
        trade.addProperty("payStatus", "1");
        trade.addProperty("channel", channel);
    }

    /** The SMS code (sent by the common code endpoints) was this one, for this user. */
    private static boolean smsPassed(Store store, String userId, String authCodeId, String captcha) {
        JsonObject code = store.find("authCodes", "authCodeId", authCodeId);
        if (code == null || !s(code, "userId").equals(userId) || code.get("used").getAsBoolean() || !s(code, "code").equals(captcha)) return false;
        code.addProperty("used", true);
        return true;
    }

    /** The wallet of the user named by userId (new API: no token); companyId, when sent, must be the user's. */
    private static JsonObject wallet(ShopServer.Call call) {
        JsonObject user = call.store.find("users", "userId", call.str("userId"));
        if (user == null || (!call.str("companyId").isEmpty() && !call.str("companyId").equals(s(user, "companyId")))) return null;
        return call.store.find("payWallets", "companyId", s(user, "companyId"));
    }

    private static JsonArray balances(JsonObject wallet) {
        return wallet.getAsJsonArray("balances");
    }

    /** The wallet's balance of this account type (the last one listed), or null. */
    static JsonObject balance(JsonObject wallet, String accType) {
        JsonObject balance = null;
        for (JsonElement e : balances(wallet)) {
            if (s(e.getAsJsonObject(), "acc_type").equals(accType)) balance = e.getAsJsonObject();
        }
        return balance;
    }

    private static JsonArray cards(JsonObject wallet) {
        return wallet.getAsJsonArray("cards");
    }

    private static JsonObject card(JsonObject wallet, String field, String value) {
        for (JsonElement e : cards(wallet)) if (s(e.getAsJsonObject(), field).equals(value)) return e.getAsJsonObject();
        return null;
    }

    /** The new API's answer {status, msg, data}, sent without the envelope. */
    private static ShopServer.Raw answer(int status, String msg, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        answer.addProperty("msg", msg);
        if (data != null) answer.add("data", data);
        return new ShopServer.Raw(answer);
    }

    private static long fen(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String s(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
