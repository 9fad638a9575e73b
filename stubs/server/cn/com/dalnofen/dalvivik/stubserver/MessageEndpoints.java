package cn.com.dalnofen.dalvivik.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Message centre (msc MsgApi): each user's messages under {@code messages} in message-data.json, as the app reads
 * them (type code, content, bizCreatedTimestamp "yyyy-MM-dd HH:mm:ss", messageParam as escaped JSON text,
 * orderMessageModel{orderNo, goodsModelList[{goodsPic}]} for order messages), plus the receiver's userId and a read
 * flag. The app's message rows carry no id, so a message counts as read once the list has served it to its user.
 */
final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(ShopServer server) {
        server.on("message/getUnreadCount.json", call -> {
            int unread = 0;
            for (JsonObject m : mine(call)) if (!m.get("read").getAsBoolean()) unread++;
            JsonObject model = ShopServer.result("0", "");
            model.addProperty("unreadCount", unread);
            return model;
        });
        server.on("message/getMessageList.json", call -> {
            // Newest first, of the asked type codes (prefixes), one page of `rows` from page 1.
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : mine(call)) if (ofTypes(m, call.body.getAsJsonArray("msgTypes"))) found.add(m);
            found.sort((a, b) -> b.get("bizCreatedTimestamp").getAsString().compareTo(a.get("bizCreatedTimestamp").getAsString()));
            int rows = Math.max(1, call.body.get("rows").getAsInt());
            int from = Math.max(0, call.body.get("page").getAsInt() - 1) * rows;
            JsonArray page = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + rows); i++) {
                found.get(i).addProperty("read", true);
                JsonObject row = found.get(i).deepCopy();
                row.remove("userId");
                row.remove("read");
                page.add(row);
            }
            JsonObject model = ShopServer.result("0", "");
            model.add("messageList", page);
            return model;
        });
    }

    private static List<JsonObject> mine(ShopServer.Call call) {
        String userId = call.user().get("userId").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : call.store.list("messages")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) mine.add(e.getAsJsonObject());
        }
        return mine;
    }

    private static boolean ofTypes(JsonObject message, JsonArray prefixes) {
        if (prefixes == null) return true;
        for (JsonElement prefix : prefixes) {
            if (message.get("type").getAsString().startsWith(prefix.getAsString())) return true;
        }
        return false;
    }
}
