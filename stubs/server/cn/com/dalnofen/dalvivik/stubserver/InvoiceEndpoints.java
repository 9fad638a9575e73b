package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Invoices (ic InvoiceApi): each user's normal invoice headers and VAT invoice, kept under {@code invoices}
 * {invoiceId, userId, invoiceType (N011 normal: invoiceHeader, isDefault "0" the default, "1" the others; N012
 * VAT: the company's and the receiver's details)}. A header is at most 50 characters, unique among the user's,
 * and a user has at most 15; the first becomes the default, and deleting the default makes the next one so. A
 * user has one VAT invoice: every detail is required, the taxpayer number is 15 to 20 letters or digits, the
 * account up to 60 digits, the receiver's phone a mobile number (a refused detail answers "2" with checkResult
 * {firstValue: the field, secondValue: why}).
 */
final class InvoiceEndpoints {

    private static final String NORMAL = "N011";
    private static final String VAT = "N012";
    private static final String[] VAT_FIELDS = {"companyName", "taxpayerRegistrationNumber", "registerAddress",
            "registerTel", "depositBank", "accountBank", "receiveManName", "receiveManTel", "receiveManProvince",
            "receiveManAddress"};

    private InvoiceEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("mydl/invoice/getInvoiceList.json", call -> {
            String userId = s(call.user(), "userId");
            JsonArray normal = new JsonArray();
            JsonObject model = ShopServer.result("0", "");
            for (JsonObject invoice : invoices(call.store, userId)) {
                JsonObject row = invoice.deepCopy();
                row.remove("userId");
                if (VAT.equals(s(invoice, "invoiceType"))) model.add("vatInvoice", row);
                else normal.add(row);
            }
            model.add("normalInvoiceList", normal);
            return model;
        });
        server.on("mydl/invoice/addInvoice.json", call -> {
            String userId = s(call.user(), "userId");
            JsonObject sent = call.body.getAsJsonObject("invoice");
            if (sent == null) return ShopServer.result("1", "no invoice");
            JsonObject invoice = new JsonObject();
            invoice.addProperty("userId", userId);
            invoice.addProperty("invoiceType", VAT.equals(s(sent, "invoiceType")) ? VAT : NORMAL);
            if (VAT.equals(s(sent, "invoiceType"))) {
                if (vat(call.store, userId) != null) return ShopServer.refused("invoiceType", "增值税专用发票已存在");
                JsonObject refusal = fillVat(invoice, sent);
                if (refusal != null) return refusal;
            } else {
                String header = s(sent, "invoiceHeader").trim();
                if (header.isEmpty()) return ShopServer.refused("invoiceHeader", "发票抬头不能为空");
                if (header.length() > 50) return ShopServer.result("3", "header too long");
                if (named(call.store, userId, header, null) != null) return ShopServer.result("4", "header exists");
                List<JsonObject> normal = normal(call.store, userId);
                if (normal.size() >= 15) return ShopServer.result("5", "15 headers at most");
                invoice.addProperty("invoiceHeader", header);
                invoice.addProperty("isDefault", normal.isEmpty() ? "0" : "1");
            }
            int n = call.store.list("invoices").size() + 1;
            while (call.store.find("invoices", "invoiceId", "IV" + (1000 + n)) != null) n++;
            invoice.addProperty("invoiceId", "IV" + (1000 + n));
            call.store.list("invoices").add(invoice);
            return ShopServer.result("0", "");
        });
        server.on("mydl/invoice/modifyInvoice.json", call -> {
            JsonObject sent = call.body.getAsJsonObject("invoice");
            JsonObject invoice = own(call, sent == null ? "" : s(sent, "invoiceId"));
            if (invoice == null) return ShopServer.result("3", "invoice gone");
            if (VAT.equals(s(invoice, "invoiceType"))) {
                JsonObject changed = invoice.deepCopy();
                JsonObject refusal = fillVat(changed, sent);
                if (refusal != null) return refusal;
                for (String field : VAT_FIELDS) invoice.add(field, changed.get(field));
                return ShopServer.result("0", "");
            }
            String header = s(sent, "invoiceHeader").trim();
            if (header.isEmpty()) return ShopServer.refused("invoiceHeader", "发票抬头不能为空");
            if (header.length() > 50) return ShopServer.result("4", "header too long");
            if (named(call.store, s(invoice, "userId"), header, invoice) != null) return ShopServer.refused("invoiceHeader", "普通发票重名");
            invoice.addProperty("invoiceHeader", header);
            return ShopServer.result("0", "");
        });
        server.on("mydl/invoice/delInvoice.json", call -> {
            JsonObject invoice = own(call, call.str("invoiceId"));
            if (invoice == null) return ShopServer.result("1", "invoice gone");
            call.store.list("invoices").remove(invoice);
            List<JsonObject> left = normal(call.store, s(invoice, "userId"));
            if ("0".equals(s(invoice, "isDefault")) && !left.isEmpty()) left.get(0).addProperty("isDefault", "0");
            return ShopServer.result("0", "");
        });
        server.on("mydl/invoice/setDefaultInvoice.json", call -> {
            JsonObject chosen = own(call, call.str("invoiceId"));
            if (chosen == null) return ShopServer.result("3", "invoice gone");
            if (!NORMAL.equals(s(chosen, "invoiceType"))) return ShopServer.result("2", "not a normal header");
            for (JsonObject invoice : normal(call.store, s(chosen, "userId"))) {
                invoice.addProperty("isDefault", invoice == chosen ? "0" : "1");
            }
            return ShopServer.result("0", "");
        });
    }

    /** Copies the VAT invoice's details into the invoice; answers the refusal of one, or null. */
    private static JsonObject fillVat(JsonObject invoice, JsonObject sent) {
        for (String field : VAT_FIELDS) {
            String value = s(sent, field).trim();
            if (value.isEmpty()) return ShopServer.refused(field, "请填写完整的增值税发票信息");
            invoice.addProperty(field, value);
        }
        if (!s(invoice, "taxpayerRegistrationNumber").matches("^[0-9A-Za-z]{15,20}$")) {
            return ShopServer.refused("taxpayerRegistrationNumber", "纳税人识别号格式不正确");
        }
        if (!s(invoice, "accountBank").matches("^\\d{1,60}$")) return ShopServer.refused("accountBank", "银行账号格式不正确");
        if (!s(invoice, "receiveManTel").matches("^1[0-9]{10}$")) return ShopServer.refused("receiveManTel", "收票人手机号码格式不正确");
        return null;
    }

    /** The signed-in user's invoice with this id, or null. */
    private static JsonObject own(ShopServer.Call call, String invoiceId) {
        JsonObject invoice = call.store.find("invoices", "invoiceId", invoiceId);
        return invoice != null && s(invoice, "userId").equals(s(call.user(), "userId")) ? invoice : null;
    }

    private static List<JsonObject> invoices(Store store, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list("invoices")) {
            if (userId.equals(s(e.getAsJsonObject(), "userId"))) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private static List<JsonObject> normal(Store store, String userId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject invoice : invoices(store, userId)) if (!VAT.equals(s(invoice, "invoiceType"))) found.add(invoice);
        return found;
    }

    private static JsonObject vat(Store store, String userId) {
        for (JsonObject invoice : invoices(store, userId)) if (VAT.equals(s(invoice, "invoiceType"))) return invoice;
        return null;
    }

    /** Another of the user's normal headers with this text, or null. */
    private static JsonObject named(Store store, String userId, String header, JsonObject other) {
        for (JsonObject invoice : normal(store, userId)) {
            if (invoice != other && header.equals(s(invoice, "invoiceHeader"))) return invoice;
        }
        return null;
    }

    private static String s(JsonObject object, String field) {
        JsonElement e = object == null ? null : object.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
