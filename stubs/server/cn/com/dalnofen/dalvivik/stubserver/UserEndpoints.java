/*
 * Answers the user-centre calls of the shop's app against the shared Store, whose JSON lists the
 * handlers registered in register read and change in place, so a later call sees what an earlier
 * one wrote. Most handlers first get the signed-in user through call.user(), which ends the call
 * with the session-gone envelope when the token is unknown. A phone code passes through steps that
 * must come in order: sendCode adds an unverified, unused entry to authCodes,
 * verifyCaptchaWithToken marks it verified, and activatePhone or activateNewPhone marks it used.
 * Qualification form values are kept per company and business in aptitudes, and uploaded pictures
 * are recorded by URL in aptitudeUploads, where the OCR call looks them up.
 */
package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * User centre (uc UserApi): account, company, phone, password, qualification, finance. Data of user-data.json:
 * <ul>
 * <li>{@code accountProfiles}: what the account page shows beside the user {userId, email, position}.</li>
 * <li>{@code companyProfiles}: what the profile tab shows beside the company {companyId, terminalType,
 * regAreaName, regDistrict, assistPurchaseSwitch ("01" on, "02" off), shopManageFlag, dalvivikWalletFlag,
 * dalvivikFinanceFlag}.</li>
 * <li>{@code aptitudes}: a company's qualification for one business {companyId, aptitudeType (shopManage,
 * dalvivikWallet, dalvivikFinance), status ("0" draft, "1" submitted, "2" refused + refuseReason, "3"/"4" under
 * review, "5" passed; none = "00"), companyTypePkgId, values {propId: value}}.</li>
 * <li>{@code aptitudeTemplates}: the form's templates, each for some applicant types (companyTypePkgIds "1001"
 * personal, "1002" enterprise) and businesses (aptitudePkgIds 1003 shop manager, 1004 wallet, 1005 finance).</li>
 * <li>{@code financeProducts}: {productName, productBrief, productDesc, productProvider, status by company
 * ("0" no permission, "1" may open, "2" opened)}; {@code lakala}: the path of the loan page (Lakala's, where a
 * company that may open or has opened a product applies and checks).</li>
 * <li>{@code ocrReadings}: what the stand-in OCR reads from a picture of a type ("01" ID card, "02" business
 * licence), {type: {propId: text}}; a test tells it. Nothing here reads pictures.</li>
 * </ul>
 * Codes sent to phones go into {@code authCodes} (as RegisterEndpoints keeps them, with the userId), the picture
 * codes into {@code picCodes}, the qualification pictures into {@code aptitudeUploads}.
 */
final class UserEndpoints {

    private static final String PHONE = "^1\\d{10}$";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** A form picture's upload name: image_<propId>.<ext>. */
    private static final Pattern IMAGE_NAME = Pattern.compile("image_([^.]*).*");
    private static final String[][] PKG_TYPES = {{"1003", "shopManage"}, {"1004", "dalvivikWallet"}, {"1005", "dalvivikFinance"}};

    private UserEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("mydl/account/getAcctInfo.json", call -> {
            JsonObject user = call.user();
            JsonObject model = ShopServer.result("0", "");
            for (String field : new String[]{"userAcct", "userName", "tel", "telStatus"}) model.addProperty(field, str(user, field));
            JsonObject profile = call.store.find("accountProfiles", "userId", str(user, "userId"));
            model.addProperty("email", str(profile, "email"));
            model.addProperty("position", str(profile, "position"));
            return model;
        });
        server.on("mydl/account/getCompanyInfo.json", call -> {
            JsonObject user = call.user();
            String companyId = str(user, "companyId");
            if (!companyId.equals(call.str("companyId"))) return ShopServer.result("1", "not your company");
            JsonObject model = companyProfile(call.store, companyId).deepCopy();
            JsonObject company = call.store.find("companies", "companyId", companyId);
            model.addProperty("companyName", str(company, "companyName"));
            model.addProperty("companyType", str(company, "companyType"));
            model.addProperty("userAcct", str(user, "userAcct"));
            model.addProperty("success", "0");
            return model;
        });
        server.on("mydl/account/modifyAPSwitch.json", call -> {
            JsonObject user = call.user();
            String value = call.str("apSwitch");
            if (!str(user, "companyId").equals(call.str("companyId")) || !value.matches("0[12]")) {
                return ShopServer.result("1", "switch not changed");
            }
            companyProfile(call.store, call.str("companyId")).addProperty("assistPurchaseSwitch", value);
            return ShopServer.result("0", "");
        });
        server.on("mydl/password/modifyPassword.json", call -> {
            JsonObject user = call.user();
            if (!str(user, "passwordMd5").equalsIgnoreCase(call.str("oldPassword"))) {
                return ShopServer.result("1", "old password invalid");
            }
            if (!call.str("newPassword").matches("[0-9a-fA-F]{32}")) return ShopServer.result("1", "bad new password");
            user.addProperty("passwordMd5", call.str("newPassword").toLowerCase());
            return ShopServer.result("0", "");
        });
        server.on("common/pic/getPicValCode.json", call -> {
            JsonObject user = call.user();
            String code = String.format("%04d", RANDOM.nextInt(10000));
            JsonObject pic = call.store.find("picCodes", "userId", str(user, "userId"));
            if (pic == null) {
                pic = new JsonObject();
                pic.addProperty("userId", str(user, "userId"));
                call.store.list("picCodes").add(pic);
            }
            pic.addProperty("code", code);
            pic.addProperty("passed", false);
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("picValCode", Base64.getEncoder().encodeToString(png(code)));
            return model;
        });
        server.on("common/pic/validatePicValCode.json", call -> {
            JsonObject pic = call.store.find("picCodes", "userId", str(call.user(), "userId"));
            if (pic == null || str(pic, "code").isEmpty()) return ShopServer.result("1", "no picture code");
            boolean right = str(pic, "code").equalsIgnoreCase(call.str("picValCode"));
            // A picture answers once: a wrong answer spends it (the app asks for a new one).
            if (!right) pic.addProperty("code", "");
            pic.addProperty("passed", right);
            return ShopServer.result(right ? "0" : "1", right ? "" : "wrong picture code");
        });
        server.on("common/msg/sendMsgCodeWithToken.json", call -> sendCode(call, "sms"));
        server.on("common/msg/sendVoiceCodeWithToken.json", call -> sendCode(call, "voice"));
        server.on("common/msg/verifyCaptchaWithToken.json", call -> {
            JsonObject code = code(call, call.str("authCodeId"));
            if (code == null || !str(code, "code").equals(call.str("captcha"))) return ShopServer.result("1", "wrong code");
            code.addProperty("verified", true);
            return ShopServer.result("0", "");
        });
        server.on("mydl/account/activatePhone.json", UserEndpoints::activatePhone);
        server.on("mydl/account/activateNewPhone.json", UserEndpoints::activateNewPhone);
        server.on("aptitude/getAptitudeStatus.json", call -> {
            JsonObject aptitude = aptitude(call, call.str("aptitudeType"), false);
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("status", aptitude == null ? "00" : str(aptitude, "status"));
            if (aptitude != null && aptitude.has("refuseReason")) model.addProperty("refuseReason", str(aptitude, "refuseReason"));
            return model;
        });
        server.on("aptitude/getAptitudeList.json", UserEndpoints::aptitudeList);
        server.on("aptitude/registerAptitude.json", UserEndpoints::registerAptitude);
        server.on("common/pic/uploadFilesNew.json", call -> upload(server, call));
        server.on("common/pic/picOcr.json", call -> {
            call.user();
            if (call.store.find("aptitudeUploads", "url", call.str("url")) == null) return ShopServer.result("1", "no such picture");
            // No picture is read: the answer is whatever ocrReadings holds for the asked type, so
            // those readings must be put in the store first, and the url is only checked against
            // aptitudeUploads, so the picture must have been uploaded to this store since its last
            // reset.
            JsonElement fields = call.store.object("ocrReadings").get(call.str("type"));
            if (fields == null) return ShopServer.result("1", "nothing recognised");
            JsonObject model = ShopServer.result("0", "stand-in OCR: the fields it was told this picture holds");
            model.add("resultMap", fields);
            return model;
        });
        server.on("lkl/selectAllFinanceProducts", call -> {
            String companyId = str(call.user(), "companyId");
            JsonArray products = new JsonArray();
            for (JsonElement e : call.store.list("financeProducts")) {
                JsonObject product = e.getAsJsonObject().deepCopy();
                JsonObject status = product.has("statusByCompany") ? product.remove("statusByCompany").getAsJsonObject() : new JsonObject();
                product.addProperty("status", status.has(companyId) ? status.get(companyId).getAsString() : "0");
                products.add(product);
            }
            JsonObject model = ShopServer.result("0", "");
            model.add("dlLklWhitelistApsDto", products);
            return model;
        });
        server.on("lkl/getLakalaHtml", call -> {
            String companyId = str(call.user(), "companyId");
            boolean allowed = false;
            for (JsonElement e : call.store.list("financeProducts")) {
                JsonObject status = e.getAsJsonObject().getAsJsonObject("statusByCompany");
                allowed |= status != null && status.has(companyId) && !"0".equals(status.get(companyId).getAsString());
            }
            if (!allowed) return ShopServer.result("1", "no permission");
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("url", server.baseUrl() + str(call.store.object("lakala"), "path") + "?companyId=" + companyId);
            return model;
        });
    }

    private static JsonObject companyProfile(Store store, String companyId) {
        JsonObject profile = store.find("companyProfiles", "companyId", companyId);
        if (profile == null) {
            profile = new JsonObject();
            profile.addProperty("companyId", companyId);
            store.list("companyProfiles").add(profile);
        }
        return profile;
    }

    /**
     * Sends a code to a phone for the signed-in user, for a business: 04 activate the phone, 05 change it (after a
     * picture code), and the other areas' 03, 07, 09, 99 (extra: the bank card).
     */
    private static JsonObject sendCode(ShopServer.Call call, String channel) {
        JsonObject user = call.user();
        String phone = call.str("phone");
        String bizCode = call.str("bizCode");
        if (!phone.matches(PHONE)) return ShopServer.result("2", "bad phone number");
        if ("05".equals(bizCode)) {
            JsonObject pic = call.store.find("picCodes", "userId", str(user, "userId"));
            if (pic == null || !pic.get("passed").getAsBoolean()) return ShopServer.result("1", "picture code first");
            pic.addProperty("passed", false);
        } else if (!bizCode.matches("0[3479]|99")) {
            // 03 wallet pay, 07 pay password, 99 UnionPay with a bound card (PayEndpoints); 09 a big-coupon order (SettlementEndpoints)
            return ShopServer.result("1", "code not sent");
        }
        JsonObject code = new JsonObject();
        code.addProperty("authCodeId", "UC" + (call.store.list("authCodes").size() + 1) + "-" + RANDOM.nextInt(100000));
        code.addProperty("userId", str(user, "userId"));
        code.addProperty("phone", phone);
        code.addProperty("bizCode", bizCode);
        if (!call.str("extra").isEmpty()) code.addProperty("extra", call.str("extra"));
        code.addProperty("channel", channel);
        // The code goes to no phone: it is only kept in authCodes together with the channel asked
        // for, so the digits can be had only from the store, and it stays unverified until
        // verifyCaptchaWithToken is answered with them.
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("verified", false);
        code.addProperty("used", false);
        call.store.list("authCodes").add(code);
        JsonObject model = ShopServer.result("0", "");
        model.addProperty("authCodeId", str(code, "authCodeId"));
        return model;
    }

    /** An unused code sent for the signed-in user, by its id. */
    private static JsonObject code(ShopServer.Call call, String authCodeId) {
        JsonObject code = call.store.find("authCodes", "authCodeId", authCodeId);
        boolean mine = code != null && str(code, "userId").equals(str(call.user(), "userId"));
        return mine && !code.get("used").getAsBoolean() ? code : null;
    }

    /** The user's latest unused code for this phone and business, or null. */
    private static JsonObject lastCode(Store store, JsonObject user, String phone, String bizCode) {
        JsonObject last = null;
        for (JsonElement e : store.list("authCodes")) {
            JsonObject code = e.getAsJsonObject();
            if (str(code, "userId").equals(str(user, "userId")) && str(code, "phone").equals(phone)
                    && str(code, "bizCode").equals(bizCode) && !code.get("used").getAsBoolean()) last = code;
        }
        return last;
    }

    private static JsonObject activatePhone(ShopServer.Call call) {
        JsonObject user = call.user();
        String tel = call.str("tel");
        if ("0".equals(str(user, "telStatus")) && tel.equals(str(user, "tel"))) return ShopServer.result("2", "already activated");
        JsonObject code = lastCode(call.store, user, tel, "04");
        if (code == null || !code.get("verified").getAsBoolean()) return ShopServer.result("1", "phone not verified");
        JsonObject holder = call.store.find("users", "tel", tel);
        if (holder != null && holder != user) return ShopServer.result("1", "phone number taken");
        code.addProperty("used", true);
        boolean first = str(user, "firstActiveTime").isEmpty();
        String amount = user.has("sysParm") ? str(user.getAsJsonObject("sysParm"), "actCouponAmt") : "";
        user.addProperty("tel", tel);
        user.addProperty("telStatus", "0");
        if (first) user.addProperty("firstActiveTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        JsonObject model = ShopServer.result("0", "");
        boolean coupon = first && !amount.isEmpty() && !"0".equals(amount);
        model.addProperty("couponInd", coupon ? "1" : "0");
        model.addProperty("couponAmt", coupon ? amount : "0");
        return model;
    }

    /** The new phone, after the old one was verified (unbind) and with the code sent to the new one. */
    private static JsonObject activateNewPhone(ShopServer.Call call) {
        JsonObject user = call.user();
        String tel = call.str("tel");
        if (!tel.matches(PHONE)) return ShopServer.result("1", "bad phone number");
        JsonObject holder = call.store.find("users", "tel", tel);
        if (holder != null) return ShopServer.result("2", "phone number taken");
        JsonObject old = lastCode(call.store, user, str(user, "tel"), "05");
        if (old == null || !old.get("verified").getAsBoolean()) return ShopServer.result("1", "old phone not verified");
        JsonObject code = lastCode(call.store, user, tel, "05");
        if (code == null || !str(code, "code").equals(call.str("valCode"))) return ShopServer.result("3", "wrong code");
        old.addProperty("used", true);
        code.addProperty("used", true);
        user.addProperty("tel", tel);
        user.addProperty("telStatus", "0");
        return ShopServer.result("0", "");
    }

    private static String typeOfPkg(String pkgId) {
        for (String[] p : PKG_TYPES) if (p[0].equals(pkgId)) return p[1];
        return "";
    }

    /** The company's qualification for a business (by its name or its package id), made when asked to. */
    private static JsonObject aptitude(ShopServer.Call call, String type, boolean create) {
        String companyId = str(call.user(), "companyId");
        if (!typeOfPkg(type).isEmpty()) type = typeOfPkg(type);
        for (JsonElement e : call.store.list("aptitudes")) {
            JsonObject a = e.getAsJsonObject();
            if (str(a, "companyId").equals(companyId) && str(a, "aptitudeType").equals(type)) return a;
        }
        if (!create || type.isEmpty()) return null;
        JsonObject a = new JsonObject();
        a.addProperty("companyId", companyId);
        a.addProperty("aptitudeType", type);
        a.add("values", new JsonObject());
        call.store.list("aptitudes").add(a);
        return a;
    }

    private static boolean has(JsonObject object, String list, String value) {
        JsonArray array = object.getAsJsonArray(list);
        return array != null && array.contains(new com.google.gson.JsonPrimitive(value));
    }

    /** The templates for an applicant type and the businesses asked for, with the values the company has given. */
    private static JsonObject aptitudeList(ShopServer.Call call) {
        JsonArray pkgIds = call.body.has("aptitudePkgIds") ? call.body.getAsJsonArray("aptitudePkgIds") : new JsonArray();
        JsonObject values = new JsonObject();
        for (JsonElement pkg : pkgIds) {
            JsonObject a = aptitude(call, pkg.getAsString(), false);
            if (a != null) for (String k : a.getAsJsonObject("values").keySet()) values.add(k, a.getAsJsonObject("values").get(k));
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : call.store.list("aptitudeTemplates")) {
            JsonObject template = e.getAsJsonObject();
            boolean wanted = false;
            for (JsonElement pkg : pkgIds) wanted |= has(template, "aptitudePkgIds", pkg.getAsString());
            if (!wanted || !has(template, "companyTypePkgIds", call.str("companyTypePkgId"))) continue;
            JsonObject copy = template.deepCopy();
            copy.remove("aptitudePkgIds");
            copy.remove("companyTypePkgIds");
            for (JsonElement p : copy.getAsJsonArray("aptitudeTemplatePropertyList")) {
                JsonObject property = p.getAsJsonObject();
                property.addProperty("aptitudeTmplId", str(copy, "aptitudeTmplId"));
                JsonElement value = values.get(str(property, "aptitudeTmplPropId"));
                if (value != null) property.add("aptitudeTmplPropValue", value);
            }
            list.add(copy);
        }
        if (list.size() == 0) return ShopServer.result("1", "no templates");
        JsonObject model = ShopServer.result("0", "");
        model.add("apitudeTmpList", list);
        return model;
    }

    /** Saves ("01", a draft) or submits ("02", required values checked) the form for each business asked for. */
    private static JsonObject registerAptitude(ShopServer.Call call) {
        if (!str(call.user(), "companyId").equals(call.str("companyId"))) return ShopServer.result("1", "not your company");
        String kind = call.str("aptitudeType");
        if (!kind.equals("01") && !kind.equals("02")) return ShopServer.result("1", "save or submit?");
        JsonObject values = new JsonObject();
        JsonArray sent = call.body.has("aptitudeTmpList") ? call.body.getAsJsonArray("aptitudeTmpList") : new JsonArray();
        for (JsonElement t : sent) {
            JsonObject template = call.store.find("aptitudeTemplates", "aptitudeTmplId", str(t.getAsJsonObject(), "aptitudeTmplId"));
            if (template == null) return ShopServer.result("1", "unknown template");
            for (JsonElement p : t.getAsJsonObject().getAsJsonArray("aptitudeTemplatePropertyList")) {
                JsonObject property = p.getAsJsonObject();
                values.addProperty(str(property, "aptitudeTmplPropId"), str(property, "aptitudeTmplPropValue"));
            }
            if (kind.equals("01")) continue;
            for (JsonElement p : template.getAsJsonArray("aptitudeTemplatePropertyList")) {
                JsonObject property = p.getAsJsonObject();
                if (property.get("aptitudeTmplPropNeeded").getAsInt() == 1 && str(values, str(property, "aptitudeTmplPropId")).isEmpty()) {
                    return ShopServer.result("1", str(property, "aptitudeTmplPropName") + " missing");
                }
            }
        }
        JsonArray pkgIds = call.body.has("aptitudePkgIds") ? call.body.getAsJsonArray("aptitudePkgIds") : new JsonArray();
        if (pkgIds.size() == 0) return ShopServer.result("1", "no business");
        for (JsonElement pkg : pkgIds) {
            JsonObject a = aptitude(call, pkg.getAsString(), true);
            if (a == null) return ShopServer.result("1", "unknown business");
            a.addProperty("status", kind.equals("01") ? "0" : "1");
            a.remove("refuseReason");
            a.addProperty("companyTypePkgId", call.str("companyType"));
            a.add("values", values);
        }
        // the applicant type chosen for a company that had none is the company's from now on
        JsonObject company = call.store.find("companies", "companyId", call.str("companyId"));
        if (company != null && str(company, "companyType").isEmpty()) company.addProperty("companyType", call.str("companyType"));
        return ShopServer.result("0", "");
    }

    /** The parts named "file" (named image_propId.ext), kept in aptitudeUploads; answered raw: {code: 0, model}. */
    private static ShopServer.Raw upload(ShopServer server, ShopServer.Call call) {
        JsonObject urls = new JsonObject();
        for (Map.Entry<String, Integer> file : call.files()) {
            Matcher name = IMAGE_NAME.matcher(file.getKey());
            if (!name.matches()) continue;
            JsonArray uploads = call.store.list("aptitudeUploads");
            JsonObject upload = new JsonObject();
            // Only the part's file name and byte size are recorded; the picture bytes themselves
            // are not kept, and the URL is built on this server's base URL from a running count
            // and the propId.
            upload.addProperty("url", server.baseUrl() + "pics/aptitude/" + (uploads.size() + 1) + "-" + name.group(1) + ".jpg");
            upload.addProperty("propId", name.group(1));
            upload.addProperty("size", file.getValue());
            uploads.add(upload);
            if (!urls.has(name.group(1))) urls.add(name.group(1), new JsonArray());
            urls.getAsJsonArray(name.group(1)).add(upload.get("url"));
        }
        JsonObject model = ShopServer.result(urls.size() == 0 ? "1" : "0", "");
        model.add("picUrlMap", urls);
        return ShopServer.Raw.upload(model);
    }

    /** The picture code as a grey PNG: its digits drawn 3x5 dots each, every dot 4 pixels square. */
    static byte[] png(String digits) {
        String[] font = {"7b6f", "2c97", "73e7", "73cf", "5bc9", "79cf", "79ef", "7249", "7bef", "7bcf"};
        int s = 4, w = (digits.length() * 4 + 1) * s, h = 7 * s;
        byte[] raw = new byte[(w + 1) * h];
        for (int y = 0; y < h; y++) {
            raw[y * (w + 1)] = 0;
            for (int x = 0; x < w; x++) {
                int cx = x / s - 1, cy = y / s - 1, d = cx / 4, col = cx % 4;
                boolean ink = cx >= 0 && cy >= 0 && cy < 5 && col < 3 && d < digits.length()
                        && (Integer.parseInt(font[digits.charAt(d) - '0'], 16) >> (14 - cy * 3 - col) & 1) == 1;
                raw[y * (w + 1) + 1 + x] = (byte) (ink ? 40 : 235);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) idat.write(buffer, 0, deflater.deflate(buffer));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        byte[] header = {0, 0, 0, 0, 0, 0, 0, 0, 8, 0, 0, 0, 0};
        put(header, 0, w);
        put(header, 4, h);
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void put(byte[] b, int at, int v) {
        for (int i = 0; i < 4; i++) b[at + i] = (byte) (v >>> (24 - 8 * i));
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] head = new byte[8];
        put(head, 0, data.length);
        System.arraycopy(type.getBytes(StandardCharsets.US_ASCII), 0, head, 4, 4);
        CRC32 crc = new CRC32();
        crc.update(head, 4, 4);
        crc.update(data);
        byte[] tail = new byte[4];
        put(tail, 0, (int) crc.getValue());
        out.write(head, 0, 8);
        out.write(data, 0, data.length);
        out.write(tail, 0, 4);
    }

    private static String str(JsonObject object, String field) {
        JsonElement e = object == null ? null : object.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
