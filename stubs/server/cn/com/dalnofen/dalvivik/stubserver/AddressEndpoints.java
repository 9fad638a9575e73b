package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Addresses (adc AddressApi): each user's delivery addresses, kept under {@code addresses} {addressId, userId,
 * deliverPerson, deliverMobile, areaProvinceCode, areaCityCode, areaDistrictCode, areaStreetCode, addressDetail,
 * isDefault ("0" the default, "1" the others), terminalAreaAdcode, longitude, latitude, gaodeAddressName}.
 * An address lies in a district of {@code addressAreas} (picked by hand: its area codes; picked on the map: its
 * AMap adcode), on one of the district's streets of {@code registerAreas} or none; the list answers the areas'
 * and street's names. A user's first address becomes the default; deleting the default makes the next one so.
 * The shop's own area (the add page's prefill) is that of its registration, else the user's areaCode.
 */
final class AddressEndpoints {

    private static final String PHONE = "^1[0-9]{10}$";

    private AddressEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("mydl/deliverAddress/getDeliverAddressList.json", call -> {
            String userId = s(call.user(), "userId");
            JsonArray list = new JsonArray();
            JsonArray others = new JsonArray();
            for (JsonObject a : addresses(call.store, userId)) {
                JsonObject row = a.deepCopy();
                row.remove("userId");
                row.addProperty("customerId", userId);
                row.addProperty("areaProvinceName", s(area(call.store, s(a, "areaProvinceCode")), "areaName"));
                row.addProperty("areaCityName", s(area(call.store, s(a, "areaCityCode")), "areaName"));
                row.addProperty("areaDistrictName", s(area(call.store, s(a, "areaDistrictCode")), "areaName"));
                JsonObject street = street(call.store, s(a, "areaDistrictCode"), s(a, "areaStreetCode"));
                if (street != null) row.addProperty("areaStreetName", s(street, "areaStreetName"));
                ("0".equals(s(a, "isDefault")) ? list : others).add(row);
            }
            list.addAll(others);
            JsonObject model = ShopServer.result("0", "");
            model.add("deliverAddressModelList", list);
            return model;
        });
        server.on("mydl/deliverAddress/getTerminalAddress.json", call -> {
            JsonObject user = call.user();
            JsonObject registration = call.store.find("registrations", "userId", s(user, "userId"));
            JsonObject district = registration != null ? area(call.store, s(registration, "terminalAreaCode"))
                    : call.store.find("addressAreas", "amapCode", s(user, "areaCode"));
            if (district == null) return ShopServer.result("1", "no shop area");
            JsonObject city = area(call.store, s(district, "areaParentCode"));
            JsonObject province = area(call.store, s(city, "areaParentCode"));
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("terminalAreaProvinceCode", s(province, "areaCode"));
            model.addProperty("terminalAreaProvinceValue", s(province, "areaName"));
            model.addProperty("terminalAreaCityCode", s(city, "areaCode"));
            model.addProperty("terminalAreaCityValue", s(city, "areaName"));
            model.addProperty("terminalAreaDistrictCode", s(district, "areaCode"));
            model.addProperty("terminalAreaDistrictValue", s(district, "areaName"));
            JsonObject street = registration == null ? null
                    : street(call.store, s(district, "areaCode"), s(registration, "areaStreetCode"));
            model.addProperty("terminalAreaStreetCode", s(street, "areaStreetCode"));
            model.addProperty("terminalAreaStreetValue", s(street, "areaStreetName"));
            return model;
        });
        server.on("mydl/deliverAddress/addDeliverAddress.json", call -> {
            String userId = s(call.user(), "userId");
            JsonObject address = new JsonObject();
            String refused = fill(call.store, address, call.body.getAsJsonObject("deliverAddress"));
            if (refused != null) return ShopServer.result("4", refused);
            int n = call.store.list("addresses").size() + 1;
            while (call.store.find("addresses", "addressId", "DA" + (1000 + n)) != null) n++;
            address.addProperty("addressId", "DA" + (1000 + n));
            address.addProperty("userId", userId);
            address.addProperty("isDefault", addresses(call.store, userId).length == 0 ? "0" : "1");
            call.store.list("addresses").add(address);
            return ShopServer.result("0", "");
        });
        server.on("mydl/deliverAddress/modifyDeliverAddress.json", call -> {
            JsonObject sent = call.body.getAsJsonObject("deliverAddress");
            JsonObject address = own(call, sent == null ? "" : s(sent, "addressId"));
            if (address == null) return ShopServer.result("3", "address gone");
            JsonObject changed = address.deepCopy();
            String refused = fill(call.store, changed, sent);
            if (refused != null) return ShopServer.result("4", refused);
            for (String field : changed.keySet()) address.add(field, changed.get(field));
            return ShopServer.result("0", "");
        });
        server.on("mydl/deliverAddress/delDeliverAddress.json", call -> {
            JsonObject address = own(call, call.str("deliverAddressId"));
            if (address == null) return ShopServer.result("2", "address gone");
            call.store.list("addresses").remove(address);
            JsonObject[] left = addresses(call.store, s(address, "userId"));
            if ("0".equals(s(address, "isDefault")) && left.length > 0) left[0].addProperty("isDefault", "0");
            return ShopServer.result("0", "");
        });
        server.on("mydl/deliverAddress/setDefaultDeliverAddress.json", call -> {
            JsonObject chosen = own(call, call.str("deliverAddressId"));
            if (chosen == null) return ShopServer.result("2", "address gone");
            for (JsonObject a : addresses(call.store, s(chosen, "userId"))) a.addProperty("isDefault", a == chosen ? "0" : "1");
            return ShopServer.result("0", "");
        });
    }

    /**
     * Copies the sent fields into the address, the area from the codes picked by hand or else from the map's
     * adcode; answers what is refused, or null.
     */
    private static String fill(Store store, JsonObject address, JsonObject sent) {
        if (sent == null) return "no address";
        if (s(sent, "deliverPerson").trim().isEmpty()) return "请填写收货人姓名";
        if (!s(sent, "deliverMobile").matches(PHONE)) return "手机号码格式不正确";
        if (s(sent, "addressDetail").trim().isEmpty()) return "请填写详细地址";
        JsonObject district = !s(sent, "areaDistrictCode").isEmpty() ? area(store, s(sent, "areaDistrictCode"))
                : s(sent, "terminalAreaAdcode").isEmpty() ? null : store.find("addressAreas", "amapCode", s(sent, "terminalAreaAdcode"));
        if (district == null || s(district, "areaCode").length() != 16) return "请选择所在地区";
        JsonObject city = area(store, s(district, "areaParentCode"));
        JsonObject province = area(store, s(city, "areaParentCode"));
        if (!s(sent, "areaCityCode").isEmpty() && !s(sent, "areaCityCode").equals(s(city, "areaCode"))
                || !s(sent, "areaProvinceCode").isEmpty() && !s(sent, "areaProvinceCode").equals(s(province, "areaCode"))) {
            return "所在地区有误";
        }
        String streetCode = s(sent, "areaStreetCode");
        if (!streetCode.isEmpty() && street(store, s(district, "areaCode"), streetCode) == null) return "所在街道有误";
        for (String field : new String[]{"deliverPerson", "deliverMobile", "addressDetail", "longitude", "latitude",
                "gaodeAddressName", "terminalAreaAdcode"}) {
            address.addProperty(field, s(sent, field).trim());
        }
        address.addProperty("areaProvinceCode", s(province, "areaCode"));
        address.addProperty("areaCityCode", s(city, "areaCode"));
        address.addProperty("areaDistrictCode", s(district, "areaCode"));
        address.addProperty("areaStreetCode", streetCode);
        return null;
    }

    /** The signed-in user's address with this id, or null. */
    private static JsonObject own(ShopServer.Call call, String addressId) {
        JsonObject address = call.store.find("addresses", "addressId", addressId);
        return address != null && s(address, "userId").equals(s(call.user(), "userId")) ? address : null;
    }

    private static JsonObject[] addresses(Store store, String userId) {
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : store.list("addresses")) {
            if (userId.equals(s(e.getAsJsonObject(), "userId"))) found.add(e.getAsJsonObject());
        }
        return found.toArray(new JsonObject[0]);
    }

    private static JsonObject area(Store store, String code) {
        return code.isEmpty() ? null : store.find("addressAreas", "areaCode", code);
    }

    /** A street of the district (registerAreas, as the street lookup answers them), or null. */
    private static JsonObject street(Store store, String districtCode, String streetCode) {
        JsonObject district = store.find("registerAreas", "areaCode", districtCode);
        if (district == null || streetCode.isEmpty() || !district.has("streets")) return null;
        for (JsonElement e : district.getAsJsonArray("streets")) {
            if (streetCode.equals(s(e.getAsJsonObject(), "areaStreetCode"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static String s(JsonObject object, String field) {
        JsonElement e = object == null ? null : object.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
