package cn.com.dalnofen.dalvivik.stubserver;

/** Message centre (msc MsgApi): each user's messages and unread counts. */
final class MessageEndpoints {

    private MessageEndpoints() {
    }

    static void register(ShopServer server) {
    }
}
