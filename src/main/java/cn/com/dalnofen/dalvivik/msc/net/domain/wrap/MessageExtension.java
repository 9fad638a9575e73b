/*
 * Serializable models of the message center. MessageExtension is one entry of GetMessageListRes,
 * with the nested OrderMessageModel and GoodsModel holding order details. MessageParamsModel is
 * the parsed form of the messageParam string. OrderMessageModel and GoodsModel must stay
 * Serializable, because serializing an entry also serializes them, and a non-serializable one
 * would throw NotSerializableException.
 */
package cn.com.dalnofen.dalvivik.msc.net.domain.wrap;

import java.io.Serializable;
import java.util.List;

/**
 * 一条消息。type 为消息类型码（如 "T020205"、"T05004"），orderMessageModel 只在订单消息中有值，
 * messageParam 为转义过的 JSON 字符串（见 {@link MessageParamsModel}）。
 */
public class MessageExtension implements Serializable {

    /**
     * 业务发生时间，"yyyy-MM-dd HH:mm:ss"
     */
    private String bizCreatedTimestamp;
    private String content;
    /**
     * The list request filters by prefixes of this code, so, for example, every order message here
     * starts with "T0202".
     */
    private String type;
    /**
     * Kept as the raw string. It must be parsed into MessageParamsModel before its url or userId
     * can be used.
     */
    private String messageParam;
    /**
     * Null for messages that are not order messages.
     */
    private OrderMessageModel orderMessageModel;

    public String getBizCreatedTimestamp() {
        return bizCreatedTimestamp;
    }

    public void setBizCreatedTimestamp(String bizCreatedTimestamp) {
        this.bizCreatedTimestamp = bizCreatedTimestamp;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessageParam() {
        return messageParam;
    }

    public void setMessageParam(String messageParam) {
        this.messageParam = messageParam;
    }

    public OrderMessageModel getOrderMessageModel() {
        return orderMessageModel;
    }

    public void setOrderMessageModel(OrderMessageModel orderMessageModel) {
        this.orderMessageModel = orderMessageModel;
    }

    /**
     * 订单消息：小订单号和订单中的商品
     */
    public static class OrderMessageModel implements Serializable {

        private String orderNo;
        /**
         * Goods of the order. Each GoodsModel carries only a picture address.
         */
        private List<GoodsModel> goodsModelList;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public List<GoodsModel> getGoodsModelList() {
            return goodsModelList;
        }

        public void setGoodsModelList(List<GoodsModel> goodsModelList) {
            this.goodsModelList = goodsModelList;
        }

        public static class GoodsModel implements Serializable {

            /**
             * 商品图片地址，可能不带协议（"//host/path"）
             */
            private String goodsPic;

            /**
             * Returned unchanged. A caller that loads it must add a scheme when it starts with
             * "//".
             */
            public String getGoodsPic() {
                return goodsPic;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }
        }
    }

    /**
     * messageParam 解析后的内容：H5 详情页地址和接收者用户id
     */
    public static class MessageParamsModel implements Serializable {

        private String url;
        private String userId;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
