package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Registration and passwords (acc AccountApi): phone checks, SMS and voice codes (signed with this machine's
 * SMS key), the three registration steps, the progress of an application and its correction, the password
 * reset and the picture uploads. A registered shop goes into "companies" (pending until approved), its user
 * into "users", its application into "registrations".
 */
final class RegisterEndpoints {

    private static final String PHONE = "^1\\d{10}$";
    private static final SecureRandom RANDOM = new SecureRandom();

    private RegisterEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("common/msg/validatePhone_v2.json", call -> validatePhone(call.store, call.str("phone")));
        server.on("common/msg/sendMessageCode_V2.json", call -> sendCode(call, "sms"));
        server.on("common/msg/sendVoiceCode_V2.json", call -> sendCode(call, "voice"));
        server.on("common/msg/verifyCaptcha.json", call -> {
            JsonObject code = call.store.find("authCodes", "authCodeId", call.str("authCodeId"));
            if (code == null || code.get("used").getAsBoolean() || !call.str("captcha").equals(str(code, "code"))) {
                return ShopServer.result("1", "wrong verification code");
            }
            code.addProperty("verified", true);
            return ShopServer.result("0", "");
        });
        server.on("regist/checkParamsFirst.json", call -> {
            JsonObject refused = checkAccount(call);
            if (refused != null) return refused;
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("companyName", dealerName(call.store, call.str("invitationCode")));
            return model;
        });
        server.on("regist/getTerminalShopTypeList.json", call -> {
            JsonObject model = ShopServer.result("0", "");
            model.add("shopList", call.store.list("shopTypes"));
            return model;
        });
        server.on("regist/getStreetInfoByParentCode.json", call -> {
            JsonObject area = area(call.store, call.str("terminalAreaCode"), call.str("terminalAreaAdcode"));
            if (area == null) return ShopServer.result("1", "no street information");
            JsonObject model = ShopServer.result("0", "");
            model.add("streetInfoList", area.get("streets"));
            return model;
        });
        server.on("common/url/userAgreementUrl.json", call -> {
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("userAgreementUrl", server.baseUrl() + str(call.store.object("userAgreement"), "path"));
            return model;
        });
        server.on("regist/terminalRegistApprove_V4.json", RegisterEndpoints::registerShop);
        server.on("regist/terminalRegistProgress_V2.json", call -> {
            JsonObject user = call.store.find("users", "userAcct", call.str("username"));
            if (user == null || !str(user, "passwordMd5").equalsIgnoreCase(call.str("password"))) {
                return ShopServer.result("1", "wrong user name or password");
            }
            JsonObject registration = call.store.find("registrations", "userId", str(user, "userId"));
            if (registration == null) return ShopServer.result("1", "no registration");
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("status", str(registration, "status"));
            model.add("registInfo", registInfo(call.store, registration));
            model.add("registProgressList", registration.get("registProgressList"));
            return model;
        });
        server.on("regist/terminalInformationModify_V2.json", RegisterEndpoints::modify);
        server.on("login/resetPsw.json", RegisterEndpoints::resetPassword);
        server.on("common/pic/uploadFiles.json", call -> upload(server, call));
    }

    /** telStatus: 0 free, 1 registered and under review, 2 approved, 3 refused, 4 no phone number. */
    private static JsonObject validatePhone(Store store, String phone) {
        JsonObject model = ShopServer.result("0", "");
        JsonObject user = store.find("users", "tel", phone);
        String telStatus;
        if (!phone.matches(PHONE)) telStatus = "4";
        else if (user == null) telStatus = "0";
        else if ("approved".equals(str(store.find("companies", "companyId", str(user, "companyId")), "status"))) {
            telStatus = "2";
        } else {
            JsonObject registration = store.find("registrations", "userId", str(user, "userId"));
            telStatus = registration != null && "1".equals(str(registration, "status")) ? "3" : "1";
        }
        model.addProperty("telStatus", telStatus);
        model.addProperty("isActived", user != null && "0".equals(str(user, "telStatus")) ? "0" : "1");
        return model;
    }

    /** Sends a code to a phone (kept in authCodes, where the phone's owner reads it): 01 register, 02 password. */
    private static JsonObject sendCode(ShopServer.Call call, String channel) {
        String phone = call.str("phone");
        String bizCode = call.str("bizCode");
        if (!phone.matches(PHONE)) return ShopServer.result("2", "bad phone number");
        if (!call.str("sign").equalsIgnoreCase(md5(smsKey() + phone))) return ShopServer.result("1", "bad sign");
        JsonObject user = call.store.find("users", "tel", phone);
        if ("01".equals(bizCode) ? user != null : !"02".equals(bizCode) || user == null) {
            return ShopServer.result("1", "code not sent");
        }
        JsonObject code = new JsonObject();
        code.addProperty("authCodeId", "AC" + (call.store.list("authCodes").size() + 1) + "-" + RANDOM.nextInt(100000));
        code.addProperty("phone", phone);
        code.addProperty("bizCode", bizCode);
        code.addProperty("channel", channel);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        code.addProperty("verified", false);
        code.addProperty("used", false);
        call.store.list("authCodes").add(code);
        JsonObject model = ShopServer.result("0", "");
        model.addProperty("authCodeId", str(code, "authCodeId"));
        return model;
    }

    /** Step 1's rules (phone, SMS code, login name, password, invitation code): a refusal naming the field, or null. */
    private static JsonObject checkAccount(ShopServer.Call call) {
        String phone = call.str("registerTel");
        if (!phone.matches(PHONE)) return ShopServer.refused("registerTel", "please enter a valid phone number");
        if (call.store.find("users", "tel", phone) != null) return ShopServer.refused("registerTel", "phone number already registered");
        JsonObject code = call.store.find("authCodes", "authCodeId", call.str("authCodeId"));
        if (code == null || code.get("used").getAsBoolean() || !phone.equals(str(code, "phone"))
                || !"01".equals(str(code, "bizCode")) || !str(code, "code").equals(call.str("verificationCode"))) {
            return ShopServer.refused("verificationCode", "wrong verification code");
        }
        String name = loginName(call);
        if (!name.matches("^[0-9a-zA-Z\u4e00-\u9fa5_]{3,30}$")) return ShopServer.refused("terminalLoginName", "bad account name");
        if (call.store.find("users", "userAcct", name) != null) return ShopServer.refused("terminalLoginName", "account name taken");
        if (!call.str("password").matches("^[A-Za-z0-9_]{6,16}$")) return ShopServer.refused("password", "bad password");
        String invitation = call.str("invitationCode");
        if (!invitation.isEmpty() && call.store.find("registerInvitations", "invitationCode", invitation) == null) {
            return ShopServer.refused("invitationCode", "unknown invitation code");
        }
        return null;
    }

    /** The account name: as given, or the phone number when none was given. */
    private static String loginName(ShopServer.Call call) {
        return call.str("terminalLoginName").isEmpty() ? call.str("registerTel") : call.str("terminalLoginName");
    }

    private static JsonObject registerShop(ShopServer.Call call) {
        JsonObject refused = checkAccount(call);
        if (refused == null) refused = checkShop(call);
        if (refused != null) return refused;
        Store store = call.store;
        JsonObject area = area(store, call.str("terminalAreaCode"), call.str("terminalAreaAdcode"));
        String companyId = newId(store, "companies", "companyId", "C");
        String userId = newId(store, "users", "userId", "U");
        JsonObject option = call.body.has("customerOption") ? call.body.getAsJsonObject("customerOption") : new JsonObject();

        JsonObject company = new JsonObject();
        company.addProperty("companyId", companyId);
        company.addProperty("companyName", call.str("terminalFullName"));
        company.addProperty("status", "pending");
        company.addProperty("companyType", "1001");
        store.list("companies").add(company);

        JsonObject user = new JsonObject();
        String person = option.has("juridicalPerson") ? option.get("juridicalPerson").getAsString() : "";
        user.addProperty("userId", userId);
        user.addProperty("userAcct", loginName(call));
        user.addProperty("passwordMd5", md5(call.str("password")));
        user.addProperty("userRole", "T_ROLE");
        user.addProperty("telStatus", "0");
        user.addProperty("companyId", companyId);
        user.addProperty("userName", loginName(call));
        user.addProperty("fullName", person.isEmpty() ? loginName(call) : person);
        user.addProperty("tel", call.str("registerTel"));
        user.addProperty("firstActiveTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
        JsonObject sysParm = new JsonObject();
        sysParm.addProperty("actForceInd", "1");
        sysParm.addProperty("actCouponAmt", "0");
        user.add("sysParm", sysParm);
        user.addProperty("buyerType", "1");
        user.addProperty("shopType", call.str("storeTypeCode"));
        user.addProperty("areaCode", str(area, "amapCode"));
        user.addProperty("buyerPurchaseAreaCode", str(area, "amapCode"));
        user.addProperty("sessionId", "s-" + userId);
        store.list("users").add(user);

        JsonObject registration = new JsonObject();
        registration.addProperty("applyId", newId(store, "registrations", "applyId", "A"));
        registration.addProperty("userId", userId);
        registration.addProperty("companyId", companyId);
        registration.addProperty("terminalTel", call.str("registerTel"));
        registration.addProperty("terminalUserName", loginName(call));
        registration.addProperty("invitationCode", call.str("invitationCode"));
        registration.add("registProgressList", new JsonArray());
        takeShop(call, registration, "Registration submitted, waiting for review");
        store.list("registrations").add(registration);
        store.find("authCodes", "authCodeId", call.str("authCodeId")).addProperty("used", true);

        JsonObject model = ShopServer.result("0", "");
        model.addProperty("companyId", companyId);
        return model;
    }

    /** Corrects a refused application and puts it back under review. */
    private static JsonObject modify(ShopServer.Call call) {
        JsonObject registration = call.store.find("registrations", "applyId", call.str("applyId"));
        if (registration == null || !"1".equals(str(registration, "status"))) {
            return ShopServer.result("1", "no refused application");
        }
        JsonObject refused = checkShop(call);
        if (refused != null) {
            JsonObject model = ShopServer.result("2", refused.get("respMsg").getAsString());
            model.addProperty("checkResult", refused.getAsJsonObject("checkResult").get("firstValue").getAsString());
            return model;
        }
        takeShop(call, registration, "Information corrected and resubmitted, waiting for review");
        JsonObject company = call.store.find("companies", "companyId", str(registration, "companyId"));
        if (company != null) company.addProperty("companyName", call.str("terminalFullName"));
        return ShopServer.result("0", "");
    }

    /** The shop's data (name, licence, type, area, street, address): a refusal, or null. */
    private static JsonObject checkShop(ShopServer.Call call) {
        if (call.str("terminalFullName").trim().isEmpty()) return ShopServer.refused("terminalFullName", "shop name missing");
        if (call.str("businessLicenseCode").trim().isEmpty()) return ShopServer.refused("businessLicenseCode", "licence missing");
        if (call.store.find("shopTypes", "codeId", call.str("storeTypeCode")) == null) {
            return ShopServer.refused("storeTypeCode", "unknown shop type");
        }
        JsonObject area = area(call.store, call.str("terminalAreaCode"), call.str("terminalAreaAdcode"));
        if (area == null) return ShopServer.refused("terminalAreaAdcode", "unknown area");
        String street = call.str("areaStreetCode");
        if (!street.isEmpty() && street(area, street) == null) return ShopServer.refused("terminalAreaAdcode", "unknown street");
        if (call.str("terminalAddress").trim().isEmpty()) return ShopServer.refused("terminalAddress", "address missing");
        return null;
    }

    /** Writes the shop's data of the call into the application, puts it under review and records the step. */
    private static void takeShop(ShopServer.Call call, JsonObject registration, String step) {
        registration.addProperty("status", "0");
        registration.addProperty("terminalName", call.str("terminalFullName"));
        registration.addProperty("businessLicenseCode", call.str("businessLicenseCode"));
        registration.addProperty("terminalTypeCode", call.str("storeTypeCode"));
        registration.addProperty("terminalDetailAddress", call.str("terminalAddress"));
        for (String field : new String[]{"terminalAreaCode", "terminalAreaAdcode", "areaStreetCode", "longitude",
                "latitude", "addressName"}) {
            if (call.str(field).isEmpty()) registration.remove(field);
            else registration.addProperty(field, call.str(field));
        }
        if (call.body.has("customerOption")) registration.add("customerOption", call.body.get("customerOption"));
        JsonObject record = new JsonObject();
        record.addProperty("time", new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date()));
        record.addProperty("description", step);
        record.addProperty("reason", "");
        registration.getAsJsonArray("registProgressList").add(record);
    }

    /** The application as the progress page reads it, with the area's and the street's names. */
    private static JsonObject registInfo(Store store, JsonObject registration) {
        JsonObject info = registration.deepCopy();
        for (String internal : new String[]{"userId", "companyId", "status", "registProgressList"}) info.remove(internal);
        JsonObject area = area(store, str(registration, "terminalAreaCode"), str(registration, "terminalAreaAdcode"));
        info.addProperty("terminalAreaFullName", str(area, "areaFullName"));
        JsonObject street = area == null ? null : street(area, str(registration, "areaStreetCode"));
        if (street != null) info.addProperty("areaStreetName", str(street, "areaStreetName"));
        return info;
    }

    /** Sets a new password for the phone whose password code was verified (the code is used up). */
    private static JsonObject resetPassword(ShopServer.Call call) {
        String password = call.str("password");
        JsonObject user = call.store.find("users", "tel", call.str("tel"));
        if (user == null || !password.equals(call.str("passwordConfirm")) || !password.matches("^\\w{6,16}$")) {
            return ShopServer.result("1", "password not reset");
        }
        for (JsonElement e : call.store.list("authCodes")) {
            JsonObject code = e.getAsJsonObject();
            if (call.str("tel").equals(str(code, "phone")) && "02".equals(str(code, "bizCode"))
                    && code.get("verified").getAsBoolean() && !code.get("used").getAsBoolean()) {
                code.addProperty("used", true);
                user.addProperty("passwordMd5", md5(password));
                return ShopServer.result("0", "");
            }
        }
        return ShopServer.result("1", "phone not verified");
    }

    /** The parts named "file" of a multipart upload, kept in uploads; answered raw: {code: 0, model}. */
    private static ShopServer.Raw upload(ShopServer server, ShopServer.Call call) {
        JsonArray urls = new JsonArray();
        for (Map.Entry<String, Integer> file : call.files()) {
            JsonArray uploads = call.store.list("uploads");
            JsonObject upload = new JsonObject();
            upload.addProperty("url", server.baseUrl() + "pics/" + (uploads.size() + 1) + "-" + file.getKey());
            upload.addProperty("fileName", file.getKey());
            upload.addProperty("size", file.getValue());
            uploads.add(upload);
            urls.add(upload.get("url"));
        }
        JsonObject model = ShopServer.result(urls.size() == 0 ? "1" : "0", "");
        model.add("picUrlList", urls);
        return ShopServer.Raw.upload(model);
    }

    private static String dealerName(Store store, String invitationCode) {
        JsonObject invitation = store.find("registerInvitations", "invitationCode", invitationCode);
        return invitation == null ? "" : str(store.find("companies", "companyId", str(invitation, "companyId")), "companyName");
    }

    /** A district shops register in, by its area code (picked by hand) or else its map adcode. */
    private static JsonObject area(Store store, String areaCode, String adcode) {
        return !areaCode.isEmpty() ? store.find("registerAreas", "areaCode", areaCode)
                : adcode.isEmpty() ? null : store.find("registerAreas", "amapCode", adcode);
    }

    private static JsonObject street(JsonObject area, String code) {
        for (JsonElement e : area.getAsJsonArray("streets")) {
            if (str(e.getAsJsonObject(), "areaStreetCode").equals(code)) return e.getAsJsonObject();
        }
        return null;
    }

    private static String newId(Store store, String list, String field, String prefix) {
        int n = 1000 + store.list(list).size();
        while (store.find(list, field, prefix + n) != null) n++;
        return prefix + n;
    }

    private static String str(JsonObject object, String field) {
        JsonElement e = object == null ? null : object.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The SMS key: this machine's setting dalvivik.sms.key (or DALVIVIK_SMS_KEY), as the app's libencrypt reads it. */
    static String smsKey() {
        String key = System.getProperty("dalvivik.sms.key");
        if (key == null) key = System.getenv("DALVIVIK_SMS_KEY");
        return key == null ? "" : key;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
